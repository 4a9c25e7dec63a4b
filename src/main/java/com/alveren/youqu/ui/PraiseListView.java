/*
 * A TextView that adds no behaviour; both constructors pass straight through to TextView.
 */
package com.alveren.youqu.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 朋友圈卡片里的点赞名单文字。
 */
public class PraiseListView extends TextView {

    public PraiseListView(Context context) {
        super(context);
    }

    public PraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
