/*
 * ImageView that tells RecyclingDrawable instances when they start and stop being shown.
 * setImageDrawable marks the new drawable and unmarks the old one, descending into LayerDrawable
 * layers. Detaching from the window clears the image, so the last drawable gets unmarked too.
 */
package com.drabera.gallery.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.drabera.lib.image.RecyclingDrawable;

public class RecyclingImageView extends ImageView
{
	public RecyclingImageView(Context context)
	{
		super(context);
	}

	public RecyclingImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * The recycled argument is passed straight to setDisplayed, so true marks the drawable as
	 * shown. A null or plain drawable matches neither branch and is ignored.
	 */
	private static void setRecycledFlag(Drawable drawable, boolean recycled)
	{
		if (drawable instanceof RecyclingDrawable)
		{
			((RecyclingDrawable) drawable).setDisplayed(recycled);
		}
		else if (drawable instanceof LayerDrawable)
		{
			LayerDrawable ld = (LayerDrawable) drawable;
			for (int index = 0, count = ld.getNumberOfLayers(); index < count; ++index)
			{
				// Layers are walked recursively, so RecyclingDrawables nested at any depth inside
				// LayerDrawables get flagged.
				setRecycledFlag(ld.getDrawable(index), recycled);
			}
		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		// Setting null goes through the override below, which unmarks the current drawable before
		// the view leaves the window.
		setImageDrawable(null);
		super.onDetachedFromWindow();
	}

	@Override
	public void setImageDrawable(Drawable drawable)
	{
		Drawable previousDrawable = getDrawable();
		super.setImageDrawable(drawable);
		// The new drawable is marked before the old one is unmarked.
		setRecycledFlag(drawable, true);
		setRecycledFlag(previousDrawable, false);
	}
}
