/*
 * Splits a loaded item list into pages of pageSize items, wraps each slice in a FilePagedView, and
 * shows their root views in a ViewPager inside the inflated container. Subclasses fetch data in
 * loadData or loadMore and then call updateListInfo followed by buildPages. For type 0, init must
 * run first so the ViewPager and page lists exist. PagesAdapter, PageChangeListener and
 * SetCurrentItemRunnable read and write this object's fields directly, and reset puts everything
 * back for a fresh load.
 */
package com.drabera.weibo.subview;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.common.hna.config.UserSession;
import com.common.hna.network.AppLog;
import com.drabera.weibo.activities.R;
import com.drabera.weibo.api.ApiConstants;

import java.util.ArrayList;
import java.util.List;

public class FileViewPagerBase implements android.view.View.OnClickListener {
	/**
	 * Number of pages built per batch; starts from ApiConstants.replyTypeCode and is lowered in
	 * buildPages when fewer items arrive.
	 */
	public int defaultPageSize;
	protected List pageViews;
	protected int totalItems;
	/**
	 * Running total of pages built across batches; shown as the page total and compared by
	 * PageChangeListener to trigger loadMore.
	 */
	public int loadedCount;
	protected int currentNum;
	protected int pageNumber;
	protected String paperCode;
	PagesAdapter pageAdapter;
	protected ArrayList pageTasks;
	/**
	 * Whether another fetch may follow; set by updateListInfo.
	 */
	protected Boolean autoLoad;
	protected PagedItemView currentTask;
	protected int pageSize;
	protected ViewPager viewPager;
	/**
	 * Server page index sent by loadMore; advanced when a full batch arrives.
	 */
	protected int pageIndex;
	/**
	 * Mode switch: only 0 builds the ViewPager in init, and PaperInfoViewPager uses 1 for the
	 * message list.
	 */
	protected int type;
	LinearLayout.LayoutParams layoutParams;
	protected SlidingButton slidingButton;
	protected MessageListView loadingView;
	Context context;
	public View rootView;
	protected LayoutInflater inflater;
	protected LinearLayout container;
	protected boolean resetFlag;

	public FileViewPagerBase(final Context context, final String paperCode, final int type)
	{
		super();
		defaultPageSize = Integer.parseInt(ApiConstants.replyTypeCode);
		this.paperCode = "";
		autoLoad = Boolean.valueOf(true);
		resetFlag = false;
		// -1 is MATCH_PARENT, used for both width and height.
		layoutParams = new LinearLayout.LayoutParams(-1, -1);
		currentNum = 0;
		pageIndex = 0;
		this.context = context;
		this.paperCode = paperCode;
		inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.view_file_viewpager_base, null);
		container = (LinearLayout) rootView.findViewById(R.id.layout_viewpager);
		this.type = type;
	}

	/**
	 * The slider is optional; nothing happens when setParams supplied none.
	 */
	private void updateSlider(int index, int count)
	{
		if(slidingButton != null)
			slidingButton.setPosition(index, count);
	}

	public void loadData()
	{		
	}

	public final void goToPreviousPage(int currentNum) {
		// Moves back one page; at page 0 nothing happens.
		if (loadedCount >= 0 && currentNum - 1 >= 0) {
			updateSlider(currentNum - 1, loadedCount);
			setCurrentPage(currentNum - 1);
		}
	}

	protected final void updateListInfo(ArrayList items) {
		if (items != null) {
			// A full batch, at least forwardTypeCode items, the same count loadMore asks for,
			// means more may exist, so pageIndex moves to the next server page; a short batch
			// turns automatic loading off.
			if (items.size() >= Integer.parseInt(ApiConstants.forwardTypeCode)) {
				autoLoad = Boolean.valueOf(true);
				if (autoLoad.booleanValue())
					pageIndex++;
			} else {
				autoLoad = Boolean.valueOf(false);
			}
			// totalItems holds this batch's size, not a running total; buildPages sizes its pages
			// from it.
			totalItems = items.size();
		}
	}

	protected final void buildPages(List items) {
		if (items != null) {
			// When the batch is smaller than a full load, the page count becomes the ceiling of
			// totalItems / pageSize: 23 items with pageSize 10 give 2, then 3 after the remainder
			// check.
			if (totalItems < pageSize * defaultPageSize) {
				defaultPageSize = totalItems / pageSize;
				if (totalItems % pageSize != 0)
					defaultPageSize++;
			}
			// loadedCount grows before the loop, so every page built in this batch shows the new
			// total.
			loadedCount += defaultPageSize;
			for (int i = 0; i < defaultPageSize; i++) {
				// Each page is built inside its own try, so a failure skips that page and the loop
				// goes on.
				try {
					List pageList = null;
					int start = pageSize * i;
					int end = pageSize * (i + 1);
					// The last slice runs to the end of the list: 23 items, pageSize 10 and i = 2
					// give subList(20, 23).
					if (end >= items.size())
						pageList = items.subList(start, items.size());
					else {
						if (0 >= end)
							end = pageSize;
						pageList = items.subList(start, end);
					}
					currentTask = new FilePagedView(context, pageList, paperCode);
					currentTask.bindViews();
					// Page label params: this page's one-based number and the running total, for
					// example "2" and "5".
					currentTask.setParams(new Object[]{(new StringBuilder(
									String.valueOf(i + 1))).toString(),
							(new StringBuilder(String
									.valueOf(loadedCount))).toString()});
					currentTask.bindData();
					pageTasks.add(currentTask);
					pageViews.add(currentTask.rootView);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// A new adapter is made over the whole pageViews list on every batch, then selectPage
			// refreshes the label and slider for currentNum.
			pageAdapter = new PagesAdapter(this,pageViews);
			viewPager.setAdapter(pageAdapter);
			viewPager.setOnPageChangeListener(new PageChangeListener(this));
			selectPage(currentNum);
		}
	}

	public void setParams(Object... params) {
	}

	public void loadMore() {
	}

	/**
	 * Records the page and moves the pager on the UI thread; context must be an Activity for the
	 * cast to succeed.
	 */
	public final void setCurrentPage(final int pageNumber) {
		AppLog.debug((new StringBuilder("跳转currentNum")).append(pageNumber)
				.toString());
		currentNum = pageNumber;
		((Activity) context).runOnUiThread(new SetCurrentItemRunnable(
				this, pageNumber));
	}

	public void init() {
		// Only type 0 creates the ViewPager and page lists; for other types they stay null, so
		// buildPages, selectPage and reset need init with type 0 first.
		if (type == 0) {
			resetFlag = false;
			viewPager = new ViewPager(context);
			container.addView(viewPager);

			pageViews = new ArrayList();
			pageTasks = new ArrayList();
		}
	}

	public final void selectPage(int index) {
		// Indexes at or past the number of built pages are ignored.
		if (pageTasks.size() <= 0 || index >= pageTasks.size())
			return;
		PagedItemView task = (PagedItemView) pageTasks.get(index);
		// Labels are rewritten on selection because loadedCount may have grown since the page was
		// built.
		task.setParams(new Object[] {
		        (new StringBuilder(String.valueOf(index + 1))).toString(),
		        (new StringBuilder(String.valueOf(loadedCount))).toString()
		            });
		task.updatePageNum();
		updateSlider(index, loadedCount);
	}

	public final int getLoadedCount()
	{
		return loadedCount;
	}

	public final void reset()
	{
		// Clears views and counters and restores defaultPageSize so the next buildPages starts
		// from a full load; resetFlag records that a reset happened.
		container.removeAllViews();
		pageViews.clear();
		pageTasks.clear();
		currentNum = 0;
		pageIndex = 0;
		pageNumber = 0;
		loadedCount = 0;
		resetFlag = true;
		defaultPageSize = Integer.parseInt(ApiConstants.replyTypeCode);
		if (pageAdapter != null) 
		{
			pageAdapter.notifyDataSetChanged();
			// pageViews is the adapter's own list and is already empty here, so getCount is 0 and
			// destroyItem removes nothing.
			pageAdapter.destroyItem(viewPager, 0, null);
		}
	}

	protected final void showLoading()
	{
		// Replaces the pager area with a MessageListView for the current account and paperCode and
		// reloads it; type 1 uses this instead of the pager.
		container.removeAllViews();
		loadingView = new MessageListView((Activity) context);
		container.addView(loadingView.rootView, layoutParams);
		loadingView.setParams(UserSession.getInstance().accountNo, paperCode);
		loadingView.reload();
	}

	@Override
	public void onClick(final View view)
	{
	}
}
