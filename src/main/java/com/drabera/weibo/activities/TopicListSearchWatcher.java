/*
 * Filters the topic list as the search text changes. Non-empty text goes to the static
 * filterTopics, and clearing the box shows the full topics list again.
 */
package com.drabera.weibo.activities;

import android.text.Editable;
import android.text.TextWatcher;

final class TopicListSearchWatcher implements TextWatcher {

    final Weibo_TopicListActivity activity;

    TopicListSearchWatcher(Weibo_TopicListActivity activity) {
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
        String str = activity.searchEditText.getText().toString();
        if (str.length() == 0) {
            // topics can still be null before it has loaded; in that case clearing the box leaves
            // the list as it is.
            if (activity.topics != null) {
                activity.showTopics(activity.topics);
            }
        } else {
            Weibo_TopicListActivity.filterTopics(activity, str);
        }
    }
}
