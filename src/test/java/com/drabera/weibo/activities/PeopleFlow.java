package com.drabera.weibo.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.common.hna.customview.PullDownView;
import com.drabera.weibo.Host;
import com.drabera.weibo.helper.GesturePasswordStore;
import com.sylato.custom.DragGrid;
import com.sylato.custom.ScrollLayout;
import com.sylato.model.LauncherItem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import backend.WeiboRoutes;

/**
 * 人与发现的测试共用：登录到主页网格、点磁贴、微博 Tab、列表行与“更多”、文中的链接。
 * 微博 Tab 是 TabActivity：Robolectric 自带的 TabHost/TabSpec/TabActivity/ActivityGroup 影子只记下 TabSpec，不启动子活动，
 * 所以测试类用 @Config(shadows = { PeopleFlow.Tabs.class, PeopleFlow.Spec.class, PeopleFlow.Group.class,
 * PeopleFlow.Tab.class, PeopleFlow.Child.class, PeopleFlow.Sandbox.class }) 换成不替换任何方法的影子，让框架自己的
 * TabHost 和 LocalActivityManager 运行；另补上设备上宿主给的两样（子活动的 getParent、SDK 沙箱的判断）。
 */
public class PeopleFlow
{
	@Implements(TabHost.class)
	public static class Tabs extends ShadowViewGroup
	{
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec
	{
	}

	@Implements(ActivityGroup.class)
	public static class Group extends Child
	{
	}

	@Implements(TabActivity.class)
	public static class Tab extends Group
	{
	}

	/** 子活动的 getParent()：设备上是 attach 时宿主给的 mParent，Robolectric 的影子只回自己记的值 */
	@Implements(Activity.class)
	public static class Child extends ShadowActivity
	{
		@Implementation
		protected Activity getParent()
		{
			Activity parent = super.getParent();
			return parent != null ? parent : (Activity) ReflectionHelpers.getField(realActivity, "mParent");
		}
	}

	/** 启动活动时 ActivityThread 问意图是否属于 SDK 沙箱；设备上应用自己的意图都不是 */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class Sandbox
	{
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(android.content.Context context, Intent intent)
		{
			return false;
		}
	}

	/** 设备相册（MediaStore，authority "media"）的替身：宿主没有它。只有一张图片，路径为 path */
	public static class Photos extends ContentProvider
	{
		public static String path;

		@Override
		public boolean onCreate()
		{
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order)
		{
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.MediaColumns.DATA, "orientation" });
			cursor.addRow(new Object[] { path, "0" });
			return cursor;
		}

		@Override
		public String getType(Uri uri)
		{
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values)
		{
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args)
		{
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args)
		{
			return 0;
		}
	}

	/** 数据回到 people.xml 与 weibo.xml，以 account 登录（手势密码已设），返回主页网格 */
	public static Activity login(String account) throws Exception
	{
		Host.start();
		WeiboRoutes.reset();
		GesturePasswordStore.setGesturePassword(Host.app(), "01258", account);
		Activity login = Host.launch(new Intent(Host.app(), _2_LoginActivity.class));
		((EditText) login.findViewById(R.id.edittext_login_username)).setText(account);
		((EditText) login.findViewById(R.id.edittext_login_password)).setText("123456");
		login.findViewById(R.id.button_login_submit).performClick();
		return Host.follow(5000);
	}

	/** 在主页网格第一页点标题为 title 的磁贴，返回打开的界面 */
	public static Activity tile(Activity launcher, String title) throws Exception
	{
		ScrollLayout pages = (ScrollLayout) launcher.findViewById(R.id.scrolllayout_laucher_scrollview);
		DragGrid grid = (DragGrid) ((ViewGroup) pages.getChildAt(0)).getChildAt(0);
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
		{
			if (title.equals(((LauncherItem) grid.getAdapter().getItem(i)).getTitle()))
			{
				grid.performItemClick(grid.getChildAt(i), i, i);
				return Host.follow(3000);
			}
		}
		throw new AssertionError("no tile " + title);
	}

	/** 登录后点“海航广场”，点第 index 个 Tab，返回它的子活动 */
	public static Activity tab(String account, int index) throws Exception
	{
		HnaWeibo_MainTabActivity tabs = (HnaWeibo_MainTabActivity) tile(login(account), "海航广场");
		tabs.getTabHost().getTabWidget().getChildAt(index).performClick();
		Host.idle(0);
		return tabs.getLocalActivityManager().getActivity(String.valueOf(index));
	}

	/** 应用请求启动的下一个界面（不启动它），没有时为 null */
	public static Intent started() throws Exception
	{
		Host.idle(0);
		return shadowOf(Host.app()).getNextStartedActivity();
	}

	/** 丢掉之前请求启动的界面 */
	public static void clearStarted() throws Exception
	{
		while (started() != null)
		{
		}
	}

	/** 界面（或视图）中的列表 */
	public static ListView list(Activity activity)
	{
		return list(activity.getWindow().getDecorView());
	}

	public static ListView list(View root)
	{
		return ((PullDownView) root.findViewById(R.id.pulldownview_list)).getListView();
	}

	/** 等列表至少有 n 行数据（最多 5 秒），返回数据行数 */
	public static int rows(ListView list, int n) throws Exception
	{
		for (int i = 0; i < 100 && data(list) < n; i++)
		{
			Host.idle(50);
		}
		return data(list);
	}

	private static int data(ListView list)
	{
		return list.getAdapter() == null ? 0
				: list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** 数据行 index 的视图 */
	public static View row(ListView list, int index)
	{
		return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
	}

	/** 列表各数据行中视图 id 的文字，以逗号连接 */
	public static String column(ListView list, int id) throws Exception
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < rows(list, 0); i++)
		{
			sb.append(i == 0 ? "" : ",").append(text(row(list, i), id));
		}
		return sb.toString();
	}

	/** 点数据行 index */
	public static void click(ListView list, int index)
	{
		int position = index + list.getHeaderViewsCount();
		list.performItemClick(row(list, index), position, position);
	}

	/** 点列表尾的“更多” */
	public static void more(ListView list)
	{
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
	}

	/** 点最近弹出的对话框的按钮（DialogInterface.BUTTON_*） */
	public static void press(int which) throws Exception
	{
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		Host.idle(0);
	}

	/** 点最近弹出的列表对话框的第 index 项 */
	public static void choose(int index) throws Exception
	{
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
		Host.idle(0);
	}

	/** 最近的提示（先让主线程处理完） */
	public static String toast() throws Exception
	{
		Host.idle(0);
		return ShadowToast.getTextOfLatestToast();
	}

	/** 文字视图的内容 */
	public static String text(Activity activity, int id)
	{
		return text(activity.getWindow().getDecorView(), id);
	}

	public static String text(View root, int id)
	{
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** 输入文字 */
	public static void type(Activity activity, int id, String text)
	{
		type(activity.getWindow().getDecorView(), id, text);
	}

	public static void type(View root, int id, String text)
	{
		((EditText) root.findViewById(id)).setText(text);
	}

	/** 文字中覆盖 part 的可点链接，没有时为 null */
	public static ClickableSpan link(TextView view, String part)
	{
		Spanned text = (Spanned) view.getText();
		int at = text.toString().indexOf(part);
		ClickableSpan[] spans = text.getSpans(at, at + part.length(), ClickableSpan.class);
		return at < 0 || spans.length == 0 ? null : spans[0];
	}
}
