/*
 * Image view that, once given an aspect ratio, takes the full width it is offered and derives its
 * height from the ratio. With no ratio set, where the width stays -1 or is 0, it measures like a
 * normal ImageView.
 */
package com.drabera.gallery.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ScaleImageView extends RecyclingImageView
{
	private int aspectWidth = -1;
	private int aspectHeight = -1;

	public ScaleImageView(Context context)
	{
		super(context);
	}

	public ScaleImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public final void setAspectRatio(int width, int height)
	{
		aspectWidth = width;
		aspectHeight = height;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Only aspectWidth is checked, because it is the divisor below.
		if (aspectWidth <= 0)
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
		else
		{
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// Float arithmetic keeps the product from overflowing or truncating early. For
			// example, width 1080 with ratio 4:3 gives 1080 * 3 / 4 = 810. The measure mode is
			// ignored and only the size is used.
			setMeasuredDimension(width, (int) ((float) aspectHeight * width / (float) aspectWidth));
		}
	}
}
