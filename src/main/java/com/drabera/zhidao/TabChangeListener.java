/*
 * Tab change listener with an extra onTabSwitching callback for a tab switch.
 */
package com.drabera.zhidao;

import android.widget.TabHost;

public abstract interface TabChangeListener extends TabHost.OnTabChangeListener  {
	
	public abstract void onTabSwitching(String tabId);
	
}
