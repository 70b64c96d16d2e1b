package com.drabera.weibo.javabean;

// 个人资料实体类
public final class ProfileBean {

    // 姓名
    public String name;

    // 性别
    public String sex;

    // 年龄
    public String age;

    // 城市
    public String city;

    // 职业
    public String job;

    // 兴趣
    public String hobby;
}
