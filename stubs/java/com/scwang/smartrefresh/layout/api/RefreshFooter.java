// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), which no registry here serves:
// a view shown while the layout loads more.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}
