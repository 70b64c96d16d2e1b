package com.drabera.weibo.javabean;

// 链接实体类
public final class LinkBean {

    // 标题
    public String title;

    // 描述
    public String description;

    // 缩略图
    public String image;

    // 网址
    public String url;

    // 来源
    public String source;
}
