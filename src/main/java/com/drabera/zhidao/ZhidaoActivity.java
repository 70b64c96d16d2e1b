/*
 * Main screen with bottom tabs for home, questions, a hidden middle tab, me and ranking, plus two
 * ask buttons that open AskingActivity. The questions tab shares the tabArgs Bundle, so
 * selectQuestionsTab writes the wanted type there before switching. Fragments set the title
 * through setTitleWithAction, which can make the title open a menu, while plain setTitle removes
 * any such action. ZhidaoTabListener is given the middle tab view.
 */
package com.drabera.zhidao;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.drabera.weibo.activities.R;

/**
 * 知到的 Activity 类
 */
public class ZhidaoActivity extends FragmentActivity
		implements View.OnClickListener {

	private FragmentTabHost tabHost;
	/**
	 * Given to the questions tab as its arguments in onCreate and updated later by
	 * selectQuestionsTab.
	 */
	private final Bundle tabArgs = new Bundle();
	View askLargeButton;
	View askSmallButton;

	private TabHost.TabSpec createTabSpec(String tag, int icon, int title) {
		TabHost.TabSpec tabSpec = tabHost.newTabSpec(tag);
		View tabIndicator = View.inflate(this, R.layout.zd_view_bottom_tab_layout, null);
		TextView textView = (TextView) tabIndicator.findViewById(android.R.id.title);
		
		// A value of zero skips the text or the icon, so the middle "to_ask" tab, created with 0
		// and 0, gets an empty indicator.
		if (title > 0) {
			textView.setText(title);
		}
		if (icon > 0) {
			textView.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
		}

		tabSpec.setIndicator(tabIndicator);
		return tabSpec;
	}

	public final void selectQuestionsTab(int questionType) {
		tabArgs.putInt("EXTRA_type", questionType);
		tabHost.setCurrentTabByTag("questions");
	}

	@Override
	public void setTitle(CharSequence title) {
		setTitleWithAction(title, null);
	}

	public final void setTitleWithAction(CharSequence title, View.OnClickListener menuAction) {
		super.setTitle(title);
		
		TextView textView = ((TextView) findViewById(R.id.zd_textview_title));
		textView.setText(title);
		// A null action also removes any earlier click listener and the expander background, so
		// each title fully replaces the behaviour of the one before it.
		textView.setOnClickListener(menuAction);
		if (menuAction != null) {
			textView.setBackgroundResource(R.drawable.zd_expander_selector);
		} else {
			textView.setBackgroundDrawable(null);
		}
	}

	/**
	 * 提问
	 */
	public void doAsk(View view) {
		Intent intent = new Intent(this, AskingActivity.class);
		startActivity(intent);
	}

	/**
	 * 退出知到
	 */
	public void doExitZhidao(View view) {
		finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// Both ask buttons lead to the same action.
			case R.id.zd_ask_button_large:
			case R.id.zd_ask_button_small:
				doAsk(view);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zd_ui_zhidao);
		
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
		tabHost.getTabWidget().setDividerDrawable(null);

		// The order of the tabs matters, because the middle tab must be added third to be fetched
		// below at index 2.
		tabHost.addTab(createTabSpec("home", R.drawable.zd_ic_home, R.string.zd_tab_home),
				HomeFragment.class, null);
		tabHost.addTab(createTabSpec("questions", R.drawable.zd_ic_questions, R.string.zd_tab_to_reply),
				QuestionListFragment.class, tabArgs);
		tabHost.addTab(createTabSpec("to_ask", 0, 0), QuestionListFragment.class, null);
		tabHost.addTab(createTabSpec("me", R.drawable.zd_ic_me, R.string.zd_tab_me),
				ZhidaoBaseActivity.class, null);
		tabHost.addTab(createTabSpec("ranking", R.drawable.zd_ic_ranking, R.string.zd_tab_ranking),
				RankingFragment.class, null);

		askLargeButton = findViewById(R.id.zd_ask_button_large);
		askSmallButton = findViewById(R.id.zd_ask_button_small);

		askLargeButton.setOnClickListener(this);
		askSmallButton.setOnClickListener(this);

		View tabViewMiddle = tabHost.getTabWidget().getChildTabViewAt(2);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabViewMiddle.getLayoutParams();
		// The weight takes effect only if the tab is made visible later, since a GONE view takes
		// no space.
		lp.weight = 0.8f;
		tabViewMiddle.setLayoutParams(lp);
		tabViewMiddle.setVisibility(View.GONE);

		ZhidaoTabListener tabListener = new ZhidaoTabListener(this, tabViewMiddle);
		tabHost.setOnTabChangedListener(tabListener);
	}
}
