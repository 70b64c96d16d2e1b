/*
 * Lists a user's replies, one ArticleBundle per row, paging through getAccountArticles with the
 * owning fragment's user id. Every value shown comes from the bundle's article: its text, a
 * resolved label and colour, and its creation date.
 */
package com.drabera.zhidao;

import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabera.lib.ptr.PullToRefreshListView;
import com.drabera.weibo.activities.R;
import com.drabera.zhidao.model.ArticleBundle;
import com.drabera.zhidao.service.ZhidaoService;

import java.util.List;

final class UserReplyAdapter extends PagedListAdapter {
	final UserReplyFragment fragment;
	
	UserReplyAdapter(UserReplyFragment controller, PullToRefreshListView listView) {
		super(listView);
		this.fragment = controller;
	}

	@Override
	protected final List loadPage(int paramInt) {
		ZhidaoService service = ZhidaoService.create(fragment.getActivity());
		// The page index is passed through unchanged along with the user id.
		return service.getAccountArticles(fragment.userId, paramInt);
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		UserReplyViewHolder holder;
		// Row views are inflated and cached only for new rows; recycled rows read the holder from
		// their tag.
		if (convertView == null) {
			convertView = View.inflate(fragment.getActivity(), R.layout.zd_fragment_user_reply_item, null);
			holder = new UserReplyViewHolder();
			holder.contentView = (TextView) convertView.findViewById(R.id.zd_question_content);
			holder.resolvedView = (TextView) convertView.findViewById(R.id.zd_question_resolved);
			holder.timeView = (TextView) convertView.findViewById(R.id.zd_question_time);
			convertView.setTag(holder);
		} else {
			holder = (UserReplyViewHolder) convertView.getTag();
		}
		
		ArticleBundle rank = (ArticleBundle) getItem(position);
		
		holder.contentView.setText(rank.getArticle().getImageUrl());
		// The article's isHidden flag picks both label and colour by the same rule as the question
		// list, so the two lists look alike.
		holder.resolvedView.setText( rank.getArticle().isHidden() ? R.string.zd_question_resoved : R.string.zd_question_unresoved);
		holder.resolvedView.setTextColor(fragment.getResources().getColor(rank.getArticle().isHidden() ? R.color.zd_question_resoved_text_color : R.color.zd_secondary_text_color));
		holder.timeView.setText(DateUtils.formatDateTime(convertView.getContext(), rank.getArticle().getCreatedAt().getTime(), 0));
		return convertView;
	}
	
}
