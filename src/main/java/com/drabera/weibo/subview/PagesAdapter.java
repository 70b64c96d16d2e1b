/*
 * Serves a ready-made list of page views to a ViewPager, using each view itself as the page key.
 */
package com.drabera.weibo.subview;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class PagesAdapter extends PagerAdapter
{
	final FileViewPagerBase owner;

	public PagesAdapter(FileViewPagerBase owner, List views)
	{
		super();
		this.owner = owner;
		this.views = views;
	}

	@Override
	public final void destroyItem(View container, int position, Object object)
	{
		// The guard keeps an empty list from being indexed, which is the state reset leaves it in.
		if (getCount() > 0)
			((ViewPager) container).removeView((View) views.get(position));
	}

	@Override
	public final void finishUpdate(View container)
	{
	}

	@Override
	public final int getCount()
	{
		return views.size();
	}

	@Override
	public final Object instantiateItem(View container, int position)
	{
		((ViewPager) container).addView((View) views.get(position), 0);
		// The view is returned as its own key, which isViewFromObject matches by identity.
		return views.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	@Override
	public final void restoreState(Parcelable state, ClassLoader loader)
	{
	}

	@Override
	public final Parcelable saveState()
	{
		// No state is saved, so restoreState has nothing to read.
		return null;
	}

	@Override
	public final void startUpdate(View container)
	{
	}

	/**
	 * The same list object as FileViewPagerBase.pageViews, so views added or cleared there appear
	 * here after notifyDataSetChanged.
	 */
	public List views;
}
