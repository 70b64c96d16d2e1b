/*
 * Parcelable creator that rebuilds LockPatternView.SavedState from a parcel and makes typed arrays
 * of it for the platform.
 */
package com.drabera.weibo.subview;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator2 implements Parcelable.Creator {
    SavedStateCreator2() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new LockPatternView.SavedState(parcel, (byte) 0);
    }

    @Override
    public final Object[] newArray(int i) {
        return new LockPatternView.SavedState[i];
    }
}
