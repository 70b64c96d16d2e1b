/*
 * Base for pull-to-refresh lists. The constructor inflates view_mention_pulldown, takes the
 * PullDownView's ListView and calls the subclass's initList. onRefresh and onLoadMore set loadMode
 * and start a load. The subclass's request callback then passes the items to updateHasMore and
 * handleResult. handleResult uses loadMode to choose appendPage or appendMorePage, ends the pull
 * animation and sends a refresh message to the handler.
 */
package com.drabera.weibo.subview;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.common.hna.customview.PullDownListener;
import com.common.hna.customview.PullDownView;
import com.drabera.weibo.activities.R;
import com.drabera.weibo.api.ApiConstants;

import java.util.ArrayList;

public abstract class PullDownListView implements PullDownListener {
	public View rootView;
	public PullDownView pullDownView;
	public ListView listView;
	protected LayoutInflater inflater;
	protected Activity activity;

	protected int pageIndex = 0;
	protected int loadMode = 1; // 1-刷新数据,2-加载更多数据
	protected Boolean hasMore = true; // 是否还有更多信息
	/**
	 * Created during field initialisation, before the constructor body, so handler exists when
	 * initList runs.
	 */
	public Handler handler = new PullDownHandler(this);

	public PullDownListView(Activity activity) {
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
		rootView = inflater.inflate(R.layout.view_mention_pulldown, null);

		// 找到界面中的列表视图控件
		pullDownView = (PullDownView) rootView.findViewById(R.id.pulldownview_list);

		pullDownView.initView(this.activity, true);

		// 得到ListView对象
		listView = pullDownView.getListView();

		// 初始化查找列表
		initList();
	}

	private void sendMessage(int what) {
		handler.obtainMessage(what).sendToTarget();
	}

	public void setParams(Object... args) {

	}

	@Override
	public void onRefresh() {
		loadMode = 1;

		loadFirstPage();
	}

	@Override
	public void onLoadMore() {
		loadMode = 2;

		// 分页控制
		if (hasMore)
			pageIndex++;
		loadPage(String.valueOf(pageIndex));
	}

	protected void handleResult(ArrayList result) {
		switch (loadMode) {
		// 刷新
		case 1:
			appendPage(result);
			pullDownView.finishRefresh();
			sendMessage(1);
			// After a refresh the index returns to 0, so the next load-more with hasMore true asks
			// for page 1.
			pageIndex = 0;
			break;
		// 加载更多
		case 2:
			appendMorePage(result);
			pullDownView.finishLoading();
			sendMessage(2);
			break;
		}
	}

	// 更新是否有更多的信息文档
	protected void updateHasMore(ArrayList result) {
		// A null result leaves hasMore unchanged. A page with at least defaultPageSize items
		// enables loading more, and a shorter page disables it.
		if (result != null) { // 进入下一页的处理
			if (result.size() >= ApiConstants.defaultPageSize) {
				hasMore = true;
				pullDownView.setHasMore(hasMore);
			} else {
				hasMore = false;
				pullDownView.setHasMore(hasMore);
			}
		}
	}

	// 根据子类的不同，加载的内容也不同
	public abstract void initList();

	// 加载第一页
	public abstract void loadFirstPage();

	// 加载某一页
	public abstract void loadPage(String pageIndex);

	// 刷新
	public abstract void appendPage(ArrayList result);

	// 加载更多
	public abstract void appendMorePage(ArrayList result);

	// 刷新列表
	public abstract void refreshList();
}
