package com.drabera.zhidao;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * 宿主的那一部分：设备上运行的是真正的 TabHost。Robolectric 自带的 ShadowTabHost（及其 ShadowTabSpec）
 * 只记下 TabSpec，不把标签视图加进 TabWidget，也不切换内容，而且总在 Activity 里找第一个 TabWidget
 * （嵌套的标签页拿错）。这两个影子不替换任何方法，只让 TabHost 和 TabSpec 自己的代码运行。
 * 用法：@Config(shadows = { RealTabHost.class, RealTabHost.Spec.class })
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup
{
	@Implements(TabHost.TabSpec.class)
	public static class Spec
	{
	}
}
