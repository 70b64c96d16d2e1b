/*
 * Parcelable.Creator that rebuilds a UserInfoParcelable from a Parcel; asking it for an array
 * throws UnsupportedOperationException instead.
 */
package com.drabera.weibo.javabean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>
 * 用户信息序列化
 *
 */
final class UserInfoParcelableCreator implements
		Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new UserInfoParcelable(parcel);
	}

	@Override
	public final Object[] newArray(int i) {
		throw new UnsupportedOperationException();
	}
}
