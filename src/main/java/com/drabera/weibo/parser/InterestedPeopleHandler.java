/*
 * Builds one DetailBean per InterestedPeople element from SAX events. UserID goes to id,
 * UserAccount to title, UserName to content, FaceURL to author, IsAttent to date and
 * InterestedDscrtp to source. A bean is created when InterestedPeople opens and its fields are set
 * as each field tag closes. The bean is appended to the list when InterestedPeople closes.
 */
package com.drabera.weibo.parser;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

import com.drabera.weibo.javabean.DetailBean;

public final class InterestedPeopleHandler
	extends DefaultHandler2
{
	/**
	 * Local name of the open element; set to null after every end tag.
	 */
	String currentElement;
	/**
	 * Set at each InterestedPeople start; field tags must come inside one, because endElement
	 * writes through this reference.
	 */
	public DetailBean currentPerson;
	StringBuffer textBuffer = new StringBuffer();
	/**
	 * Completed beans in the order their InterestedPeople elements close.
	 */
	public ArrayList people = new ArrayList(); 
	public final ArrayList getPeople()
	{
		return people;
	}
	
	/**
	 * Appends each chunk, so "ab" followed by "c" gives "abc". Text is ignored while
	 * InterestedPeople or any unlisted tag is current.
	 */
	public final void characters(char[] paramArrayOfChar, int paramInt1,
	           int paramInt2) throws SAXException {
		
		if (currentElement != null && currentElement.equals("UserID")) {
			String text = new String(paramArrayOfChar, paramInt1, paramInt2);
			
			textBuffer.append(text);
			super.characters(paramArrayOfChar, paramInt1, paramInt2);

		}else if (currentElement != null && currentElement.equals("UserAccount")) {
			String text = new String(paramArrayOfChar, paramInt1, paramInt2);
			textBuffer.append(text);
			super.characters(paramArrayOfChar, paramInt1, paramInt2);
		}else if (currentElement != null && currentElement.equals("UserName")) {
			String text = new String(paramArrayOfChar, paramInt1, paramInt2);
			textBuffer.append(text);
			super.characters(paramArrayOfChar, paramInt1, paramInt2);
		}else if (currentElement != null && currentElement.equals("FaceURL")) {
			String text = new String(paramArrayOfChar, paramInt1, paramInt2);
			textBuffer.append(text);
			super.characters(paramArrayOfChar, paramInt1, paramInt2);
		}else if (currentElement != null && currentElement.equals("IsAttent")) {
			String text = new String(paramArrayOfChar, paramInt1, paramInt2);			
			textBuffer.append(text);
			super.characters(paramArrayOfChar, paramInt1, paramInt2);
		}else if (currentElement != null && currentElement.equals("InterestedDscrtp")) {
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
	 * The InterestedPeople check is a separate if from the field chain, but the tag names differ,
	 * so at most one branch runs per call. The bean is added after its fields are set, because its
	 * end tag follows theirs.
	 */
	public final void endElement(String paramString1, String paramString2,
	          String paramString3) throws SAXException {
		currentElement = null;
		
	    if(paramString2.equals("InterestedPeople")){
	    	this.people.add(currentPerson);
	    }
		if (paramString2.equals("UserID")) {
			super.endCDATA();
			this.currentPerson.id = textBuffer.toString();
		}else if (paramString2.equals("UserAccount")) {
			super.endCDATA();
			currentPerson.title = textBuffer.toString();
		}else if (paramString2.equals("UserName")) {
			super.endCDATA();
			currentPerson.content = textBuffer.toString();
		}else if (paramString2.equals("FaceURL")) {
			super.endCDATA();
			currentPerson.author = textBuffer.toString();
		}else if (paramString2.equals("IsAttent")) {
			super.endCDATA();
			currentPerson.date = textBuffer.toString();
		}else if (paramString2.equals("InterestedDscrtp")) {
			super.endCDATA();
			currentPerson.source = textBuffer.toString();
		}
	}
	/**
	 * Empties the buffer at each field start (delete(0, length)) or recreates it if it is null.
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
	 * Matches on localName, which the SAX parser must report; comparisons are case-sensitive.
	 */
	public final void startElement(String paramString1, String paramString2,
	          String paramString3, Attributes paramAttributes)
	          throws SAXException {
		
		currentElement = paramString2;
		
		
	    if(paramString2.equals("InterestedPeople")){
	    	// A fresh bean for each record, so no field carries over from the previous person.
	    	this.currentPerson = new DetailBean();
	    }else if (paramString2.equals("UserID")) {			
			startCDATA();
		}else if (paramString2.equals("UserAccount")) {			
			startCDATA();
		}else if (paramString2.equals("UserName")) {			
			startCDATA();
		}else if (paramString2.equals("FaceURL")) {			
			startCDATA();
		}else if (paramString2.equals("IsAttent")) {			
			startCDATA();
		}else if (paramString2.equals("InterestedDscrtp")) {			
			startCDATA();
		}
		
	}
}
