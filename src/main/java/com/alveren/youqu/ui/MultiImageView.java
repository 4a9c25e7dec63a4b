/*
 * Shows a list of image URLs either as one scaled image or as a grid of square cells, and rebuilds
 * its children on every setList call. initView caps the count with getMaxCount and chooses single
 * or grid. createImageView makes each cell, starts its Glide load and records it in mImageViews,
 * the array handed to the click listener along with the tapped index. Subclasses change the cap,
 * the column count and the single-image ratios through the protected hooks.
 */
package com.alveren.youqu.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alveren.youqu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈的多图区：一张图按原图比例显示，多张图排成九宫格（四张时两列），点击某张图时报告它的下标。
 */
public class MultiImageView extends LinearLayout {
    private List<String> imagesList = new ArrayList<>();
    private ImageView[] mImageViews = new ImageView[0];
    private int mImgWidth;
    private int mImgHeight;
    private boolean mIsPoster;
    private int mSpacing;
    private OnItemClickListener mOnItemClickListener;

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // A 3 dp gap between rows and between cells, in pixels.
        mSpacing = (int) (3 * getResources().getDisplayMetrics().density);
    }

    public void setList(List<String> lists) {
        setList(lists, 0, 0);
    }

    /**
     * @param width  单张图的原图宽，用来算显示比例；不知道时给0
     * @param height 单张图的原图高
     */
    public void setList(List<String> lists, int width, int height) {
        imagesList = lists == null ? new ArrayList<String>() : lists;
        mImgWidth = width;
        mImgHeight = height;
        initView();
    }

    /**
     * 海报帖的单张图占满整行
     */
    public void setIsPoster(boolean isPoster) {
        mIsPoster = isPoster;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * 最多显示的张数
     */
    protected int getMaxCount() {
        return 9;
    }

    protected int getColumns(int count) {
        return count == 4 ? 2 : 3;
    }

    /**
     * 单张图占可用宽度的比例
     */
    protected float getSingleWidthRatio() {
        return mIsPoster ? 1f : 2f / 3;
    }

    protected float getSingleHeightRatio() {
        if (mImgWidth <= 0 || mImgHeight <= 0) {
            return 1f;
        }
        // Height-to-width ratio of the source, capped at 2. For example, 1080x1920 gives about
        // 1.78, while 1000x3000 gives 3 and is held at 2; unknown sizes give a square.
        return Math.min((float) mImgHeight / mImgWidth, 2f);
    }

    private void initView() {
        removeAllViews();
        int count = Math.min(imagesList.size(), getMaxCount());
        // Sized to the shown count, so indexes beyond the cap never get a view; with no images the
        // view is hidden and left empty.
        mImageViews = new ImageView[count];
        if (count == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (count == 1) {
            addView(createImageView(0, getSingleWidthRatio(), getSingleHeightRatio()),
                    new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            return;
        }
        int columns = getColumns(count);
        // Rows are added while the row's first index is below the count. For example, 5 images in
        // 3 columns make rows 0 and 1, and the second row holds indexes 3 and 4 plus one Space.
        for (int row = 0; row * columns < count; row++) {
            LinearLayout rowLayout = new LinearLayout(getContext());
            rowLayout.setOrientation(HORIZONTAL);
            LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            if (row > 0) {
                rowParams.topMargin = mSpacing;
            }
            addView(rowLayout, rowParams);
            for (int col = 0; col < columns; col++) {
                int index = row * columns + col;
                // Zero width with weight 1 splits the row evenly, and the RatioImageView then
                // makes the cell as tall as it is wide.
                LayoutParams cellParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
                if (col > 0) {
                    cellParams.leftMargin = mSpacing;
                }
                // 不满一行时用空白占位，让每格一样大
                View cell = index < count ? createImageView(index, 1f, 1f) : new Space(getContext());
                rowLayout.addView(cell, cellParams);
            }
        }
    }

    private ImageView createImageView(final int index, float widthRatio, float heightRatio) {
        ImageView imageView = new RatioImageView(getContext(), widthRatio, heightRatio);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // index is captured per cell, so each click reports its own position; the listener is read
        // at click time, so it may be set after setList.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, index, mImageViews);
                }
            }
        });
        Glide.with(getContext()).load(imagesList.get(index))
                .apply(new RequestOptions().placeholder(R.color.gray).centerCrop())
                .into(imageView);
        mImageViews[index] = imageView;
        return imageView;
    }

    /**
     * 宽取可用宽度的一定比例，高按宽的比例算出的图片格。
     */
    private static class RatioImageView extends ImageView {
        private final float mWidthRatio;
        private final float mHeightRatio;

        RatioImageView(Context context, float widthRatio, float heightRatio) {
            super(context);
            mWidthRatio = widthRatio;
            mHeightRatio = heightRatio;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Takes the spec size whatever the mode. Example: 900 px available with width ratio
            // 2/3 gives 600 wide, and a height ratio of 1.5 then gives 900 tall.
            int width = (int) (MeasureSpec.getSize(widthMeasureSpec) * mWidthRatio);
            setMeasuredDimension(width, (int) (width * mHeightRatio));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ImageView[] imageViews);
    }
}
