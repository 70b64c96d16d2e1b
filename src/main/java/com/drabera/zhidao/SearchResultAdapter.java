/*
 * Lists search results for the owning fragment's keyword, one ArticleBundle per row, fetched page
 * by page from the service feed. Each row shows a reward count and question from the bundle's
 * article, and the answerer, time and answer from its notice.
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

final class SearchResultAdapter extends PagedListAdapter {
	final SearchResultFragment fragment;
	
	SearchResultAdapter(SearchResultFragment controller, PullToRefreshListView listView) {
		super(listView);
		this.fragment = controller;
	}

	@Override
	protected final List loadPage(int paramInt) {
		// The page index goes straight to getFeed together with the keyword, so each request asks
		// for that page of matches.
		ZhidaoService service = ZhidaoService.create(fragment.getActivity());
		return service.getFeed(fragment.keyword, paramInt);
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SearchViewHolder holder;
		// New rows are inflated and their views cached in a SearchViewHolder tag; recycled rows
		// read the holder back.
		if (convertView == null) {
			convertView = View.inflate(fragment.getActivity(), R.layout.zd_fragment_search_result_item, null);
			holder = new SearchViewHolder();
			holder.rewardView = (TextView) convertView.findViewById(R.id.zd_question_reward);
			holder.questionView = (TextView) convertView.findViewById(R.id.zd_question_content);
			holder.answererView = (TextView) convertView.findViewById(R.id.zd_reply_username);
			holder.timeView = (TextView) convertView.findViewById(R.id.zd_reply_time);
			holder.answerView = (TextView) convertView.findViewById(R.id.zd_reply_content);
			convertView.setTag(holder);
		} else {
			holder = (SearchViewHolder) convertView.getTag();
		}
		
		ArticleBundle rank = (ArticleBundle) getItem(position);
		// Each format string takes one value: a number for the reward, and a string for the
		// question and answer texts.
		holder.rewardView.setText(fragment.getString(R.string.zd_reward_1d, rank.getArticle().getReplyCount()));
		holder.questionView.setText(fragment.getString(R.string.zd_question_content_1s, rank.getArticle().getImageUrl()));
		// QueryQuestionsRequest stores Author as the owner's name.
		holder.answererView.setText(rank.getNotice().getOwner().getName());
		// Shown relative to now from the notice's creation time in milliseconds, so a reply made
		// two hours earlier reads as an age, not as a date.
		holder.timeView.setText(DateUtils.getRelativeTimeSpanString(rank.getNotice().getCreatedAt().getTime()));
		holder.answerView.setText(fragment.getString(R.string.zd_answer_content_1s, rank.getNotice().getImageUrl()));
		return convertView;
	}
	
}
