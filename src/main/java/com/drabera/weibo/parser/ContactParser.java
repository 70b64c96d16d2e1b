/*
 * SAX handler that collects users into a list of NewsItem objects. Any of three container
 * elements, SpecialInfo, CommonContact or Contact, starts a new item and adds it to the list at
 * once. The six field elements fill that item at their end tags from textBuffer. Because items
 * enter the list before their fields are set, later field values show up in the listed object.
 */
package com.drabera.weibo.parser;

import java.util.ArrayList;

import com.drabera.weibo.javabean.NewsItem;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

public final class ContactParser extends DefaultHandler2 {
	// current contact
	public NewsItem contact;
	
	// contact list
    public ArrayList contacts; 
    
	String currentElement;
	
	StringBuffer textBuffer = new StringBuffer();
	
	public ContactParser() {
		// Gives field elements that come before any container a target; this first item is never
		// added to contacts.
		contact = new NewsItem();
		contacts = new ArrayList();
	}
	
	public final ArrayList getContacts(){
		return contacts;
	}
	
	public final void characters(char[] ac, int i, int j) throws SAXException {
		// Only the six field elements collect text; appending handles text split over several
		// calls.
		if(currentElement != null && currentElement.equals("UserID")){			
			String s = new String(ac, i, j);
			textBuffer.append(s);
			super.characters(ac, i, j);
		} else if(currentElement != null && currentElement.equals("UserName")){
			String s = new String(ac, i, j);
			textBuffer.append(s);
			super.characters(ac, i, j);
		} else if(currentElement != null && currentElement.equals("FaceURL")){
			String s = new String(ac, i, j);
			textBuffer.append(s);
			super.characters(ac, i, j);
		} else if(currentElement != null && currentElement.equals("LastBlogContent")){
			String s = new String(ac, i, j);
			textBuffer.append(s);
			super.characters(ac, i, j);
		} else if(currentElement != null && currentElement.equals("IsAttent")){
			String s = new String(ac, i, j);
			textBuffer.append(s);
			super.characters(ac, i, j);
		} else if(currentElement != null && currentElement.equals("UserAccount")){
			String s = new String(ac, i, j);
			textBuffer.append(s);
			super.characters(ac, i, j);
		}
	}

	public final void endCDATA() throws SAXException {
		super.endCDATA();
		return;
	}

	public final void endElement(String s, String s1, String s2)
	  throws SAXException
	{
		currentElement = null;
		// Values land in NewsItem fields under other names: UserName in title, FaceURL in summary,
		// LastBlogContent in author, IsAttent in date and UserAccount in link.
		if(s1.equals("UserID")){
			super.endCDATA();
			contact.id = textBuffer.toString();
		} else if(s1.equals("UserName")){
			super.endCDATA();
			contact.title = textBuffer.toString();
		} else if(s1.equals("FaceURL")){
			super.endCDATA();
			contact.summary = textBuffer.toString();
		} else if(s1.equals("LastBlogContent")){
			super.endCDATA();
			contact.author = textBuffer.toString();
		} else if(s1.equals("IsAttent")){
			super.endCDATA();
			contact.date = textBuffer.toString();
		} else if(s1.equals("UserAccount")){
			super.endCDATA();
			contact.link = textBuffer.toString();
		}
	}


	
	public final void startCDATA() throws SAXException {
		 // The parser also calls this at real CDATA sections, clearing text collected so far in
		 // the current element.
		 if(textBuffer == null)
	         textBuffer = new StringBuffer();
	       else
	         textBuffer.delete(0, textBuffer.length());
	       super.startCDATA();
	       return;
	}

	public final void startElement(String s, String s1, String s2,
	  Attributes attributes) throws SAXException
	{
		currentElement = s1;
		// Starting a container also resets the buffer, though no text is collected for container
		// elements.
		if(s1.equals("SpecialInfo"))
		{
			contact = new NewsItem();
			contacts.add(contact);
			startCDATA();
		} else if(s1.equals("CommonContact"))
		{
			contact = new NewsItem();
			contacts.add(contact);
			startCDATA();
		} else if(s1.equals("Contact"))
		{
			contact = new NewsItem();
			contacts.add(contact);
			startCDATA();
		} else if(s1.equals("UserID")){
			startCDATA();
		} else if(s1.equals("UserName")){
			startCDATA();
		} else if(s1.equals("FaceURL")){
			startCDATA();
		} else if(s1.equals("LastBlogContent")){
			startCDATA();
		} else if(s1.equals("IsAttent")){
			startCDATA();
		} else if(s1.equals("UserAccount")){
			startCDATA();
		}
	}

}
