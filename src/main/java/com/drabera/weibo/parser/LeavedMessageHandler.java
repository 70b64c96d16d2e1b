/*
 * Parses leaved-message XML into CommentBean objects collected in messages. Both FileLeavedMessage
 * and LeavedMessage elements start a new bean and add it on close, so one list can hold either
 * kind in document order. For each of fourteen field elements, startElement clears the shared
 * buffer, characters appends text while that element is current, and endElement writes the buffer
 * into the same-named bean field. The three callbacks rely on SAX order: start, characters, end.
 */
package com.drabera.weibo.parser;

import com.drabera.weibo.javabean.CommentBean;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

/**
 * 　　* @ClassName: LeavedMessageHandler.java
 * 　　* @Description: 解析文件留言或者留言
 * 
 */
public final class LeavedMessageHandler extends DefaultHandler2 {

	/**
	 * Raw list of CommentBean; getMessages returns this list itself, and it is never cleared, so
	 * parsing a second document with the same handler appends to it.
	 */
	public ArrayList messages;// 存放bean的数组

	/**
	 * Replaced at each FileLeavedMessage or LeavedMessage start; a field element appearing before
	 * any such start would dereference null.
	 */
	public CommentBean message;// 对象

	/**
	 * Set on every start tag and nulled on every end tag, which keeps whitespace between elements
	 * out of the buffer.
	 */
	String currentTag;// 标签

	/**
	 * Single buffer shared across fields; correct only while field elements do not nest inside one
	 * another.
	 */
	StringBuffer buffer = new StringBuffer();

	public LeavedMessageHandler() {

		messages = new ArrayList();

	}

	public ArrayList getMessages() {
		return this.messages;
	}

	// 重写-SAX-characters(char[] ch, int start, int length)方法，接收文档的字符
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Each branch is identical, and a tag not listed here contributes nothing, so adding a
		// field needs a branch here, in startElement and in endElement. Text can come in several
		// calls, e.g. "Hel" then "lo" makes "Hello".
		if (currentTag != null && currentTag.equals("FaceURL")) {
			String str = new String(ch, start, length);
			buffer.append(str);
			super.characters(ch, start, length);
		} else if (currentTag != null && currentTag.equals("Content")) {
			String str = new String(ch, start, length);
			buffer.append(str);
			super.characters(ch, start, length);
		} else if (currentTag != null && currentTag.equals("UserAccount")) {
			String str = new String(ch, start, length);
			buffer.append(str);
			super.characters(ch, start, length);
		} else if (currentTag != null && currentTag.equals("UserID")) {
			String str = new String(ch, start, length);
			buffer.append(str);
			super.characters(ch, start, length);
		} else if (currentTag != null && currentTag.equals("UserName")) {
			String str = new String(ch, start, length);
			buffer.append(str);
			super.characters(ch, start, length);
		} else if (currentTag != null && currentTag.equals("IsPublic")) {
			String str = new String(ch, start, length);
			buffer.append(str);
			super.characters(ch, start, length);
		} else if (currentTag != null && currentTag.equals("IsToMsBlog")) {
			String str = new String(ch, start, length);
			buffer.append(str);
			super.characters(ch, start, length);
		} else if (currentTag != null && currentTag.equals("PublishTime")) {
			String str = new String(ch, start, length);
			buffer.append(str);
			super.characters(ch, start, length);
		} else if (currentTag != null && currentTag.equals("FileClass")) {
			String str = new String(ch, start, length);
			buffer.append(str);
			super.characters(ch, start, length);
		} else if (currentTag != null && currentTag.equals("PaperId")) {
			String str = new String(ch, start, length);
			buffer.append(str);
			super.characters(ch, start, length);
		} else if (currentTag != null && currentTag.equals("Title")) {
			String str = new String(ch, start, length);
			buffer.append(str);
			super.characters(ch, start, length);
		} else if (currentTag != null && currentTag.equals("Format")) {
			String str = new String(ch, start, length);
			buffer.append(str);
			super.characters(ch, start, length);
		}  else if (currentTag != null && currentTag.equals("PostTime")) {
			String str = new String(ch, start, length);
			buffer.append(str);
			super.characters(ch, start, length);
		} else if (currentTag != null && currentTag.equals("FileProperty")) {
			String str = new String(ch, start, length);
			buffer.append(str);
			super.characters(ch, start, length);
		} 

	}

	/**
	 * Only delegates to DefaultHandler2, whose endCDATA does nothing; the calls in endElement
	 * therefore leave the buffer unchanged.
	 */
	public void endCDATA() throws SAXException {
		super.endCDATA();
	}

	public void endElement(String uri, String localName, String name)
			throws SAXException {
		// 接收节点结束的通知
		currentTag = null;
		// The bean is added at its end tag, after all field end tags inside it have copied their
		// text into message.
		if (localName.equals("FileLeavedMessage")) {
			messages.add(message);// 将对象添加到数组中
		} else if (localName.equals("LeavedMessage")) {
			messages.add(message);// 将对象添加到数组中
		} else if (localName.equals("FaceURL")) {
			endCDATA();
			message.faceUrl = buffer.toString();
		} else if (localName.equals("Content")) {
			endCDATA();
			message.content = buffer.toString();
		} else if (localName.equals("UserAccount")) {
			endCDATA();
			message.userAccount = buffer.toString();
		} else if (localName.equals("UserID")) {
			endCDATA();
			message.userId = buffer.toString();
		} else if (localName.equals("UserName")) {
			endCDATA();
			message.userName = buffer.toString();
		} else if (localName.equals("IsPublic")) {
			endCDATA();
			message.isPublic = buffer.toString();
		} else if (localName.equals("IsToMsBlog")) {
			endCDATA();
			message.isToMsBlog = buffer.toString();
		} else if (localName.equals("PublishTime")) {
			endCDATA();
			message.publishTime = buffer.toString();
		} else if (localName.equals("FileClass")) {
			endCDATA();
			message.fileClass = buffer.toString();
		} else if (localName.equals("PaperId")) {
			endCDATA();
			message.paperId = buffer.toString();
		} else if (localName.equals("Title")) {
			endCDATA();
			message.title = buffer.toString();
		} else if (localName.equals("Format")) {
			endCDATA();
			message.format = buffer.toString();
		} else if (localName.equals("PostTime")) {
			endCDATA();
			message.postTime = buffer.toString();
		} else if (localName.equals("FileProperty")) {
			endCDATA();
			message.fileProperty = buffer.toString();
		} 
	}

	/**
	 * Empties the buffer at each field start so one field's text never carries into the next; an
	 * empty element such as <Content/> stores "".
	 */
	public void startCDATA() throws SAXException {
		if (buffer == null) {
			buffer = new StringBuffer();
		} else {
			buffer.delete(0, buffer.length());
		}
		super.startCDATA();
	}

	/**
	 * localName is matched, so the parser must be namespace-aware; otherwise SAX reports an empty
	 * localName and no tag here would match.
	 */
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		// 接收元素开始的通知
		this.currentTag = localName;
		if (localName.equals("FileLeavedMessage")) { // 使用new，实例化对象
			message = new CommentBean();
		} else if (localName.equals("LeavedMessage")) { // 使用new，实例化对象
			message = new CommentBean();
		} else if (localName.equals("FaceURL")) {
			startCDATA();
		} else if (localName.equals("Content")) {
			startCDATA();
		} else if (localName.equals("UserAccount")) {
			startCDATA();
		} else if (localName.equals("UserID")) {
			startCDATA();
		} else if (localName.equals("UserName")) {
			startCDATA();
		} else if (localName.equals("IsPublic")) {
			startCDATA();
		} else if (localName.equals("IsToMsBlog")) {
			startCDATA();
		} else if (localName.equals("PublishTime")) {
			startCDATA();
		} else if (localName.equals("FileClass")) {
			startCDATA();
		} else if (localName.equals("PaperId")) {
			startCDATA();
		} else if (localName.equals("Title")) {
			startCDATA();
		} else if (localName.equals("Format")) {
			startCDATA();
		} else if (localName.equals("PostTime")) {
			startCDATA();
		} else if (localName.equals("FileProperty")) {
			startCDATA();
		}
	}

}
