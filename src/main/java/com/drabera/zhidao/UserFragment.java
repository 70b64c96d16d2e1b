/*
 * Shows a user's profile header with two tabs listing that user's replies and questions. onCreate
 * settles the user id, defaulting to the signed-in account, and builds an avatar fetcher.
 * onCreateView fills the header with placeholder values, starts UserInfoTask to fill it from the
 * service, and adds the tabs. The name, integral and avatar views are package-visible because
 * UserInfoTask writes to them after its query finishes.
 */
package com.drabera.zhidao;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.common.hna.config.UserSession;
import com.drabera.lib.image.ImageFetcher;
import com.drabera.weibo.activities.R;

public class UserFragment extends Fragment {
	public static final String EXTRA_USERID = "EXTRA_userid";
	public static final String EXTRA_USERNAME = "EXTRA_username";
 	
	ImageFetcher imageLoader;
	
	private FragmentTabHost tabHost;
	protected String userId;
	protected String userName;
	
	TextView nameView;
	TextView integralView;
	ImageView avatarView;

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

	public static void startWithUser(Context context, String userid, String username) {
		Bundle args = new Bundle();
		args.putString(EXTRA_USERID, userid);
		args.putString(EXTRA_USERNAME, username);
		XFragmentActivity.start(context, UserFragment.class, args);
	}
	
	/**
	 * True when the shown user is the signed-in account; this decides both the title and the tab
	 * labels.
	 */
	private boolean isSelf() {
		return userId.equals(UserSession.getInstance().accountNo);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Used when no arguments were passed; a bundle without the id key also falls back to this
		// account below.
		userId = UserSession.getInstance().accountNo;
		
		if (getArguments() != null) {
			userId = getArguments().getString(EXTRA_USERID, UserSession.getInstance().accountNo);
			userName = getArguments().getString(EXTRA_USERNAME, "");
		}
		
		imageLoader = ZhidaoUtils.createThumbnailLoader(getActivity());
		imageLoader.setLoadingImage(R.drawable.default_user_image);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		if (isSelf()) {
			getActivity().setTitle(getString(R.string.zd_me));
		} else {
			// Names longer than seven characters are cut for the title, so "abcdefghij" becomes
			// "abcdefg..." while a seven-character name stays whole.
			int strIndex = 7;
			String user = userName;  
			if (user != null && user.length() > strIndex) {
				user = user.substring(0, strIndex)+"...";
			}
			getActivity().setTitle(getString(R.string.zd_user_zhidao_1s, user));
		}
		
		View v = inflater.inflate(R.layout.zd_fragment_user, null);
		
		nameView = (TextView) v.findViewById(R.id.zd_user_name);
		integralView = (TextView) v.findViewById(R.id.zd_user_integral);
		avatarView = (ImageView) v.findViewById(R.id.zd_user_img);
		
		// Placeholder header until UserInfoTask returns: the passed name and an integral of 0,
		// which stay if no account comes back.
		nameView.setText(userName);
		integralView.setText(getString(R.string.zd_integral_1d, 0));
		new UserInfoTask(this).execute();
		
		this.tabHost = (FragmentTabHost) v.findViewById(android.R.id.tabhost);
		tabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);
		// Hide divider between tabs
		tabHost.getTabWidget().setDividerDrawable(null);

		int userReplyLabelId = R.string.zd_user_reply;
		int userQuestionLabelId = R.string.zd_user_question;
		if (isSelf()) {
			userReplyLabelId = R.string.zd_my_reply;
			userQuestionLabelId = R.string.zd_my_question;
		}
		
		// Both tabs share this one bundle, so the reply and question lists load for the same user
		// id.
		Bundle args = new Bundle();
		args.putString(EXTRA_USERID, userId);
		tabHost.addTab(createTabSpec("tab_user_reply", userReplyLabelId), UserReplyFragment.class, args);

		tabHost.addTab(createTabSpec("tab_user_question", userQuestionLabelId), UserQuestionFragment.class, args);

		return v;
	}

}
