/*
 * Collects status values from a SAX event stream into a single SendResult bean. The constructor
 * puts that bean into the results list, and this class never adds another, so each recognised
 * status tag overwrites one field of that bean. Field tags empty the shared buffer when they open,
 * characters collects their text, and endElement copies it into the bean.
 */
package com.drabera.weibo.parser;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

import com.drabera.weibo.javabean.SendResult;

public final class SendResultHandler
	extends DefaultHandler2
{
	/**
	 * Local name of the open element, or null after any end tag.
	 */
	String currentElement;
	StringBuffer textBuffer = new StringBuffer();
	/**
	 * The only bean; if a tag repeats, the later value overwrites the earlier one.
	 */
	public SendResult result = new SendResult();
	public ArrayList results = new ArrayList(); 
	public final ArrayList getResults()
	{
		return results;
	}
	
	/**
	 * The bean is listed before parsing starts, so getResults returns a one-element list even when
	 * no tag matched; in that case no field has been set by this class.
	 */
	public  SendResultHandler() {
		this.results.add(result);
	}
	
	/**
	 * IsSendOK and IsSetOK are matched ignoring case, so "isSendOk" is also accepted; the other
	 * names must match exactly. Chunks are appended, so "tr" followed by "ue" gives "true".
	 */
	public final void characters(char[] paramArrayOfChar, int paramInt1,
	           int paramInt2) throws SAXException {
		
		if (currentElement != null && currentElement.equalsIgnoreCase("IsSendOK")) {
			String text = new String(paramArrayOfChar, paramInt1, paramInt2);
			
			textBuffer.append(text);

			super.characters(paramArrayOfChar, paramInt1, paramInt2);
		}else if (currentElement != null && currentElement.equals("ImageURL")) {
			String text = new String(paramArrayOfChar, paramInt1, paramInt2);
			
			textBuffer.append(text);

			super.characters(paramArrayOfChar, paramInt1, paramInt2);
		}else if (currentElement != null && currentElement.equals("RecordCount")) {
			String text = new String(paramArrayOfChar, paramInt1, paramInt2);
			
			textBuffer.append(text);

			super.characters(paramArrayOfChar, paramInt1, paramInt2);
		}else if (currentElement != null && currentElement.equalsIgnoreCase("IsSetOK")) {
			String text = new String(paramArrayOfChar, paramInt1, paramInt2);
		
			textBuffer.append(text);

			super.characters(paramArrayOfChar, paramInt1, paramInt2);
		}else if (currentElement != null && currentElement.equals("IsUpdateOK")) {
			String text = new String(paramArrayOfChar, paramInt1, paramInt2);
			
			textBuffer.append(text);

			super.characters(paramArrayOfChar, paramInt1, paramInt2);
		}else if (currentElement != null && currentElement.equals("IsDeletedOK")) {
			String text = new String(paramArrayOfChar, paramInt1, paramInt2);
			
			textBuffer.append(text);

			super.characters(paramArrayOfChar, paramInt1, paramInt2);
		}else if (currentElement != null && currentElement.equals("IsOK")) {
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
	 * The case rules here must match those in startElement and characters, or a tag would be
	 * recognised in one callback but not another. currentElement is cleared first so that trailing
	 * whitespace is not appended.
	 */
	public final void endElement(String paramString1, String paramString2,
	    String paramString3) throws SAXException {
		
		currentElement = null;

		if (paramString2.equalsIgnoreCase("IsSendOK")) {
			super.endCDATA();
		    this.result.isSendOk = textBuffer.toString();

		}else if (paramString2.equals("ImageURL")) {
			super.endCDATA();
		    this.result.imageUrl = textBuffer.toString();

		}else if (paramString2.equals("RecordCount")) {
			super.endCDATA();
		    this.result.recordCount = textBuffer.toString();

		}else if (paramString2.equalsIgnoreCase("IsSetOK")) {
			super.endCDATA();
		    this.result.isSetOk = textBuffer.toString();

		}else if (paramString2.equals("IsUpdateOK")) {
			super.endCDATA();
		    this.result.isUpdateOk = textBuffer.toString();

		}else if (paramString2.equals("IsDeletedOK")) {
			super.endCDATA();
		    this.result.isDeletedOk = textBuffer.toString();

		}else if (paramString2.equals("IsOK")) {
			super.endCDATA();
			this.result.isOk = textBuffer.toString();
		}	
		 
	}
	
	/**
	 * Empties the buffer at each field start, or recreates it if it is null, so each field keeps
	 * only its own text.
	 */
	public final void startCDATA() throws SAXException
	{
		if (textBuffer == null)
			textBuffer = new StringBuffer();
		else {
			textBuffer.delete(0, textBuffer.length());
		}
		super.startCDATA();
	}
	

	/**
	 * Uses localName, so the SAX parser must report local names.
	 */
	public final void startElement(String uri, String localName,
	          String qName, Attributes attributes) throws SAXException {
		
		currentElement = localName;
				
		if (localName.equalsIgnoreCase("IsSendOK")) {			
			startCDATA();
		}else if (localName.equals("ImageURL")) {			
			startCDATA();
		}else if (localName.equals("RecordCount")) {			
			startCDATA();
		}else if (localName.equalsIgnoreCase("IsSetOK")) {			
			startCDATA();
		}else if (localName.equals("IsUpdateOK")) {			
			startCDATA();
		}else if (localName.equals("IsDeletedOK")) {			
			startCDATA();
		}else if (localName.equals("IsOK")) {			
			startCDATA();
		}
		
	}
}
