/*
 * Opens the user page for a tapped ranking entry. It reads the Profile at the tapped position from
 * the list's adapter and passes its name and avatar URL to UserFragment.startWithUser as the id
 * and the display name.
 */
package com.drabera.zhidao;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.drabera.zhidao.model.Profile;

final class RankingItemClickListener implements AdapterView.OnItemClickListener {
	final RankingListFragment fragment;
	
	RankingItemClickListener(RankingListFragment controller) {
			this.fragment = controller;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Adapter adapter = (Adapter) parent.getAdapter();
		Profile rankItem = (Profile) adapter.getItem(position);
		UserFragment.startWithUser(fragment.getActivity(), rankItem.getName(), rankItem.getAvatarUrl());
	}
	
}
