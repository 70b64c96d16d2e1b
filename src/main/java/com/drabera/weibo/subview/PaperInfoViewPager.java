/*
 * A FileViewPagerBase that fetches papers through the BL_GetPaperInfos SOAP action. setParams
 * supplies the page size, filters and slider. loadData then either starts a fetch for type 0 or
 * shows the message list for type 1. Each reply goes through PaperInfoCallback into updateListInfo
 * and buildPages.
 */
package com.drabera.weibo.subview;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.common.hna.config.UserSession;
import com.common.hna.net.EnvelopeRequestTask;
import com.common.hna.net.NetRequest;
import com.common.hna.net.SoapRequestFactory;
import com.common.hna.net.XmlResponse;
import com.common.hna.network.LoadingUtil;
import com.drabera.weibo.api.ApiConstants;
import com.drabera.weibo.api2.ReplyListRequest;

public final class PaperInfoViewPager extends FileViewPagerBase
		implements
			View.OnClickListener
{
	public PaperInfoViewPager(final Context context, final String paperCode, int type)
	{
		super(context, paperCode, type);
	}

	@Override
	public final void loadData()
	{
		// Any other type value shows nothing and sends nothing.
		if (type == 0)
		{
			LoadingUtil.showLoading((Activity) context, "");
			loadMore();
		} else if (type == 1)
		{
			LoadingUtil.showLoading((Activity) context, "");
			showLoading();
		}
	}

	@Override
	public final void setParams(final Object... params)
	{
		// Params are positional: pageSize, flag, catalogCode, keyword, slidingButton, type;
		// pageSize and type arrive as numeric strings, and extras past six are ignored. init reads
		// type, so a type given here must come before init.
		for (int i = 0; i < params.length; i++)
			if (i == 0) pageSize = Integer.parseInt((String) params[i]);
			else if (i == 1) flag = (String) params[i];
			else if (i == 2) catalogCode = (String) params[i];
			else if (i == 3) keyword = (String) params[i];
			else if (i == 4) slidingButton = (SlidingButton) params[i];
			else if (i == 5) type = Integer.parseInt((String) params[i]);
	}

	@Override
	public final void loadMore()
	{
		// Asks for forwardTypeCode items at the current pageIndex; updateListInfo advances
		// pageIndex when a full batch comes back, so the next call requests the following page.
		NetRequest request = SoapRequestFactory
				.buildRequest((Activity) context, "BL_GetPaperInfos",
						new String[]{"UserID", "Flag", "CatalogCode", "Keyword", "PageIndex", "PageCount"},
						new String[]{UserSession.getInstance().accountNo, flag, catalogCode, keyword, (new StringBuilder(String.valueOf(pageIndex))).toString(), ApiConstants.forwardTypeCode});
		(new EnvelopeRequestTask((Activity) context,
				new PaperInfoCallback(this)))
				.execute(new XmlResponse[]{new ReplyListRequest(request, (Activity) context)});
	}

	@Override
	public final void init()
	{
		super.init();
	}

	@Override
	public final void onClick(final View view)
	{
	}

	/**
	 * Filters set by setParams and sent with every request; null until then.
	 */
	private String flag;
	private String catalogCode;
	private String keyword;
}
