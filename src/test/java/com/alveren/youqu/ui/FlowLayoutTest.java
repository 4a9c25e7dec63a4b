/*
 * Checks FlowLayout's row wrapping by measuring and laying out three fixed-size children, then
 * reading back their positions and the layout's measured size. Each child is 40x20 with a right
 * margin of 10, so it takes 50 pixels of a row.
 */
package com.alveren.youqu.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {

    /**
     * MarginLayoutParams are used so that FlowLayout counts each child's margin in its width.
     */
    private FlowLayout layoutWithThreeChildren() {
        FlowLayout layout = new FlowLayout(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 3; i++) {
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(40, 20);
            params.rightMargin = 10;
            View child = new View(RuntimeEnvironment.getApplication());
            child.setLayoutParams(params);
            layout.addView(child);
        }
        return layout;
    }

    @Test
    public void wrapsAChildThatDoesNotFitOnTheRow() {
        FlowLayout layout = layoutWithThreeChildren();
        // With EXACTLY 120, the first two children take 100, and the third would reach 150. It
        // therefore starts a second row at top 20, the height is two rows of 20 (40), and the
        // width stays at the exact 120.
        layout.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());

        // 50 + 50 fit in 120, the third 50 does not
        assertEquals(0, layout.getChildAt(0).getLeft());
        assertEquals(50, layout.getChildAt(1).getLeft());
        assertEquals(0, layout.getChildAt(1).getTop());
        assertEquals(0, layout.getChildAt(2).getLeft());
        assertEquals(20, layout.getChildAt(2).getTop());
        assertEquals(120, layout.getMeasuredWidth());
        assertEquals(40, layout.getMeasuredHeight());
    }

    @Test
    public void keepsOneRowWhenAllFitAndSkipsGoneChildren() {
        FlowLayout layout = layoutWithThreeChildren();
        layout.getChildAt(1).setVisibility(View.GONE);
        // Under AT_MOST 120, only children 0 and 2 count, at 50 each. The measured width is
        // therefore 100 rather than the limit, and child 2 sits at left 50 on the first row.
        layout.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());

        assertEquals(50, layout.getChildAt(2).getLeft());
        assertEquals(0, layout.getChildAt(2).getTop());
        assertEquals(100, layout.getMeasuredWidth());
        assertEquals(20, layout.getMeasuredHeight());
    }
}
