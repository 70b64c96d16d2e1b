/*
 * Fills ContactCard fields from SAX events for a fixed set of field tags. The contact bean is
 * created once with the handler, and startElement adds it to the list when a UserName element
 * opens, before any of that element's text has been read. Each field tag empties the shared buffer
 * when it opens, characters appends text while that tag is current, and endElement copies the
 * buffer into the bean.
 */
package com.drabera.weibo.parser;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

import com.drabera.weibo.javabean.ContactCard;

public final class ContactCardHandler
	extends DefaultHandler2
{
	/**
	 * Local name of the open element, or null after any end tag, so text between elements is never
	 * buffered.
	 */
	String currentElement;
	/**
	 * The bean that endElement writes into; it is created at construction, and this class never
	 * reassigns it.
	 */
	public ContactCard contact = new ContactCard();
	StringBuffer textBuffer = new StringBuffer();
	/**
	 * Receives contact each time a UserName element starts.
	 */
	public ArrayList contacts = new ArrayList();
	
	/**
	 * Returns the list field itself, not a copy.
	 */
	public final ArrayList getContacts() {
		return contacts;
	}

	/**
	 * Chunks of one element's text are concatenated: text split by the parser as "13" and "800" is
	 * stored as "13800". Text under any unlisted tag is ignored.
	 */
	public final void characters(char[] paramArrayOfChar, int paramInt1,
	           int paramInt2) throws SAXException {
		
		if (currentElement != null && currentElement.equals("UserName")) {
			
			String text = new String(paramArrayOfChar, paramInt1, paramInt2);
			textBuffer.append(text);
			super.characters(paramArrayOfChar, paramInt1, paramInt2);

		}else if (currentElement != null && currentElement.equals("Company")) {
			String text = new String(paramArrayOfChar, paramInt1, paramInt2);
			textBuffer.append(text);
			super.characters(paramArrayOfChar, paramInt1, paramInt2);
		}else if (currentElement != null && currentElement.equals("Depart")) {
			String text = new String(paramArrayOfChar, paramInt1, paramInt2);
			textBuffer.append(text);
			super.characters(paramArrayOfChar, paramInt1, paramInt2);
		}else if (currentElement != null && currentElement.equals("Position")) {
			String text = new String(paramArrayOfChar, paramInt1, paramInt2);			
			textBuffer.append(text);
			super.characters(paramArrayOfChar, paramInt1, paramInt2);
		}else if (currentElement != null && currentElement.equals("Email")) {
			String text = new String(paramArrayOfChar, paramInt1, paramInt2);			
			textBuffer.append(text);
			super.characters(paramArrayOfChar, paramInt1, paramInt2);
		}else if (currentElement != null && currentElement.equals("Mobile")) {
			String text = new String(paramArrayOfChar, paramInt1, paramInt2);			
			textBuffer.append(text);
			super.characters(paramArrayOfChar, paramInt1, paramInt2);
		}else if (currentElement != null && currentElement.equals("Phone")) {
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
	 * currentElement is cleared before the branch so that trailing whitespace after this tag is
	 * not appended. Each field takes whatever the buffer holds, so an empty tag gives "" because
	 * the buffer was emptied when it opened. The UserName tag fills the name field.
	 */
	public final void endElement(String paramString1, String paramString2,
	          String paramString3) throws SAXException {
		
		currentElement = null;
		
		if (paramString2.equals("UserName")) {
			super.endCDATA();
			this.contact.name = textBuffer.toString();
		}else if (paramString2.equals("Company")) {
			super.endCDATA();
			contact.company = textBuffer.toString();
			
		}else if (paramString2.equals("Depart")) {
			super.endCDATA();			
			contact.depart = textBuffer.toString();			
		}else if (paramString2.equals("Position")) {
			super.endCDATA();			
			contact.position = textBuffer.toString();
			
		}else if (paramString2.equals("Email")) {
			super.endCDATA();
			contact.email = textBuffer.toString();
			
		}else if (paramString2.equals("Mobile")) {
			super.endCDATA();
			contact.mobile = textBuffer.toString();
			
		}else if (paramString2.equals("Phone")) {
			super.endCDATA();
			contact.phone = textBuffer.toString();
			
		}else if (paramString2.equals("Tag")) {
			super.endCDATA();
			contact.tag = textBuffer.toString();
			
		}else if (paramString2.equals("Signature")) {
			super.endCDATA();
			contact.signature = textBuffer.toString();
			
		}else if (paramString2.equals("Credit")) {
			super.endCDATA();
			contact.credit = textBuffer.toString();
		}
		
	}
	/**
	 * Resets the buffer at every field start and recreates it if it is null; delete(0, length) on
	 * "abc" removes all 3 characters.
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
	          String paramString3, Attributes paramAttributes)
	          throws SAXException {
		
		currentElement = paramString2;
			
		if (paramString2.equals("UserName")) {
			// The list entry is added as UserName opens, so the name and every later field reach
			// it afterwards through the same object reference.
			this.contacts.add(contact);
			startCDATA();
		}else if (paramString2.equals("Company")) {
			
			startCDATA();
		}else if (paramString2.equals("Depart")) {
			
			startCDATA();
		}else if (paramString2.equals("Position")) {
			
			startCDATA();
		}else if (paramString2.equals("Email")) {
			
			startCDATA();
		}else if (paramString2.equals("Mobile")) {
			
			startCDATA();
		}else if (paramString2.equals("Phone")) {
			
			startCDATA();
		}else if (paramString2.equals("Tag")) {
			
			startCDATA();
		}else if (paramString2.equals("Signature")) {
			
			startCDATA();
		}else if (paramString2.equals("Credit")) {
			
			// Other tags only update currentElement, so their text is ignored.
			startCDATA();
		}
		
	}
}
