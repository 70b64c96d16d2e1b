/*
 * Completion callback for InfluenceView's requests. It hides the loading indicator and, for a
 * ContactListRequest whose retCode equals "0" in any letter case, passes the items to the view's
 * updateHasMore and then handleResult. A null or any other retCode shows errorMsg as a toast
 * instead and leaves the list untouched. A response of any other type only dismisses the
 * indicator.
 */
package com.drabera.weibo.subview;

import com.common.hna.baseactivity.ResultCallback;
import com.common.hna.net.XmlResponse;
import com.common.hna.network.LoadingUtil;
import com.common.hna.network.ToastUtil;
import com.drabera.weibo.api2.ContactListRequest;

import java.util.ArrayList;

final class InfluenceResultHandler implements ResultCallback {
    final InfluenceView view;

    InfluenceResultHandler(InfluenceView influenceTab) {
        this.view = influenceTab;
    }

    @Override
    public final void onResult(XmlResponse xmlResponse) {
        LoadingUtil.dismissLoading();
        if (xmlResponse instanceof ContactListRequest) {
            ContactListRequest contactListRequest = (ContactListRequest) xmlResponse;
            LoadingUtil.dismissLoading();
            if (contactListRequest.retCode == null || !contactListRequest.retCode.equalsIgnoreCase("0")) {
                ToastUtil.showToastOnUiThread(this.view.activity, contactListRequest.errorMsg, 0, 17);
                return;
            }
            ArrayList arrayList = contactListRequest.items;
            this.view.updateHasMore(arrayList);
            this.view.handleResult(arrayList);
        }
    }
}
