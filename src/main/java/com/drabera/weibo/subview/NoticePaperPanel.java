/*
 * Paged notice paper list built on FileViewPagerBase. setParams stores the page size, flag,
 * keyword, sliding button and a type. loadData then either requests a page with the loading
 * indicator shown (type 0) or shows loading through the base class (type 1). loadMore sends
 * BL_GetNoticePaperList, and NoticePaperCallback stores the returned items and builds pages from
 * them. context must be an Activity, since every request casts it.
 */
package com.drabera.weibo.subview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.common.hna.config.UserSession;
import com.common.hna.net.EnvelopeRequestTask;
import com.common.hna.net.NetRequest;
import com.common.hna.net.SoapRequestFactory;
import com.common.hna.network.LoadingUtil;
import com.drabera.weibo.api.ApiConstants;
import com.drabera.weibo.api2.ReplyListRequest;

public final class NoticePaperPanel extends FileViewPagerBase implements OnClickListener {
	private String flag;
	private String keyword; // 查询关键字

	public NoticePaperPanel(Context context, String organCode, int pageCount) {
		super(context, organCode, pageCount);
	}

	@Override
	public void loadData() {
		// A type other than 0 or 1 loads nothing and shows no indicator.
		if (this.type == 0) {
			LoadingUtil.showLoading((Activity) context, "");
			loadMore();
		} else if (this.type == 1) {
			LoadingUtil.showLoading((Activity) context, "");
			showLoading();
		}
	}

	@Override
	public void setParams(Object... params) {
		// Parameters are positional: 0 page size and 5 type as numeric strings (parseInt throws
		// otherwise), 1 flag, 2 ignored, 3 keyword, 4 SlidingButton. Missing trailing ones keep
		// their old values.
		for (int i = 0; i < params.length; i++) {
			Object obj = params[i];
			if (i == 0)
				this.pageSize = Integer.parseInt((String) obj);
			else if (i == 1)
				this.flag = (String) obj;
			else if (i == 2) {
			} else if (i == 3)
				this.keyword = (String) obj;
			else if (i == 4)
				this.slidingButton = (SlidingButton) obj;
			else if (i == 5)
				this.type = Integer.parseInt((String) obj);
		}
	}

	@Override
	public void loadMore() {
		// 请求网络数据
		NetRequest request = SoapRequestFactory.buildRequest((Activity) context, "BL_GetNoticePaperList", new String[] { "UserID", "Flag", "Keyword", "PageIndex", "PageCount" }, new String[] { UserSession.getInstance().accountNo, flag, keyword, pageIndex + "", ApiConstants.forwardTypeCode });
		EnvelopeRequestTask task = new EnvelopeRequestTask((Activity) context, new NoticePaperCallback(this));
		task.execute(new ReplyListRequest(request, (Activity) this.context));
	}

	@Override
	public void init() {
		super.init();
	}

	public void onClick(View v) {

	}
}
