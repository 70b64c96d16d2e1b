/*
 * Common parent of the api2 request classes. It hands XmlResponse the request plus the SOAP URL
 * that ServiceConfig holds when the object is built.
 */
package com.drabera.weibo.api2;

import com.common.hna.config.ServiceConfig;
import com.common.hna.net.NetRequest;
import com.common.hna.net.XmlResponse;

/**
 * 基类
 */
public class BaseRequest extends XmlResponse {
	public String apiKey = "";
	public String userId = "";

	public BaseRequest(NetRequest postInfo) {
		super(ServiceConfig.getInstance().getSoapUrl(), postInfo);

	}

}
