/*
 * Builds CommentBean2 entries from SAX events. Each Topic or TopicDetail start creates a new bean
 * and appends it to the list at once. The TopicID, Content and BlogNum tags that follow fill the
 * most recently created bean, setting its author, content and time fields.
 */
package com.drabera.weibo.parser;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

import com.drabera.weibo.javabean.CommentBean2;

public final class TopicHandler
	extends DefaultHandler2
{
	String currentElement;
	/**
	 * The initial bean is not in the list, so field values that arrive before any Topic or
	 * TopicDetail start are written here and never returned.
	 */
	public CommentBean2 topic = new CommentBean2();
	StringBuffer textBuffer = new StringBuffer();
	public ArrayList topics = new ArrayList();
	
	public final ArrayList getTopics() {
		return topics;
	}

	/**
	 * Appends each chunk, so "5" followed by "2" gives "52"; text under any other tag is ignored.
	 */
	public final void characters(char[] paramArrayOfChar, int paramInt1,
	           int paramInt2) throws SAXException {
		
		if (currentElement != null && currentElement.equals("TopicID")) {
			String text = new String(paramArrayOfChar, paramInt1, paramInt2);
			textBuffer.append(text);
			super.characters(paramArrayOfChar, paramInt1, paramInt2);

		}else if (currentElement != null && currentElement.equals("Content")) {
			String text = new String(paramArrayOfChar, paramInt1, paramInt2);
			textBuffer.append(text);
			super.characters(paramArrayOfChar, paramInt1, paramInt2);
		}else if (currentElement != null && currentElement.equals("BlogNum")) {
			String text = new String(paramArrayOfChar, paramInt1, paramInt2);
			textBuffer.append(text);
			super.characters(paramArrayOfChar, paramInt1, paramInt2);
		}
		
	}
	public final void endCDATA()
	  throws SAXException
	{
		super.endCDATA();
	}

	/**
	 * Writes into whichever bean topic currently refers to, which is the last one opened.
	 */
	public final void endElement(String paramString1, String paramString2,
	          String paramString3) throws SAXException {
		
		currentElement = null;
		
		if (paramString2.equals("TopicID")) {
			super.endCDATA();
			this.topic.author = textBuffer.toString();
		}else if (paramString2.equals("Content")) {
			super.endCDATA();
			topic.content = textBuffer.toString();
			
		}else if (paramString2.equals("BlogNum")) {
			super.endCDATA();
			topic.time = textBuffer.toString();			
		}
		
	}
	/**
	 * Empties the buffer, or recreates it if it is null, before a field's text arrives.
	 */
	public final void startCDATA()
	  throws SAXException
	{
		if (textBuffer == null)
			textBuffer = new StringBuffer();
		else {
			textBuffer.delete(0, textBuffer.length());
		}
		super.startCDATA();
	}
	

	public final void startElement(String paramString1, String paramString2,
	          String paramString3, Attributes paramAttributes)
	          throws SAXException {
		
		currentElement = paramString2;
			
		// Adding the bean before its fields are read works because later writes through topic
		// reach the same list entry. The buffer reset here does not affect stored values, because
		// each field tag resets the buffer again.
		if (paramString2.equals("TopicDetail")) {
			topic = new CommentBean2();
			this.topics.add(topic);

			startCDATA();
		}
		else if (paramString2.equals("Topic")) {
			topic = new CommentBean2();
			this.topics.add(topic);

			startCDATA();
		}else if (paramString2.equals("TopicID")) {
			startCDATA();
		}
		else if (paramString2.equals("Content")) {
			startCDATA();
		}else if (paramString2.equals("BlogNum")) {
			startCDATA();
		}
		
	}
}
