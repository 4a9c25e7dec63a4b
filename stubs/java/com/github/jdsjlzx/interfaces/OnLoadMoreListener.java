// Stand-in for LRecyclerView (com.github.jdsjlzx), which no registry here serves: called when the list is scrolled to its last item.
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
