/*
 * Decodes the reply to a request built by the caller into a list of colleague entries. parseCustom
 * decrypts the reply with the session's userRole as the key. On RetCode "0" it fills items from
 * ColleagueHandler; on any other code it stores RetMsg in retMsg. An empty result after decryption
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
import com.drabera.weibo.parser.ColleagueHandler;
import com.drabera.weibo.parser.XmlUtils;

import java.util.ArrayList;

public final class GroupListRequest extends BaseRequest {
	/**
	 * Stays "" on success and on empty replies; it is set only for a non-zero RetCode.
	 */
	public String retMsg= "";
	
	public String retCode = "";
	
	/**
	 * Null until a successful parse; it also stays null when decryption or the reply fails.
	 */
	public ArrayList items;
	
	private Activity activity;
	
	public GroupListRequest(final NetRequest request,Activity activity) {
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
			 
			
			// An empty decryption result is treated as an expired key, and nothing else is parsed.
			if(StringUtils.isEmpty(xml))
			{
				WeiboUtils.showKeyExpiredToast(activity);
				return true;
			}
			
			AppLog.info("xml2="+xml);
			
			retCode = StringUtils.extractTag(xml,"RetCode");
			
			
			 // The code compares case-insensitively against "0". A missing RetCode, which gives
			 // null, falls to the failure branch.
			 if(retCode!=null&&retCode.equalsIgnoreCase("0"))
			 {//成功
				//解析多条xml
				 ColleagueHandler handler = new ColleagueHandler();
					XmlUtils.parse(handler, xml);
					items = handler.getColleagues();
			 }
			 else 
			 {
				 retMsg = StringUtils.extractTag(xml,"RetMsg");
			 }
		}
		else
		{
			ToastUtil.showToastOnUiThread(activity, "返回值为空", 0, 80);
		}
		

		// Returns true in every path; callers inspect retCode, retMsg and items instead.
		return true;
	}
	
	
}
