/*
 * Turns a RequestTask reply into ResultListener calls. It reads the raw text captured by
 * ResultRequest and reports an outer Fail code. Otherwise it decrypts EncodeResult and reports
 * success with the Result element, or the inner failure.
 */
package com.drabera.mobile.android.frameworks.service;

import com.drabera.mobile.android.frameworks.service.net.RequestFactory;
import com.drabera.mobile.android.frameworks.service.net.XmlResultParser;
import com.drabera.mobile.android.frameworks.service.util.SystemUtil;

final class ResponseAdapter implements ResponseListener {

	private final ResultListener listener;

	ResponseAdapter(ResultListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onResponse(XmlResultParser resultParser) {
		// The cast means only ResultRequest instances may be passed in.
		String _result = ((ResultRequest) resultParser).response;
		String xmlResult;
		// An empty reply, or an empty decryption further down, returns without any callback, so
		// the listener is not told.
		if (SystemUtil.isEmpty(_result)) {
			return;
		}
		xmlResult = SystemUtil.unescapeHtml(_result);
		String resultCode = SystemUtil
				.extractXmlValue(xmlResult, "ResultCode");
		if (!SystemUtil.isEmpty(resultCode) && resultCode.startsWith("Fail")
				&& !resultCode.equals("null")) {
			ServiceManager.notifyResult(listener, xmlResult, resultCode,
					"MessageCN", "MessageEN", "DetailCN", "DetailEN");
			return;
		}
		// Keys are loaded on demand in case they were not loaded yet, since decryption needs them.
		if (ServiceManager.secureParams == null) {
			ServiceManager.loadSecureParams();
		}
		_result = RequestFactory.decryptResponse(ServiceManager.secureParams,
				SystemUtil.extractXmlValue(xmlResult, "EncodeResult"));
		if (SystemUtil.isEmpty(_result)) {
			return;
		}
		String code = SystemUtil.extractXmlValue(_result, "ResultCode");
		if (code.equalsIgnoreCase("Suc-A-001-0001")) { // 成功
			final String r = SystemUtil.extractXmlValue(_result, "Result");
			listener.onSuccess(r);
		} else {
			ServiceManager.notifyResult(listener, _result, code, "MessageCN",
					"MessageEN", "DetailCN", "DetailEN");
		}
	}

}
