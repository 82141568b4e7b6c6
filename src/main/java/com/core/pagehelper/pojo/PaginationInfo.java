/*
 * Carries paging for an annotated query: the caller sets page number and size, and the total row
 * count and page count are written back into the same object.
 */
package com.core.pagehelper.pojo;

//分页参数-调用方设置页码，切面写回分页结果
public class PaginationInfo {

	private int pageNum;
	private int pageSize;
	/**
	 * Page count, e.g. 25 rows at size 10 gives 3.
	 */
	private int pages;
	private long total;

	public int getPageNum() { return pageNum; }
	public void setPageNum(int pageNum) { this.pageNum = pageNum; }
	public int getPageSize() { return pageSize; }
	public void setPageSize(int pageSize) { this.pageSize = pageSize; }
	public int getPages() { return pages; }
	public void setPages(int pages) { this.pages = pages; }
	public long getTotal() { return total; }
	public void setTotal(long total) { this.total = total; }

}
