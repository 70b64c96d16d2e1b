/*
 * The replies tab: it attaches the reply click listener to the list and supplies a
 * UserReplyAdapter.
 */
package com.drabera.zhidao;

import com.drabera.lib.ptr.PullToRefreshListView;

public class UserReplyFragment extends UserListFragment {
	
	@Override
	protected final PagedListAdapter createAdapter(PullToRefreshListView v) {
		v.setOnItemClickListener(new UserReplyClickListener(this));
		return new UserReplyAdapter(this, v);
	}
	
}
