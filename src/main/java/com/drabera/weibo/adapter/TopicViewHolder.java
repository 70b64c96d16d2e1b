/*
 * Caches a topic row's count and content text views for reuse.
 */
package com.drabera.weibo.adapter;

import android.widget.TextView;

/**
 * @Description: { 话题信息视图持有者 }
 */

final class TopicViewHolder {

    TextView count;

    TextView content;

}
