/*
 * Pager view of paper entries fetched over SOAP by flag and keyword. setParams sets the page size,
 * flag, keyword, sliding button and load type. loadData then either fetches through loadMore or
 * only shows the loading state, and TodayPaperCallback hands the items to updateListInfo and
 * buildPages. The context must be an Activity, since the requests and loading calls cast it.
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

public final class TodayPaperSubview extends FileViewPagerBase implements View.OnClickListener{
	private String keyword;
	private String flag;

	public TodayPaperSubview(Context ctx, String ownerCode, int pageLimit) {
		super(ctx, ownerCode, pageLimit);
	}

	/**
	 * Sends the account number, flag, keyword and the current pageIndex as a decimal string;
	 * pageIndex is not changed here.
	 */
	@Override
	public void loadMore() {
		Activity act = (Activity)context;
		String userId = UserSession.getInstance().accountNo;
		String g = flag;
		String k = keyword;
		String p = new StringBuilder(String.valueOf(pageIndex)).toString();
		String s = ApiConstants.forwardTypeCode;
		NetRequest r = SoapRequestFactory.buildRequest(act, 
				"BL_GetTodayHnaPaperList", 
				new String[]{"UserID", "Flag", "Keyword", "PageIndex", "PageCount"}, 
				new String[]{userId, g, k, p, s});
		EnvelopeRequestTask task = new EnvelopeRequestTask(
				(Activity)context, new TodayPaperCallback(this));
		ReplyListRequest xmlReq = new ReplyListRequest(r, (Activity)context);
		task.execute(new XmlResponse[]{xmlReq});
	}

	@Override
	public void init() {
		super.init();
	}

	/**
	 * Type 0 shows the indicator and fetches. Type 1 shows it plus the base class's loading state,
	 * with no request. Any other type does nothing.
	 */
	@Override
	public void loadData() {
		if(type == 0){
			LoadingUtil.showLoading((Activity)context, "");
			loadMore();
		} else if(type == 1){
			LoadingUtil.showLoading((Activity)context, "");
			showLoading();
		}
	}

	/**
	 * Indexes 0 and 5 go through Integer.parseInt, so a non-numeric string throws
	 * NumberFormatException. Fields for missing arguments keep their old values.
	 */
	@Override
	public void setParams(Object... params) {
		for(int i = 0 ; i < params.length ; i++){
			if(i == 0){
				pageSize = Integer.parseInt((String)params[i]);
			} else if(i == 1){
				flag = (String)params[i];
			} else if(i == 2){
				// index 2 is not used
			} else if(i == 3){
				keyword = (String)params[i];
			} else if(i == 4){
				slidingButton = (SlidingButton)params[i];
			}else if(i == 5){
				type = Integer.parseInt((String)params[i]);
			}
		}
	}
}
