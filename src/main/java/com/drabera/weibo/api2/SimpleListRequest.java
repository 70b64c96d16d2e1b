/*
 * Decodes a reply listing several users into UserListHandler items, for a request supplied by the
 * caller. The reply is decrypted with the session's userRole. Unlike its sibling requests, it
 * keeps RetCode in the inherited userId field and RetMsg in apiKey. An empty decryption result
 * shows the key-expired toast, and an empty raw reply shows a toast on the UI thread.
 */
package com.drabera.weibo.api2;

import android.app.Activity;

import com.common.hna.config.UserSession;
import com.common.hna.net.NetRequest;
import com.common.hna.network.AesCrypto;
import com.common.hna.network.AppLog;
import com.common.hna.network.StringUtils;
import com.common.hna.network.ToastUtil;
import com.drabera.weibo.helper.WeiboUtils;
import com.drabera.weibo.parser.UserListHandler;
import com.drabera.weibo.parser.XmlUtils;

import java.util.ArrayList;

/**
 * 返回多条用户信息
 * @ClassName: SimpleListRequest
 */
public final class SimpleListRequest extends BaseRequest {
	
	/**
	 * Null until a reply with RetCode "0" is parsed.
	 */
	public ArrayList items;
	
	private Activity activity;
	
	public SimpleListRequest(final NetRequest request,Activity activity) {
		super(request);
	    this.activity=activity;
	}
	 

	@Override
	protected boolean parseCustom(String xml) {
		
		
		
		if(!StringUtils.isEmpty(xml))
		{
			AppLog.info("xml1="+xml);
			String keyStr=UserSession.getInstance().userRole;
			xml=AesCrypto.decrypt(xml, keyStr);
			 
			
			// An empty decrypted string is reported as an expired key, and nothing further is
			// read.
			if(StringUtils.isEmpty(xml))
			{
				WeiboUtils.showKeyExpiredToast(activity);
				return true;
			}
			
			AppLog.info("xml2="+xml);
			
			// The inherited userId field holds the RetCode value here, not a user id.
			userId = StringUtils.extractTag(xml,"RetCode");
			
			
			 if(userId!=null&&userId.equalsIgnoreCase("0"))
			 {
				//解析xml
				 UserListHandler handler = new UserListHandler();
					XmlUtils.parse(handler, xml);
					items = handler.getItems();
			 }
			 else 
			 {
				 // apiKey receives the server's RetMsg text on failure.
				 apiKey = StringUtils.extractTag(xml,"RetMsg");
			 }
		}
		else
		{
			ToastUtil.showToastOnUiThread(activity, "返回值为空", 0, 80);
		}

		// Returns true on every path.
		return true;
	}
	
	
}
