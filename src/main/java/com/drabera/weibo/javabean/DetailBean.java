package com.drabera.weibo.javabean;

/**
 * News detail record; all fields are strings with no defaults, so unset ones stay null.
 */
public final class DetailBean {
    // 新闻ID
    public String id;

    // 新闻标题
    public String title;

    // 新闻作者
    public String author;

    // 发布日期
    public String date;

    // 新闻来源
    public String source;

    // 新闻内容
    public String content;
}
