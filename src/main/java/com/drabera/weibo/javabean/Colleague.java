// Stand-in for the app's bean com.drabera.weibo.javabean.Colleague: written from its writer and readers.
package com.drabera.weibo.javabean;

/**
 * 同仁实体类，由 ColleagueHandler 填充（HnaColleague 元素）
 */
public final class Colleague {
	// 用户ID
	public String userId;
	// 用户账号
	public String userAccount;
	// 姓名
	public String userName;
	// 机构名称
	public String orgName;
	// 电话
	public String phone;
	// 头像地址
	public String faceUrl;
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
	// 是否已关注
	public String isAttent;
	// 关注数
	public String attenterNum;
	// 粉丝数
	public String fansNum;
	// 微博数
	public String blogNum;
	// 标签
	public String tag;
	// 积分
	public String credit;
	// 签名
	public String signature;
	// 职位ID
	public String positionId;
}
