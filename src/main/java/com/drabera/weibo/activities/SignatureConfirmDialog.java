/*
 * Confirms the personal signature typed into the activity's input. The trimmed text is stored on
 * the activity and checked for length and special characters. Only when both checks pass is it
 * displayed and the soft keyboard toggled.
 */
package com.drabera.weibo.activities;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.common.hna.customview.MessageDialog;
import com.common.hna.network.StringUtils;
import com.common.hna.network.ToastUtil;
import com.common.hna.network.ViewUtil;

final class SignatureConfirmDialog extends MessageDialog {
    final EditPerInfoActivity activity;

    SignatureConfirmDialog(EditPerInfoActivity activity, Context context, String[] buttonLabels, View view) {
        super(context, null, null, buttonLabels, view);
        this.activity = activity;
    }

    @Override
    public final void onPositive() {
        super.onPositive();
        activity.signContent = activity.inputEdit.getText().toString().trim();
        // Empty input becomes "" and skips the length check. Input over 100 characters, e.g. 101,
        // shows a toast and returns, while signContent keeps the rejected text.
        if (StringUtils.isEmpty(activity.signContent)) {
            activity.signContent = "";
        } else if (activity.signContent.length() > 100) {
            ToastUtil.showToastOnUiThread(activity, "个性签名字数过长，请限制在100个字符以内。", 1, Gravity.BOTTOM);
            return;
        }
        // Text with special characters also stays in signContent but is not displayed.
        if (StringUtils.containsSpecialChars(activity.signContent)) {
            ToastUtil.showToastOnUiThread(activity, "个性签名不能存在特殊字符", 1, Gravity.BOTTOM);
        } else {
            activity.setSignText(activity.signContent);
            ViewUtil.toggleSoftKeyboard(activity, activity.inputEdit, true);
        }
    }
}
