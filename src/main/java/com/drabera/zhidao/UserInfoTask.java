/*
 * Fetches the shown user's account off the main thread and writes the name, integral and avatar
 * into the UserFragment's header views.
 */
package com.drabera.zhidao;

import android.os.AsyncTask;

import com.drabera.weibo.activities.R;
import com.drabera.zhidao.model.Account;
import com.drabera.zhidao.service.ZhidaoService;

final class UserInfoTask extends AsyncTask {
	final UserFragment fragment;
	
	UserInfoTask(UserFragment controller) {
		this.fragment = controller;
	}
	
	private Account queryUser() {
		Account account = null;
		// Any failure, errors included, is caught and yields null, which onPostExecute treats as a
		// reason to keep the placeholders.
		try {
			account = ZhidaoService.create(fragment.getActivity()).getAccount(fragment.userId);
		} catch (Throwable e) {
			
		}
		return account;
	}
	
	@Override
	protected final Object doInBackground(Object[] objects) {
		return queryUser();
	}

	@Override
	protected final void onPostExecute(Object object) {
		Account account = (Account) object;
		// isAdded keeps the task from writing into a fragment that was detached while the query
		// ran.
		if (account != null && fragment.isAdded()) {
			fragment.nameView.setText(account.getName());
			// KnowUserInfoRequest keeps the integral in viewCount
			fragment.integralView.setText(fragment.getString(R.string.zd_integral_1d, account.getViewCount()));
			fragment.imageLoader.loadImage(account.getAvatarUrl(), fragment.avatarView);
		}
	}

}
