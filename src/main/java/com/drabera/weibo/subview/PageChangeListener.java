/*
 * Keeps FileViewPagerBase in step with swipes: on each selected page it stores the position,
 * refreshes the label and slider, and may ask for more data.
 */
package com.drabera.weibo.subview;

import android.support.v4.view.ViewPager;

import com.common.hna.network.AppLog;

public final class PageChangeListener implements ViewPager.OnPageChangeListener
{
	@Override
	public final void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels)
	{
	}

	@Override
	public final void onPageSelected(int position)
	{
		AppLog.debug((new StringBuilder("现在跳转至"))
				.append(position).toString());
		owner.currentNum = position;
		owner.selectPage(position);
		// Reaching index loadedCount - 1, for example page 4 of 5, while autoLoad is on fetches
		// the next batch.
		if (position == owner.loadedCount - 1 && owner.autoLoad.booleanValue())
			owner.loadMore();
	}

	public PageChangeListener(final FileViewPagerBase owner)
	{
		super();
		this.owner = owner;
	}

	final FileViewPagerBase owner;
}
