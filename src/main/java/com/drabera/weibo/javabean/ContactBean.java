package com.drabera.weibo.javabean;

// 通讯录实体类
public final class ContactBean {

    // 姓名
    public String name;

    // 电子邮件
    public String email;

    // 单位
    public String company;

    // 住址
    public String address;

    // 电话
    public String phone;

    // 备注
    public String note;
}
