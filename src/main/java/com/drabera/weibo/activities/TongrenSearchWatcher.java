/*
 * Reacts to each edit of the Tongren search box. Emptying the box goes back to tab 0 and disables
 * the search image, and any text enables it again.
 */
package com.drabera.weibo.activities;

import android.text.Editable;
import android.text.TextWatcher;

final class TongrenSearchWatcher implements TextWatcher {

    final Tongren_ListActivity activity;

    TongrenSearchWatcher(Tongren_ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
        // 搜索框输入内容发生变化
        String txt = activity.searchEdit.getText().toString();
        // Only an empty box causes a reload; typing text does not start a search here, it only
        // enables the button.
        if (txt.length() == 0) {
            activity.showTab(0);
            activity.searchImage.setEnabled(false);
        } else {
            activity.searchImage.setEnabled(true);
        }
    }
}
