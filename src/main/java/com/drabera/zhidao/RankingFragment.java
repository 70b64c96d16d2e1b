/*
 * Hosts three ranking tabs, for organisations, groups and individuals, each a RankingListFragment
 * under the child fragment manager. Each tab's tag is also stored as its ARG_TYPE argument, and
 * RankingAdapter reads that value to choose which list to fetch.
 */
package com.drabera.zhidao;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.drabera.weibo.activities.R;

public class RankingFragment extends Fragment {
	private FragmentTabHost tabHost;
	
	/**
	 * Builds a tab whose indicator is an inflated custom layout; a label id of zero or less leaves
	 * the layout's own title text unchanged.
	 */
	private TabHost.TabSpec createTabSpec(String tab, int label) {
		TabHost.TabSpec tabSpec = tabHost.newTabSpec(tab);
		View tabLayoutView = View.inflate(getActivity(), R.layout.zd_view_tab_layout, null);
		TextView tabLabel = (TextView) tabLayoutView.findViewById(android.R.id.title);
		if (label > 0) {
			tabLabel.setText(label);
		}
		tabSpec.setIndicator(tabLayoutView);
		return tabSpec;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getActivity().setTitle(R.string.zd_ranking);
		
		View v = inflater.inflate(R.layout.zd_fragment_ranking, null);
		
		this.tabHost = (FragmentTabHost) v.findViewById(android.R.id.tabhost);
		// setup runs before any addTab so the tab fragments have a manager and a content container
		// to go into.
		tabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);
		// Hide divider between tabs
		tabHost.getTabWidget().setDividerDrawable(null);

		// The type string must equal what RankingAdapter compares against, or the tab falls back
		// to the individual list.
		Bundle args = new Bundle();
		args.putString(RankingListFragment.ARG_TYPE, "tab_orgnization");
		tabHost.addTab(createTabSpec("tab_orgnization", R.string.zd_ranking_orginzation), RankingListFragment.class, args);

		// A new bundle is made for each tab so that writing the next tab's type does not change
		// the arguments already given to an earlier tab.
		args = new Bundle();
		args.putString(RankingListFragment.ARG_TYPE, "tab_group");
		tabHost.addTab(createTabSpec("tab_group", R.string.zd_ranking_group), RankingListFragment.class, args);
		
		args = new Bundle();
		args.putString(RankingListFragment.ARG_TYPE, "tab_individual");
		tabHost.addTab(createTabSpec("tab_individual", R.string.zd_ranking_individual), RankingListFragment.class, args);
		
		return v;
	}
	
	
}
