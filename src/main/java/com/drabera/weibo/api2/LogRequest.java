/*
 * Decrypts a response with the session's userRole and writes the plain text to the debug log
 * without parsing it.
 */
package com.drabera.weibo.api2;

import com.common.hna.net.NetRequest;
import com.common.hna.network.AesCrypto;
import com.common.hna.network.AppLog;
import com.common.hna.config.UserSession;

/**
 * 解密响应并写入日志的请求
 */
public final class LogRequest extends BaseRequest {
	public String errorMessage="";
	public String retCode="";

	public LogRequest(NetRequest netRequest) {
		super(netRequest);
	}

	@Override
	protected final boolean parseCustom(String xml) {
		// Any exception from decryption or logging is printed and swallowed, and true is still
		// returned.
		try {
			String str = AesCrypto.decrypt(xml,
					UserSession.getInstance().userRole);
			AppLog.debug(str);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
}
