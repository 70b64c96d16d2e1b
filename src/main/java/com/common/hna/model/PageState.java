/*
 * Plain holder for a paged list: page index, page size and items. Only the items can be read back;
 * index and size have setters alone.
 */
package com.common.hna.model;

import java.util.List;

/**
 * POJO类【页面状态】
 * 
 */
public final class PageState {

	public final List getItems() {
		return items;
	}

	public final void setPageIndex(int iIndex) {
		pageIndex = iIndex;
	}

	public final void setItems(List list) {
		items = list;
	}

	public final void setPageSize(int iSize) {
		pageSize = iSize;
	}
	
	private int pageIndex;
	private int pageSize;
	private List items;
}
