/*
 * Base for request objects that carry a URL and RequestParams and turn the server's text reply
 * into nested maps. parseResponse first cuts out the content of the actionNode element when one is
 * set. Unless a subclass's shouldSkipParse claims the data, parseXml then parses it with DOM and
 * merges the root's children into parsedValues. Text-only elements map to StringBuilder text,
 * nested elements to HashMaps, and childless elements with attributes to attribute maps.
 */
package com.drabera.mobile.android.frameworks.service.net;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public abstract class XmlResultParser {

	/**
	 * 请求地址
	 **/
	protected String url;

	/**
	 * 请求参数
	 */
	protected RequestParams params;

	/**
	 * 解析到的数据
	 **/
	protected Map parsedValues;

	/**
	 * 用于截取响应数据的action节点
	 **/
	protected SoapAction actionNode;

	/**
	 * 默认重试次数
	 * */
	public int retryCount;

	/**
	 * 构造方法
	 * 
	 * @param url
	 *            请求地址
	 * @param params
	 *            请求参数
	 **/
	public XmlResultParser(String url, RequestParams params) {
		this.url = url;
		this.params = params;
		retryCount = 3;
	}

	public final String getUrl() {
		return url;
	}

	/**
	 * 获取请求实体
	 **/
	public final RequestParams getParams() {
		return params;
	}

	/**
	 * 解析节点属性
	 * */
	private static HashMap parseAttributes(Node at) {
		HashMap result = null;
		if (at != null) {
			NamedNodeMap nnm = at.getAttributes();
			if (nnm.getLength() > 0) {
				result = new HashMap();
				for (int i = 0; i < nnm.getLength(); i++) {
					Node k = nnm.item(i);
					result.put(k.getNodeName(), k.getNodeValue());
				}
			}
		}
		return result;
	}

	/** 判断是否只有文本子节点 **/
	private static boolean hasOnlyTextChildren(Element e) {
		for (int i = 0; i < e.getChildNodes().getLength(); i++) {
			if (e.getChildNodes().item(i).getNodeType() != Node.TEXT_NODE)
				return false;
		}
		return true;
	}

	/** 递归解析子节点 **/
	private HashMap parseChildren(Element e) {
		HashMap result = null;
		if (e != null) {
			NodeList children = e.getChildNodes();
			if (children.getLength() > 0) {
				result = new HashMap();
				for (int i = 0; i < children.getLength(); i++) {
					Node node = children.item(i);
					if (node.getChildNodes() != null
							&& node.getChildNodes().getLength() > 0) {

						Element el = (Element) node;
						// Elements holding only text become a StringBuilder of the joined text;
						// elements with mixed or element children recurse, and their text nodes
						// are dropped.
						if (hasOnlyTextChildren(el)) {
							StringBuilder text = new StringBuilder();
							for (int j = 0; j < node.getChildNodes()
									.getLength(); j++) {
								text.append(node.getChildNodes().item(j)
										.getNodeValue());
							}
							// Repeated names get the child's index appended, and whitespace text
							// nodes count toward that index. In <a><b>1</b><b>2</b></a> the keys
							// are b and b1, but with a newline before each b they become b and b3.
							if (result.containsKey(node.getNodeName())) {
								result.put(node.getNodeName() + i, text);
							} else {
								result.put(node.getNodeName(), text);
							}
						} else if (result.containsKey(el.getTagName())) {
							result.put(el.getTagName() + i, parseChildren(el));
						} else {
							result.put(el.getTagName(), parseChildren(el));
						}
					} else if (node.getAttributes() != null
							&& node.getAttributes().getLength() > 0) {
						// Childless elements are kept only if they have attributes; text nodes and
						// empty elements without attributes add nothing.
						if (result.containsKey(node.getNodeName())) {
							result.put(node.getNodeName() + i,
									parseAttributes(node));
						} else {
							result.put(node.getNodeName(), parseAttributes(node));
						}
					}
				}
			}
		}
		return result;
	}

	/** 子类可自行解析，返回true时跳过默认的xml解析 **/
	protected boolean shouldSkipParse(String data) {
		return false;
	}

	public final void parseResponse(String data) throws ServiceException {
		if (data != null) {
			if (actionNode != null) {
				// Escaped &lt; and &gt; are turned back into tags so that action elements carried
				// as escaped text can be located.
				data = data.replace("&lt;", "<");
				data = data.replace("&gt;", ">");
				String nodeStart = "<" + actionNode.getName() + ">";
				// The last start tag and the last end tag bound the content. For example, in
				// <X><R>a</R></X> with action R, p1 is 3, the content starts at 6, p2 is 7 and the
				// result is "a".
				int p1 = data.lastIndexOf(nodeStart);
				if (p1 == -1) {
					throw new ServiceException("network.soap.noaction");
				}
				String nodeEnd = "</" + actionNode.getName() + ">";
				int p2 = data.lastIndexOf(nodeEnd);
				if (p2 < p1 + nodeStart.length()) {
					throw new ServiceException("network.soap.noaction");
				}
				data = data.substring(p1 + nodeStart.length(), p2);
				System.out.println("接口数据集：" + data);
			}
			if (!shouldSkipParse(data)) {
				parseXml(data);
			}
		}
	}

	/** 解析dom节点 **/
	private boolean parseXml(String source) {
		// parsedValues is created on the first call and kept, so later calls add to earlier
		// results; the XML declaration is prepended only on that first call, and only when
		// missing.
		if (parsedValues == null) {
			parsedValues = new HashMap();
			if (source.indexOf("<?xml") == -1) {
				source = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + source;
			}
		}

		Element root;
		// Parse failures are only printed, leaving parsedValues as it was; parseResponse ignores
		// the boolean result.
		try {
			root = DocumentBuilderFactory
					.newInstance()
					.newDocumentBuilder()
					.parse(new ByteArrayInputStream(source.getBytes()))
					.getDocumentElement();
			HashMap children = parseChildren(root);
			if (children != null) {
				parsedValues.putAll(children);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		return parsedValues.size() > 0;
	}
}
