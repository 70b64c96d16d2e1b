/*
 * Plain holder for one comment row's views: forward and reply buttons, an image and two text
 * views.
 */
package com.drabera.weibo.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * @description 评论信息视图持有者
 */
final class CommentActionHolder {

    Button forwardButton;

    TextView content;

    Button replyButton;

    ImageView image;

    TextView name;

}
