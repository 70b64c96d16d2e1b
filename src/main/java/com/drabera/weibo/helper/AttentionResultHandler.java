/*
 * Handles the server reply to a follow or unfollow request started by WeiboUtils.toggleAttention,
 * and first hides the loading indicator. The bean and button change only when the reply code is
 * "0" and the first returned SendResult reports success. Then the requested state is written with
 * setBeanFlag and the button is restyled. Any other outcome leaves both unchanged and shows a
 * failure toast: at the bottom when the server refused the change, and in the center for a
 * non-zero reply code.
 */
package com.drabera.weibo.helper;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Button;
import android.widget.Toast;

import com.common.hna.baseactivity.ResultCallback;
import com.common.hna.net.XmlResponse;
import com.common.hna.network.LoadingUtil;
import com.common.hna.network.ToastUtil;
import com.drabera.weibo.api2.ResultRequest;
import com.drabera.weibo.javabean.SendResult;

final class AttentionResultHandler implements ResultCallback {
    private final Object bean;
    private final String targetState;
    private final Button button;
    private final Activity activity;

    AttentionResultHandler(Object bean, String targetState, Button button,
            Activity activity) {
        this.bean = bean;
        this.targetState = targetState;
        this.button = button;
        this.activity = activity;
    }

    @Override
    public final void onResult(XmlResponse response) {
        LoadingUtil.dismissLoading();
        ResultRequest req = (ResultRequest)response;
        if (req.retCode.equalsIgnoreCase("0")) {
            if (((SendResult) req.items.get(0)).isSetOk.equalsIgnoreCase("true")) {
                WeiboUtils.setBeanFlag(bean, targetState);
                WeiboUtils.setAttentionButtonState(button, targetState);
            } else {
                ToastUtil.showToastOnUiThread(activity, "操作失败", Toast.LENGTH_SHORT, Gravity.BOTTOM);
            }
        } else {
            ToastUtil.showToastOnUiThread(activity, "操作失败", Toast.LENGTH_SHORT, Gravity.CENTER);
        }
    }
}
