// Stand-in for LRecyclerView (com.github.jdsjlzx), which no registry here serves: called when the list starts refreshing.
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
