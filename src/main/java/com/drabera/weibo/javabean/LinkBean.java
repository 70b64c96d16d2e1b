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

    // 文件ID（文件分块）
    public String paperId;

    // 分块序号
    public String blockIndex;

    // 分块大小
    public String blockSize;

    // 分块内容
    public String fileStream;

    // 校验值
    public String hashKey;
}
