// Stand-in for the maker's photo view library (com.drabera.lib.photoview): tap callback of PhotoView, written from its callers.
package com.drabera.lib.photoview;

public interface OnViewTapListener {
	/** 单击图片时调用 */
	void onViewTap();
}
