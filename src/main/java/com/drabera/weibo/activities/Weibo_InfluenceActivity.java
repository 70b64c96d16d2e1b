/*
 * Shows influence rankings for people, groups or organisations, one InfluenceView at a time inside
 * the content layout. showTab builds a new view for the chosen tab, giving it its kind and the
 * period key from sortIndex. It then reloads that view and records the tab in currentTab. Three
 * radio buttons switch tabs, and the sort button opens a period dialog handled by
 * InfluenceSortDialogListener. onCreate opens the person tab after setting up the title bar.
 */
package com.drabera.weibo.activities;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.common.hna.customview.MessageDialog;
import com.common.hna.customview.Weibo_BaseActivity;
import com.common.hna.net.XmlResponse;
import com.drabera.weibo.subview.InfluenceView;
import com.drabera.weibo.subview.PullDownListView;

public class Weibo_InfluenceActivity extends Weibo_BaseActivity implements
		OnClickListener {

	private LinearLayout contentLayout;
	private Button backButton;
	Button sortButton;

	private RadioButton personRadio, teamRadio, orgRadio;
	private PullDownListView currentView;
	private InfluenceView personView, groupView, orgView;
	/**
	 * sortIndex picks the period key used by the next showTab; currentTab holds the tab last
	 * shown. Both are package-private, so other classes in this package can reach them.
	 */
	int sortIndex = 0, currentTab = 0;
	/**
	 * Indexed by sortIndex; the first three entries line up with sortLabels, and the fourth has no
	 * label in the sort dialog.
	 */
	private String[] periodKeys = { "Day", "Week", "Month", "" };

	String[] sortLabels = { "按日排序", "按周排序", "按月排序" };

	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

	/**
	 * Each call replaces the tab's previous InfluenceView, so every tab switch reloads with the
	 * current sortIndex. For example, sortIndex 1 on tab 2 builds an "Org" view for "Week". An
	 * index outside 0 to 2 only empties the layout.
	 */
	void showTab(int index) {
		currentTab = index;
		contentLayout.removeAllViews();// 删除所有界面
		switch (index) {
		case 0:
			personView = null;
			personView = new InfluenceView(this);
			currentView = personView;
			personView.setArguments("Person", periodKeys[sortIndex]);
			personView.reload();
			contentLayout.addView(currentView.rootView, layoutParams);
			break;
		case 1:
			groupView = null;
			groupView = new InfluenceView(this);
			currentView = groupView;
			groupView.setArguments("Group", periodKeys[sortIndex]);
			groupView.reload();
			contentLayout.addView(currentView.rootView, layoutParams);
			break;
		case 2:
			orgView = null;
			orgView = new InfluenceView(this);
			currentView = orgView;
			orgView.setArguments("Org", periodKeys[sortIndex]);
			orgView.reload();
			contentLayout.addView(currentView.rootView, layoutParams);
			break;
		}
	}

	@Override
	public final void onInitView() {
		this.setTitleText("影响力");
		contentLayout = (LinearLayout) this
				.findViewById(R.id.addPullViewLayout);

		backButton = getLeftButton1();
		this.leftContainer2.setVisibility(View.GONE);

		sortButton = this.getRightButton();
		sortButton.setTextSize(12);
		// setGravity(3) is Gravity.LEFT; the button starts on the first label, matching sortIndex
		// 0.
		sortButton.setGravity(3);
		sortButton.setPadding(3, 2, 0, 2);
		sortButton.setOnClickListener(this);
		sortButton.setBackgroundResource(R.drawable.btn_ranking_type_selector);
		sortButton.setText(sortLabels[0]);

		backButton.setOnClickListener(this);

		personRadio = (RadioButton) this.findViewById(R.id.btn_square_person);
		teamRadio = (RadioButton) this.findViewById(R.id.btn_square_team);
		orgRadio = (RadioButton) this.findViewById(R.id.btn_square_org);
		personRadio.setOnClickListener(this);
		teamRadio.setOnClickListener(this);
		orgRadio.setOnClickListener(this);
	}

	@Override
	public final void onRequestResult(XmlResponse response) {
		super.onRequestResult(response);
	}

	@Override
	public final void onInitData() {

	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {// 返回键的监听事件
			this.onBackPressed();
		} else if (v == sortButton) {
			new MessageDialog(Weibo_InfluenceActivity.this, "排序方式", sortLabels,
					new InfluenceSortDialogListener(
							Weibo_InfluenceActivity.this));
		} else if (v == personRadio) {// 选中个人
			showTab(0);
		} else if (v == teamRadio) {// 选中团队
			showTab(1);
		} else if (v == orgRadio) {// 选中组织
			showTab(2);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.addContentLayout(R.layout.ui_influence_list);
		try {
			onInitView();
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		// Shown after onInitView so contentLayout exists; the person tab is the starting tab.
		showTab(0);
	}
}
