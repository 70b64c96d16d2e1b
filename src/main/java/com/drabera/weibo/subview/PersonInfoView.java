/*
 * Profile header for one user, inflated from view_person_info. The constructor finds the views,
 * shows a provisional name and labels the edit button for the owner or a visitor. loadInfo
 * requests BL_GetOtherHome, and PersonInfoCallback fills userInfo and calls refreshInfo, which
 * attaches most click listeners and fills the avatar, brief text and counts. onClick sends each
 * view to the following list, fans list, avatar zoom, profile edit, private message, follow toggle
 * or detail page.
 */
package com.drabera.weibo.subview;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.hna.config.UserSession;
import com.common.hna.net.EnvelopeRequestTask;
import com.common.hna.net.NetRequest;
import com.common.hna.net.SoapRequestFactory;
import com.common.hna.network.ActivityNavigator;
import com.common.hna.network.LoadingUtil;
import com.drabera.weibo.activities.AttenFansListActivity;
import com.drabera.weibo.activities.EditPerInfoActivity;
import com.drabera.weibo.activities.PersonalInfoDetailActivity;
import com.drabera.weibo.activities.R;
import com.drabera.weibo.activities.SendMessageActivity;
import com.drabera.weibo.api2.ShareListRequest;
import com.drabera.weibo.helper.ImageLoader;
import com.drabera.weibo.helper.WeiboUtils;
import com.drabera.weibo.javabean.ForwardBean;

public final class PersonInfoView implements OnClickListener {
	/**
	 * Package-visible so PersonInfoCallback can show its toast on this activity.
	 */
	Activity activity;
	private String userId;
	private String userName;

	/**
	 * True when the profile is the logged-in user's own; it selects edit versus private message
	 * and hides the follow button.
	 */
	boolean isSelf;

	public LayoutInflater inflater;
	public View rootView;
	LinearLayout followingLayout;
	LinearLayout fansLayout;

	ImageView avatarView;
	TextView nameView;
	Button editButton; // 编辑个人信息/发私信
	Button followButton; // 关注按钮
	TextView briefView;
	Button detailButton;
	TextView followingCount;
	TextView fansCount;
	TextView weiboCount;

	/**
	 * Null until PersonInfoCallback stores the first returned item; most click targets depend on
	 * it.
	 */
	ForwardBean userInfo;

	public PersonInfoView(Activity activity, String userId, String userName, boolean isSelf) {
		this.activity = activity;
		this.userId = userId;
		this.userName = userName;
		this.isSelf = isSelf;

		inflater = LayoutInflater.from(activity);
		rootView = inflater.inflate(R.layout.view_person_info, null);

		followingLayout = (LinearLayout) rootView.findViewById(R.id.layout_foucs_num);
		fansLayout = (LinearLayout) rootView.findViewById(R.id.layout_fans_num);

		avatarView = (ImageView) rootView.findViewById(R.id.user_hompage_image);
		// The avatar listener is the only one attached before data arrives, which is why its click
		// branch checks userInfo for null.
		avatarView.setOnClickListener(this);
		nameView = (TextView) rootView.findViewById(R.id.user_page_name);
		editButton = (Button) rootView.findViewById(R.id.btn_edit_focus);
		followButton = (Button) rootView.findViewById(R.id.btn_addfocus);
		briefView = (TextView) rootView.findViewById(R.id.txt_brief);
		detailButton = (Button) rootView.findViewById(R.id.btn_detail);
		followingCount = (TextView) rootView.findViewById(R.id.txt_foucs_num);
		fansCount = (TextView) rootView.findViewById(R.id.txt_fans_num);
		weiboCount = (TextView) rootView.findViewById(R.id.txt_weibo_num);

		// The owner's name comes from the session; for another user a null userName keeps the
		// layout's own text.
		if (isSelf) {
			nameView.setText(UserSession.getInstance().accountName);
			editButton.setText("编辑");
		} else {
			if (userName != null)
				nameView.setText(userName);
			editButton.setText("发私信");
		}
	}

	public void refreshInfo() {
		try {
			if (userInfo != null) {
				// Listeners are attached only once userInfo exists, so the follow click, which
				// reads userInfo.isAttent, cannot run before data loads.
				followingLayout.setOnClickListener(this);
				fansLayout.setOnClickListener(this);
				editButton.setOnClickListener(this);
				followButton.setOnClickListener(this);
				detailButton.setOnClickListener(this);

				// 头像
				ImageLoader.loadUserAvatar(activity, avatarView, userInfo.faceUrl);

				// 姓名
				nameView.setText(userInfo.userName);

				// INVISIBLE hides the follow button on the owner's profile but keeps its space in
				// the layout.
				if (isSelf)
					followButton.setVisibility(View.INVISIBLE);
				else {
					followButton.setVisibility(View.VISIBLE);
					// 关注
					WeiboUtils.setAttentionButtonState(followButton, userInfo.isAttent);
				}

				// 个人简介
				briefView.setText(userInfo.signature);

				// 数量信息
				followingCount.setText(userInfo.attenterNum);
				fansCount.setText(userInfo.fansNum);
				weiboCount.setText(userInfo.blogNum);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	// 加载信息
	public void loadInfo() {
		// show loading
		LoadingUtil.showLoading(activity, "");

		// 请求网络数据
		NetRequest request = SoapRequestFactory.buildRequest(activity, "BL_GetOtherHome", new String[] { "UserID", "SourceUserID" }, new String[] { userId, UserSession.getInstance().accountNo });
		EnvelopeRequestTask task = new EnvelopeRequestTask(activity, new PersonInfoCallback(this));
		task.execute(new ShareListRequest(request, activity));
	}

	public void onClick(View view) {
		if (view == followingLayout) { // 关注列表
			// 跳转到关注列表页
			Intent intent = new Intent(activity, AttenFansListActivity.class);
			// Both count areas open the same activity; the fans list differs only by the extra
			// isFans_String set to "true".
			intent.putExtra("UserId_Object", userId); // 参数：用户ID
			ActivityNavigator.startActivityWithAnim(activity, intent, false);
		} else if (view == fansLayout) { // 粉丝列表
			// 跳转到粉丝列表页
			Intent intent = new Intent(activity, AttenFansListActivity.class);
			intent.putExtra("UserId_Object", userId); // 参数：用户ID
			intent.putExtra("isFans_String", "true"); // 参数：是否查看粉丝列表
			ActivityNavigator.startActivityWithAnim(activity, intent, false);
		} else if (view == avatarView) { // 头像预览
			if (userInfo != null)
				WeiboUtils.openImageZoom(activity, userInfo.faceUrl, false);
		} else if (view == editButton) { // 修改信息/发私信
			if (isSelf) { // 修改信息
				// Editing passes the whole loaded userInfo and does nothing before the profile has
				// loaded.
				if (userInfo != null) {
					Intent intent = new Intent(activity, EditPerInfoActivity.class);
					intent.putExtra("PerInfo_Object", userInfo);
					ActivityNavigator.startActivityWithAnim(activity, intent, false);
				}
			} else { // 发私信
				Intent intent = new Intent(activity, SendMessageActivity.class);
				intent.putExtra("fromUserID", UserSession.getInstance().accountNo);
				intent.putExtra("toUserID", userId);
				// userName is the value given to the constructor and may be null.
				intent.putExtra("UserName_Object", userName);
				ActivityNavigator.startActivityWithAnim(activity, intent, false);
			}
		} else if (view == followButton) { // 关注/取消关注
			// Passes the current follow state and userInfo so the toggle can flip both the button
			// and the stored state.
			WeiboUtils.toggleAttention(activity, followButton, userInfo.isAttent, UserSession.getInstance().accountNo, userId, userInfo);
		} else if (view == detailButton) { // 更多资料
			Intent intent = new Intent(activity, PersonalInfoDetailActivity.class);
			intent.putExtra("UserId_Object", userId);
			ActivityNavigator.startActivityWithAnim(activity, intent, false);
		}
	}
}
