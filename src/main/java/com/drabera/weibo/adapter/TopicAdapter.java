/*
 * Lists CommentBean2 topics, each row showing the topic text and, for unselected topics, a time in
 * parentheses. getView inflates a row once and keeps its two text views in a TopicViewHolder tag.
 * On each call it sets the text, size and count from the topic's selected flag.
 */
package com.drabera.weibo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.hna.network.StringUtils;
import com.drabera.weibo.activities.R;
import com.drabera.weibo.helper.CacheCleaner;
import com.drabera.weibo.javabean.CommentBean2;

import java.util.ArrayList;

public final class TopicAdapter extends BaseAdapter {

    /**
     * Raw list; every element must be a CommentBean2 for the cast in getTopic to succeed.
     */
    private ArrayList topics;

    private LayoutInflater inflater;

    public TopicAdapter(Activity activity, ArrayList topicList) {
        this.inflater = LayoutInflater.from(activity);
        this.topics = topicList;
    }

    private CommentBean2 getTopic(int position) {
        return (CommentBean2) topics.get(position);
    }

    public final int getCount() {
        return topics.size();
    }

    public final Object getItem(int position) {
        return getTopic(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        // Fetched outside the try, so a bad position or element type is not caught here.
        CommentBean2 topic = getTopic(position);
        TopicViewHolder viewholder;
        View mobileView = convertView;
        try {
            if (mobileView == null) {
                mobileView = inflater.inflate(R.layout.item_topic, null);
                viewholder = new TopicViewHolder();
                viewholder.content = ((TextView) mobileView.findViewById(R.id.txt_content));
                viewholder.count = ((TextView) mobileView.findViewById(R.id.txt_relate_weiboCount));
                mobileView.setTag(viewholder);
            } else {
                viewholder = (TopicViewHolder) mobileView.getTag();
            }

            // A selected topic gets size-20 text and no count line. Any other topic shows a
            // non-empty time in parentheses, e.g. "5" becomes "(5)".
            // A recycled row may still hold another topic's size and count, so both are reset.
            viewholder.count.setText("");
            if (topic.selected) {
                viewholder.content.setText(topic.content);
                // setTextSize(float) takes scaled pixels, so the selected topic is shown at 20sp
                // against 16sp for the rest.
                viewholder.content.setTextSize(20);

            } else {
                viewholder.content.setText(topic.content);
                viewholder.content.setTextSize(16);
                // Otherwise the count keeps the empty text written above the branch.
                if (!StringUtils.isEmpty(topic.time)) {
                    viewholder.count.setText("(" + topic.time + ")");
                }

            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } catch (OutOfMemoryError outofmemoryerror) {
            // After an OutOfMemoryError the cache cleaner runs and the row is still returned,
            // possibly only partly bound.
            outofmemoryerror.printStackTrace();
            CacheCleaner.clean();
        }
        return mobileView;

    }

}
