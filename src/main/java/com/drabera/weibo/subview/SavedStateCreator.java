/*
 * Parcelable creator that rebuilds CheckableLinearLayout.SavedState objects from a Parcel and
 * allocates typed arrays of them with every slot null.
 */
package com.drabera.weibo.subview;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel in) {
		return new CheckableLinearLayout.SavedState(in);
	}

	@Override
	public final Object[] newArray(int size) {
		return new CheckableLinearLayout.SavedState[size];
	}
}
