/*
 * Handles a list response whose rows FileStreamBlockHandler builds for the page number given at
 * construction. parseCustom toasts on an empty string. Otherwise it reads RetCode straight from
 * that string. On "0" it hands the text to a handler created with the page, to fill items; on any
 * other code it stores RetMsg in errorMsg. It returns true on every path.
 */
package com.drabera.weibo.api2;

import android.app.Activity;

import com.common.hna.net.NetRequest;
import com.common.hna.network.AppLog;
import com.common.hna.network.StringUtils;
import com.common.hna.network.ToastUtil;
import com.drabera.weibo.parser.FileStreamBlockHandler;
import com.drabera.weibo.parser.XmlUtils;
import com.drabera.weibo.helper.WeiboUtils;

import java.util.ArrayList;

public final class PagedListRequest extends BaseRequest {
	private Activity activity;
	public ArrayList items;
	public String errorMsg = "";
	public String retCode = "";
	/**
	 * Fixed for the life of the instance and passed unchanged to each FileStreamBlockHandler this
	 * object creates.
	 */
	private int page;

	public PagedListRequest(NetRequest postInfo, Activity activity, int page) {
		super(postInfo);
		this.activity = activity;
		this.page = page;
	}

	@Override
	protected final boolean parseCustom(String str) {
		if (StringUtils.isEmpty(str)) {
			ToastUtil.showToastOnUiThread(activity, "返回值为空", 0, 80);
		} else {
			AppLog.info("xml1=" + str);
			// this response is parsed as received, without decrypting
			if (!StringUtils.isEmpty(str)) {
				AppLog.info("xml2=" + str);
				retCode = StringUtils.extractTag(str, "RetCode");
				if (retCode != null && retCode.equalsIgnoreCase("0")) {
					FileStreamBlockHandler sendResultHandler = new FileStreamBlockHandler(page);
					XmlUtils.parse(sendResultHandler, str);
					items = sendResultHandler.getBlocks();
				} else {
					errorMsg = StringUtils.extractTag(str, "RetMsg");
				}
			} else {
				WeiboUtils.showKeyExpiredToast(activity);
			}
		}
		return true;
	}
}
