/*
 * Colleague directory page with an organisation tree and keyword search in one content area.
 * onCreate inserts a menu-toggle image at the front of the search bar for the sliding menu. It
 * also starts a tree request from a root node with id "1" through EnvelopeRequestTask, whose
 * callback gets the same node. showTab builds the tree subview only on first use and reuses it.
 * Each search tab builds a fresh subview from the trimmed keyword and the two filter strings. The
 * filter button hides the menu and opens an InputSearchDialog whose confirm listener gets this
 * activity. Text changes go to TongrenSearchWatcher.
 */
package com.drabera.weibo.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.common.hna.customview.Tongren_BaseActivity;
import com.common.hna.net.EnvelopeRequestTask;
import com.common.hna.net.XmlResponse;
import com.common.hna.config.UserSession;
import com.common.hna.network.StringUtils;
import com.common.hna.network.ViewUtil;
import com.drabera.weibo.adapter.TreeAdapter;
import com.drabera.weibo.javabean.TreeNode;
import com.drabera.weibo.api2.TongrenTreeRequest;
import com.drabera.weibo.sliding.SlidingMenu;
import com.drabera.weibo.subview.ColleagueListSubview;
import com.drabera.weibo.subview.InputSearchDialog;
import com.drabera.weibo.subview.PullDownListView;

//同仁机构树页面
public class Tongren_ListActivity extends Tongren_BaseActivity implements View.OnClickListener {

	/**
	 * Caches the tree subview once it is built, so later visits to the tree tab reuse it and do
	 * not load it again.
	 */
	private PullDownListView treeListView;
	private LinearLayout contentLayout;
	private Button backButton;
	private Button filterButton;
	EditText searchEdit;
	ImageView searchImage;

	private ColleagueListSubview treeView;
	/**
	 * Replaced on every search, so each search starts from an empty list.
	 */
	private ColleagueListSubview searchResultView;

	/**
	 * Tab ids passed to showTab.
	 */
	private final int TAB_TREE = 0;
	private final int TAB_SEARCH = 1;
	/**
	 * Empty until assigned; every search passes their current values to the subview.
	 */
	String filterFirst="";
	String filterSecond="";
	InputSearchDialog filterDialog;
	SlidingMenu slidingMenu;
	ListView listView;
	TreeAdapter listAdapter;
	private LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.ui_tongren_list);
		try {
			// onInitView already shows the tree tab; it must run before the lookups below because
			// it assigns contentLayout and the search views.
			onInitView();
			
			// Assigned only here, after onInitView; it stays null if setup throws first, which is
			// why onClick checks it.
			slidingMenu = (SlidingMenu) this.findViewById(R.id.slidingmenu);
			
			ImageView btnMenuToggle = new ImageView(this);
			btnMenuToggle.setImageResource(R.drawable.btn_tongren_tree_toggle_selector);
			ViewGroup searchWrapperView = (ViewGroup) findViewById(R.id.search_wrapper_view);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.rightMargin = 8;
			// Index 0 puts the toggle before the existing children of the search bar, with an
			// 8-pixel gap on its right.
			searchWrapperView.addView(btnMenuToggle, 0, params);
			
			btnMenuToggle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					slidingMenu.toggle();
				}
			});
			
			// The tree request starts from this root node with id "1", and the same node object is
			// handed to TongrenTreeCallback.
			TreeNode rootNode = new TreeNode("1", "示例公司", null);
			EnvelopeRequestTask requestTask = new EnvelopeRequestTask(this, new TongrenTreeCallback(this, rootNode));
			requestTask.execute(new TongrenTreeRequest(this, rootNode));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This runs even when setup threw; the tree tab was already built in onInitView, so this
		// second call only detaches and re-adds its root view.
		showTab(TAB_TREE);
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			onBackPressed();
		} else if (v == filterButton) {
			if(slidingMenu!=null){
				slidingMenu.hide();
			}
			filterDialog=new InputSearchDialog(this );
			filterDialog.show();
			// The confirm listener is attached after show().
			filterDialog.setConfirmListener(new TongrenConfirmClickListener(this));
		}else if(v==searchImage){
			// An empty keyword leaves the current tab in place, but the keyboard is still toggled.
			if(!StringUtils.isEmpty(getKeyword())){
				showTab(TAB_SEARCH);
			}
			ViewUtil.toggleSoftKeyboard(Tongren_ListActivity.this,searchEdit,true);
		}
	}

	@Override
	public final void onInitView() {
		setTitleText("示例同仁");
		contentLayout = (LinearLayout) findViewById(R.id.addPullViewLayout);
		backButton = getLeftButton1();
		backButton.setOnClickListener(this);
		backButton.setBackgroundResource(R.drawable.btn_backhome_selector);
		leftContainer2.setVisibility(View.GONE);
		filterButton=getRightButton();
		filterButton.setBackgroundResource(R.drawable.btn_send_selector);
		filterButton.setText("筛选");
		filterButton.setOnClickListener(this);
		searchImage=(ImageView) findViewById(R.id.img_search);
		searchImage.setOnClickListener(this);
		searchEdit=(EditText) findViewById(R.id.searchEditText);
		searchEdit.addTextChangedListener(new TongrenSearchWatcher(this));
		showTab(TAB_TREE);
	}

	@Override
	public final void onRequestResult(XmlResponse response) {
		super.onRequestResult(response);
	}

	@Override
	public final void onInitData() {

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	void showTab(int tabItem) {
		contentLayout.removeAllViews();

		switch (tabItem) {
		case TAB_TREE:
			if (treeListView == null) {
				if (treeView == null) {
					treeView = new ColleagueListSubview(this);
					// The tree list uses the current account number with an empty keyword and no
					// filters.
					treeView.setParams(UserSession.getInstance().accountNo, "");
					treeView.loadIfEmpty();
				}
				treeListView = treeView;
			}
			contentLayout.addView(treeListView.rootView, itemParams);
			break;
		case TAB_SEARCH:
			// Any previous search subview is dropped, and a new one is created and loaded with the
			// current keyword and filters.
			searchResultView=null;
			searchResultView = new ColleagueListSubview(this);
			searchResultView.setParams(UserSession.getInstance().accountNo, getKeyword(),this.filterFirst,this.filterSecond);
			searchResultView.loadIfEmpty();
			contentLayout.addView(searchResultView.rootView, itemParams);
			break;
		}
	}
	/**
	 * Trimmed, so input that is only spaces counts as empty.
	 */
	private String getKeyword() {
		return searchEdit.getText().toString().trim();
	}
}
