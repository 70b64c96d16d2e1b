/*
 * Decrypts a response with the session's userRole. When RetCode is "0", it turns the text into one
 * UserDetailBean via XmlUtils.parseUpdateInfo; any other or missing code puts RetMsg into
 * errorMsg. Unlike the list requests, it shows no toast and checks neither the raw nor the
 * decrypted string for emptiness.
 */
package com.drabera.weibo.api2;

import com.common.hna.config.UserSession;
import com.common.hna.net.NetRequest;
import com.common.hna.network.AesCrypto;
import com.common.hna.network.StringUtils;
import com.drabera.weibo.javabean.UserDetailBean;
import com.drabera.weibo.parser.XmlUtils;

public final class SimpleRequest extends BaseRequest {
	public String errorMsg = "";
	public String retCode = "";
	public UserDetailBean result;

	public SimpleRequest(NetRequest postInfo) {
		super(postInfo);
	}

	@Override
	protected final boolean parseCustom(String str) {
		str = AesCrypto.decrypt(str, UserSession.getInstance().userRole);
		retCode = StringUtils.extractTag(str, "RetCode");
		// On failure, result is never assigned and stays null on a fresh instance.
		if (retCode != null && retCode.equalsIgnoreCase("0")) {
			result = XmlUtils.parseUpdateInfo(str);
		} else {
			errorMsg = StringUtils.extractTag(str, "RetMsg");
		}
		return true;
	}
}
