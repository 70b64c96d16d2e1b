/*
 * The questions tab: it attaches the question click listener to the list and supplies a
 * UserQuestionAdapter.
 */
package com.drabera.zhidao;

import com.drabera.lib.ptr.PullToRefreshListView;

public class UserQuestionFragment extends UserListFragment {
	
	@Override
	protected final PagedListAdapter createAdapter(PullToRefreshListView v) {
		v.setOnItemClickListener(new UserQuestionClickListener(this));
		return new UserQuestionAdapter(this, v);
	}
	
}
