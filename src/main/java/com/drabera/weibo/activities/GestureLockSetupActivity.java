/*
 * Runs the gesture-pattern screen in one of two modes chosen by the "EXTRA_ISSETUP" extra. In
 * setup mode the stored pattern is cleared. The user draws a pattern of at least four cells, which
 * is shown in a 3×3 preview, then draws it again. A match is saved for the current account and the
 * activity finishes; a mismatch is marked wrong and the confirmation is retried. In verify mode
 * each drawing is compared with the stored pattern: a match opens the launcher, and the fifth miss
 * clears the pattern and goes to login. LockPatternView reports drawings through
 * onPatternDetected, and doNext drives the view from the step held in next.
 */
package com.drabera.weibo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.hna.baseactivity.BaseActivity;
import com.common.hna.config.UserSession;
import com.common.hna.network.ActivityNavigator;
import com.drabera.weibo.helper.GesturePasswordStore;
import com.drabera.weibo.push.PushMsg;
import com.drabera.weibo.subview.DisplayMode;
import com.drabera.weibo.subview.ListContract;
import com.drabera.weibo.subview.LockPatternView;
import com.drabera.weibo.subview.PatternCell;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GestureLockSetupActivity extends BaseActivity implements
		View.OnClickListener, ListContract {

	/**
	 * Steps read by doNext. INIT_BUTTONS resets setup, INIT_BUTTONS_2 follows the first setup
	 * drawing and INIT_BUTTONS_3 asks for the repeat. INIT_BUTTONS_PATTERN waits for input, and
	 * INIT_BUTTONS_PATTERN_CHECK acts on the setup comparison.
	 */
	private enum STEP {
		INIT_BUTTONS, INIT_BUTTONS_2, INIT_BUTTONS_3, INIT_BUTTONS_PATTERN, INIT_BUTTONS_PATTERN_CHECK;
	}

	private STEP next = STEP.INIT_BUTTONS;

	/**
	 * In setup mode this is the first accepted drawing, null until then; in verify mode it is the
	 * pattern decoded from storage.
	 */
	private List savedPattern;

	private LinearLayout previewLayout, personInfoLayout, bottomTextLayout;
	private LockPatternView lockPatternView;

	private TextView titleText, accountText, wrongText, forgetPwdText,
			loginText;

	private String savedPatternKey = "";

	/**
	 * mode is true in setup mode; patternMatched carries the result of the second setup drawing
	 * into the check step.
	 */
	private boolean mode, patternMatched = false;
	/**
	 * Preview dots indexed [row][column]; they are found only in setup mode, where the cells of
	 * the first drawing are highlighted.
	 */
	private View[][] previewCells = new View[3][3];
	private Animation shakeAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_gesture_pwd_setup);
		onInitView();
		// Runs the step chosen in onInitView: INIT_BUTTONS in setup mode, INIT_BUTTONS_PATTERN in
		// verify mode.
		doNext();
	}

	@Override
	public final void onInitView() {
		previewLayout = (LinearLayout) findViewById(R.id.layout_gesturepwd_setting_preview);
		personInfoLayout = (LinearLayout) findViewById(R.id.layout_personinfo);
		bottomTextLayout = (LinearLayout) findViewById(R.id.layout_bottom_text);
		titleText = (TextView) findViewById(R.id.text_title);
		accountText = (TextView) findViewById(R.id.text_account);
		wrongText = (TextView) findViewById(R.id.text_showwrong);
		forgetPwdText = (TextView) findViewById(R.id.text_forgetpwd);
		loginText = (TextView) findViewById(R.id.text_login);
		forgetPwdText.setOnClickListener(this);
		loginText.setOnClickListener(this);
		lockPatternView = (LockPatternView) findViewById(R.id.subview_lock_pattern);
		lockPatternView.setOnPatternListener(this);

		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_x);

		if (this.getIntent().hasExtra("EXTRA_ISSETUP")) {
			// 清空当前用户的手势密码
			GesturePasswordStore.setGesturePassword(this, "", "");
			mode = true;
			titleText.setText(getString(R.string.lockpattern_setuptitle));
			personInfoLayout.setVisibility(View.GONE);
			bottomTextLayout.setVisibility(View.GONE);
			next = STEP.INIT_BUTTONS;
			previewLayout.setVisibility(View.VISIBLE);
			previewCells = new View[3][3];
			previewCells[0][0] = findViewById(R.id.gesturepwd_setting_preview_0);
			previewCells[0][1] = findViewById(R.id.gesturepwd_setting_preview_1);
			previewCells[0][2] = findViewById(R.id.gesturepwd_setting_preview_2);
			previewCells[1][0] = findViewById(R.id.gesturepwd_setting_preview_3);
			previewCells[1][1] = findViewById(R.id.gesturepwd_setting_preview_4);
			previewCells[1][2] = findViewById(R.id.gesturepwd_setting_preview_5);
			previewCells[2][0] = findViewById(R.id.gesturepwd_setting_preview_6);
			previewCells[2][1] = findViewById(R.id.gesturepwd_setting_preview_7);
			previewCells[2][2] = findViewById(R.id.gesturepwd_setting_preview_8);

		} else {
			previewLayout.setVisibility(View.GONE);
			next = STEP.INIT_BUTTONS_PATTERN;
			mode = false;
			titleText.setText(getString(R.string.lockpattern_inputtitle));
			personInfoLayout.setVisibility(View.VISIBLE);
			accountText.setText(UserSession.getInstance().account);
			bottomTextLayout.setVisibility(View.VISIBLE);
			// Verify mode compares against the pattern saved for the logged-in account, decoded by
			// stringToPattern and copied into a new list.
			savedPatternKey = GesturePasswordStore.getGesturePassword(this,UserSession.getInstance().account);
			List result = LockPatternView.stringToPattern(savedPatternKey);
			savedPattern = new ArrayList(result);
		}
	}

	/**
	 * 界面跳转控制
	 */
	private void doNext() {

		switch (next) {
		case INIT_BUTTONS:
			// savedPattern has to be null here, because onPatternDetected treats null as the first
			// drawing in setup mode.
			savedPattern = null;
			patternMatched = false;
			lockPatternView.clearPattern();
			lockPatternView.enableInput();
			break;
		case INIT_BUTTONS_2:
			// Advances to INIT_BUTTONS_3 and recurses at once, so input is disabled only briefly.
			// INIT_BUTTONS_3 sets the repeat title and, having no break, falls through into
			// INIT_BUTTONS_PATTERN, which clears and re-enables the view; the preview is filled
			// after that.
			next = STEP.INIT_BUTTONS_3;
			lockPatternView.disableInput();
			doNext();
			if (savedPattern != null) {
				Log.i("way", "result size = " + savedPattern.size());
				Iterator iterator = savedPattern.iterator();
				while (iterator.hasNext()) {
					PatternCell cell = (PatternCell) iterator.next();
					previewCells[cell.getRow()][cell.getColumn()]
							.setBackgroundResource(R.drawable.img_gesture_node_selected);
				}
			}

			break;
		case INIT_BUTTONS_3:
			titleText
					.setText(getString(R.string.lockpattern_doubleInputtitle));
		case INIT_BUTTONS_PATTERN:
			lockPatternView.clearPattern();
			lockPatternView.enableInput();
			break;
		case INIT_BUTTONS_PATTERN_CHECK:
			// On a mismatch, next stays INIT_BUTTONS_PATTERN_CHECK and savedPattern is kept, so
			// each further drawing is compared with the first one again.
			if (patternMatched) {
				lockPatternView.disableInput();
				GesturePasswordStore.setGesturePassword(this,
						LockPatternView.patternToString(savedPattern),
						UserSession.getInstance().account);// 手势密码创建成功
				finish();
			} else {
				lockPatternView.setDisplayMode(DisplayMode.Wrong);
				lockPatternView.enableInput();
			}

			break;

		default:
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false keeps the options menu from showing.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed, so it cannot leave this screen; other keys get the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Counts verify-mode misses; it is only ever incremented, and the fifth miss leads to
	 * goToLogin.
	 */
	private int errorCount = 0;

	@Override
	public final void onPatternDetected(List list) {
		Log.d("GestureLockSetupActivity", "onPatternDetected");
		// Drawings under four cells are rejected in both modes without touching savedPattern,
		// errorCount or next; a Toast duration of 1 is LENGTH_LONG.
		if (list.size() < 4) {
			Toast.makeText(this, R.string.lockpattern_recording_incorrect_too_short, 1).show();
			lockPatternView.setDisplayMode(DisplayMode.Wrong);
		} else {
			if (mode) {
				if (savedPattern == null) {
					savedPattern = new ArrayList(list);
					Log.d("GestureLockSetupActivity",
							"choosePattern size = "
									+ savedPattern.size());
					next = STEP.INIT_BUTTONS_2;
					doNext();
				} else {
					Log.d("GestureLockSetupActivity",
							"choosePattern size = "
									+ savedPattern.size());
					Log.d("GestureLockSetupActivity", "pattern size = "
							+ list.size());
					// List.equals compares the cells in order, so the same cells drawn in another
					// order do not match.
					if (savedPattern.equals(list)) {
						Log.d("GestureLockSetupActivity", "pattern size = "
								+ list.size());
						patternMatched = true;
					} else {
						patternMatched = false;
					}
					next = STEP.INIT_BUTTONS_PATTERN_CHECK;
					doNext();
				}
			} else {
				if (list.equals(savedPattern)) {
					Intent intent = new Intent(this, _3_SylatoLauncher.class);
					// 获得启动此activity的Intent
					Intent tempIntent = this.getIntent();
					PushMsg signPushBean = (PushMsg) tempIntent.getSerializableExtra("OBJECT_PUSHBEAN");
					if (signPushBean != null) {
						intent.putExtra("OBJECT_PUSHBEAN", signPushBean);
					}
					ActivityNavigator.startActivityWithAnim(this, intent, true);
				} else {
					lockPatternView.setDisplayMode(DisplayMode.Wrong);
					errorCount++;
					// Remaining tries are 5 minus misses: the first miss shows 4, the fourth shows
					// 1, and the fifth reaches 0 and goes to login instead.
					int i = 5 - errorCount;
					if (i == 0) {
						goToLogin();
					} else {
						wrongText.setText("密码错误，您还可以再输入" + i + "次");
						wrongText.startAnimation(shakeAnimation);
					}
				}
			}
		}
	}

	@Override
	public final void onPatternStart() {
		Log.d("GestureLockSetupActivity", "onPatternStart");
	}

	@Override
	public final void onPatternCleared() {
		Log.d("GestureLockSetupActivity", "onPatternCleared");
	}

	@Override
	public final void onPatternCellAdded() {
		Log.d("GestureLockSetupActivity", "onPatternCellAdded");
	}

	@Override
	public void onClick(View v) {
		if (v == forgetPwdText) {
			goToLogin();
		} else if (v == loginText) {
			goToLogin();
		}
	}

	/**
	 * 转登录页
	 */
	private void goToLogin() {
		// The stored pattern is cleared before login opens, and any push message in this intent is
		// passed on, as in the success path.
		GesturePasswordStore.setGesturePassword(this, "", "");// 清空手势密码
		Intent intent = new Intent(this, _2_LoginActivity.class);
		// 获得启动此activity的Intent
		Intent tempIntent = this.getIntent();
		PushMsg signPushBean = (PushMsg) tempIntent.getSerializableExtra("OBJECT_PUSHBEAN");
		if (signPushBean != null) {
			intent.putExtra("OBJECT_PUSHBEAN", signPushBean);
		}
		ActivityNavigator.startActivityWithAnim(this, intent, true);
	}
}
