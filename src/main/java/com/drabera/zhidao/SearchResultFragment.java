/*
 * Shows the search results for one keyword in its own XFragmentActivity. startSearch stores the
 * keyword in the arguments, and onCreate reads it into the field SearchResultAdapter uses for
 * every page. onCreateView then wires the adapter and the click listener to the list.
 */
package com.drabera.zhidao;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabera.lib.ptr.PullToRefreshListView;
import com.drabera.weibo.activities.R;

public class SearchResultFragment extends Fragment {
	private static final String ARG_SEARCH_CONTENT = "ARG_search_content";
	String keyword;

	/**
	 * Entry point for a search; the keyword is not checked here, so null or empty text is passed
	 * on as given.
	 */
	public static void startSearch(Context context, String keyword) {
		Bundle args = new Bundle();
		args.putString(ARG_SEARCH_CONTENT, keyword);
		XFragmentActivity.start(context, SearchResultFragment.class, args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before onCreateView builds the adapter, whose page loads read this field.
		keyword = getArguments().getString(ARG_SEARCH_CONTENT);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getActivity().setTitle(getString(R.string.zd_question_search_result));
		
		View v = inflater.inflate(R.layout.zd_fragment_search_result, null);
		PullToRefreshListView listView = (PullToRefreshListView) v.findViewById(R.id.zd_ptr_list);
		SearchResultAdapter adapter = new SearchResultAdapter(this, listView);
		adapter.reload();
		listView.setOnItemClickListener(new SearchResultClickListener(this));
		return v;
	}

}
