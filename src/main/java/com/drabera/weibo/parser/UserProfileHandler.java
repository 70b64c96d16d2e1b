/*
 * Reads one user's profile from SAX events into a single ForwardBean. The constructor adds that
 * bean to the profiles list, so the list holds it from the start. Each recognised field tag
 * empties the shared buffer when it opens, characters collects its text, and endElement copies it
 * into the bean. No wrapper element is tracked, so if a tag appears more than once, its last value
 * is the one stored.
 */
package com.drabera.weibo.parser;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

import com.drabera.weibo.javabean.ForwardBean;

public final class UserProfileHandler
	extends DefaultHandler2
{
	/**
	 * Local name of the open element, or null after any end tag.
	 */
	String currentElement;
	/**
	 * The only bean; this class never replaces it.
	 */
	public ForwardBean profile = new ForwardBean();
	StringBuffer textBuffer = new StringBuffer();
	/**
	 * Holds the single profile bean, added at construction.
	 */
	public ArrayList profiles = new ArrayList(); 
	public final ArrayList getProfiles()
	{
		return profiles;
	}
	
	/**
	 * The bean is listed before parsing, so getProfiles returns one element even when the input
	 * contains no recognised tags.
	 */
	public  UserProfileHandler() {
		this.profiles.add(this.profile);

	}
	
	/**
	 * Appends each chunk, so "1" followed by "0" stores "10". Text outside the listed tags is
	 * dropped.
	 */
	public final void characters(char[] paramArrayOfChar, int paramInt1,
	           int paramInt2) throws SAXException {
		
		if (currentElement != null && currentElement.equals("FaceURL")) {
			String text = new String(paramArrayOfChar, paramInt1, paramInt2);
			textBuffer.append(text);
			super.characters(paramArrayOfChar, paramInt1, paramInt2);

		}else if (currentElement != null && currentElement.equals("UserName")) {
			String text = new String(paramArrayOfChar, paramInt1, paramInt2);
			textBuffer.append(text);
			super.characters(paramArrayOfChar, paramInt1, paramInt2);
		}else if (currentElement != null && currentElement.equals("IsAttent")) {
			String text = new String(paramArrayOfChar, paramInt1, paramInt2);
			textBuffer.append(text);
			super.characters(paramArrayOfChar, paramInt1, paramInt2);
		}else if (currentElement != null && currentElement.equals("AttenterNum")) {
			String text = new String(paramArrayOfChar, paramInt1, paramInt2);			
			textBuffer.append(text);
			super.characters(paramArrayOfChar, paramInt1, paramInt2);
		}else if (currentElement != null && currentElement.equals("FansNum")) {
			String text = new String(paramArrayOfChar, paramInt1, paramInt2);			
			textBuffer.append(text);
			super.characters(paramArrayOfChar, paramInt1, paramInt2);
		}else if (currentElement != null && currentElement.equals("BlogNum")) {
			String text = new String(paramArrayOfChar, paramInt1, paramInt2);			
			textBuffer.append(text);
			super.characters(paramArrayOfChar, paramInt1, paramInt2);
		}else if (currentElement != null && currentElement.equals("Tag")) {
			String text = new String(paramArrayOfChar, paramInt1, paramInt2);			
			textBuffer.append(text);
			super.characters(paramArrayOfChar, paramInt1, paramInt2);
		}else if (currentElement != null && currentElement.equals("Signature")) {
			String text = new String(paramArrayOfChar, paramInt1, paramInt2);			
			textBuffer.append(text);
			super.characters(paramArrayOfChar, paramInt1, paramInt2);
		}else if (currentElement != null && currentElement.equals("Credit")) {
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
	 * Clearing currentElement first keeps trailing whitespace out of the buffer. An empty tag
	 * gives "", because the buffer was emptied when the tag opened.
	 */
	public final void endElement(String paramString1, String paramString2,
	          String paramString3) throws SAXException {
		
		currentElement = null;
		if (paramString2.equals("FaceURL")) {
			super.endCDATA();
			this.profile.faceUrl = textBuffer.toString();
		}else if (paramString2.equals("UserName")) {
			super.endCDATA();
			this.profile.userName = textBuffer.toString();
		}else if (paramString2.equals("IsAttent")) {
			super.endCDATA();
			this.profile.isAttent = textBuffer.toString();
		}else if (paramString2.equals("AttenterNum")) {
			super.endCDATA();
			this.profile.attenterNum = textBuffer.toString();
		}else if (paramString2.equals("FansNum")) {
			super.endCDATA();
			this.profile.fansNum = textBuffer.toString();
		}else if (paramString2.equals("BlogNum")) {
			super.endCDATA();
			this.profile.blogNum = textBuffer.toString();
		}else if (paramString2.equals("Tag")) {
			super.endCDATA();
			this.profile.tag = textBuffer.toString();
		}else if (paramString2.equals("Signature")) {
			super.endCDATA();
			this.profile.signature = textBuffer.toString();
		}else if (paramString2.equals("Credit")) {
			super.endCDATA();
			this.profile.credit = textBuffer.toString();
		}
	}
	/**
	 * Empties the buffer at each field start, or recreates it if it is null.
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
	

	/**
	 * Uses localName, so the SAX parser must report local names; comparisons are case-sensitive.
	 */
	public final void startElement(String paramString1, String paramString2,
	  String paramString3, Attributes paramAttributes) throws SAXException {
		
		currentElement = paramString2;
			
		if (paramString2.equals("FaceURL")) {			
			startCDATA();
		}else if (paramString2.equals("UserName")) {			
			startCDATA();
		}else if (paramString2.equals("IsAttent")) {			
			startCDATA();
		}else if (paramString2.equals("AttenterNum")) {			
			startCDATA();
		}else if (paramString2.equals("FansNum")) {			
			startCDATA();
		}else if (paramString2.equals("BlogNum")) {			
			startCDATA();
		}else if (paramString2.equals("Tag")) {			
			startCDATA();
		}else if (paramString2.equals("Signature")) {			
			startCDATA();
		}else if (paramString2.equals("Credit")) {			
			startCDATA();
		}
		
	}
}
