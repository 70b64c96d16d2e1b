/*
 * Pull-down list of ActionBean comment entries for the "Received" list of the signed-in account.
 * loadPage sends the page index and ApiConstants.pageSize as a BoardListRequest through an
 * EnvelopeRequestTask, whose callback is a SearchListCallback on this view. appendPage replaces
 * the held items with a non-empty page, appendMorePage appends, and refreshList redraws the
 * adapter. Tapping a row opens the detail for that entry's blogId.
 */
package com.drabera.weibo.subview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.common.hna.config.UserSession;
import com.common.hna.net.EnvelopeRequestTask;
import com.common.hna.net.NetRequest;
import com.common.hna.net.XmlResponse;
import com.common.hna.request.WeiboRequests;
import com.drabera.weibo.adapter.CommentAdapter;
import com.drabera.weibo.api.ApiConstants;
import com.drabera.weibo.api2.BoardListRequest;
import com.drabera.weibo.helper.WeiboUtils;
import com.drabera.weibo.javabean.ActionBean;
import com.drabera.weibo.javabean.WeiboBean;

import java.util.ArrayList;

public final class ReceivedView extends PullDownListView implements View.OnClickListener, AdapterView.OnItemClickListener {
    private CommentAdapter adapter;
    private ArrayList<ActionBean> items = new ArrayList();
    public LayoutInflater inflater;

    public ReceivedView(Activity activity) {
        super(activity);
        this.inflater = LayoutInflater.from(activity);
        // Errors during adapter setup are swallowed; adapter may then stay null, which refreshList
        // guards against.
        try {
            setupAdapter();
        } catch (Exception e) {
            // setup failures are ignored
        }
    }

    private void setupAdapter() {
        this.adapter = new CommentAdapter(this.activity, this.items);
        this.listView.setAdapter(this.adapter);
        this.pullDownView.setHasMore(true);
    }

    @Override
    public final void onClick(View view) {
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Position 1 maps to items.get(0). No WeiboBean is passed, only the entry's blogId and
        // sourceUserId.
        ActionBean actionBean = (ActionBean) this.items.get(i - 1);
        WeiboUtils.openWeiboDetail(this.activity, (WeiboBean) null, actionBean.blogId, actionBean.sourceUserId);
    }

    @Override
    public final void loadPage(String part) {
        NetRequest netRequest = WeiboRequests.getMyCommentList(this.activity, UserSession.getInstance().accountNo, "Received", part, ApiConstants.pageSize);
        EnvelopeRequestTask envelopeRequestTask = new EnvelopeRequestTask(this.activity, new SearchListCallback(this));
        envelopeRequestTask.execute(new XmlResponse[]{new BoardListRequest(netRequest, this.activity)});
    }

    @Override
    public final void appendPage(ArrayList arrayList) {
        // A page with no items keeps the current list instead of emptying it.
        if (arrayList.size() > 0) {
            this.items.clear();
            this.items.addAll(arrayList);
        }
    }

    @Override
    public final void appendMorePage(ArrayList arrayList) {
        if (arrayList != null && arrayList.size() > 0) {
            this.items.addAll(arrayList);
        }
    }

    public final void refresh() {
        // With no items yet, it runs a ParentToastRunnable on the parent activity's UI thread and
        // fetches the first page; otherwise it rebinds the held items through a new adapter.
        if (this.items.size() == 0) {
            this.activity.getParent().runOnUiThread(new ParentToastRunnable(this));
            loadFirstPage();
            return;
        }
        setupAdapter();
    }

    @Override
    public final void refreshList() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void initList() {
        Activity activity = this.activity;
        WeiboUtils.setupPullDownList(this, this, this.pullDownView, this.listView, true);
    }

    @Override
    public final void loadFirstPage() {
        // Unlike GroupBlogView, the list is not scrolled back to the top before the first page is
        // requested.
        loadPage(String.valueOf(ApiConstants.firstPage));
    }
}
