/*
 * A pull-down list of the current user's sent comments. loadPage sends a paged request through
 * EnvelopeRequestTask with a ListLoadCallback. appendPage replaces the shared items list with a
 * non-empty page, appendMorePage adds to it, and refreshList tells the adapter to redraw. Tapping
 * a row opens a two-item menu for that comment, handled by CommentMenuClickListener.
 */
package com.drabera.weibo.subview;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.common.hna.config.UserSession;
import com.common.hna.net.EnvelopeRequestTask;
import com.common.hna.net.NetRequest;
import com.common.hna.net.XmlResponse;
import com.common.hna.customview.MessageDialog;
import com.common.hna.request.WeiboRequests;
import com.drabera.weibo.adapter.CommentAdapter;
import com.drabera.weibo.api.ApiConstants;
import com.drabera.weibo.api2.BoardListRequest;
import com.drabera.weibo.helper.WeiboUtils;
import com.drabera.weibo.javabean.ActionBean;

import java.util.ArrayList;

public final class CommentListView extends PullDownListView implements View.OnClickListener, AdapterView.OnItemClickListener {
	private CommentAdapter adapter;

	public CommentListView(final Activity activity) {
		super(activity);
		// If setup throws, adapter can stay null, which is why refreshList checks it before
		// notifying.
		try {
			initList2();
		} catch (Exception e) {
			// setup failures are ignored
		}
	}

	private void initList2() {
		// The adapter is handed the same items list that appendPage and appendMorePage change in
		// place.
		adapter = new CommentAdapter(activity, items);
		listView.setAdapter(adapter);
		pullDownView.setHasMore(true);
	}

	@Override
	public final void loadPage(final String pageNum) {
		NetRequest request = WeiboRequests.getMyCommentList(activity,
				UserSession.getInstance().accountNo, "Sended ", pageNum,
				ApiConstants.pageSize);
		(new EnvelopeRequestTask(activity, new ListLoadCallback(this)))
		        .execute(new XmlResponse[] { new BoardListRequest(request, activity) });
	}

	@Override
	public final void appendPage(final ArrayList items) {
		// An empty page leaves the current rows in place instead of clearing them.
		if (items.size() > 0) {	
			this.items.clear();
			this.items.addAll(items);
		}
	}

	@Override
	public final void appendMorePage(final ArrayList items) {
		// Null or empty results are ignored.
		if (items != null && items.size() > 0) {
			this.items.addAll(items);
		}
	}

	public final void refresh() {
		// With no rows yet, shows loading on the parent activity's UI thread and fetches page one;
		// otherwise rebuilds the adapter over the current rows.
		if (items.size() == 0) {
			activity.getParent().runOnUiThread(new ShowLoadingTask(this));
			loadFirstPage();
		} else {
			initList2();
		}
	}

	@Override
	public final void refreshList() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void initList() {
		WeiboUtils.setupPullDownList(this, this, pullDownView,
		        listView, true);
	}

	@Override
	public final void loadFirstPage() {
		loadPage(String.valueOf(ApiConstants.firstPage));
	}

	@Override
	public final void onClick(final View view) {
	}

	@Override
	public final void onItemClick(final AdapterView parent, final View view,
	        final int position, final long id) {
		String items[] = {"删除评论", "查看原微博"
		                 };
		// The list position is one past the data index: position 3 selects items[2].
		selectedIndex = position - 1;
		ActionBean action = (ActionBean) this.items.get(selectedIndex);
		new MessageDialog(activity.getParent(), "微博功能",
		        items, new CommentMenuClickListener(this, action));
	}

	/**
	 * Data index of the last tapped row.
	 */
	int selectedIndex;
	/**
	 * Rows shown by the adapter; changed in place and never reassigned.
	 */
	ArrayList items = new ArrayList();
}
