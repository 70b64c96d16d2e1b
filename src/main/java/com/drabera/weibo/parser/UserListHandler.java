/*
 * Follows the same SAX pattern for BolgOther elements. Each BolgOther opens a new ProfileBean. Six
 * known child tags gather their text in a shared buffer, which is copied into the bean at each
 * child's end tag, and the bean joins items when BolgOther closes. Child tags are expected inside
 * a BolgOther, because their end branches write into currentItem with no null check.
 */
package com.drabera.weibo.parser;

import com.drabera.weibo.javabean.ProfileBean;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

/**
 * 解析 BolgOther 列表
 * <h3>SAX解析</h3>
 * 
 */
public final class UserListHandler extends DefaultHandler2 {
	String currentTag;
	public ProfileBean currentItem;
	StringBuffer textBuffer = new StringBuffer();
	/**
	 * Raw list of ProfileBean objects in document order. It is never cleared between parses.
	 */
	public ArrayList items = new ArrayList();

	public final ArrayList getItems() {
		return items;
	}

	/**
	 * 读取字符事件。 <br>
	 * 几乎所有的内容都会触发该事件，所以这里需要根据 localName 值做判断。
	 */
	@Override
	public final void characters(char[] ch, int start, int length) throws SAXException {
		// Text is appended because one element's content may arrive in several calls; only the six
		// listed tags collect it.
		if (currentTag != null && currentTag.equals("UserID")) {
			String val = new String(ch, start, length);
			textBuffer.append(val);
			super.characters(ch, start, length);
		}else if (currentTag != null && currentTag.equals("UserName")) {
			String val = new String(ch, start, length);
			textBuffer.append(val);
			super.characters(ch, start, length);
		}else if (currentTag != null && currentTag.equals("FaceURL")) {
			String val = new String(ch, start, length);
			textBuffer.append(val);
			super.characters(ch, start, length);
		}else if (currentTag != null && currentTag.equals("Content")) {
			String val = new String(ch, start, length);
			textBuffer.append(val);
			super.characters(ch, start, length);
		}  else if (currentTag != null && currentTag.equals("PublishedTime")) {
			String val = new String(ch, start, length);
			textBuffer.append(val);
			super.characters(ch, start, length);
		}else if (currentTag != null && currentTag.equals("UserAccount")) {
			String val = new String(ch, start, length);
			textBuffer.append(val);
			super.characters(ch, start, length);
		}

	}

	/**
	 * 读取 CDATA 块结束
	 */
	@Override
	public final void endCDATA() throws SAXException {

		super.endCDATA();
	}

	/**
	 * 读取 Element 元素结束
	 */
	@Override
	public final void endElement(String uri, String localName, String qName) throws SAXException {
		// Resetting the tag stops text after a closed child from being added to the buffer.
		currentTag = null;
		if (localName.equals("BolgOther")) {
			// 将当前对象添加到集合
			items.add(currentItem);
		} else if (localName.equals("UserID")) {
			super.endCDATA();
			// For <BolgOther><UserID>7</UserID></BolgOther> this sets userId to "7"; an empty
			// <UserID/> sets "". Without an enclosing BolgOther, currentItem is null and this
			// throws NullPointerException.
			currentItem.userId = textBuffer.toString();
		} else if (localName.equals("UserName")) {
			super.endCDATA();
			currentItem.userName = textBuffer.toString();
		} else if (localName.equals("FaceURL")) {
			super.endCDATA();
			currentItem.faceUrl = textBuffer.toString();
		} else if (localName.equals("Content")) {
			super.endCDATA();
			currentItem.content = textBuffer.toString();
		} else if (localName.equals("PublishedTime")) {
			super.endCDATA();
			currentItem.publishedTime = textBuffer.toString();
		} else if (localName.equals("UserAccount")) {
			super.endCDATA();
			currentItem.userAccount = textBuffer.toString();
		}
	}

	/**
	 * 读取 CDATA 块开始
	 */
	@Override
	public final void startCDATA() throws SAXException {
		// startElement calls this, not the parser, because the handler is registered only as a
		// content handler. It clears the previous child's text.
		if (textBuffer == null)
			textBuffer = new StringBuffer();
		else
			textBuffer.delete(0, textBuffer.length());
		super.startCDATA();
	}

	/**
	 * 读取 Element 元素开始
	 */
	@Override
	public final void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

		currentTag = localName;
		// A new BolgOther replaces the current bean; the previous one is kept only if its end tag
		// already added it to items.
		if (localName.equals("BolgOther")) {
			// 创建新的对象
			currentItem = new ProfileBean();
		} else if (localName.equals("UserID")) {
			startCDATA();
		} else if (localName.equals("UserName")) {
			startCDATA();
		} else if (localName.equals("FaceURL")) {
			startCDATA();
		} else if (localName.equals("Content")) {
			startCDATA();
		} else if (localName.equals("PublishedTime")) {
			startCDATA();
		} else if (localName.equals("UserAccount")) {
			startCDATA();
		}
	}

}
