package com.drabera.weibo.javabean;

import java.util.ArrayList;

// 部门实体类
public final class OrganBean {

    // 名称
    public String name;

    // 类别
    public String type = "Organ";

    // 部门编码
    public String code;

    // 父级部门编码
    public String parentCode;

    // 下级部门
    public ArrayList children = new ArrayList();

}
