/*
 * Narrows the grid to at most four images, always in two columns, so three images leave a Space in
 * the second row; a single image fills the available width as a square.
 */
package com.alveren.youqu.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 相册列表里的图片格：最多四张，两列，单张图铺满。
 */
public class MultiImageViewTwo extends MultiImageView {

    public MultiImageViewTwo(Context context) {
        super(context);
    }

    public MultiImageViewTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getMaxCount() {
        return 4;
    }

    @Override
    protected int getColumns(int count) {
        return 2;
    }

    @Override
    protected float getSingleWidthRatio() {
        return 1f;
    }

    @Override
    protected float getSingleHeightRatio() {
        return 1f;
    }
}
