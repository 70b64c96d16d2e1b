// Stand-in for the maker's common library class com.common.hna.net.NetRequest: written from its callers
// (SoapRequestFactory, SoapElement, XmlResponse, NetworkClient) and the SOAP 1.1 gateway it posts to.
package com.common.hna.net;

import com.common.hna.config.ServiceConfig;

import java.util.ArrayList;

/**
 * SOAP 请求报文：按加入顺序保存各节点，toString() 生成 SOAP 1.1 报文
 */
public final class NetRequest {

	/** 请求节点，按加入顺序 */
	private ArrayList elements = new ArrayList();

	/** 方法名，如 Call */
	private String methodName;

	/** 结果节点名，如 CallResult */
	private String resultName;

	public NetRequest() {
	}

	/**
	 * 加入一个节点
	 * @param name 节点名称
	 * @param value 节点值
	 * @param key 加密用的 key，为空时不加密
	 */
	public final void addHeader(String name, String value, String key) {
		// Each node becomes a SoapElement that holds a reference back to this request, and the
		// list keeps insertion order, which is the order the nodes appear in the body.
		elements.add(new SoapElement(this, name, value, key));
	}

	public final void setMethodName(String name) {
		methodName = name;
	}

	public final String getMethodName() {
		return methodName;
	}

	public final void setResultName(String name) {
		resultName = name;
	}

	public final String getResultName() {
		return resultName;
	}

	/**
	 * 生成整个 SOAP 报文
	 */
	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"");
		sb.append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"");
		sb.append(" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">");
		sb.append("<soap:Body>");
		// The method element carries the default namespace from ServiceConfig's base URL. If
		// setMethodName was never called, StringBuilder writes the text "null" as the tag name.
		sb.append("<").append(methodName).append(" xmlns=\"").append(ServiceConfig.getInstance().getBaseUrl()).append("\">");
		// Each SoapElement's toString supplies its own XML fragment, so the envelope is only the
		// fixed SOAP 1.1 wrapper around these fragments. With no nodes the method element is
		// empty.
		for (int i = 0; i < elements.size(); i++) {
			sb.append(elements.get(i).toString());
		}
		sb.append("</").append(methodName).append(">");
		sb.append("</soap:Body>");
		sb.append("</soap:Envelope>");
		return sb.toString();
	}
}
