/*
 * Shows one page of up to six file items in the slots built by PagedItemView. setParams stores the
 * page counters, bindViews must run before bindData, and bindData writes each bean into the slot
 * with the same index, attaches a click listener, and refreshes the page label.
 */
package com.drabera.weibo.subview;

import android.content.Context;
import android.view.View;

import com.common.hna.network.StringUtils;
import com.common.hna.network.ViewUtil;
import com.drabera.weibo.activities.R;
import com.drabera.weibo.javabean.ArticleBean;
import com.drabera.weibo.javabean.ItemViewHolder;

import java.util.List;

public final class FilePagedView extends PagedItemView {
	protected String totalPages;
	protected String currentPage;
	public FilePagedView(Context context, List list, String fileClass) {
		super(context, list, fileClass);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void setParams(Object... arr) {
		for (int j = 0; j < arr.length; j++){
			// Only indexes 0 and 1 are read and extra arguments are ignored. For example,
			// setParams("2", "5") shows "2/5", while setParams("2") leaves totalPages null and the
			// label reads "2/null".
			if (j == 0) currentPage = (String) arr[j];
			else if (j == 1) totalPages = (String) arr[j];
		}
	}

    @Override
    public void updatePageNum() {
    	pageNum.setText(currentPage + "/" + totalPages);
    }

	@Override
    public void bindViews() {
        super.bindViews();
    }
	
	@Override
	public void bindData() {
		// items are filled only once, while the first slot is still empty
		if(StringUtils.isEmpty(text1.getText().toString())) {
			// holders has exactly six entries, so a list with more than six items makes
			// holders.get throw; the same index i selects both the bean and its slot.
			for (int i = 0; i < dataList.size(); i++) {
				ArticleBean bean = (ArticleBean) dataList.get(i);
				ItemViewHolder holder = (ItemViewHolder) holders.get(i);
				ViewUtil.setTextOrEmpty(holder.titleView, bean.title);
				ViewUtil.setTextOrEmpty(holder.timeView, bean.catalogName);
				ViewUtil.setTextOrEmpty(holder.contentView, bean.postTime);
				holder.countView.setVisibility(View.VISIBLE);
				ViewUtil.setTextOrEmpty(holder.countView, context.getString(R.string.file_browsed) + " " + bean.clickCount);
				holder.container.setOnClickListener(new FileItemClickListener(this, bean));
			}
		}
    	updatePageNum();
	}
}
