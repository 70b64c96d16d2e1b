/*
 * Pull-down list of SummaryBean entries from the "BL_GetInfluence" service for the signed-in
 * account. setArguments stores a user type and a date-time type, and loadPage sends them with the
 * page index and ApiConstants.pageSize. InfluenceResultHandler returns the parsed
 * ContactListRequest items to updateHasMore and handleResult. appendPage replaces the items with a
 * non-empty page, appendMorePage appends, and refreshList redraws through the adapter. Tapping a
 * row opens that entry's personal home page.
 */
package com.drabera.weibo.subview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.common.hna.config.UserSession;
import com.common.hna.net.EnvelopeRequestTask;
import com.common.hna.net.NetRequest;
import com.common.hna.net.SoapRequestFactory;
import com.common.hna.net.XmlResponse;
import com.drabera.weibo.adapter.InfluenceAdapter;
import com.drabera.weibo.api.ApiConstants;
import com.drabera.weibo.api2.ContactListRequest;
import com.drabera.weibo.helper.WeiboUtils;
import com.drabera.weibo.javabean.SummaryBean;

import java.util.ArrayList;

public final class InfluenceView extends PullDownListView implements View.OnClickListener, AdapterView.OnItemClickListener {
    private InfluenceAdapter adapter;
    private String userType = "";
    private String dateTimeType = "";
    private ArrayList<SummaryBean> items = new ArrayList();
    public LayoutInflater inflater;

    public InfluenceView(Activity activity) {
        super(activity);
        this.inflater = LayoutInflater.from(activity);
        // Errors during adapter setup are swallowed; adapter may then stay null, which refreshList
        // guards against.
        try {
            setupAdapter();
        } catch (Exception e) {
            // setup failures are ignored
        }
    }

    private void setupAdapter() {
        this.adapter = new InfluenceAdapter(this.activity, this.items);
        this.listView.setAdapter(this.adapter);
        this.pullDownView.setHasMore(true);
    }

    @Override
    public final void onClick(View view) {
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Row position 1 maps to items.get(0); the entry's id and description are passed on.
        SummaryBean summaryBean = (SummaryBean) this.items.get(i - 1);
        WeiboUtils.openPersonalHomePage(this.activity, summaryBean.id, summaryBean.description);
    }

    @Override
    public final void loadPage(String part) {
        Activity activity = this.activity;
        String accountNo = UserSession.getInstance().accountNo;
        String str = this.userType;
        String str2 = this.dateTimeType;
        // Names and values pair by position, so part "2" is sent as PageIndex "2". userType and
        // dateTimeType are read here, so setArguments must run before a load for its values to be
        // sent.
        NetRequest request = SoapRequestFactory.buildRequest(activity, "BL_GetInfluence", new String[]{"UserID", "UserType", "DateTimeType", "PageIndex", "PageCount"}, new String[]{accountNo, str, str2, part, ApiConstants.pageSize});
        EnvelopeRequestTask envelopeRequestTask = new EnvelopeRequestTask(this.activity, new InfluenceResultHandler(this));
        envelopeRequestTask.execute(new XmlResponse[]{new ContactListRequest(request, this.activity)});
    }

    @Override
    public final void appendPage(ArrayList arrayList) {
        // A page with no items keeps the current list instead of emptying it.
        if (arrayList.size() > 0) {
            this.items.clear();
            this.items.addAll(arrayList);
        }
    }

    public final void setArguments(Object... objArr) {
        // Only indexes 0 and 1 are read, each cast to String. Extra arguments are ignored, and a
        // missing one leaves the previous value in place.
        for (int i = 0; i < objArr.length; i++) {
            if (i == 0) {
                this.userType = (String) objArr[i];
            }
            if (i == 1) {
                this.dateTimeType = (String) objArr[i];
            }
        }
    }

    @Override
    public final void appendMorePage(ArrayList arrayList) {
        if (arrayList != null && arrayList.size() > 0) {
            this.items.addAll(arrayList);
        }
    }

    public final void reload() {
        // With no items, it shows the loading indicator on this view's own activity and fetches
        // the first page; otherwise it rebinds the held items through a new adapter.
        if (this.items.size() == 0) {
            this.activity.runOnUiThread(new ShowEmptyMessageTask2(this));
            loadFirstPage();
            return;
        }
        setupAdapter();
    }

    @Override
    public final void refreshList() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void initList() {
        Activity activity = this.activity;
        WeiboUtils.setupPullDownList(this, this, this.pullDownView, this.listView, true);
    }

    @Override
    public final void loadFirstPage() {
        this.listView.setSelection(0);
        loadPage(String.valueOf(ApiConstants.firstPage));
    }
}
