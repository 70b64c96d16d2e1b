// Stand-in for the app's bean com.drabera.weibo.javabean.SendResult: written from its writer and readers.
package com.drabera.weibo.javabean;

/**
 * 操作结果，由 SendResultHandler 填充（值为 "true"/"false" 或数字）
 */
public final class SendResult {
	// 发送结果 IsSendOK
	public String isSendOk;
	// 图片地址 ImageURL
	public String imageUrl;
	// 新微博数 RecordCount
	public String recordCount;
	// 关注结果 IsSetOK
	public String isSetOk;
	// 修改结果 IsUpdateOK
	public String isUpdateOk;
	// 删除结果 IsDeletedOK
	public String isDeletedOk;
	// 结果 IsOK
	public String isOk;
}
