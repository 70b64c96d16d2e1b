package com.drabera.weibo.javabean;

/**
 * Summary entry; every field is a plain string that starts as null.
 */
public final class SummaryBean {

    // 标题
    public String title;

    // 效果图
    public String image;

    // 描述
    public String description;

    // 链接
    public String link;

    // id
    public String id;
}
