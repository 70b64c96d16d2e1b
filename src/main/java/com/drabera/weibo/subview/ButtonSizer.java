/*
 * Supplies child heights through ChildLayoutCallback and records the wrapped view's measured width
 * before layout.
 */
package com.drabera.weibo.subview;

import android.view.View;

public final class ButtonSizer implements ChildLayoutCallback
{
	public ButtonSizer(View view)
	{
		this.view = view;
	}

	@Override
	public final void measureChild(int index, int topHeight, int bottomHeight, int height[])
	{
		height[0] = topHeight;
		height[1] = bottomHeight;
		if (index == 0)
		{
			// Integer division runs first, so a top height of 100 gives 33 * 2 = 66, not 67;
			// children other than index 0 keep both heights unchanged.
			int third = topHeight / 3;
			height[0] = third * 2;
		}
	}

	@Override
	public final void beforeLayout()
	{
		width = view.getMeasuredWidth();
		System.out.println((new StringBuilder("btnWidth="))
				.append(width).toString());
	}

	int width;
	View view;
}
