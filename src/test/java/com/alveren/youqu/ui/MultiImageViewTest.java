/*
 * Checks how MultiImageView arranges image urls into rows of ImageViews, and which position and
 * cells its item click listener reports. The view's children are row ViewGroups whose children are
 * the image cells. The two fields hold what the listener last received.
 */
package com.alveren.youqu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MultiImageViewTest {
    /**
     * Stays -1 until the listener reports a click.
     */
    private int clicked = -1;
    private ImageView[] reported;

    /**
     * Reads the cell at a row and column through the view's row containers.
     */
    private View cell(MultiImageView view, int row, int column) {
        return ((ViewGroup) view.getChildAt(row)).getChildAt(column);
    }

    @Test
    public void fourImagesMakeTwoRowsOfTwoAndReportTheClickedIndex() {
        MultiImageView view = new MultiImageView(RuntimeEnvironment.getApplication());
        view.setList(Arrays.asList("http://img/1.jpg", "http://img/2.jpg", "http://img/3.jpg", "http://img/4.jpg"));
        view.setOnItemClickListener((v, position, imageViews) -> {
            clicked = position;
            reported = imageViews;
        });
        assertEquals(2, view.getChildCount());
        assertEquals(2, ((ViewGroup) view.getChildAt(0)).getChildCount());

        // In a two-column grid, row 1 column 0 is index 1*2+0 = 2. The listener gets all four
        // cells, with the clicked one at that index.
        cell(view, 1, 0).performClick();
        assertEquals(2, clicked);
        assertEquals(4, reported.length);
        assertSame(cell(view, 1, 0), reported[2]);
    }

    @Test
    public void fiveImagesUseThreeColumnsAndNineAtMost() {
        MultiImageView view = new MultiImageView(RuntimeEnvironment.getApplication());
        // The listener is set before setList here, and clicks on the cells built afterwards still
        // reach it.
        view.setOnItemClickListener((v, position, imageViews) -> clicked = position);
        view.setList(Arrays.asList("1", "2", "3", "4", "5"));
        // Five images use three columns, giving two rows. Row 1 column 1 is 1*3+1 = 4, the last
        // image.
        assertEquals(2, view.getChildCount());
        cell(view, 1, 1).performClick();
        assertEquals(4, clicked);

        // Ten urls give only three rows of three, and row 2 column 2 is 2*3+2 = 8.
        view.setList(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10"));
        assertEquals(3, view.getChildCount());
        cell(view, 2, 2).performClick();
        assertEquals(8, clicked);
    }

    @Test
    public void anEmptyListHidesTheView() {
        MultiImageView view = new MultiImageView(RuntimeEnvironment.getApplication());
        // A null list hides the view, and a later one-item list shows it again with a single row.
        view.setList(null);
        assertEquals(View.GONE, view.getVisibility());
        view.setList(Arrays.asList("1"));
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(1, view.getChildCount());
    }
}
