/*
 * Decrypts a list response and fills items from SendResultHandler when it succeeds. parseCustom
 * toasts and stops on an empty string. Otherwise it decrypts with the session's userRole and
 * extracts RetCode. A code of "0" parses the text; any other code puts RetMsg in errorMsg. The
 * method returns true on every path, so outcomes are read from the public fields.
 */
package com.drabera.weibo.api2;

import android.app.Activity;

import com.common.hna.config.UserSession;
import com.common.hna.net.NetRequest;
import com.common.hna.network.AppLog;
import com.common.hna.network.AesCrypto;
import com.common.hna.network.StringUtils;
import com.common.hna.network.ToastUtil;
import com.drabera.weibo.parser.SendResultHandler;
import com.drabera.weibo.parser.XmlUtils;
import com.drabera.weibo.helper.WeiboUtils;

import java.util.ArrayList;

public final class FanListRequest extends BaseRequest {
	private Activity activity;
	public ArrayList items;
	public String errorMsg = "";
	public String retCode = "";

	public FanListRequest(NetRequest postInfo, Activity activity) {
		super(postInfo);
		this.activity = activity;
	}

	@Override
	protected final boolean parseCustom(String str) {
		if (StringUtils.isEmpty(str)) {
			ToastUtil.showToastOnUiThread(activity, "返回值为空", 0, 80);
		} else {
			AppLog.info("xml1=" + str);
			str = AesCrypto.decrypt(str, UserSession.getInstance().userRole);
			if (!StringUtils.isEmpty(str)) {
				AppLog.info("xml2=" + str);
				retCode = StringUtils.extractTag(str, "RetCode");
				// RetCode is compared ignoring case, so only the exact text "0" passes; a null or
				// "-1" leads to errorMsg.
				if (retCode != null && retCode.equalsIgnoreCase("0")) {
					SendResultHandler sendResultHandler = new SendResultHandler();
					XmlUtils.parse(sendResultHandler, str);
					items = sendResultHandler.getResults();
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
