/*
 * Adapts a plain tab change listener to TabChangeListener. The switching callback does nothing,
 * and a finished change is passed to the wrapped listener only when one is set.
 */
package com.drabera.zhidao;

import android.widget.TabHost;

final class TabChangeForwarder implements TabChangeListener {
	final XTabHost host;
	private TabHost.OnTabChangeListener listener;
	
	TabChangeForwarder(XTabHost controller, TabHost.OnTabChangeListener listener) {
		this.host = controller;
		this.listener = listener;
	}
	
	@Override
	public final void onTabSwitching(String id) {
	}

	@Override
	public final void onTabChanged(String id) {
		if (listener != null) {
			listener.onTabChanged(id);
		}
	}
	
}
