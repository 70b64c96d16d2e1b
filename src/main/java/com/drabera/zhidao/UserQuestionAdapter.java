/*
 * Lists the questions of the owning fragment's user, one Article per row, paging through
 * getArticlesByCategory with the user id. Rows are recycled through a UserQuestionViewHolder tag.
 * Each row shows the text, a resolved label with a matching colour, and the creation date.
 */
package com.drabera.zhidao;

import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabera.lib.ptr.PullToRefreshListView;
import com.drabera.weibo.activities.R;
import com.drabera.zhidao.model.Article;
import com.drabera.zhidao.service.ZhidaoService;

import java.util.List;

final class UserQuestionAdapter extends PagedListAdapter {
	final UserQuestionFragment fragment;
	
	UserQuestionAdapter(UserQuestionFragment controller, PullToRefreshListView listView) {
		super(listView);
		this.fragment = controller;
	}

	@Override
	protected final List loadPage(int paramInt) {
		ZhidaoService service = ZhidaoService.create(fragment.getActivity());
		// The page index is passed through unchanged along with the user id.
		return service.getArticlesByCategory(fragment.userId, paramInt);
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		UserQuestionViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(fragment.getActivity(), R.layout.zd_fragment_user_question_item, null);
			holder = new UserQuestionViewHolder();
			holder.contentView = (TextView) convertView.findViewById(R.id.zd_question_content);
			holder.resolvedView = (TextView) convertView.findViewById(R.id.zd_question_resolved);
			holder.timeView = (TextView) convertView.findViewById(R.id.zd_question_time);
			convertView.setTag(holder);
		} else {
			holder = (UserQuestionViewHolder) convertView.getTag();
		}
		
		Article rank = (Article) getItem(position);
		holder.contentView.setText(rank.getImageUrl());
		// The isHidden flag drives both label and colour: true gives the resolved string and its
		// colour, false the unresolved string with the secondary text colour.
		holder.resolvedView.setText( rank.isHidden() ? R.string.zd_question_resoved : R.string.zd_question_unresoved);
		holder.resolvedView.setTextColor(fragment.getResources().getColor(rank.isHidden() ? R.color.zd_question_resoved_text_color : R.color.zd_secondary_text_color));
		// Flags of 0 request no extra format options from DateUtils.
		holder.timeView.setText(DateUtils.formatDateTime(convertView.getContext(), rank.getCreatedAt().getTime(), 0));
		return convertView;
	}
	
}
