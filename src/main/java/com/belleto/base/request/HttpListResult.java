/*
 * Holds one page of a paged list response as Gson fills it, and works out from the page fields
 * whether more pages remain.
 */
package com.belleto.base.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表数据的封装: one page of a list endpoint (page_num / page_size as sent, total as counted by the server).
 */
public class HttpListResult<T> implements Serializable {

    private List<T> list;
    @SerializedName("page_num")
    private int pageNum;
    @SerializedName("page_size")
    private int pageSize;
    private int total;

    /**
     * Never null, so callers can add or set the items directly.
     */
    public List<T> getList() {
        return list == null ? new ArrayList<>() : list;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotal() {
        return total;
    }

    /**
     * 是否最后一页: the rows up to this page reach the total, or the page came back short.
     */
    public boolean isLastPage() {
        int size = getList().size();
        // A zero or negative page size counts as the last page, which also avoids dividing the
        // list into pages of that size.
        if (pageSize <= 0) {
            return true;
        }
        // pageNum is treated as 1-based. With pageSize 20 and total 45, page 2 with 20 rows gives
        // 40 < 45, so it is not last; page 3 with 5 rows is last because 5 < 20. The long cast
        // keeps pageNum * pageSize from overflowing int.
        return size < pageSize || (long) pageNum * pageSize >= total;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
