/*
 * Search screen with two tabs, microblog posts and people, that share one keyword box. onInitView
 * reads the keyword and the tab index from the launching intent, fills the box and simulates a
 * click on the matching radio button. A click on either radio hides the keyboard, stores the
 * trimmed keyword and tab index, and calls showTab, which swaps a newly built result view into the
 * content layout. Tapping the search icon replays the current tab's radio click, so the search
 * re-runs with whatever is now typed.
 */
package com.drabera.weibo.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.common.hna.customview.Weibo_BaseActivity;
import com.common.hna.network.ViewUtil;
import com.drabera.weibo.subview.ContactSearchPage;
import com.drabera.weibo.subview.MicroBlogSearchView;
import com.drabera.weibo.subview.PullDownListView;

public class Weibo_SearchActivity extends Weibo_BaseActivity implements View.OnClickListener
{
	private Button backButton;
	private ImageView searchIcon;
	private EditText searchInput;
	private LinearLayout contentLayout;
	private RadioButton weiboRadio, personRadio;
	/**
	 * Shared by both tabs so that each result view fills the whole content area.
	 */
	LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	private MicroBlogSearchView weiboFragment;
	private ContactSearchPage personFragment;
	private PullDownListView currentView;
	private int searchType;// 0:搜索微博，1:搜索人

	private String keyword;// 关键字

	/**
	 * 根据切换标签设置显示children
	 */
	private void showTab(int index)
	{
		// Clearing first keeps at most one result view attached; an index other than 0 or 1 leaves
		// the area empty.
		contentLayout.removeAllViews();
		switch (index)
		{
			case 0:
				// Because the field is nulled, the branch below runs on every call, so each tab
				// switch builds a new view bound to the current keyword instead of reusing the
				// view from an earlier search.
				weiboFragment = null;
				if (weiboFragment == null)
				{
					weiboFragment = new MicroBlogSearchView(this);
					weiboFragment.setParams(new Object[] { keyword });
				}
				currentView = weiboFragment;
				weiboFragment.refreshData();
				contentLayout.addView(weiboFragment.rootView, contentParams);
				break;
			case 1:
				personFragment = null;
				if (personFragment == null)
				{
					personFragment = new ContactSearchPage(this);
					personFragment.setArguments(keyword,"false");
				}
				currentView = personFragment;
				personFragment.reload();
				contentLayout.addView(personFragment.rootView, contentParams);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.ui_search_weibo_person);
		try
		{
			onInitView();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v)
	{

		if (v == backButton)
			onBackPressed();

		else if (v == searchIcon) // 点击搜索图标
		{
			// 重新查询数据
			if (searchType == 0)
			{
				// Goes through the same path as a tab tap, so edits made to the input box are
				// picked up.
				weiboRadio.performClick();
			}
			else if (searchType == 1)
			{
				personRadio.performClick();
			}
		}
		// 微博和人员的切换
		else if (v == weiboRadio)//微博
		{
			ViewUtil.toggleSoftKeyboard(this, searchInput,true);
			// searchType is stored before showTab so that a later search-icon tap repeats this
			// tab.
			searchType = 0;
			keyword = searchInput.getText().toString().trim();
			showTab(searchType);
		}
		else if (v == personRadio)//人员
		{
			ViewUtil.toggleSoftKeyboard(this, searchInput,true);
			searchType = 1;
			keyword = searchInput.getText().toString().trim();
			showTab(searchType);
		}

	}

	@Override
	public final void onInitView()
	{
		searchIcon = (ImageView) findViewById(R.id.img_search);
		searchIcon.setOnClickListener(this);
		searchInput = (EditText) findViewById(R.id.searchEditText);
		weiboRadio = (RadioButton) findViewById(R.id.btn_square_weibo_flag);
		weiboRadio.setOnClickListener(this);
		personRadio = (RadioButton) findViewById(R.id.btn_square_person_flag);
		personRadio.setOnClickListener(this);
		contentLayout = (LinearLayout) findViewById(R.id.addPullViewLayout);

		backButton = getLeftButton1();
		backButton.setOnClickListener(this);

		leftContainer2.setVisibility(View.GONE);
		getRightButton().setVisibility(View.GONE);

		setTitleText("搜索");

		keyword = getIntent().getStringExtra("KEY_Object");// 获得关键字

		if (keyword == null)
		{
			keyword = "";
		}
		searchInput.getText().insert(0, keyword);// 页面跳转至此，若关键字为空：keyword=“”
		searchInput.clearFocus();

		// searchflag must be present and hold an integer; a missing extra or non-numeric text
		// makes parseInt throw, and onCreate's catch swallows it after the views above are set up.
		// Values other than 0 or 1 select no tab.
		searchType = Integer.parseInt(getIntent().getStringExtra("searchflag"));

		if (searchType == 0)
		{
			weiboRadio.performClick();// 点击微博
		}
		else if (searchType == 1)
		{
			personRadio.performClick();// 点击人员
		}

	}

}
