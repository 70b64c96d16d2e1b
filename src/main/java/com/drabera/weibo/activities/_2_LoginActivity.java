/*
 * Runs the login screen and hands a signed-in user on to the launcher. onCreate starts a version
 * check and then fills the form. A button click sends a CTR_Login request. onRequestResult handles
 * each reply by its type. A good login copies the server's fields into the UserSession singleton
 * and may prompt for an update. Otherwise completeLogin registers push, saves the session to
 * SharedPreferences and opens _3_SylatoLauncher. onResume can skip the form and jump to the
 * gesture-lock screen, using the session that completeLogin saved.
 */
package com.drabera.weibo.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.common.hna.baseactivity.BaseActivity;
import com.common.hna.customview.LoadingDialog;
import com.common.hna.net.NetRequest;
import com.common.hna.net.SoapRequestFactory;
import com.common.hna.net.XmlResponse;
import com.common.hna.config.UserSession;
import com.common.hna.network.ActivityNavigator;
import com.common.hna.network.ApkDownloader;
import com.common.hna.network.AppLog;
import com.common.hna.network.AppUtil;
import com.common.hna.network.PrefsUtil;
import com.common.hna.network.StringUtils;
import com.common.hna.network.ToastUtil;
import com.drabera.mobile.android.frameworks.service.ServiceManager;
import com.drabera.mobile.android.frameworks.service.config.Language;
import com.drabera.mobile.android.frameworks.service.util.DeviceIdUtil;
import com.drabera.weibo.javabean.ContentBean;
import com.drabera.weibo.javabean.UserDetailBean;
import com.drabera.weibo.push.PushMsg;
import com.drabera.weibo.api2.CheckVersionRequest;
import com.drabera.weibo.api2.LogRequest;
import com.drabera.weibo.api2.SimpleRequest;
import com.drabera.weibo.helper.GesturePasswordStore;
import com.drabera.weibo.helper.WeiboUtils;

public class _2_LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText usernameInput;
	private EditText passwordInput;
	private Button loginButton;
	private TextView versionText;

	private String userName;
	private String password;
	/**
	 * Holds the login reply bean, whose getters are reused: title to userRole, id to userCode,
	 * category to accountNo, phone to accountName, picUrl as the update level, level as the new
	 * version, code for ApkDownloader.
	 */
	private UserDetailBean userKeys;
	/**
	 * Set to "0"/"Succeed" or "1"/the server error before being reported through
	 * ServiceManager.login.
	 */
	private String resultCode;
	private String resultMessage;
	/**
	 * Set when the account and password come in the Intent, so onResume does not send that user to
	 * the gesture-lock screen.
	 */
	private boolean autoLogin = false;

	/**
	 * Runs after a successful login when no update prompt is shown. It needs UserSession already
	 * filled by onRequestResult.
	 */
	final void completeLogin() {
		// 手机上报
		String userAuthCode = DeviceIdUtil.buildDeviceId(this);
		// The AppToken is the device id joined to this app's package name with "_".
		String deviceId = DeviceIdUtil.buildDeviceId(this) + "_" + this.getPackageName();
		String account = userName;
		String keyId = this.getPackageName();
		String[] keys = new String[] { "UserName", "DeviceID", "AppToken", "PlatFormID", "DeviceType", "AppKeyID",
				"IsToRegist" };
		// Must stay parallel to keys: UserName=account, DeviceID=userAuthCode, AppToken=deviceId,
		// and so on, position by position.
		String[] values = new String[] { account, userAuthCode, deviceId, "android", "android", keyId, "true" };
		NetRequest rm = SoapRequestFactory.buildRequest(this, "CTR_MobilePushRegister", keys, values);
		LogRequest lr = new LogRequest(rm);
		executeRequest(lr);

		LoginResultTracker userTracker = new LoginResultTracker(this);
		// Binds this device to UserSession.account, which onRequestResult set to the lower-cased
		// user name.
		ServiceManager.changeDevAccountBind(this, UserSession.getInstance().account, userTracker);

		// 保存到用户session,所有的取值都从session取.
		String accountNo = UserSession.getInstance().accountNo;
		String account1 = UserSession.getInstance().account;
		String accountName = UserSession.getInstance().accountName;
		String password = UserSession.getInstance().password;
		String userCode = UserSession.getInstance().userCode;
		String userRole = UserSession.getInstance().userRole;

		UserSession.getInstance().accountNo = accountNo;
		UserSession.getInstance().account = account1;
		UserSession.getInstance().accountName = accountName;
		UserSession.getInstance().userCode = userCode;
		UserSession.getInstance().userRole = userRole;

		// 保存用户信息
		SharedPreferences sharedPreferences = getSharedPreferences("hnaweibo_sharedprefs_userinfo_name",
				Context.MODE_PRIVATE);
		// onResume reads these keys back to rebuild the session on the gesture-lock path. C2SKEY
		// stores userCode and S2CKEY stores userRole.
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("userinfo_userid", accountNo);
		editor.putString("userinfo_useraccount", account1);
		editor.putString("userinfo_username", accountName);
		editor.putString("userinfo_userpwd", password);
		editor.putString("userinfo_C2SKEY", userCode);
		editor.putString("userinfo_S2CKEY", userRole);
		// commit writes synchronously, so the values are stored before the launcher starts.
		editor.commit();

		Intent intent = new Intent(_2_LoginActivity.this, _3_SylatoLauncher.class);
		// Passes on any push payload that opened the app, so the launcher's onCreate can route it.
		// A missing extra passes null.
		PushMsg pm = (PushMsg) getIntent().getSerializableExtra("OBJECT_PUSHBEAN");
		intent.putExtra("OBJECT_PUSHBEAN", pm);
		ActivityNavigator.startActivityWithAnim(this, intent, false);
		// Finishing removes the login screen, so Back in the launcher does not come back here.
		finish();
		System.gc();
	}

	@Override
	public final void onInitView() {
		// When the package "com.drabera.weibo.activity" is installed, shows a dialog asking the
		// user to uninstall it.
		if (WeiboUtils.isAppInstalled(this, "com.drabera.weibo.activity")) {
			String[] strings = new String[] { "确定", "取消" };
			new LoginUninstallDialog(this, this, "温馨提示", "X平台已升级到了正式版，为了您更好的使用，建议您先卸载x平台内测版。", strings);
		}

		usernameInput = (EditText) findViewById(R.id.edittext_login_username);
		passwordInput = (EditText) findViewById(R.id.edittext_login_password);
		loginButton = (Button) findViewById(R.id.button_login_submit);
		versionText = (TextView) findViewById(R.id.text_version);

		// 设置监听
		loginButton.setOnClickListener(this);
	}

	@Override
	public final void onRequestResult(XmlResponse res) {
		super.onRequestResult(res);
		// The dialog is cancelled for every reply type, so it can still be null when the version
		// reply arrives before any click.
		if (this.loadingDialog != null)
			this.loadingDialog.cancel();
		if (res instanceof SimpleRequest) {
			SimpleRequest result = (SimpleRequest) res;
			// A retCode of "0", compared ignoring case, means the credentials were accepted.
			if (result.retCode.equalsIgnoreCase("0")) {
				this.userKeys = result.result;
				AppLog.info("加密用key：***");
				AppLog.info("解密用key: ***");
				UserSession.getInstance().userRole = this.userKeys.getTitle();
				UserSession.getInstance().userCode = this.userKeys.getId();
				UserSession.getInstance().accountNo = this.userKeys.getCategory();
				UserSession.getInstance().accountName = this.userKeys.getPhone();
				UserSession.getInstance().account = userName;
				UserSession.getInstance().password = password;
				PrefsUtil.saveValue(this, PrefsUtil.accountKey, userName);
				// picUrl carries the update level. "1" offers 下载安装/以后再说, "2" offers 下载安装/退出系统, and
				// an empty or other value goes straight to completeLogin.
				String updateLevel = this.userKeys.getPicUrl();
				if (!StringUtils.isEmpty(updateLevel)) {
					UserDetailBean detail = this.userKeys;
					String detailInfo = "";
					if ("1".equalsIgnoreCase(updateLevel)) {
						detailInfo = "Android版X平台已发布 V" + detail.getLevel() + "版本! \n是否需要更新?\n";
					} else if ("2".equalsIgnoreCase(updateLevel)) {
						detailInfo = "Android版X平台已发布 V" + detail.getLevel() + "版本! \n须更新后才能正常使用。\n";
					}
					ApkDownloader down = new ApkDownloader(this, detail.getCode());
					if ("1".equalsIgnoreCase(updateLevel) || "2".equalsIgnoreCase(updateLevel)) {
						String[] bts;
						if ("1".equalsIgnoreCase(updateLevel)) {
							bts = new String[] { "下载安装", "以后再说" };
						} else {
							bts = new String[] { "下载安装", "退出系统" };
						}
						// completeLogin is not called on this path, so going on past the prompt is
						// left to LoginUpdateDialog.
						new LoginUpdateDialog(this, this, "版本更新", detailInfo, bts, down, detail, updateLevel);
					} else {
						completeLogin();
					}
				} else {
					completeLogin();
				}
				// Set after the branches, so a success is reported even while the update dialog is
				// still open.
				resultCode = "0";
				resultMessage = "Succeed";
			} else {
				// 记录未成功的登录结果
				resultCode = "1";
				resultMessage = result.errorMsg;
				this.loadingDialog.dismiss();
				ToastUtil.showToastOnUiThread(this, result.errorMsg, Toast.LENGTH_SHORT, Gravity.CENTER);
			}

			// 统计本次登录结果, 0成功,1失败
			LoginResultLogger finalResultTracker = new LoginResultLogger(this);
			// Reached on both outcomes. It reports userName with code 0 or 1 and the matching
			// message.
			ServiceManager.login(this.userName, this.resultCode, this.resultMessage, finalResultTracker);

		} else if (res instanceof CheckVersionRequest) {
			CheckVersionRequest checkVersionRequest = (CheckVersionRequest) res;
			// For the version check, getDate carries the update level and getAuthor the message
			// text.
			ContentBean bean = checkVersionRequest.getVersion();
			if (bean != null) {
				String currentLocalVersion = WeiboUtils.getVersionName(this);

				// Without a readable local version name, no prompt is shown.
				if (null != currentLocalVersion) {
					String stringReleaseDate = bean.getDate();


					// Level "3" means no prompt. Level "1" also gets a Later button, and any other
					// level leaves only the non-cancelable install button.
					if ("3".equals(stringReleaseDate)) {
						Log.i("Login", "New version detected, but update level is NO_UPGRAD, SKIP");
						return;
					}

					try {
						AlertDialog.Builder dialog = new AlertDialog.Builder(this);
						dialog.setTitle(com.drabera.weibo.activities.R.string.new_upgrade_available);
						dialog.setMessage(bean.getAuthor());
						dialog.setCancelable(false);
						dialog.setPositiveButton(com.drabera.weibo.activities.R.string.upgrade_install_now,
								new LoginUpdateDialogListener(this, bean));
						// 只在非强制更新时显示“以后再说”按钮
						if ("1".equals(stringReleaseDate))
							dialog.setNegativeButton(com.drabera.weibo.activities.R.string.upgrade_install_later, null);
						dialog.show();
					} catch (final Exception e) {
						e.printStackTrace();
					}

				}

			}

		}
	}

	@Override
	public final void onInitData() {
		// 获取前一次登录账号
		SharedPreferences sp = PrefsUtil.getPrefs(this, PrefsUtil.loginFileKey);
		// Falls back to "" when no account was saved, and that is the case onResume skips.
		userName = sp.getString(PrefsUtil.accountKey, "");
		try {
			this.versionText.setText("V" + WeiboUtils.getVersionName(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 设置到用户名
		usernameInput.getText().insert(0, userName);
		// Auto-login path. performClick runs onClick at once and sends the request. Because
		// onInitData runs inside onCreate, autoLogin is already true before the first onResume.
		if (getIntent().getStringExtra("USER_ACCOUNT") != null) {
			String account = getIntent().getStringExtra("USER_ACCOUNT");
			String pwd = getIntent().getStringExtra("USER_PASSWORD");
			usernameInput.setText(account);
			passwordInput.setText(pwd);
			loginButton.performClick();
			autoLogin = true;
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Closes the whole app after the default finish instead of going back to a previous
		// screen.
		AppUtil.exitApp(this);
	}

	@Override
	public void onClick(View v) {
		if (v == loginButton) {
			// Both fields are trimmed. Only the account is lower-cased, so "Bob " is sent as
			// "bob".
			userName = usernameInput.getText().toString().trim();
			password = passwordInput.getText().toString().trim();
			if (StringUtils.isEmpty(userName)) {
				ToastUtil.showToastOnUiThread(this, "请输入用户名", Toast.LENGTH_SHORT, Gravity.CENTER);
			} else {
				// 统一账号转为小写
				userName = userName.toLowerCase();
				if (StringUtils.isEmpty(password)) {
					ToastUtil.showToastOnUiThread(this, "请输入密码", Toast.LENGTH_SHORT, Gravity.CENTER);
				} else {
					// 显示等待对话框
					this.loadingDialog = new LoadingDialog(this);
					this.loadingDialog.show();
					this.loadingDialog.setLoadingText("正在登录中...");

					UserSession.getInstance().account = userName;

					// 发起登录请求
					SimpleRequest lr = new SimpleRequest(
							SoapRequestFactory.buildRequest(
									this,
									"CTR_Login",
									new String[] { "Username", "Password" },
									new String[] { userName, WeiboUtils.wrapCdata(password) },
									"CLIENT_KEY_PLACEHOLDER"
									));
									executeRequest(lr);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_login);

		ServiceManager.init(this);
		ServiceManager.setLanguage(Language.chinese);
		// The version request is built and sent while account holds "(null)". Account is then set
		// back to "" before the form is filled.
		UserSession.getInstance().account = "(null)";
		// 版本检测
		CheckVersionRequest checkVersionRequest = new CheckVersionRequest(this);
		executeRequest(checkVersionRequest);
		UserSession.getInstance().account = "";
		// onInitView must come first, because onInitData writes into the views it looks up.
		onInitView();
		onInitData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Skipped when the Intent carries EXTRA_ISSTAY_LOGIN or when auto-login credentials were
		// given.
		if (!getIntent().hasExtra("EXTRA_ISSTAY_LOGIN") && !autoLogin) {
			if (!StringUtils.isEmpty(userName)) {
				// 判断用户是否设置了手势密码,如果设置了，跳到手势密码界面
				String gpwd = GesturePasswordStore.getGesturePassword(_2_LoginActivity.this, userName);
				if (!StringUtils.isEmpty(gpwd)) {
					// Rebuilds UserSession from the preferences completeLogin wrote, so the
					// gesture screen can continue without a server login.
					SharedPreferences sharedPreferences = getSharedPreferences("hnaweibo_sharedprefs_userinfo_name",
							Context.MODE_PRIVATE);
					UserSession.getInstance().accountNo = sharedPreferences.getString("userinfo_userid",
							"");
					UserSession.getInstance().account = sharedPreferences.getString("userinfo_useraccount", "");
					UserSession.getInstance().accountName = sharedPreferences.getString(
							"userinfo_username", "");
					UserSession.getInstance().password = sharedPreferences.getString("userinfo_userpwd", "");
					UserSession.getInstance().userCode = sharedPreferences.getString("userinfo_C2SKEY", "");
					UserSession.getInstance().userRole = sharedPreferences
							.getString("userinfo_S2CKEY", "");
					String useraccount = UserSession.getInstance().accountNo;
					useraccount.equals("");
					Intent intent = new Intent(this, GestureLockSetupActivity.class);
					PushMsg pm = (PushMsg) getIntent().getSerializableExtra("OBJECT_PUSHBEAN");
					if (pm != null) {
						intent.putExtra("OBJECT_PUSHBEAN", pm);
					}
					ActivityNavigator.startActivityWithAnim(this, intent, true);
				}
			}
		}
	}
}
