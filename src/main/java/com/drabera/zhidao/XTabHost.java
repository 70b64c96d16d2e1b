/*
 * Extends the fragment tab host with tabs that have no fragment and with a listener that is told
 * which tab is being left. setCurrentTab records the tab being left before it switches.
 * onTabChanged reports that tag, and for a tab without a fragment it refocuses the previous tab
 * instead of swapping the content.
 */
package com.drabera.zhidao;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;
import android.widget.TabHost;

import java.util.ArrayList;

public class XTabHost extends FragmentTabHost {

	/**
	 * Tags of the tabs that were added with a null class.
	 */
	private ArrayList nonFragmentTags = new ArrayList();
	private TabChangeListener tabListener;
	private int previousTab = -1;
	private String previousTag = null;

	public XTabHost(Context context) {
		super(context);
	}

	public XTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
		if (clss == null) {
			nonFragmentTags.add(tabSpec.getTag());
		}
		
		super.addTab(tabSpec, clss, args);
	}

	@Override
	public void onTabChanged(String tabId) {
		if (tabListener != null) {
			tabListener.onTabSwitching(previousTag);
		}
		
		if (nonFragmentTags.contains(tabId)) {
			// tabs without a fragment do not switch the content
			if (previousTab != -1) {
				// restore the focus
				getTabWidget().focusCurrentTab(previousTab);
			}
		} else {
			super.onTabChanged(tabId);
			if (tabListener != null) {
				tabListener.onTabChanged(tabId);
			}
		}
	}

	@Override
	public void setCurrentTab(int index) {
		// Recorded before super.setCurrentTab, which fires onTabChanged, so the listener sees the
		// tab being left; selecting the same index again keeps the old values.
		if (index != getCurrentTab()) {
			previousTab = getCurrentTab();
			previousTag = getCurrentTabTag();
		}

		super.setCurrentTab(index);
	}

	@Override
	public void setOnTabChangedListener(OnTabChangeListener tabChangeListener) {
		// Plain listeners are wrapped in TabChangeForwarder. The superclass is never given the
		// listener, so onTabChanged here is what notifies it.
		if (tabChangeListener instanceof TabChangeListener) {
			tabListener = (TabChangeListener) tabChangeListener;
		} else {
			tabListener = new TabChangeForwarder(this, tabChangeListener);
		}
	}
}
