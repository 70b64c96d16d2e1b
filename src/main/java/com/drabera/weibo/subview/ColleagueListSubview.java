/*
 * Shows a pull-down paged list of colleagues fetched over SOAP, either by user, key and group or,
 * once a company id is set, by user and company. setParams fixes the query, loadPage runs the
 * request through EnvelopeRequestTask, and ColleagueListCallback hands the items back through
 * updateHasMore and handleResult. appendPage replaces the one items list the adapter reads and
 * appendMorePage extends it, so refreshList only has to notify the adapter. Tapping an item opens
 * that colleague's home page.
 */
package com.drabera.weibo.subview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.common.hna.config.UserSession;
import com.common.hna.net.EnvelopeRequestTask;
import com.common.hna.net.NetRequest;
import com.common.hna.net.SoapRequestFactory;
import com.common.hna.net.XmlResponse;
import com.common.hna.network.StringUtils;
import com.drabera.weibo.adapter.TongrenAdapter;
import com.drabera.weibo.api.ApiConstants;
import com.drabera.weibo.api2.GroupListRequest;
import com.drabera.weibo.helper.WeiboUtils;
import com.drabera.weibo.javabean.Colleague;

import java.util.ArrayList;

public final class ColleagueListSubview extends PullDownListView implements View.OnClickListener, AdapterView.OnItemClickListener{
	public ColleagueListSubview(Activity activity) {
		super(activity);
		inflater8 = LayoutInflater.from(activity);
		try {
			initAdapter();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Binds a new TongrenAdapter to the items list itself, so later changes to items appear once
	 * refreshList notifies it.
	 */
	private void initAdapter() {
		adapter = new TongrenAdapter(activity, items);
		listView.setAdapter(adapter);
		pullDownView.setHasMore(true);
	}

	public LayoutInflater inflater8;
	
	private TongrenAdapter adapter;
	
	private String userId = "";
	private String key = "";
	private String group = "";
	private String companyId = "";
	
	private ArrayList items = new ArrayList();

	/**
	 * Reads positional strings: user id, key, group, then company id. companyId is reset first, so
	 * a call with three arguments switches loadPage back to the group query, while fields for
	 * missing arguments keep their old values.
	 */
	@Override
	public void setParams(Object... params) {
		companyId = "";
		for(int i = 0 ; i < params.length ; i++){
			if(i == 0){
				userId = (String)params[i];
			} 
			if(i == 1){
				key = (String)params[i];
			} 
			if(i == 2){
				group = (String)params[i];
			} 
			
			if(i == 3){
				companyId = (String)params[i];
			} 
		}
	}

	@Override
	public void initList() {
		WeiboUtils.setupPullDownList(this, this, this.pullDownView, this.listView, true);
	}
	
	@Override
	public void loadFirstPage() {
		listView.setSelection(0);
		loadPage(String.valueOf(ApiConstants.firstPage));
	}

	@Override
	public void loadPage(final String pageIndex) {
		NetRequest r = null;
		
		// An empty companyId selects BL_GetHnaColleagueList with key and group; otherwise
		// BL_GetHnaColleagueListByCompanyID is sent without them.
		if(StringUtils.isEmpty(companyId)){
			Activity act = activity;
			String u = userId;
			String k = key;
			String g = group;
			String pc = ApiConstants.pageSize;
			r = SoapRequestFactory.buildRequest(act, 
					"BL_GetHnaColleagueList", 
					new String[]{"UserID", "Key", "Group", "PageIndex", "PageCount"}, 
					new String[]{u, k, g, pageIndex, pc});
		} else {
			String[] argNames = {"UserID", "CompanyID", "PageIndex", "PageCount"};
			String[] argValues = {userId, companyId, pageIndex, ApiConstants.pageSize};
			r = SoapRequestFactory.buildRequest(activity, "BL_GetHnaColleagueListByCompanyID", argNames, argValues);
		}
		
		EnvelopeRequestTask task = new EnvelopeRequestTask(
				activity, new ColleagueListCallback(this));
		GroupListRequest xmlReq = new GroupListRequest(r, activity);
		task.execute(new XmlResponse[]{xmlReq});
	}

	@Override
	public void refreshList(){
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * An empty page leaves the current items in place instead of clearing them.
	 */
	@Override
	public void appendPage(final ArrayList list) {
		//有数据
		if(list.size() > 0) {
			items.clear();
			items.addAll(list);
		}
	}

	@Override
	public void appendMorePage(final ArrayList list) {
		if(list != null && list.size() > 0){
			items.addAll(list);
		}		
	}

	@Override
	public void onClick(View view) {
		//没有
	}
	
	/**
	 * With no items, the loading indicator is run on the UI thread and the first page is
	 * requested; otherwise the adapter is rebuilt over the existing items with no request.
	 */
	public void loadIfEmpty() {
		if(items.size() == 0){
			activity.runOnUiThread(new ColleagueRefreshRunnable(this));
			loadFirstPage();
		} else {
			initAdapter();
		}
	}

	@Override
	public void onItemClick(AdapterView view, View currentView, int pos, long id) {
		// Position 1 maps to items index 0, so one row is expected ahead of the first colleague.
		Colleague colleague = (Colleague)items.get(pos - 1);
		String group = colleague.positionId;
		if(StringUtils.isEmpty(group)){
			group = "";
		}
		WeiboUtils.openColleagueHomePage(activity, colleague.userId, colleague.userName, colleague.orgName, colleague.phone, group);
	}
	
}
