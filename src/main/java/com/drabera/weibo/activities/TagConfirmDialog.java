/*
 * Confirms a tag typed into the activity's input. The trimmed text is stored on the activity and
 * checked for length and special characters. Only when both checks pass is it displayed and the
 * soft keyboard toggled.
 */
package com.drabera.weibo.activities;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.common.hna.customview.MessageDialog;
import com.common.hna.network.StringUtils;
import com.common.hna.network.ToastUtil;
import com.common.hna.network.ViewUtil;

final class TagConfirmDialog extends MessageDialog {
    final EditPerInfoActivity activity;

    TagConfirmDialog(EditPerInfoActivity activity, Context context, String[] buttonLabels, View view) {
        super(context, null, null, buttonLabels, view);
        this.activity = activity;
    }

    @Override
    public final void onPositive() {
        super.onPositive();
        activity.tagContent = activity.inputEdit.getText().toString().trim();
        // Empty input becomes "" and skips the length check. Input over 20 characters, e.g. 21,
        // shows a toast and returns, while tagContent keeps the rejected text.
        if (StringUtils.isEmpty(activity.tagContent)) {
            activity.tagContent = "";
        } else if (activity.tagContent.length() > 20) {
            ToastUtil.showToastOnUiThread(activity, "标签名字数过长，请限制在20个字符以内。", 1, Gravity.BOTTOM);
            return;
        }
        // Text with special characters also stays in tagContent but is not displayed.
        if (StringUtils.containsSpecialChars(activity.tagContent)) {
            ToastUtil.showToastOnUiThread(activity, "标签签名不能存在特殊字符", 1, Gravity.BOTTOM);
        } else {
            activity.setTagText(activity.tagContent);
            ViewUtil.toggleSoftKeyboard(activity, activity.inputEdit, true);
        }
    }
}
