/*
 * Walks the start chain: the welcome screen leads to login, login validates and reports its
 * result, a first login sets up a gesture pattern, and a later launch checks that pattern before
 * the home grid. Tests see the backend only through its recorded requests (Gateway, Bridge,
 * LoginRoutes), and the host is reset before each case. Gesture input comes from draw(), which
 * turns cell numbers into touch events on the LockPatternView. GesturePasswordStore is seeded per
 * account to choose between setup and check mode, and UserSession is read after login to see what
 * the session kept.
 */
package com.drabera.weibo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.common.hna.config.UserSession;
import com.drabera.weibo.Host;
import com.drabera.weibo.helper.GesturePasswordStore;
import com.drabera.weibo.subview.LockPatternView;
import com.sylato.custom.ScrollLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.Bridge;
import backend.Gateway;
import backend.LoginRoutes;

/** 启动链：欢迎 → 登录 → 手势密码 → 主页网格 */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest
{
	@Before
	public void setUp() throws Exception
	{
		Host.start();
	}

	@Test
	public void welcomeOpensLoginWithVersionAndStartsMdmService() throws Exception
	{
		Activity welcome = Host.launch(Host.launcherIntent());
		assertTrue(welcome instanceof _1_WelcomeActivity);
		// The welcome screen moves on by itself, and follow waits up to 5000 ms for it.
		Activity login = Host.follow(5000);
		assertTrue(login instanceof _2_LoginActivity);
		assertEquals("V1.0", ((TextView) login.findViewById(R.id.text_version)).getText().toString());
		// ServiceManager.init 启动 MDM 服务；版本检测走 CTR_Version
		Intent service = shadowOf(login.getApplication()).getNextStartedService();
		assertEquals("com.drabera.mobile.android.frameworks.service.AbstractService", service.getComponent().getClassName());
		// The version check is sent asynchronously, so the host idles before looking for a
		// CTR_Version request.
		Host.idle(1000);
		assertFalse(Gateway.received("CTR_Version").isEmpty());
	}

	@Test
	public void loginRefusesEmptyFieldsAndWrongPassword() throws Exception
	{
		Activity login = Host.launch(new Intent(Host.app(), _2_LoginActivity.class));
		login.findViewById(R.id.button_login_submit).performClick();
		// The username is validated first, so the password message appears only once a username
		// has been typed.
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		type(login, R.id.edittext_login_username, "zhangsan");
		login.findViewById(R.id.button_login_submit).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

		type(login, R.id.edittext_login_password, "wrong");
		login.findViewById(R.id.button_login_submit).performClick();
		Host.idle(1500);
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		// A failed login keeps the login screen open.
		assertFalse(login.isFinishing());
		// 失败的登录结果也上报平台
		Host.idle(1000);
		Map last = last(Bridge.received("LoginRecord"));
		assertTrue(String.valueOf(last.get("Params")).contains("<LoginCode>1</LoginCode>"));
	}

	@Test
	public void loginGestureSetupThenGestureCheckOpensHomeGrid() throws Exception
	{
		// An empty stored pattern for the account makes the login flow open gesture setup rather
		// than the check.
		GesturePasswordStore.setGesturePassword(Host.app(), "", "zhangsan");
		Activity login = Host.launch(new Intent(Host.app(), _2_LoginActivity.class));
		// The mixed-case username is accepted, and the pattern ends up stored under the lower-case
		// account name read back below.
		type(login, R.id.edittext_login_username, "ZhangSan");
		type(login, R.id.edittext_login_password, "123456");
		login.findViewById(R.id.button_login_submit).performClick();

		Activity home = Host.follow(5000);
		assertTrue(home instanceof _3_SylatoLauncher);
		// The session's role field is expected to equal the server-to-client key of the login
		// session.
		assertEquals(Gateway.session("zhangsan").s2cKey, UserSession.getInstance().userRole);
		assertEquals("10001", UserSession.getInstance().accountNo);
		Host.idle(1500);
		// The device registration is keyed by the device id, then "_", then the package name.
		assertNotNull(LoginRoutes.registration(com.drabera.mobile.android.frameworks.service.util.DeviceIdUtil.buildDeviceId(home) + "_" + home.getPackageName()));
		assertTrue(String.valueOf(last(Bridge.received("LoginRecord")).get("Params")).contains("<LoginCode>0</LoginCode>"));
		assertTrue(String.valueOf(last(Bridge.received("ChangeDevAccountBind")).get("Params")).contains("<UseAccount>zhangsan</UseAccount>"));
		// 主页网格：LauncherStorage 的磁贴分页显示
		ScrollLayout pages = (ScrollLayout) home.findViewById(R.id.scrolllayout_laucher_scrollview);
		// At least two pages show that the launcher tiles are split across pages.
		assertTrue(pages.getChildCount() >= 2);

		// 首次登录没有手势密码：设置界面，少于 4 点拒绝，两次相同则保存
		Activity setup = Host.follow(3000);
		assertTrue(setup instanceof GestureLockSetupActivity);
		LockPatternView view = (LockPatternView) setup.findViewById(R.id.subview_lock_pattern);
		// Three cells are below the minimum of four, so the too-short message shows and nothing is
		// recorded.
		draw(view, 0, 1, 2);
		assertEquals(setup.getString(R.string.lockpattern_recording_incorrect_too_short), ShadowToast.getTextOfLatestToast());
		draw(view, 0, 1, 2, 5, 8);
		// The second identical drawing confirms the pattern, and setup finishes and saves the cell
		// sequence as the string "01258".
		draw(view, 0, 1, 2, 5, 8);
		assertTrue(setup.isFinishing());
		assertEquals("01258", GesturePasswordStore.getGesturePassword(setup, "zhangsan"));

		// 下次启动：登录界面转到手势检查；错误的图案倒数次数，正确的进入主页
		Activity login2 = Host.launch(new Intent(Host.app(), _2_LoginActivity.class));
		// With a pattern stored, login forwards to the same activity, now in check mode.
		Activity check = Host.follow(3000);
		assertTrue(check instanceof GestureLockSetupActivity);
		LockPatternView view2 = (LockPatternView) check.findViewById(R.id.subview_lock_pattern);
		draw(view2, 0, 3, 6, 7);
		// One wrong attempt leaves four more, which makes five tries in all.
		assertEquals("密码错误，您还可以再输入4次", ((TextView) check.findViewById(R.id.text_showwrong)).getText().toString());
		draw(view2, 0, 1, 2, 5, 8);
		assertTrue(Host.follow(3000) instanceof _3_SylatoLauncher);
	}

	@Test
	public void forgotGestureGoesBackToLogin() throws Exception
	{
		GesturePasswordStore.setGesturePassword(Host.app(), "0124", "lisi");
		UserSession.getInstance().account = "lisi";
		Activity check = Host.launch(new Intent(Host.app(), GestureLockSetupActivity.class));
		// Forgetting the pattern returns to login and clears the stored pattern for the session's
		// account.
		check.findViewById(R.id.text_forgetpwd).performClick();
		assertTrue(Host.follow(3000) instanceof _2_LoginActivity);
		assertEquals("", GesturePasswordStore.getGesturePassword(check, "lisi"));
	}

	private static void type(Activity activity, int id, String text)
	{
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static Map last(List list)
	{
		return (Map) list.get(list.size() - 1);
	}

	/** 按格子序号（行*3+列）在图案上划线 */
	static void draw(LockPatternView view, int... cells)
	{
		// The view is split into a 3x3 grid. A cell's centre is its column (cell % 3) and row
		// (cell / 3) times the cell size, plus half a cell, offset by the padding; for example,
		// cell 5 is row 1, column 2.
		float w = view.getWidth() / 3f;
		float h = view.getHeight() / 3f;
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < cells.length; i++)
		{
			float x = view.getPaddingLeft() + w * (cells[i] % 3) + w / 2;
			float y = view.getPaddingTop() + h * (cells[i] / 3) + h / 2;
			// The first cell sends DOWN and the rest send MOVE, all with one shared timestamp.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
			if (i == cells.length - 1)
			{
				// An UP after the last cell ends the gesture, so the view handles the finished
				// pattern.
				view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
			}
		}
		// Idling the main looper runs anything the view posted, such as toasts or finishing the
		// activity.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}
}
