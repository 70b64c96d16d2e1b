/*
 * Square page with a search bar and a four-cell grid. Two radio buttons set searchType to "0" or
 * "1". The search icon sends that type and the trimmed keyword to Weibo_SearchActivity. Each grid
 * cell opens its own page, found by position in onItemClick. That position follows the order in
 * which onInitView fills the titles and icons lists. Every launch goes through ActivityNavigator
 * with the parent activity from getParent(), not with this activity.
 */
package com.drabera.weibo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.common.hna.customview.Weibo_BaseActivity;
import com.common.hna.config.UserSession;
import com.common.hna.network.ActivityNavigator;
import com.common.hna.network.StringUtils;
import com.common.hna.network.ViewUtil;
import com.drabera.weibo.adapter.SquareAdapter;

import java.util.ArrayList;

// 广场页面
public class SearchActivity extends Weibo_BaseActivity implements
		View.OnClickListener,AdapterView.OnItemClickListener {

	private Button backButton;
	private ImageView searchImage;
	private GridView squareGrid;
	private RadioButton weiboRadio;
	private RadioButton personRadio;
	EditText searchEdit;
	/**
	 * titles and icons are parallel lists: entry i of each describes grid cell i, and onItemClick
	 * relies on this same order.
	 */
	ArrayList titles = new ArrayList();
	ArrayList icons = new ArrayList();
	private SquareAdapter squareAdapter;
	/**
	 * "0" for the weibo radio, "1" for the person radio; starts as "0" and is sent as the
	 * "searchflag" extra.
	 */
	private String searchType="0";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.ui_search_home);
		try {
			onInitView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			onBackPressed();
		} else if (v == searchImage) {
			// Input that is empty after trimming makes the tap do nothing: no keyboard change, no
			// launch and no background thread.
			if(!StringUtils.isEmpty(searchEdit.getText().toString().trim())){
				// The soft keyboard is toggled for the search field before leaving the page.
				ViewUtil.toggleSoftKeyboard(SearchActivity.this, searchEdit,
					true);
				Intent intent = new Intent(SearchActivity.this,
						Weibo_SearchActivity.class);
				intent.putExtra("searchflag", searchType);
				intent.putExtra("KEY_Object", searchEdit.getText().toString().trim());
				// The start request goes through the parent activity returned by getParent().
				ActivityNavigator.startActivityWithAnim(getParent(), intent,
						false);
				// SearchRunnable is given this activity and run on a new thread, off the UI
				// thread, after the search page launch is requested.
				new Thread(new SearchRunnable(this)).start();
			}
		} else if (v == weiboRadio) {
			// Radio taps only update searchType; the choice takes effect on the next search tap.
			searchType="0";
		} else if (v == personRadio) {
			searchType="1";
		}
	}

	@Override
	public final void onInitView() {
		searchEdit=(EditText) findViewById(R.id.searchEditText);
		searchImage=(ImageView) findViewById(R.id.img_search);
		searchImage.setOnClickListener(this);
		weiboRadio=(RadioButton) findViewById(R.id.btn_square_weibo_flag);
		weiboRadio.setOnClickListener(this);
		personRadio=  (RadioButton) findViewById(R.id.btn_square_person_flag);
		personRadio.setOnClickListener(this);
		backButton = getLeftButton1();
		backButton.setBackgroundResource(R.drawable.btn_backhome_selector);
		backButton.setOnClickListener(this);
		
		// The order of these adds fixes grid positions 0 to 3: influence, topics, people you may
		// like, drafts.
		titles.add("影响力");
		titles.add("话题");
		titles.add("可能感兴趣的人");
		titles.add("草稿箱");
		
		icons.add(R.drawable.bg_square_effect);
		icons.add(R.drawable.bg_square_topic);
		icons.add(R.drawable.bg_square_interest);
		icons.add(R.drawable.bg_square_draft);
		
		squareGrid = (GridView) findViewById(R.id.search_square_gridview);
		squareAdapter = new SquareAdapter(this, titles,icons);
		squareGrid.setAdapter(squareAdapter);
		squareGrid.setOnItemClickListener(this);
		leftContainer2.setVisibility(View.GONE);
		getRightButton().setVisibility(View.GONE);
		setTitleText("广场");
	
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions 0 to 3 each open one page; any other position is ignored. Only the topics page
		// is given an extra, the current account number as "UserId_Object".
		if(position==0){
			Intent intent = new Intent(this, Weibo_InfluenceActivity.class);
			ActivityNavigator.startActivityWithAnim(getParent(),
					intent, false);
		}else if (position==1) {
			Intent intent = new Intent(SearchActivity.this,
					Weibo_HotTopicListActivity.class);
			intent.putExtra("UserId_Object", UserSession.getInstance().accountNo);
			ActivityNavigator.startActivityWithAnim(getParent(), intent, false);
		}else if (position==2) {
			Intent intent = new Intent(this, Weibo_InterestedActivity.class);
			ActivityNavigator.startActivityWithAnim(getParent(),
					intent, false);
		}else if (position==3) {
			Intent intent = new Intent(this, DraftListActivity.class);
			ActivityNavigator.startActivityWithAnim(getParent(), intent, false);
		}
		
	}

}
