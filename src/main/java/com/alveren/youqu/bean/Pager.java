/*
 * Holds one page of T items; the constructor sets page, pageSize and total, and leaves data null
 * until it is assigned.
 */
package com.alveren.youqu.bean;

import java.util.List;

public class Pager<T> {

    public int page;
    public int pageSize;
    public int total;
    public List<T> data;

    public Pager(int page, int pageSize, int total) {
        this.page = page;
        this.pageSize = pageSize;
        this.total = total;
    }
}
