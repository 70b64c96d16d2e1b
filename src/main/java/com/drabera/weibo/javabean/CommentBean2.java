/*
 * Serializable record of one comment's author, text and time, with a selection flag that starts
 * false.
 */
package com.drabera.weibo.javabean;

import java.io.Serializable;

public final class CommentBean2 implements Serializable {
    // 作者
    public String author;

    // 评论内容
    public String content;

    // 评论时间
    public String time;

    // 是否选中
    public boolean selected = false;
}
