/*
 * Reads a result-set reply: the response is decrypted with the session's userRole. Code 0 sends
 * the XML through SendResultHandler into items, while other codes record RetMsg in errorMessage.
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
 * 读取结果集的请求
 */
public final class ResultRequest extends BaseRequest {
	private Activity activity;
	public ArrayList items;
	public String errorMessage="";
	public String retCode="";

	public ResultRequest(NetRequest netRequest, Activity activity) {
		super(netRequest);
		this.activity=activity;
	}

	@Override
	protected final boolean parseCustom(String xml) {
		String value=null;
		value=xml;
		if (!StringUtils.isEmpty(value)) {
			AppLog.info("xml1="+value);
			value = AesCrypto.decrypt(value, UserSession.getInstance().userRole);
			AppLog.info("xml2="+value);
			// RetCode is extracted here before the decrypted text is checked for emptiness.
			// retCode therefore takes whatever extractTag returns for that text, even when the
			// key-expired toast follows.
			retCode=StringUtils.extractTag(value, "RetCode");
			if (!StringUtils.isEmpty(value)) {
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
			// A null or empty raw response skips decryption entirely and only shows a bottom
			// toast, and all fields keep their defaults.
			ToastUtil.showToastOnUiThread(activity, "返回值为空", Toast.LENGTH_SHORT,
					Gravity.BOTTOM);
		}
		return true;
	}
}
