/*
 * Drags start only through ItemTouchHelper.startDrag, because long-press dragging is off. Items
 * move in all four directions and swiping is disabled. Each move is applied to both lists with the
 * same swaps and then reported to the adapter. Drag start and end go to the optional DragListener;
 * its deleteState is never called here.
 */
package com.alveren.youqu.listener;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.adapter.PostArticleImgAdapter;

import java.util.Collections;
import java.util.List;

/**
 * Drag sorting of the picture grid: the shown list and the original list are reordered together,
 * and the last cell (the "+" tile) stays in place.
 */
public class MyCallBack extends ItemTouchHelper.Callback {

    private PostArticleImgAdapter adapter;
    private List<String> images;
    private List<String> originImages;
    private DragListener dragListener;

    public MyCallBack(PostArticleImgAdapter adapter, List<String> images, List<String> originImages) {
        this.adapter = adapter;
        this.images = images;
        this.originImages = originImages;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // A long press never begins a drag here; the owner has to call startDrag itself.
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // Swipe flags are 0, so no swipe is ever started.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // The last position holds the fixed tile: it cannot be dragged and nothing can be dropped
        // onto it. For example, with images.size() of 5, any move to or from position 4 is
        // refused.
        if (to == images.size() - 1 || from == images.size() - 1) {
            return false;
        }
        // Adjacent swaps shift the items in between. For a move from 1 to 3, the loop swaps (1,2)
        // and then (2,3), leaving the dragged item at 3 and the old items 2 and 3 at 1 and 2.
        int step = from < to ? 1 : -1;
        for (int i = from; i != to; i += step) {
            Collections.swap(images, i, i + step);
            Collections.swap(originImages, i, i + step);
        }
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only the start of a drag is reported here; its end is reported from clearView.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && dragListener != null) {
            dragListener.dragState(true);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Rebinds every cell after the drop, since onMove only reported moves.
        adapter.notifyDataSetChanged();
        if (dragListener != null) {
            dragListener.dragState(false);
            dragListener.clearView();
        }
    }

    public interface DragListener {
        void deleteState(boolean delete);

        void dragState(boolean start);

        void clearView();
    }
}
