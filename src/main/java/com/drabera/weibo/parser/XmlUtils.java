/*
 * Offers two XML entry points. One is a pull-parser reader that turns an update-check response
 * into a single UserDetailBean. The other is a SAX driver that feeds a string through any
 * DefaultHandler2, so that handler collects its own results. Parse errors inside either method are
 * printed rather than thrown, so callers see failure only as a null or partly filled result.
 */
package com.drabera.weibo.parser;

import com.drabera.weibo.javabean.UserDetailBean;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.DefaultHandler2;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class XmlUtils {
	
	/**
	 * 用XMLPULL解析版本更新检查xml格式结果
	 * @param xml xml格式String类型数据
	 * @return 解析后的数据，xml为空或没有data元素时为null
	 */
	public static UserDetailBean parseUpdateInfo(String xml) {
		// Stays null unless a data element is seen, and is the only value returned.
		UserDetailBean userDetail = null;
		XmlPullParser parser;
		// Null or empty input skips parsing and returns null.
		if (xml != null && !xml.equals("")) {
			try {
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);
				parser = factory.newPullParser();
				parser.setInput(new StringReader(xml));
	
				int eventType = parser.getEventType();
	
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						String tag = parser.getName();
						// Matching ignores case, so DATA also starts a bean. A second data element
						// replaces the first, so only the last one is returned.
						if (tag.equalsIgnoreCase("data")) {
							userDetail = new UserDetailBean();
						} else if (tag.equalsIgnoreCase("c2sKey")) {
							// nextText reads the element's text and leaves the parser on its end
							// tag, so next() at the loop bottom moves past it. It throws if the
							// element holds child elements, which ends parsing.
							userDetail.setId(parser.nextText());
						} else if (tag.equalsIgnoreCase("s2cKey")) {
							userDetail.setTitle(parser.nextText());
						} else if (tag.equalsIgnoreCase("c2sType")) {
							userDetail.setAuthor(parser.nextText());
						} else if (tag.equalsIgnoreCase("s2cType")) {
							userDetail.setSource(parser.nextText());
						} else if (tag.equalsIgnoreCase("AppVer")) {
							userDetail.setSummary(parser.nextText());
						}  else if (tag.equalsIgnoreCase("VerChangeInfo")) {
							userDetail.setContent(parser.nextText());
						} else if (tag.equalsIgnoreCase("DownloadURL")) {
							userDetail.setUrl(parser.nextText());
						} else if (tag.equalsIgnoreCase("UpdateLevelID")) {
							userDetail.setPicUrl(parser.nextText());
						} else if (tag.equalsIgnoreCase("ReleaseTime")) {
							userDetail.setTime(parser.nextText());
						} else if (tag.equalsIgnoreCase("ReleaseOrgan")) {
							userDetail.setType(parser.nextText());
						} else if (tag.equalsIgnoreCase("ReleaseUser")) {
							userDetail.setStatus(parser.nextText());
						} else if (tag.equalsIgnoreCase("UserID")) {
							userDetail.setCategory(parser.nextText());
						} else if (tag.equalsIgnoreCase("UserID1")) {
							userDetail.setTag(parser.nextText());
						} else if (tag.equalsIgnoreCase("UserID2")) {
							userDetail.setCount(parser.nextText());
						} else if (tag.equalsIgnoreCase("UserEName")) {
							userDetail.setExtra(parser.nextText());
						} else if (tag.equalsIgnoreCase("UserCName")) {
							userDetail.setPhone(parser.nextText());
						} else if (tag.equalsIgnoreCase("OrganID")) {
							userDetail.setEmail(parser.nextText());
						} else if (tag.equalsIgnoreCase("OrganName")) {
							userDetail.setAddress(parser.nextText());
						} else if (tag.equalsIgnoreCase("OrganFullName")) {
							userDetail.setCity(parser.nextText());
						} else if (tag.equalsIgnoreCase("PositionID")) {
							userDetail.setProvince(parser.nextText());
						} else if (tag.equalsIgnoreCase("PositionID1")) {
							userDetail.setRemark(parser.nextText());
						} else if (tag.equalsIgnoreCase("PositionName")) {
							userDetail.setVersion(parser.nextText());
						} else if (tag.equalsIgnoreCase("PositionName1")) {
							userDetail.setToken(parser.nextText());
						} else if (tag.equalsIgnoreCase("AppVerInfo")) {
							userDetail.setKey(parser.nextText());
						} else if (tag.equalsIgnoreCase("UpdateAppVer")) {
							userDetail.setLevel(parser.nextText());
						} else if (tag.equalsIgnoreCase("UpdateDownloadURL")) {
							userDetail.setCode(parser.nextText());
						} else if (tag.equalsIgnoreCase("UpdateAppVerInfo")) {
							userDetail.setExtra2(parser.nextText());
						}
						break;
					case XmlPullParser.END_TAG:
						break;
					}
					eventType = parser.next();
				}
	
			} catch (XmlPullParserException e) {
				// A failure after data was seen keeps the fields set so far and returns the partly
				// filled bean.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return userDetail;
	}

	/**
	 * Runs a namespace-aware SAX parse of xml with handler2 as the content handler; results stay
	 * in the handler. A null xml makes the StringReader constructor throw NullPointerException
	 * before the try, so that case reaches the caller.
	 */
	public static void parse(DefaultHandler2 handler2, String xml) {
		// 获取一个xml解析对象
		XMLReader xmlReader;
		// 需要解析 String 所以使用 StringReader
		Reader reader = new StringReader(xml);
		// 使用该对象进行解析，需要使用 InputSource
		InputSource source = new InputSource(reader);
		try {
			// 解析原始工厂
			SAXParserFactory mFac = SAXParserFactory.newInstance();
			// 按命名空间解析，handler 才能拿到 localName
			mFac.setNamespaceAware(true);
			// SAX 解析核心工具
			SAXParser mSaxParser = mFac.newSAXParser();
			// 真正核心的解析对象
			xmlReader = mSaxParser.getXMLReader();
			// 不加载外部实体
			try {
				// Both features share one try, so if the first is rejected the second is never
				// set.
				xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// 解析器不支持这些特性时保持默认设置
			}
			// 添加解析辅助器
			xmlReader.setContentHandler(handler2);
			// 开始解析
			xmlReader.parse(source);
		} catch (Exception e) {
			// Any parse failure is printed and swallowed, and the handler keeps whatever it built
			// from events delivered before the error.
			e.printStackTrace();
		}
	}

}
