/*
 * Request bound to the server URL read from AppConfig once at class load. shouldSkipParse returns
 * true for every reply and keeps the raw text in response for ResponseAdapter.
 */
package com.drabera.mobile.android.frameworks.service;

import com.drabera.mobile.android.frameworks.service.config.AppConfig;
import com.drabera.mobile.android.frameworks.service.net.RequestParams;
import com.drabera.mobile.android.frameworks.service.net.XmlResultParser;

public final class ResultRequest extends XmlResultParser {

	private static String serverUrl = AppConfig.getServerUrl();

	public ResultRequest(RequestParams params) {
		super(serverUrl, params);
	}

	public String response = "";
	public String code = "";
	public String message = "";

	@Override
	protected final boolean shouldSkipParse(String xmlString) {
		this.response = xmlString;
		return true;
	}

}
