package com.evdalix.android.phone.framework.push;

/**
 * 推送常量
 */
public final class PushConstants {
	/** 推送报文中放Base64消息内容的标签 */
	public static final String PUSH_TAG = "MsgContent";
}
