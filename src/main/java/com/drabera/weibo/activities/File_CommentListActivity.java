/*
 * Shows the comments left on one file and lets the user refresh them or write a new one. onCreate
 * sets the layout and runs onInitView, which wires the title-bar buttons and reads the PAGEID and
 * FileClass extras. It then builds a FileMessagePage for that page, but only when pageId is
 * non-empty. The refresh button shows a loading indicator and calls onRefresh on the page. The
 * comment button opens CommentActivity for the same page under request code 0.
 */
package com.drabera.weibo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.common.hna.customview.Weibo_BaseActivity;
import com.common.hna.net.XmlResponse;
import com.common.hna.network.ActivityNavigator;
import com.common.hna.network.LoadingUtil;
import com.common.hna.network.StringUtils;
import com.drabera.weibo.subview.FileMessagePage;
import com.drabera.weibo.subview.PullDownListView;

/**
 * 文件留言类
 */
public class File_CommentListActivity extends Weibo_BaseActivity implements View.OnClickListener {

  /**
   * Makes the page's root view fill the container in both directions.
   */
  LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

  private Button backButton;

  private Button refreshButton;

  private Button commentButton;

  private LinearLayout container;
  /**
   * Set to the same object as commentView in onCreate; it stays null when pageId is empty.
   */
  private PullDownListView commentListView;
  private FileMessagePage commentView;

  private String pageId, fileClass;

  @Override
  public final void onInitView() {
    setTitleText("留言");

    container = (LinearLayout) findViewById(R.id.addPullViewLayout);

    backButton = getLeftButton1();
    commentButton = getLeftButton2();
    commentButton.setOnClickListener(this);
    refreshButton = getRightButton();
    refreshButton.setOnClickListener(this);
    backButton.setOnClickListener(this);
    // The extras are read only here, so onCreate must run onInitView before it checks pageId.
    pageId = getIntent().getStringExtra("PAGEID");
    fileClass = getIntent().getStringExtra("FileClass");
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
    if (v == backButton) {
      onBackPressed();
    } else if (v == refreshButton) {
      try {
        // The indicator is shown before onRefresh runs; if no page was built, the resulting
        // exception is caught and printed.
        LoadingUtil.showLoading(File_CommentListActivity.this, "");

        commentListView.onRefresh();
      }
      catch (Exception e) {
        e.printStackTrace();
      }

    } else if (v == commentButton) {
      Intent intent = new Intent(this, CommentActivity.class);
      // The flag is passed as the string "true", along with the page id and file class that the
      // comment belongs to.
      intent.putExtra("isFileComment_String", "true");
      intent.putExtra("PAGEID", pageId);
      intent.putExtra("FileClass", fileClass);

      ActivityNavigator.startActivityForResultWithAnim(this, intent, 0);
    }

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addContentLayout(R.layout.ui_topic_weibo_list);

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

    // Existing children are cleared first, so the container holds at most the one comment page.
    container.removeAllViews();
    if (!StringUtils.isEmpty(pageId)) {

      // Reuses an existing page instead of building a second one; the arguments are still set
      // again and the page is reloaded.
      if (commentView == null) {
        commentView = new FileMessagePage(this);
      }
      commentListView = commentView;
      commentView.setArguments(pageId, fileClass);
      commentView.reload();
      container.addView(commentView.rootView, layoutParams);
    }
  }

}
