/*
 * Builds one WeiboBean per N element from SAX events, filling its string fields from the text of
 * known child elements. startElement records the open tag and either creates a bean (for N) or
 * empties the shared text buffer (for a known child). characters appends text only while one of
 * those children is current. endElement copies the buffer into the matching bean field, or adds
 * the finished bean to items when N closes. Child elements must come inside an N, because the
 * child branches write into currentStatus with no null check.
 */
package com.drabera.weibo.parser;

import com.drabera.weibo.javabean.WeiboBean;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

/**
 * 解析 N 元素列表
 * <h3>SAX解析</h3>
 * 
 */
public final class StatusListHandler extends DefaultHandler2 {
	/**
	 * Local name of the most recently opened element. Every end tag resets it to null, so text
	 * that follows a closed child inside N is not captured.
	 */
	String currentTag;
	/**
	 * Bean being filled for the open N. The next N replaces it, so earlier beans survive only in
	 * items.
	 */
	public WeiboBean currentStatus;
	/**
	 * Shared by all child fields: emptied when a known child starts, appended to in characters,
	 * read when that child ends.
	 */
	StringBuffer textBuffer = new StringBuffer();
	/**
	 * Raw list of WeiboBean objects in document order. It is never cleared, so a handler reused
	 * for a second parse appends to the first result.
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
		// A parser may split one element's text across several calls, so text is appended rather
		// than assigned; for example "12" then "34" for ID leaves "1234". Tags not listed here, N
		// included, contribute nothing, which drops the whitespace between child elements.
		if (currentTag != null && currentTag.equals("ID")) {
			String val = new String(ch, start, length);
			textBuffer.append(val);
			super.characters(ch, start, length);
		}else if (currentTag != null && currentTag.equals("Title")) {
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
		}else if (currentTag != null && currentTag.equals("ImageListURL")) {
			String val = new String(ch, start, length);
			textBuffer.append(val);
			super.characters(ch, start, length);
		}else if (currentTag != null && currentTag.equals("ForwardNum")) {
			String val = new String(ch, start, length);
			textBuffer.append(val);
			super.characters(ch, start, length);
		}else if (currentTag != null && currentTag.equals("ComNum")) {
			String val = new String(ch, start, length);
			textBuffer.append(val);
			super.characters(ch, start, length);
		}else if (currentTag != null && currentTag.equals("UserAccount")) {
			String val = new String(ch, start, length);
			textBuffer.append(val);
			super.characters(ch, start, length);
		}else if (currentTag != null && currentTag.equals("UserName")) {
			String val = new String(ch, start, length);
			textBuffer.append(val);
			super.characters(ch, start, length);
		}else if (currentTag != null && currentTag.equals("UserID")) {
			String val = new String(ch, start, length);
			textBuffer.append(val);
			super.characters(ch, start, length);
		}else if (currentTag != null && currentTag.equals("PublishTime")) {
			String val = new String(ch, start, length);
			textBuffer.append(val);
			super.characters(ch, start, length);
		}else if (currentTag != null && currentTag.equals("ClientName")) {
			String val = new String(ch, start, length);
			textBuffer.append(val);
			super.characters(ch, start, length);
		}else if (currentTag != null && currentTag.equals("SourceBlogID")) {
			String val = new String(ch, start, length);
			textBuffer.append(val);
			super.characters(ch, start, length);
		}else if (currentTag != null && currentTag.equals("SourceBlogContent")) {
			String val = new String(ch, start, length);
			textBuffer.append(val);
			super.characters(ch, start, length);
		}else if (currentTag != null && currentTag.equals("SourceBlogImageURL")) {
			String val = new String(ch, start, length);
			textBuffer.append(val);
			super.characters(ch, start, length);
		}else if (currentTag != null && currentTag.equals("IsForward")) {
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
		// Clearing the tag first means text after this end tag is ignored until another known
		// child opens.
		currentTag = null;
		if (localName.equals("N")) {
			// 将当前对象添加到集合
			items.add(currentStatus);
		} else if (localName.equals("ID")) {
			// DefaultHandler2's endCDATA does nothing, so the buffer is read unchanged below.
			super.endCDATA();
			// Trace for <N><ID>42</ID></N>: startElement N creates the bean, startElement ID
			// empties the buffer, characters adds "42", and here id becomes "42". An empty <ID/>
			// gives "", not null. An ID with no enclosing N leaves currentStatus null, and this
			// assignment throws NullPointerException.
			currentStatus.id = textBuffer.toString();
		} else if (localName.equals("Title")) {
			super.endCDATA();
			currentStatus.title = textBuffer.toString();
		} else if (localName.equals("FaceURL")) {
			super.endCDATA();
			currentStatus.faceUrl = textBuffer.toString();
		} else if (localName.equals("Content")) {
			super.endCDATA();
			currentStatus.content = textBuffer.toString();
		} else if (localName.equals("ImageListURL")) {
			super.endCDATA();
			currentStatus.imageListUrl = textBuffer.toString();
		} else if (localName.equals("ForwardNum")) {
			super.endCDATA();
			currentStatus.forwardNum = textBuffer.toString();
		} else if (localName.equals("ComNum")) {
			super.endCDATA();
			currentStatus.comNum = textBuffer.toString();
		} else if (localName.equals("UserAccount")) {
			super.endCDATA();
			currentStatus.userAccount = textBuffer.toString();
		}else if (localName.equals("UserName")) {
			super.endCDATA();
			currentStatus.userName = textBuffer.toString();
		}else if (localName.equals("UserID")) {
			super.endCDATA();
			currentStatus.userId = textBuffer.toString();
		}else if (localName.equals("PublishTime")) {
			super.endCDATA();
			currentStatus.publishTime = textBuffer.toString();
		}else if (localName.equals("ClientName")) {
			super.endCDATA();
			currentStatus.clientName = textBuffer.toString();
		}else if (localName.equals("SourceBlogID")) {
			super.endCDATA();
			currentStatus.sourceBlogId = textBuffer.toString();
		}else if (localName.equals("SourceBlogContent")) {
			super.endCDATA();
			currentStatus.sourceBlogContent = textBuffer.toString();
		}else if (localName.equals("SourceBlogImageURL")) {
			super.endCDATA();
			currentStatus.sourceBlogImageUrl = textBuffer.toString();
		}else if (localName.equals("IsForward")) {
			super.endCDATA();
			currentStatus.isForward = textBuffer.toString();
		}
	}

	/**
	 * 读取 CDATA 块开始
	 */
	@Override
	public final void startCDATA() throws SAXException {
		// startElement calls this for each known child; the parser does not, because
		// XmlUtils.parse registers the handler only as a content handler. The delete keeps the
		// same buffer object and drops the previous field's text.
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

		// Any element becomes current, known or not, so text inside an unlisted element is ignored
		// by characters.
		currentTag = localName;
		// A new N drops the reference to the previous bean, which is already in items if its end
		// tag was seen.
		if (localName.equals("N")) {
			// 创建新的对象
			currentStatus = new WeiboBean();
		} else if (localName.equals("ID")) {
			// The buffer is emptied here so this child's value does not carry text from the
			// previous child.
			startCDATA();
		} else if (localName.equals("Title")) {
			startCDATA();
		} else if (localName.equals("FaceURL")) {
			startCDATA();
		} else if (localName.equals("Content")) {
			startCDATA();
		} else if (localName.equals("ImageListURL")) {
			startCDATA();
		} else if (localName.equals("ForwardNum")) {
			startCDATA();
		} else if (localName.equals("ComNum")) {
			startCDATA();
		} else if (localName.equals("UserAccount")) {
			startCDATA();
		} else if (localName.equals("UserName")) {
			startCDATA();
		} else if (localName.equals("UserID")) {
			startCDATA();
		} else if (localName.equals("PublishTime")) {
			startCDATA();
		} else if (localName.equals("ClientName")) {
			startCDATA();
		} else if (localName.equals("SourceBlogID")) {
			startCDATA();
		} else if (localName.equals("SourceBlogContent")) {
			startCDATA();
		} else if (localName.equals("SourceBlogImageURL")) {
			startCDATA();
		} else if (localName.equals("IsForward")) {
			startCDATA();
		}
	}

}
