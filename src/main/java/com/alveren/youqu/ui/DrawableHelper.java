/*
 * Static helpers for view backgrounds: one sets a drawable as a view's background, the other
 * builds a solid-colour rounded rectangle with its own radius per corner.
 */
package com.alveren.youqu.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;

public class DrawableHelper {

    public static void setRoundBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /**
     * 获取指定颜色和圆角的背景
     *
     * @param topLeftCorner
     * @param topRightCorner
     * @param lowerLeftCorner
     * @param lowerRightCorner
     * @param color
     * @return
     */
    public static Drawable getCornerDrawable(float topLeftCorner, float topRightCorner, float lowerLeftCorner,
                                             float lowerRightCorner, int color) {
        // RoundRectShape wants an x and y radius per corner, clockwise from top left, so each
        // value is repeated and the lower corners come right then left; e.g. (8, 8, 0, 0) rounds
        // only the top.
        float[] cornerRadius = new float[]{topLeftCorner, topLeftCorner, topRightCorner, topRightCorner, lowerRightCorner,
                lowerRightCorner, lowerLeftCorner, lowerLeftCorner};
        ShapeDrawable roundDrawable = new ShapeDrawable();
        // Null inset and inner radii give a filled shape with no hole.
        roundDrawable.setShape(new RoundRectShape(cornerRadius, null, null));
        roundDrawable.getPaint().setColor(color);
        return roundDrawable;
    }
}
