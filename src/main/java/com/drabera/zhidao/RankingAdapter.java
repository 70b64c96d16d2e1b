/*
 * Pages ranking entries into a pull-to-refresh list and binds each one to a row. loadPage chooses
 * the service call from the owning fragment's rankType. getView recycles rows through a
 * RankingViewHolder stored as the row's tag, and loads avatars through the fragment's shared
 * thumbnail fetcher.
 */
package com.drabera.zhidao;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabera.lib.ptr.PullToRefreshListView;
import com.drabera.weibo.activities.R;
import com.drabera.zhidao.model.Profile;
import com.drabera.zhidao.service.ZhidaoService;

import java.util.List;

final class RankingAdapter extends PagedListAdapter 
{
	final RankingListFragment fragment;
	
	RankingAdapter(RankingListFragment controller, PullToRefreshListView listView) {
		super(listView);
		this.fragment = controller;
	}

	@Override
	protected final List loadPage(int paramInt) {
		String rankType = fragment.rankType;
		ZhidaoService service = ZhidaoService.create(fragment.getActivity());
		// "tab_orgnization" must match the tag RankingFragment stores in ARG_TYPE; any other
		// value, including "tab_individual" or null, falls through to individuals.
		if ("tab_group".equals(rankType)) {
			return service.getGroups();
		} else if ("tab_orgnization".equals(rankType)) {
			return service.getOrganizations();
		} else {
			return service.getIndividuals();
		}
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		RankingViewHolder holder;
		// Child views are inflated and looked up only for a fresh row; recycled rows reuse the
		// holder saved in their tag, which avoids repeated findViewById calls.
		if (convertView == null) {
			convertView = View.inflate(fragment.getActivity(), R.layout.zd_fragment_ranking_item, null);
			
			holder = new RankingViewHolder();
			holder.rankImage = (ImageView) convertView.findViewById(R.id.zd_ranking_img);
			holder.avatarImage = (ImageView) convertView.findViewById(R.id.zd_ranking_helpunit_avatar);
			holder.nameView = (TextView) convertView.findViewById(R.id.zd_ranking_helpunit_name);
			holder.adoptCountView = (TextView) convertView.findViewById(R.id.zd_ranking_helpunit_adopt_count);
			holder.answerCountView = (TextView) convertView.findViewById(R.id.zd_ranking_helpunit_answer_count);
			convertView.setTag(holder);
		} else {
			holder = (RankingViewHolder) convertView.getTag();
		}
		
		Profile profile = (Profile) getItem(position);
		holder.nameView.setText(profile.getAvatarUrl());
		holder.adoptCountView.setText(fragment.getString(R.string.zd_adopted_1d, profile.getLikeCount()));
		holder.answerCountView.setText(fragment.getString(R.string.zd_reply_1d, profile.getCommentCount()));
		
		// Positions 0 to 4 get badges 1 to 5, so position 2 shows zd_ic_ranking_3, while position
		// 5 and later keep the -1 set below.
		int[] rankImages = new int[] {
				R.drawable.zd_ic_ranking_1,
				R.drawable.zd_ic_ranking_2,
				R.drawable.zd_ic_ranking_3,
				R.drawable.zd_ic_ranking_4,
				R.drawable.zd_ic_ranking_5
		};
		int rankImageId = -1;
		if (position < rankImages.length) {
			rankImageId = rankImages[position];
		}
		holder.rankImage.setImageResource(rankImageId);

		// Uses the fetcher built in RankingListFragment.onCreate, so the default avatar
		// placeholder shows until the image arrives.
		fragment.imageLoader.loadImage(profile.getIntro(), holder.avatarImage);
		return convertView;
	}
	
}
