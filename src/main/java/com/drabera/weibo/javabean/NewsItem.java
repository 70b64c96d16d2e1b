package com.drabera.weibo.javabean;

import java.io.Serializable;

// 素材实体类
public final class NewsItem implements Serializable {

    // 素材ID
    public String id;

    // 标题
    public String title;

    // 摘要
    public String summary;

    // 作者
    public String author;

    // 日期
    public String date;

    // 链接
    public String link;

    // 是否已读
    public boolean read = false;
}
