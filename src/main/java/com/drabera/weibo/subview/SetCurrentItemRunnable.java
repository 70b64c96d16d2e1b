/*
 * When run, moves the owner's ViewPager to a fixed position; setCurrentPage posts it to the UI
 * thread, and it does nothing if the pager was never created.
 */
package com.drabera.weibo.subview;

final class SetCurrentItemRunnable implements Runnable
{
	@Override
	public final void run()
	{
		if (owner.viewPager != null)
		{
			owner.viewPager.setCurrentItem(position);
		}
	}

	SetCurrentItemRunnable(final FileViewPagerBase owner, final int position)
	{
		super();
		this.owner = owner;
		this.position = position;
	}

	final FileViewPagerBase owner;
	private final int position;
}
