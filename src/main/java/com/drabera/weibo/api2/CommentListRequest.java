/*
 * Decodes the reply to a list request: the response is decrypted with the session's userRole and
 * its RetCode tag is checked. On code 0 the XML goes to ContactParser to fill items. Callers read
 * retCode, errorMessage and items after parseCustom has run.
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
import com.drabera.weibo.parser.ContactParser;
import com.drabera.weibo.parser.XmlUtils;

import java.util.ArrayList;

/**
 * 获取列表的请求，结果由 ContactParser 解析
 * 
 */
public final class CommentListRequest extends BaseRequest {
	private Activity activity;
	public ArrayList items;
	public String errorMessage="";
	public String retCode="";
	public CommentListRequest(NetRequest netRequest, Activity activity) {
		super(netRequest);
		this.activity=activity;
	}

	@Override
	protected final boolean parseCustom(String xml) {
		String value = null;
		value=xml;
		if (!StringUtils.isEmpty(value)) {
			AppLog.info("xml1="+value);
			value = AesCrypto.decrypt(value, UserSession.getInstance().userRole);
			// If decryption yields nothing, no tags are read, so retCode and errorMessage keep
			// their empty defaults and only the key-expired toast is shown.
			if (!StringUtils.isEmpty(value)) {
				AppLog.info("xml2="+value);
				retCode=StringUtils.extractTag(value, "RetCode");
				// The code is compared ignoring case. Any other code, e.g. "1", leaves items unset
				// and copies RetMsg into errorMessage.
				if (retCode!=null&&retCode.equalsIgnoreCase("0")) {
					ContactParser parser = new ContactParser();
					XmlUtils.parse(parser, value);
					items=parser.getContacts();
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
		
		return true;
	}
}
