/*
 * Carries a request's target and parses its reply. soapAction is the URL, message is the optional
 * SOAP envelope, and status picks the direct or the SOAP task. parseResponse unescapes the reply
 * and cuts out the result element when there is an envelope, then offers the text to parseCustom
 * and, if that declines, builds a nested map in parsedData from the DOM tree. Text-only elements
 * become StringBuilders, nested elements become child maps, and childless elements that have
 * attributes become attribute maps.
 */
package com.common.hna.net;

import android.util.Log;

import com.common.hna.network.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

public abstract class XmlResponse {
	
	protected String soapAction;
	protected NetRequest message;
	
	/** 
	 * 请求方式：0 为直接请求，其他为 SOAP 请求
	 */
	public int status;
	
	protected Map parsedData;

	public XmlResponse(String action, NetRequest message) {
		
		soapAction = action;
		this.message = message;
		// Defaults to 2, so requests use the SOAP task unless status is set to 0.
		status = 2;
	}
	
	/**
	 * 分析属性，将属性值分析成HasMap对象
	 * 
	 * @param node 
	 * @return HashMap HashMap对象
	 */
	private static HashMap parseAttributes(Node node) {
		
		// Returns null both for a null node and for a node without attributes.
		HashMap map = null;
		if (node != null) {
			NamedNodeMap atts = node.getAttributes();
			if (atts.getLength() > 0) {
				map = new HashMap();
				
				/**处理所有属性*/
				for (int m = 0; m < atts.getLength(); m++) {
					Node att = atts.item(m);
					map.put(att.getNodeName(), att.getNodeValue());
				}
			}
		}
		
		return map;
	}
	
	/**
	 * 判断元素是否只包含文本节点
	 * @param element 
	 * @return
	 */

	private static boolean hasOnlyTextChildren(Element element) {
		
		// An element with no children counts as text-only; a comment, CDATA or element child makes
		// the result false.
		boolean r = true;
		int i = 0;
		for (i = 0; i < element.getChildNodes().getLength(); i++) {
			if (element.getChildNodes().item(i).getNodeType() != Node.TEXT_NODE) {
				r = false;
				break;
			}
		}
		
		return r;
	}

	/**
	 * Keeps duplicate names by adding the child's index to the key. For <r><a>1</a><a>2</a></r>
	 * the map is {a=1, a1=2}; the index counts every child node, whitespace text included. Returns
	 * null for a null or childless parent.
	 */
	private HashMap parseChildren(Element parent) {
		
		HashMap map = null;
		if (parent != null) {
			NodeList children = parent.getChildNodes();
			if (children.getLength() > 0) {
				map = new HashMap();
				
				Node n;
				Element childElement;
				StringBuilder sb;
				int i = 0,j;
				for (i = 0; i < children.getLength(); i++) {
					
					 n = children.item(i);
					// Nodes with children are cast to Element. A bare text node has no children
					// and no attributes, so text lying between elements is skipped.
					if (n.getChildNodes() != null
							&& n.getChildNodes().getLength() > 0) {

						childElement = (Element) n;
						if (hasOnlyTextChildren(childElement)) {
							j = 0;
							sb = new StringBuilder();
							// Joins every text child, so text the parser split into several nodes
							// becomes one value.
							while (j < n.getChildNodes().getLength()) {
								sb.append(n.getChildNodes().item(j).getNodeValue());
								j++;
							}
							if (map.containsKey(n.getNodeName())) {
								map.put(n.getNodeName() + i, sb);
							} else {
								map.put(n.getNodeName(), sb);
							}
						} else {
							if (map.containsKey(childElement.getTagName())) {
								map.put(childElement.getTagName() + i, this.parseChildren(childElement));
							} else {
								map.put(childElement.getTagName(), this.parseChildren(childElement));
							}
						}
					} else if (n.getAttributes() != null && n.getAttributes().getLength() > 0) {
						if (map.containsKey(n.getNodeName())) {
							map.put(n.getNodeName() + i, parseAttributes(n));
						} else {
							map.put(n.getNodeName(), parseAttributes(n));
						}
					}
				}
			}
		}
		
		return map;
	}
	
	/**
	 * 解析 xml 字符串，结果放入 parsedData
	 * 
	 * @param xml
	 * @return
	 */
	private boolean parseXml(String xml) { 
		// Only the first call creates parsedData and adds the XML declaration; later calls merge
		// into the existing map and parse their xml as given.
		if (parsedData == null) {
			parsedData = new HashMap();
			if (xml.indexOf("<?xml") == -1) { 
				/**若不是xml,加上xml头*/
				xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + xml;
			}
		}
		
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Entity references stay as reference nodes instead of being replaced by their text.
			factory.setExpandEntityReferences(false);
			DocumentBuilder docbuilding = factory.newDocumentBuilder();
			Document doc = docbuilding.parse(new ByteArrayInputStream(xml.getBytes()));
			Element root = doc.getDocumentElement();
			HashMap rootChildren = parseChildren(root);
			if (rootChildren != null) {
				parsedData.putAll(rootChildren);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		
		// Parse failures are only printed, so the result only tells whether the map holds
		// anything, including entries from earlier calls.
		return parsedData.size() > 0;
	}
	
	/**
	 * 子类可以重写此方法，来进行自定义的 xml 解析
	 * 
	 * @param xml
	 * @return
	 */
	protected boolean parseCustom(String xml) throws XmlPullParserException, IOException
	{
		return false;
	}
	
	public final String getSoapAction() {
		return soapAction;
	}
	
	public final NetRequest getMessage() {
		return message;
	}
	
	/**
	 * 解析接口返回的数据
	 * @param result
	 * @throws RequestException
	 */
	public final void parseResponse(String result) throws RequestException {
		
		// A null result leaves parsedData untouched and throws nothing.
		if (result != null) {
			String processed = result;
			if (message != null) { 
				/**截取结果节点中的内容*/
				if (!StringUtils.isEmpty(result)) {
					// The SOAP reply carries its inner XML escaped; turning &lt; and &gt; back
					// into brackets lets the result element and its content be read as tags.
					processed = result.replaceAll("&lt;", "<").replace("&gt;", ">");
				}
				
				String foreTag = "<" + message.getResultName() + ">";
				// Takes the last occurrence. With resultName CallResult,
				// <x><CallResult><a>1</a></CallResult></x> yields <a>1</a>. Without the opening
				// tag, network.soap.noaction is thrown, and the tasks report it as a plain network
				// error.
				int startPos = processed.lastIndexOf(foreTag);
				if (startPos == -1) {
					throw new RequestException("network.soap.noaction");
				} else {
					String tail = "</" + message.getResultName() + ">";
					int stopPos = processed.lastIndexOf(tail);
					processed = processed.substring(startPos + foreTag.length(),stopPos);
					Log.i("ROM", "接口数据集：" + processed);
				}
			}
			
			try {
				// A custom parser that returns true replaces the default map building for this
				// reply.
				if (!parseCustom(processed)) {
					parseXml(processed);
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
