/*
 * Handles a polling reply: the response is decrypted with the session's userRole and RetCode is
 * read. For code 0 the XML runs through SendResultHandler, so items holds its results. An empty
 * reply or an empty decryption only shows a toast and leaves every field at its default.
 */
package com.drabera.weibo.api2;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import com.common.hna.config.UserSession;
import com.common.hna.net.NetRequest;
import com.common.hna.network.AesCrypto;
import com.common.hna.network.AppLog;
import com.common.hna.network.StringUtils;
import com.common.hna.network.ToastUtil;
import com.drabera.weibo.helper.WeiboUtils;
import com.drabera.weibo.parser.SendResultHandler;
import com.drabera.weibo.parser.XmlUtils;

import java.util.ArrayList;

/**
 * 客户端轮询微博请求
 *
 */
public final class PollingRequest extends BaseRequest {
	private Activity activity;
	public ArrayList items;
	public String errorMessage="";
	public String retCode="";

	public PollingRequest(NetRequest netRequest, Activity activity) {
		super(netRequest);
		this.activity=activity;
	}

	@Override
	protected final boolean parseCustom(String xml) {
		String value=null;
		value=xml;
		if (!StringUtils.isEmpty(value)) {
			AppLog.info("xml1=" + value);
			value = AesCrypto.decrypt(value, UserSession.getInstance().userRole);
			if (!StringUtils.isEmpty(value)) {
				AppLog.info("xml2= PollingWeiboRequset" + value);
				retCode=StringUtils.extractTag(value, "RetCode");
				// Only code 0, in any case, fills items. Any other code stores the RetMsg text in
				// errorMessage and leaves items unset.
				if (retCode!=null&&retCode.equalsIgnoreCase("0")) {
					SendResultHandler handler = new SendResultHandler();
					XmlUtils.parse(handler, value);
					items=handler.getResults();
					
				}else{
					errorMessage=StringUtils.extractTag(value, "RetMsg");
				}
				
			}else{
				WeiboUtils.showKeyExpiredToast(activity);
			}
		
		} else {
			ToastUtil.showToastOnUiThread(activity, "返回值为空", Toast.LENGTH_SHORT,
					Gravity.BOTTOM);
		}
		// True is returned on every path that completes, so callers must inspect retCode and items
		// to learn the outcome.
		return true;
	}

}
