/*
 * Base for the per-user list tabs. It resolves the user id, and in onCreateView asks the subclass
 * for an adapter bound to the pull-to-refresh list, then loads it.
 */
package com.drabera.zhidao;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.hna.config.UserSession;
import com.drabera.lib.ptr.PullToRefreshListView;
import com.drabera.weibo.activities.R;

abstract class UserListFragment extends Fragment {
	
	/**
	 * Called once per onCreateView with the newly inflated list; the returned adapter is reloaded
	 * right away.
	 */
	protected abstract PagedListAdapter createAdapter(PullToRefreshListView v); 
	
	protected String userId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Same fallback as UserFragment: the signed-in account, unless the arguments carry
		// EXTRA_USERID.
		userId = UserSession.getInstance().accountNo;
		if (getArguments() != null) {
			userId = getArguments().getString(UserFragment.EXTRA_USERID, UserSession.getInstance().accountNo);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.zd_view_ptr_listview, null);
		
		PullToRefreshListView pullListView = (PullToRefreshListView) v.findViewById(R.id.zd_ptr_list);
		PagedListAdapter adapter = createAdapter(pullListView);
		adapter.reload();

		return v;
	}
	
}
