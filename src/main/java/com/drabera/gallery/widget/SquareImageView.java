/*
 * Recycling image view that measures as a square: it uses the width size offered by the parent for
 * both sides and ignores the height spec and the measure mode.
 */
package com.drabera.gallery.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SquareImageView extends RecyclingImageView
{
	public SquareImageView(Context context)
	{
		super(context);
	}

	public SquareImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, width);
	}
}
