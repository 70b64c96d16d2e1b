// Stand-in for the app's bean com.drabera.weibo.javabean.UserInfoParcelable: written from its callers (BaseActivity, UserInfoParcelableCreator).
package com.drabera.weibo.javabean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户信息序列化：app 被回收时保存会话密钥
 */
public final class UserInfoParcelable implements Parcelable {

	/**
	 * Android looks up this static field by the exact name CREATOR when it rebuilds the object
	 * from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new UserInfoParcelableCreator();

	private UserInfo userInfo;

	public UserInfoParcelable(String userCode, String userRole) {
		userInfo = new UserInfo(userCode, userRole);
	}

	/** 按写入顺序读取 */
	public UserInfoParcelable(Parcel parcel) {
		// The reads must follow the order used in writeToParcel, userCode first and then userRole;
		// swapping either side would swap the two keys.
		String userCode = parcel.readString();
		String userRole = parcel.readString();
		userInfo = new UserInfo(userCode, userRole);
	}

	public final UserInfo getUserInfo() {
		return userInfo;
	}

	@Override
	public final int describeContents() {
		// Zero means the parcel carries no file descriptors, only the two strings.
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userInfo.getUserCode());
		dest.writeString(userInfo.getUserRole());
	}
}
