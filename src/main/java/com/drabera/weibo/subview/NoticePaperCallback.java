/*
 * Handles the notice paper list request. It hides the loading indicator and, for a
 * ReplyListRequest with return code "0", first saves the items through updateListInfo and then
 * builds the pager's pages from the same list. A nonzero code shows errorMsg as a centered short
 * toast. panel.context must be an Activity, because it is cast for the toast.
 */
package com.drabera.weibo.subview;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import com.common.hna.baseactivity.ResultCallback;
import com.common.hna.net.XmlResponse;
import com.common.hna.network.LoadingUtil;
import com.common.hna.network.ToastUtil;
import com.drabera.weibo.api2.ReplyListRequest;

import java.util.ArrayList;

final class NoticePaperCallback implements ResultCallback {
	private final NoticePaperPanel panel;

	NoticePaperCallback(NoticePaperPanel panel) {
		this.panel = panel;
	}

	public void onResult(XmlResponse response) {
		// dismiss Loading
		LoadingUtil.dismissLoading();

		// Responses of any other type are dropped after the indicator is hidden.
		if (response instanceof ReplyListRequest) {
			ReplyListRequest result = (ReplyListRequest) response;

			// dismiss Loading
			LoadingUtil.dismissLoading();

			// parse result
			if (result.retCode.equalsIgnoreCase("0")) {
				ArrayList items = result.items;
				// 保存列表信息
				panel.updateListInfo(items);
				// 构建页面列表（根据载入的数据项）
				panel.buildPages(items);
			} else
				ToastUtil.showToastOnUiThread((Activity) panel.context, result.errorMsg, Toast.LENGTH_SHORT, Gravity.CENTER);
		}
	}
}
