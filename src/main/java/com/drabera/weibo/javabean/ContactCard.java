// Stand-in for the app's bean com.drabera.weibo.javabean.ContactCard: written from its writer and readers.
package com.drabera.weibo.javabean;

/**
 * 个人名片，由 ContactCardHandler 填充
 */
public final class ContactCard {
	// 姓名
	public String name;
	// 公司
	public String company;
	// 部门
	public String depart;
	// 职位
	public String position;
	// 邮箱
	public String email;
	// 手机
	public String mobile;
	// 电话
	public String phone;
	// 标签
	public String tag;
	// 签名
	public String signature;
	// 积分
	public String credit;
}
