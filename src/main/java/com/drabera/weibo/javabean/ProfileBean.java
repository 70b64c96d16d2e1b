package com.drabera.weibo.javabean;

// 评论/转发者实体类，由 UserListHandler 填充（BolgOther 元素）
public final class ProfileBean {

    // 用户ID
    public String userId;

    // 用户名
    public String userName;

    // 头像地址
    public String faceUrl;

    // 内容
    public String content;

    // 发布时间
    public String publishedTime;

    // 用户账号
    public String userAccount;
}
