/*
 * Shows one post with its comment or forward list below it. A WeiboDetailView forms the list
 * header and loads the post, while the rows come from paged requests whose results return through
 * onRequestResult. Comments and forwards each keep their own cache list, page counter and has-more
 * flag, and displayList holds the rows of whichever tab is shown and backs the TransmitAdapter.
 * pageMode is set before each request and tells the result handler whether to replace or append
 * the shown rows. Reply, forward and row taps open CommentActivity with request code 0, and a
 * RESULT_OK return rebuilds the page.
 */
package com.drabera.weibo.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.common.hna.request.WeiboRequests;
import com.common.hna.customview.MessageDialog;
import com.common.hna.customview.PullDownListener;
import com.common.hna.customview.PullDownView;
import com.common.hna.customview.Weibo_BaseActivity;
import com.common.hna.net.NetRequest;
import com.common.hna.net.SoapRequestFactory;
import com.common.hna.net.XmlResponse;
import com.common.hna.config.UserSession;
import com.common.hna.network.ActivityNavigator;
import com.common.hna.network.LoadingUtil;
import com.common.hna.network.ToastUtil;
import com.drabera.weibo.adapter.TransmitAdapter;
import com.drabera.weibo.api.ApiConstants;
import com.drabera.weibo.javabean.ProfileBean;
import com.drabera.weibo.javabean.SendResult;
import com.drabera.weibo.javabean.WeiboBean;
import com.drabera.weibo.api2.FanListRequest;
import com.drabera.weibo.api2.SimpleListRequest;
import com.drabera.weibo.subview.WeiboDetailView;
import com.drabera.weibo.span.RichText;
import com.drabera.weibo.helper.Validation;
import com.drabera.weibo.helper.WeiboUtils;

import java.util.ArrayList;

public class WeiboDetailActivity extends Weibo_BaseActivity implements
		OnClickListener, OnItemClickListener, PullDownListener {

	private TransmitAdapter adapter;
	private LinearLayout backLayout;
	private Button backButton;
	private TextView refreshView, commentView, forwardView, moreView;
	/**
	 * 0 replaces the shown rows with the next result and 2 appends it. 1, set by onRefresh,
	 * matches no case in the result switch, so for it only the has-more flags and footer change.
	 */
	private int pageMode;
	private PullDownView pullDownView;
	private ListView listView;

	/**
	 * Page indexes sent as the start argument of the list request; onLoadMore raises them by one
	 * and a failed load-more lowers them back.
	 */
	private int commentCount = 0;
	/**
	 * Set from each successful page's size; they decide whether the load-more footer is shown.
	 */
	private Boolean hasMoreComments = false;
	private int forwardCount = 0;
	private Boolean hasMoreForwards = false;

	/**
	 * Chooses which cache, counter and flag the result handling and paging use.
	 */
	public boolean isCommentMode = true;

	WeiboDetailView headerView;
	WeiboBean weibo;
	String blogId, userId;
	/**
	 * The rows the adapter shows. A result list can replace it outright instead of filling it,
	 * which is why onInitData builds a new adapter.
	 */
	ArrayList displayList = new ArrayList();
	private ArrayList forwardList = new ArrayList();
	private ArrayList commentList = new ArrayList();

	/**
	 * The tab shown last; switchTab compares against it to tell a real tab change from a repeated
	 * tap. It starts false, so a first switch to comments counts as a change.
	 */
	public boolean lastCommentMode;

	private Handler uiHandler = new WeiboDetailHandler(this);

	/**
	 * Adds a page to the cache of the mode in isCommentMode, not to the cache of the request that
	 * produced it.
	 */
	private void appendToCache(ArrayList list) {
		if (isCommentMode) {
			commentList.addAll(list);
		} else {
			forwardList.addAll(list);
		}
	}

	/** 加载讨论或者转发列表数据 **/
	private void loadData(boolean isComment) {
		LoadingUtil.showLoading(WeiboDetailActivity.this, "");
		NetRequest requestObj = null;
		// Both tabs use the same service call, told apart by "Comment" or "Forward", together with
		// that tab's page counter and the page size.
		if (isComment) {
			requestObj = WeiboRequests.getBlogComments(this, userId, blogId,
					"Comment", String.valueOf(commentCount),
					ApiConstants.pageSize);
		} else {
			requestObj = WeiboRequests.getBlogComments(this, userId, blogId,
					"Forward", String.valueOf(forwardCount),
					ApiConstants.pageSize);
		}
		executeRequest(new SimpleListRequest(requestObj, this));
	}

	private void reloadData(boolean isComment) {
		// pageMode 0 makes the result replace displayList instead of appending to it, so the first
		// page is asked for again.
		pageMode = 0;
		if (isComment) {
			commentCount = 0;
		} else {
			forwardCount = 0;
		}
		loadData(isComment);
	}

	/** 删除微博 **/
	static void deleteWeibo(WeiboDetailActivity activity) {
		// Takes the activity explicitly and sends the delete request for its user and blog ids;
		// the reply arrives as a FanListRequest and is handled in onRequestCommentsResult.
		LoadingUtil.showLoading(activity, "");
		String userId = activity.userId;
		String blogId = activity.blogId;
		NetRequest requestObj = SoapRequestFactory.buildRequest(activity,
				"BL_DeleteMicroBlog", new String[] { "UserID", "BlogID" },
				new String[] { userId, blogId });
		activity.executeRequest(new FanListRequest(requestObj, activity));
	}

	/**
	 * This clears the shown list and both caches, then reloads the post; the tab list reloads from
	 * its first page.
	 */
	final void resetData() {
		// Clears the lists in place rather than replacing them, then notifies the current adapter,
		// if any, before the header reloads the post.
		this.displayList.clear();
		this.commentList.clear();
		this.forwardList.clear();
		this.notifyAdapterChanged();
		this.headerView.loadDetail();
	}

	public WeiboSendSuccessReceiver sendReceiver;

	@Override
	public final void onInitView() {
		setTitleText("微博正文");

		// Registers the send_success receiver only once; onBackPressed unregisters it.
		if (sendReceiver == null) {
			// 定义一个WeiboSendSuccessReceiver的广播接收器
			sendReceiver = new WeiboSendSuccessReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("send_success");
			registerReceiver(sendReceiver, filter);
		}

		blogId = getIntent().getStringExtra("ID_String_Object");
		userId = getIntent().getStringExtra("UserId_Object");
		weibo = (WeiboBean) this.getIntent().getSerializableExtra(
				"WEIBO_Object");

		backButton = getLeftButton1();
		backButton.setOnClickListener(this);

		backLayout = this.leftContainer1;
		backLayout.setOnClickListener(this);

		this.leftContainer2.setVisibility(View.GONE);
		this.getRightButton().setVisibility(View.GONE);

		headerView = new WeiboDetailView(this, blogId, userId, weibo);

		pullDownView = (PullDownView) this.findViewById(R.id.pulldownview_list);

		pullDownView.initView(WeiboDetailActivity.this, true);
		listView = pullDownView.getListView();

		// The post's view is a non-selectable list header, so list positions of rows are offset
		// from displayList indexes.
		listView.addHeaderView(headerView.rootView, null, false);

		pullDownView.setLoadListener(this);
		// Paging starts off; updateLoadMoreState later shows or hides the footer from the tab's
		// has-more flag.
		pullDownView.setHasMore(false);
		pullDownView.disablePull();
		pullDownView.showFooter();

		listView.setSelector(R.drawable.bg_item_weibo_selector);
		listView.setOnItemClickListener(this);
		listView.setScrollbarFadingEnabled(true);
		listView.setCacheColorHint(0);
		listView.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);

		refreshView = (TextView) this.findViewById(R.id.tvRefresh);
		refreshView.setOnClickListener(this);

		commentView = (TextView) this.findViewById(R.id.tvComment);
		commentView.setOnClickListener(this);

		forwardView = (TextView) this.findViewById(R.id.tvForward);
		forwardView.setOnClickListener(this);

		moreView = (TextView) this.findViewById(R.id.tvMore);
		moreView.setOnClickListener(this);

		headerView.loadDetail();
	}

	/** 处理列表及删除请求结果 **/
	private void onRequestCommentsResult(XmlResponse response) {
		if (response instanceof SimpleListRequest) {
			SimpleListRequest simpleListRequest = (SimpleListRequest) response;
			// A userId of "0" on the list response is treated as success; any other value shows a
			// toast whose text is taken from apiKey.
			if (simpleListRequest.userId.equalsIgnoreCase("0")) {
				ArrayList list = simpleListRequest.items;
				// A page shorter than ApiConstants.defaultPageSize ends the tab's paging. For
				// example, if that size were 10, a page of 7 rows clears the flag and a page of 10
				// sets it.
				if (list.size() < ApiConstants.defaultPageSize) {
					if (isCommentMode) {
						hasMoreComments = false;
					} else {
						hasMoreForwards = false;
					}
				} else {
					if (isCommentMode) {
						hasMoreComments = true;
					} else {
						hasMoreForwards = true;
					}
				}
				updateLoadMoreState();

				switch (pageMode) {
				case 0:// 重新加载
					if (isCommentMode) {
						commentList.clear();
					} else {
						forwardList.clear();
					}
					this.appendToCache(list);
					// The result list itself becomes displayList, so onInitData must rebind a new
					// adapter to it.
					displayList = list;
					this.onInitData();
					break;
				case 2:// 加载更多
					if (list.size() >= 0) {
						this.appendToCache(list);
						displayList.addAll(list);
					} else {
						updateLoadMoreState();
					}
					pullDownView.finishLoading();
					// Posts message 2 to uiHandler after the rows are appended.
					uiHandler.obtainMessage(2).sendToTarget();
					break;
				default:
					break;
				}
			} else {
				// A failed load-more undoes onLoadMore's increment when the flag that allowed it
				// is still set, so the next attempt asks for the same page.
				if (pageMode == 2) {
					if (isCommentMode) {
						if (hasMoreComments) {
							commentCount--;
						}
					} else {
						if (hasMoreForwards) {
							forwardCount--;
						}
					}
					pullDownView.finishLoading();
				}
				ToastUtil.showToastOnUiThread(this,
						simpleListRequest.apiKey, android.widget.Toast.LENGTH_SHORT, 17);
			}
		} else if (response instanceof FanListRequest) { // 删除微博
			FanListRequest fanListRequest = (FanListRequest) response;
			if (fanListRequest.retCode.equalsIgnoreCase("0")) {
				// The first item is a SendResult whose isDeletedOk "true" means deleted. On success the
				// page leaves through onBackPressed, so the receiver is unregistered.
				SendResult msg = (SendResult) fanListRequest.items.get(0);
				if (msg.isDeletedOk.equalsIgnoreCase("true")) {
					ToastUtil.showToastOnUiThread(this, "删除成功",
							android.widget.Toast.LENGTH_SHORT, 17);
					this.onBackPressed();
				} else {
					ToastUtil.showToastOnUiThread(this, "删除失败",
							android.widget.Toast.LENGTH_SHORT, 80);
				}

			} else {
				ToastUtil.showToastOnUiThread(this, "删除失败",
						android.widget.Toast.LENGTH_SHORT, 17);
			}
		}
	}

	/**
	 * Shows or hides the load-more footer from the has-more flag of the mode in isCommentMode.
	 */
	private void updateLoadMoreState() {
		if (isCommentMode) {
			pullDownView.setFooterShownBoxed(hasMoreComments);
		} else {
			pullDownView.setFooterShownBoxed(hasMoreForwards);
		}
	}

	@Override
	public final void onRequestResult(XmlResponse response) {
		super.onRequestResult(response);
		LoadingUtil.dismissLoading();

		onRequestCommentsResult(response);
	}

	/** 切换列表 **/
	public final void switchTab(boolean toComment, boolean forceLoad) {
		// Switching to the other tab shows its cache, or reloads from the first page when that
		// cache is empty; repeating the current tab reloads only when forceLoad is set. For
		// example, switchTab(false, false) while comments are shown and forwardList is empty
		// clears displayList and calls reloadData(false). The adapter is rebuilt and the footer
		// updated in every case, and lastCommentMode is recorded last.
		if (toComment) {// 转到讨论列表
			if (!lastCommentMode) {
				this.displayList.clear();
				if (commentList.isEmpty()) {
					this.reloadData(toComment);
				} else {
					this.displayList.addAll(commentList);
				}
			} else {
				if (forceLoad) {
					this.reloadData(toComment);
				}
			}
		} else {// 切换到转发列表
			if (lastCommentMode) {
				this.displayList.clear();
				if (forwardList.isEmpty()) {
					this.reloadData(toComment);
				} else {
					this.displayList.addAll(forwardList);
				}
			} else {
				if (forceLoad) {
					this.reloadData(toComment);
				}
			}
		}
		this.onInitData();
		updateLoadMoreState();
		lastCommentMode = toComment;
	}

	@Override
	public final void onRefresh() {
		// Requests the current tab again at its current counter without resetting that counter.
		pageMode = 1;
		loadData(isCommentMode);
	}

	@Override
	public final void onInitData() {
		// A fresh adapter is needed whenever displayList may have been replaced, since
		// notifyAdapterChanged only reaches the adapter built last.
		adapter = new TransmitAdapter(this, displayList);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 0 is used for every CommentActivity launch here, so any comment or forward that
		// returns RESULT_OK rebuilds the page.
		if (requestCode == 0) {// 从评论、转发界面返回
			if (resultCode == Activity.RESULT_OK) {// 重新获取详情
				try {
					this.resetData();
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		if (sendReceiver != null) {
			this.unregisterReceiver(sendReceiver);
		}
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {// 返回键
			this.onBackPressed();
		} else if (v == backLayout) {
			this.onBackPressed();
		} else if (v == refreshView) { // 刷新按钮
			this.resetData();
		} else if (v == commentView) { // 评论按钮
			Intent intent = new Intent(this, CommentActivity.class);
			intent.putExtra("isComment_String", "true");
			intent.putExtra("ID_String_Object", blogId);
			ActivityNavigator.startActivityForResultWithAnim(this, intent,
					0);// 从微博正文跳到评论
		} else if (v == forwardView) { // 转发按钮
			// Forwarding waits until the header has loaded the post.
			if (headerView.weibo != null) {
				Intent intent = new Intent(this, CommentActivity.class);
				intent.putExtra("isTransmit_String", "true");
				// When Validation.hasTrueFlag holds for the loaded post, the forward targets its
				// sourceBlogId and pre-fills the post's text, converted from segments to HTML and
				// quoted with its author's name and id. Otherwise it forwards this blog with no
				// pre-filled text.
				if (Validation.hasTrueFlag(headerView.weibo)) {
					intent.putExtra("ID_String_Object", headerView.weibo.sourceBlogId);
					String text = RichText.toHtml(
							RichText.parseSegments(headerView.weibo.content))
							.toString();
					intent.putExtra("String_Object", WeiboUtils.formatQuote(
							headerView.weibo.userName, headerView.weibo.userId, text));
				} else {
					intent.putExtra("ID_String_Object", blogId);
				}
				ActivityNavigator.startActivityForResultWithAnim(this, intent,
						0);// 从微博正文跳到转发

			}
		} else if (v == moreView) { // 更多按钮
			// Only the post's own author, matched by account number, gets the delete entry in the
			// menu.
			if (userId.equals(UserSession.getInstance().accountNo)) {
				String[] menu = { "删除", "复制", "取消" };
				new MessageDialog(WeiboDetailActivity.this, "更多", menu,
						new WeiboDetailDialogListener(WeiboDetailActivity.this));
			} else {
				String[] menu = { "复制", "取消" };
				new MessageDialog(WeiboDetailActivity.this, "更多", menu,
						new WeiboDetailCopyListener(WeiboDetailActivity.this));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.addContentLayout(R.layout.ui_weibo_detail);
		try {
			onInitView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onLoadMore() {
		// The counter rises only while the tab reports more pages; otherwise the same page is
		// requested again.
		pageMode = 2;

		if (isCommentMode) {
			if (hasMoreComments) {
				commentCount++;
			}
			loadData(isCommentMode);
		} else {
			if (hasMoreForwards) {
				forwardCount++;
			}
			loadData(isCommentMode);
		}
	}

	/** 刷新适配器 **/
	public final void notifyAdapterChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Subtracts two from the list position to reach displayList; e.g. position 2 maps to the
		// first row.
		int index = position - 2;
		ProfileBean bean = (ProfileBean) displayList.get(index);
		// In comment mode the tap opens a reply pre-filled with the row author's reply prefix. In
		// forward mode it opens a forward of this blog that quotes the row's content.
		if (isCommentMode) {
			Intent intent = new Intent(this, CommentActivity.class);
			intent.putExtra("isComment_String", "true");
			intent.putExtra("ID_String_Object", blogId);
			intent.putExtra("String_Object",
					WeiboUtils.replyPrefix(bean.userName, bean.userId));
			ActivityNavigator.startActivityForResultWithAnim(this, intent,
					0);// 从微博正文点击评论转至评论界面
		} else {
			Intent intent = new Intent(this, CommentActivity.class);
			intent.putExtra("isTransmit_String", "true");
			intent.putExtra("ID_String_Object", blogId);
			String text = RichText.toHtml(RichText.parseSegments(bean.content))
					.toString();
			intent.putExtra("String_Object",
					WeiboUtils.formatQuote(bean.userName, bean.userId, text));
			ActivityNavigator.startActivityForResultWithAnim(this, intent,
					0);
		}
	}

}
