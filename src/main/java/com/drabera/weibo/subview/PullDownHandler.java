/*
 * Handler that calls refreshList on its PullDownListView. Codes 1 and 2 always refresh, code 0
 * refreshes only when msg.obj is set, and other codes are ignored.
 */
package com.drabera.weibo.subview;

import android.os.Handler;
import android.os.Message;

final class PullDownHandler extends Handler {
	private final PullDownListView owner;

	PullDownHandler(PullDownListView owner) {
		this.owner = owner;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 下拉加载
		case 0:
			if (null == msg.obj)
				return;
			break;

		// 刷新信息
		case 1:
			owner.refreshList();
			return;

		// 加载更多
		case 2:
			break;
		default:
			return;
		}

		// 刷新
		owner.refreshList();
	}
}
