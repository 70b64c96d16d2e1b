/*
 * A LinearLayout implementing Checkable that adds its checked flag to the drawable state, so a
 * selector background can switch on state_checked. setChecked stores the flag and calls
 * refreshDrawableState, which makes the framework call onCreateDrawableState again. The flag also
 * travels through SavedState, so it survives the view being recreated.
 */
package com.drabera.weibo.subview;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * 可选中的行布局：选中状态进入 drawable 状态（state_checked），背景可按状态变化，
 * 并随界面状态保存。
 */
public class CheckableLinearLayout extends LinearLayout implements Checkable {
	private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

	private boolean checked;

	public CheckableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		// The drawable state is refreshed only when the value really changes, so calling
		// setChecked again with the same value does no work.
		if (this.checked != checked) {
			this.checked = checked;
			refreshDrawableState();
		}
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// The extra slot is the room that mergeDrawableStates fills with state_checked; without
		// the +1 the array would have no space for it.
		int[] state = super.onCreateDrawableState(extraSpace + 1);
		if (checked) {
			mergeDrawableStates(state, CHECKED_STATE_SET);
		}
		return state;
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState saved = new SavedState(super.onSaveInstanceState());
		saved.checked = checked;
		return saved;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// The cast assumes the state came from this class's onSaveInstanceState; the superclass
		// part is restored first, then the flag.
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		setChecked(saved.checked);
	}

	static class SavedState extends View.BaseSavedState {
		public static final Parcelable.Creator CREATOR = new SavedStateCreator();

		boolean checked;

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in) {
			super(in);
			// Read after super(in) in the same order that writeToParcel uses; the flag is stored
			// as 1 or 0, and any nonzero value reads as checked.
			checked = in.readInt() != 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(checked ? 1 : 0);
		}
	}
}
