/*
 * Shows suggested people in three tabs, each an InterestedPeopleView placed in the content layout
 * and chosen by radio buttons. It reuses the influence layout but hides the sort button and the
 * options row. showTab builds and loads each tab's view on first use and reuses it afterwards, so
 * switching back to a tab keeps what it has loaded.
 */
package com.drabera.weibo.activities;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.common.hna.customview.Weibo_BaseActivity;
import com.common.hna.net.XmlResponse;
import com.drabera.weibo.subview.InterestedPeopleView;
import com.drabera.weibo.subview.PullDownListView;

public class Weibo_InterestedActivity extends Weibo_BaseActivity implements
		OnClickListener {

	private LinearLayout contentLayout, optionsLayout;
	private Button backButton, sortButton;

	private RadioButton personRadio, teamRadio, orgRadio;
	private PullDownListView currentView;
	private InterestedPeopleView personView, groupView, orgView;

	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

	/**
	 * Views are created on first use and kept in their fields; e.g. tapping the team tab twice
	 * loads the "Group" view once and only re-adds it the second time. The person tab passes an
	 * empty argument. Indexes other than 0 to 2 leave the layout empty.
	 */
	private void showTab(int index) {
		contentLayout.removeAllViews();
		switch (index) {
		case 0:
			if (personView == null) {
				personView = new InterestedPeopleView(this);
				personView.setArguments("");
				personView.reload();
			}
			currentView = personView;
			contentLayout.addView(currentView.rootView, layoutParams);
			break;
		case 1:
			if (groupView == null) {
				groupView = new InterestedPeopleView(this);
				groupView.setArguments("Group");
				groupView.reload();
			}
			currentView = groupView;
			contentLayout.addView(currentView.rootView, layoutParams);
			break;
		case 2:
			if (orgView == null) {
				orgView = new InterestedPeopleView(this);
				orgView.setArguments("Org");
				orgView.reload();
			}
			currentView = orgView;
			contentLayout.addView(currentView.rootView, layoutParams);
			break;
		}
	}

	@Override
	public final void onInitView() {
		this.setTitleText("感兴趣的人");
		contentLayout = (LinearLayout) this
				.findViewById(R.id.addPullViewLayout);

		backButton = getLeftButton1();
		backButton.setOnClickListener(this);
		this.leftContainer2.setVisibility(View.GONE);

		sortButton = this.getRightButton();
		// Hidden along with the layout's options row, since this page sets no period.
		sortButton.setVisibility(View.GONE);

		optionsLayout = (LinearLayout) this.findViewById(R.id.layout_options);
		optionsLayout.setVisibility(View.GONE);

		personRadio = (RadioButton) this.findViewById(R.id.btn_square_person);
		teamRadio = (RadioButton) this.findViewById(R.id.btn_square_team);
		orgRadio = (RadioButton) this.findViewById(R.id.btn_square_org);
		personRadio.setOnClickListener(this);
		teamRadio.setOnClickListener(this);
		orgRadio.setOnClickListener(this);

		// onCreate calls showTab(0) again after this; the second call finds personView already
		// built and only re-adds it.
		showTab(0);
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

		// Runs even if onInitView threw; in that case contentLayout may not be set.
		showTab(0);
	}
}
