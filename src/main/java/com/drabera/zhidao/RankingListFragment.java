/*
 * One ranking list tab. It reads its rank type from the arguments, makes a thumbnail fetcher with
 * a default avatar placeholder, and in onCreateView binds a RankingAdapter to a pull-to-refresh
 * list and loads it.
 */
package com.drabera.zhidao;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabera.lib.image.ImageFetcher;
import com.drabera.lib.ptr.Mode;
import com.drabera.lib.ptr.PullToRefreshListView;
import com.drabera.weibo.activities.R;

public class RankingListFragment extends Fragment {
	public static final String ARG_TYPE = "ARG_type";
	String rankType;
	
	ImageFetcher imageLoader;
	
	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set per tab by RankingFragment; RankingAdapter reads this field each time it loads a
		// page.
		rankType = getArguments().getString(ARG_TYPE);
		imageLoader = ZhidaoUtils.createThumbnailLoader(getActivity());
		imageLoader.setLoadingImage(R.drawable.default_user_image);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.zd_view_ptr_listview, null);
		PullToRefreshListView pullRefreshListView = (PullToRefreshListView)v.findViewById(R.id.zd_ptr_list);
		// Pull gestures are turned off, so the list shows only what the single reload fetched.
		pullRefreshListView.setMode(Mode.DISABLED);
		new RankingAdapter(this, pullRefreshListView).reload();
		pullRefreshListView.setOnItemClickListener(new RankingItemClickListener(this));
		return v;
	}
	
}
