/*
 * Shows the current user's drafts in a SearchHistoryPage placed inside the pull-down container.
 * onCreate runs onInitView, which registers a receiver for the "send_success" broadcast and wires
 * the back button. It then builds the page with the session account, reloads it and adds its root
 * view. A RESULT_OK reply under request code 0 removes the draft the page has marked as selected.
 * The receiver is unregistered in onBackPressed, which the back button also goes through.
 */
package com.drabera.weibo.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.common.hna.config.UserSession;
import com.common.hna.customview.Weibo_BaseActivity;
import com.common.hna.net.XmlResponse;
import com.drabera.weibo.subview.PullDownListView;
import com.drabera.weibo.subview.SearchHistoryPage;

/**
 * 草稿箱Activity
 */
public class DraftListActivity extends Weibo_BaseActivity implements View.OnClickListener {

  /**
   * Makes the page's root view fill the container in both directions.
   */
  LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

  private Button backButton;

  private LinearLayout container;
  private PullDownListView contentView2;
  public DraftSendSuccessReceiver sendSuccessReceiver;

  private SearchHistoryPage pullListView;

  @Override
  public final void onInitView() {

    setTitleText("草稿箱");
    
    // The null check keeps a second call to onInitView from registering a second receiver.
    if (sendSuccessReceiver == null) {
      sendSuccessReceiver = new DraftSendSuccessReceiver(this);
      IntentFilter filter = new IntentFilter();
      filter.addAction("send_success");
      registerReceiver(sendSuccessReceiver, filter);
    }
    
    container = (LinearLayout) findViewById(R.id.addPullViewLayout);

    backButton = getLeftButton1();
    leftContainer2.setVisibility(View.GONE);
    getRightButton().setVisibility(View.GONE);

    backButton.setOnClickListener(this);
  }

  @Override
  public final void onRequestResult(XmlResponse response) {
    super.onRequestResult(response);

    
  }

  @Override
  public final void onInitData() {

  }

  public final void reloadData(){
    // Uses the selection the page records itself, so it removes whichever item was selected last.
    pullListView.removeHistoryItem(pullListView.selectedId, pullListView.selectedPosition);
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    switch (requestCode) {
    case 0:
      if (resultCode == RESULT_OK) {
        try {
          
          // Any exception from the removal is swallowed, and the list stays as it was.
          reloadData();
        } catch (Exception e) {

        }
      }
      
      break;
    }
  }

  @Override
  public void onBackPressed() {
    if(sendSuccessReceiver != null){
      // The receiver is unregistered before super.onBackPressed runs.
      unregisterReceiver(sendSuccessReceiver);
    }
    super.onBackPressed();
  }
  
  @Override
  public void onClick(View v) {
    if (v == backButton) {
      onBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addContentLayout(R.layout.ui_common_pulldownview_list);
    try {
      onInitView();
    }
    catch (Exception e) {
      try {
        e.printStackTrace();
      }
      catch (Exception e2) {
        e2.printStackTrace();
      }
    }

    // container is only assigned in onInitView, so this block depends on onInitView having got that
    // far.
    container.removeAllViews();
    pullListView=null;
    pullListView = new SearchHistoryPage(this);
    // This is the same object held under its PullDownListView type; its rootView is what goes into
    // the container.
    contentView2 = pullListView;
    // The page receives the session account as its only argument before reload is called.
    pullListView.setArguments(new Object[] {UserSession.getInstance().account});
    pullListView.reload();
    container.addView(contentView2.rootView, layoutParams);
  }

}
