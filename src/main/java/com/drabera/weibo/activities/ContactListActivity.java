/*
 * Lets the user pick a contact and returns the chosen name and account to the calling screen.
 * onCreate lays out the view, runs onInitView to read the user id, shows a loading indicator and
 * sends a BL_GetCommonContact request. onRequestResult dismisses the indicator and appends the
 * returned items to contacts. Three lists are kept: contacts holds every loaded item,
 * filteredContacts holds the matches for a keyword, and displayedContacts is the copy that both
 * the adapter and onItemClick index. A pick either finishes at once with the item's title and
 * link, or opens the intranet search screen under request code 3 and passes its result back.
 */
package com.drabera.weibo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.common.hna.customview.Weibo_BaseActivity;
import com.common.hna.net.NetRequest;
import com.common.hna.net.SoapRequestFactory;
import com.common.hna.net.XmlResponse;
import com.common.hna.network.ActivityNavigator;
import com.common.hna.network.LoadingUtil;
import com.common.hna.network.ToastUtil;
import com.drabera.weibo.adapter.FansAdapter;
import com.drabera.weibo.api2.ChannelListRequest;
import com.drabera.weibo.javabean.NewsItem;

import java.util.ArrayList;

/**
 * 联系人
 */
public class ContactListActivity extends Weibo_BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

  private Button backButton;
  private Button hiddenButton;


  /**
   * Collects every item from successful responses; nothing in this class removes items from it, so
   * repeated responses add up.
   */
  ArrayList contacts = new ArrayList();
  ArrayList filteredContacts = new ArrayList();
  ArrayList displayedContacts = new ArrayList();
  private ListView listView;
  private FansAdapter adapter;
  EditText searchInput;
  private String userId;

  /**
   * Matching is a case-sensitive substring test, so an empty keyword matches every item whose
   * title is non-null. With contacts titled "Li Wei" and "Wang Fang" and the keyword "Wang", only
   * the second is kept; with "Zhao" nothing matches, and the placeholder below becomes the only
   * row.
   */
  void filterContacts(String keyword) {
    filteredContacts.clear();
    if (contacts != null) {
      for (int i = 0; i < contacts.size(); i++) {
        NewsItem item = (NewsItem) contacts.get(i);
        String title = item.title;
        if (title != null && title.contains(keyword)) {
          filteredContacts.add(item);
        }
      }
    }
    // 没有匹配时显示"在内网中搜索"入口
    if (filteredContacts.size() == 0) {
      NewsItem searchItem = new NewsItem();
      searchItem.title = "在内网中搜索";
      // The read flag marks the placeholder; onItemClick treats any item with read set as the
      // search entry rather than as a contact.
      searchItem.read = true;
      filteredContacts.add(searchItem);
    }
    showContacts(filteredContacts);
  }

  @Override
  public final void onInitView() {

    userId = getIntent().getStringExtra("UserId_Object");
    
    setTitleText("联系人");
    backButton = getLeftButton1();
    backButton.setOnClickListener(this);
    leftContainer2.setVisibility(View.GONE);

    hiddenButton = getRightButton();
    hiddenButton.setVisibility(View.GONE);

    searchInput = (EditText) findViewById(R.id.searchEditText);
    searchInput.addTextChangedListener(new ContactSearchWatcher(this));
    listView = (ListView) findViewById(R.id.listview_list);
  }

  @Override
  public final void onRequestResult(XmlResponse response) {
    super.onRequestResult(response);
    if (response instanceof ChannelListRequest) {
      ChannelListRequest request = (ChannelListRequest) response;

      LoadingUtil.dismissLoading();
      // Only a retCode of "0" counts as success; an empty or null item list leaves the current
      // list untouched.
      if (request.retCode.equalsIgnoreCase("0")) {
        ArrayList items = request.items;
        if ((items != null) && (items.size() > 0)) {
          contacts.addAll(items);
          showContacts(contacts);
        }
      } else {
        ToastUtil.showToastOnUiThread(this, request.errorMsg, 0, Gravity.CENTER);
      }
    }
      
  }

  @Override
  public final void onInitData() {

  }

  /**
   * Copies the given list into displayedContacts, so the adapter and onItemClick share one index
   * space even after the source list changes. A new adapter and click listener are attached on
   * each call.
   */
  public final void showContacts(ArrayList contacts) {
    displayedContacts.clear();
    displayedContacts.addAll(contacts);

    adapter = new FansAdapter(ContactListActivity.this, displayedContacts);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(this);

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    String name, account;
    switch (requestCode) {
    // Request code 3 is the one onItemClick uses for the intranet search; the name and account it
    // returns are passed straight back to this screen's caller. Any exception, such as one from a
    // null data Intent, is caught and leaves this screen open.
    case 3:
      if (resultCode == RESULT_OK) {
        try {
          name = data.getStringExtra("UserName_Object");
          account = data.getStringExtra("UserAccount_Object");
          Intent intent = new Intent();
          intent.putExtra("UserName_Object", name);
          intent.putExtra("UserAccount_Object", account);
          ActivityNavigator.finishWithResult(this, intent);
        } catch (Exception e) {

        }
      }
      break;
    }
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
    addContentLayout(R.layout.ui_contact_list);
    try {
      // onInitView reads the UserId extra, so it must run before the request that sends it.
      onInitView();
      // The indicator is dismissed in onRequestResult once a ChannelListRequest response arrives.
      LoadingUtil.showLoading(ContactListActivity.this, "");
      NetRequest netRequest = SoapRequestFactory.buildRequest(this, "BL_GetCommonContact",
          new String[] { "UserID" }, new String[] { userId });
      executeRequest(new ChannelListRequest(netRequest, this));
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    // position indexes displayedContacts, the same list handed to the adapter in showContacts.
    NewsItem item = (NewsItem) displayedContacts.get(position);
    // A read item is the search placeholder: the trimmed text of the search box goes to the search
    // screen, and its reply arrives in onActivityResult under code 3. Otherwise the contact's
    // title and link are returned as name and account, and this screen finishes.
    if (item.read) {

      Intent intent = new Intent(this, SearchAllContactListActivity.class);
      intent.putExtra("UserName_Object", searchInput.getText().toString().trim());
      ActivityNavigator.startActivityForResultWithAnim(this, intent, 3);
    } else {
      Intent intent = new Intent();
      intent.putExtra("UserName_Object", item.title);
      intent.putExtra("UserAccount_Object", item.link);
      ActivityNavigator.finishWithResult(this, intent);
    }
  }
}
