/*
 * Collects HnaColleague records from a SAX event stream into a list of Colleague beans.
 * startElement creates a new bean at each HnaColleague start, and for each recognised field tag it
 * empties the shared text buffer. characters appends text only while a recognised field tag is the
 * current element. endElement copies the buffered text into the matching bean field, and appends
 * the finished bean to the list when HnaColleague closes. The current-element marker and the text
 * buffer are shared by all three callbacks, so they depend on the parser calling them in document
 * order.
 */
package com.drabera.weibo.parser;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

import com.drabera.weibo.javabean.Colleague;

public final class ColleagueHandler
	extends DefaultHandler2
{
	/**
	 * Local name of the most recently opened element, or null once any element closes; characters
	 * checks it to decide whether incoming text belongs to a field.
	 */
	String currentElement;
	/**
	 * Bean being filled, replaced at each HnaColleague start. Field elements must follow an
	 * HnaColleague start, because endElement writes through this reference and it is null until
	 * then.
	 */
	public Colleague colleague;
	/**
	 * Accumulates one field's text across characters calls; startCDATA empties it at every field
	 * start, so each field receives only its own text.
	 */
	StringBuffer textBuffer = new StringBuffer();
	/**
	 * Finished beans in document order, one entry per closed HnaColleague element.
	 */
	public ArrayList colleagues = new ArrayList(); 
	/**
	 * Returns the list field itself rather than a copy, so the caller sees exactly what the parser
	 * filled.
	 */
	public final ArrayList getColleagues()
	{
		return colleagues;
	}
	
	/**
	 * SAX may deliver one element's text in several chunks, so each chunk is appended rather than
	 * assigned; "12" followed by "34" leaves "1234" in the buffer. Text is kept only when the
	 * current element is one of the listed field tags, so whitespace directly inside HnaColleague
	 * or inside any unlisted tag is dropped. Every branch does the same work; only the set of
	 * accepted tag names matters.
	 */
	public final void characters(char[] paramArrayOfChar, int paramInt1,
	           int paramInt2) throws SAXException {


		
		if (currentElement != null && currentElement.equals("UserID")) {
			
			String text = new String(paramArrayOfChar, paramInt1, paramInt2);
			textBuffer.append(text);
			// The base DefaultHandler2 characters does nothing, so this call only keeps the base
			// class in the chain.
			super.characters(paramArrayOfChar, paramInt1, paramInt2);

		}else if (currentElement != null && currentElement.equals("UserAccount")) {
			
			String text = new String(paramArrayOfChar, paramInt1, paramInt2);
			textBuffer.append(text);
			super.characters(paramArrayOfChar, paramInt1, paramInt2);

		}else if (currentElement != null && currentElement.equals("UserName")) {
			
			String text = new String(paramArrayOfChar, paramInt1, paramInt2);
			textBuffer.append(text);
			super.characters(paramArrayOfChar, paramInt1, paramInt2);

		}else if (currentElement != null&& currentElement.equals("OrgName")) {
		
			String text = new String(paramArrayOfChar, paramInt1, paramInt2);
			textBuffer.append(text);		
			super.characters(paramArrayOfChar, paramInt1, paramInt2);

		}else if (currentElement != null && currentElement.equals("Phone")) {
			
			String text = new String(paramArrayOfChar, paramInt1, paramInt2);
			textBuffer.append(text);
			super.characters(paramArrayOfChar, paramInt1, paramInt2);

		}else if (currentElement != null && currentElement.equals("FaceURL")) {
			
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

		}else if (currentElement != null && currentElement.equals("Credit")) {
			
			String text = new String(paramArrayOfChar, paramInt1, paramInt2);
			textBuffer.append(text);
			super.characters(paramArrayOfChar, paramInt1, paramInt2);

		}else if (currentElement != null && currentElement.equals("Signature")) {
			
			String text = new String(paramArrayOfChar, paramInt1, paramInt2);
			textBuffer.append(text);
			super.characters(paramArrayOfChar, paramInt1, paramInt2);

		}else if (currentElement != null && currentElement.equals("PositionID")) {

			String text = new String(paramArrayOfChar, paramInt1, paramInt2);
			textBuffer.append(text);
			super.characters(paramArrayOfChar, paramInt1, paramInt2);

		}
		
	}
	/**
	 * Adds nothing beyond the base no-op; field values are committed in endElement instead.
	 */
	public final void endCDATA()
	  throws SAXException
	{
		
		super.endCDATA();
		
	}

	/**
	 * Clearing the marker first stops any text after this end tag from reaching the buffer, such
	 * as the whitespace before the next sibling. Each field is read from the buffer as it stands,
	 * so an empty Phone element yields "" because startCDATA emptied the buffer when the element
	 * opened. The HnaColleague branch runs after all of that record's fields have closed, so only
	 * filled beans enter the list.
	 */
	public final void endElement(String paramString1, String paramString2,
	          String paramString3) throws SAXException {
		
	    currentElement = null;
		if(paramString2.equals("HnaColleague")){
			this.colleagues.add(this.colleague);
		}
		else if (paramString2.equals("UserID")) {
			// The base endCDATA does nothing; the buffer copy on the next line is the real work.
			super.endCDATA();
			this.colleague.userId = textBuffer.toString();
		}
		else if (paramString2.equals("UserAccount")) {
			super.endCDATA();
			this.colleague.userAccount = textBuffer.toString();
		}
		else if (paramString2.equals("UserName")) {
			super.endCDATA();
			this.colleague.userName = textBuffer.toString();
		}		
		else if (paramString2.equals("OrgName")) {
			super.endCDATA();
			this.colleague.orgName = textBuffer.toString();			
		}
		else if (paramString2.equals("Phone")) {
			super.endCDATA();
			this.colleague.phone = textBuffer.toString();
		}
		else if (paramString2.equals("FaceURL")) {
			super.endCDATA();
			this.colleague.faceUrl = textBuffer.toString();
		}
		else if (paramString2.equals("Company")) {
			super.endCDATA();
			this.colleague.company = textBuffer.toString();			
		}
		else if (paramString2.equals("Depart")) {
			super.endCDATA();
			this.colleague.depart = textBuffer.toString();			
		}
		else if (paramString2.equals("Position")) {
			super.endCDATA();
			this.colleague.position = textBuffer.toString();
		}
		else if (paramString2.equals("Email")) {
			super.endCDATA();
			this.colleague.email = textBuffer.toString();
		}
		else if (paramString2.equals("Mobile")) {
			super.endCDATA();
			this.colleague.mobile = textBuffer.toString();
		}
		else if (paramString2.equals("IsAttent")) {
			super.endCDATA();
			this.colleague.isAttent = textBuffer.toString();
		}
		else if (paramString2.equals("AttenterNum")) {
			super.endCDATA();
			this.colleague.attenterNum = textBuffer.toString();	
		}
		else if (paramString2.equals("FansNum")) {
			super.endCDATA();
			this.colleague.fansNum = textBuffer.toString();	
		}
		else if (paramString2.equals("BlogNum")) {
			super.endCDATA();
			this.colleague.blogNum = textBuffer.toString();	
		}
		else if (paramString2.equals("Tag")) {
			super.endCDATA();
			this.colleague.tag = textBuffer.toString();	
		}
		else if (paramString2.equals("Credit")) {
			super.endCDATA();
			this.colleague.credit = textBuffer.toString();	
		}
		else if (paramString2.equals("Signature")) {
			super.endCDATA();
			this.colleague.signature = textBuffer.toString();	
		}
		else if (paramString2.equals("PositionID")) {
			super.endCDATA();
			this.colleague.positionId = textBuffer.toString();	
		}
	}
	
	/**
	 * startElement calls this for every field tag, not just on lexical CDATA events, so the buffer
	 * is reset at each field start. delete(0, length) empties the buffer in place: a buffer
	 * holding "abc" has length 3, and delete(0, 3) leaves "". A null buffer is replaced with a new
	 * one.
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
	 * Matching uses the localName argument, so the SAX parser must report local names
	 * (namespace-aware); otherwise the name may be empty and no branch matches. All comparisons
	 * are case-sensitive.
	 */
	public final void startElement(String paramString1, String paramString2,
	          String paramString3, Attributes paramAttributes)
	          throws SAXException {
		    
		currentElement = paramString2;
		
		if(paramString2.equals("HnaColleague")){
			// Each record gets a fresh bean, so values from the previous HnaColleague are not
			// carried over; the previous bean was added to the list when its element closed.
			this.colleague = new Colleague();
		}
		else if (paramString2.equals("UserID")) {			
			startCDATA();
		}
		else if (paramString2.equals("UserAccount")) {			
			startCDATA();
		}
		else if (paramString2.equals("UserName")) {			
			startCDATA();
		}		
		else if (paramString2.equals("OrgName")) {			
			startCDATA();			
		}
		else if (paramString2.equals("Phone")) {			
			startCDATA();
		}
		else if (paramString2.equals("FaceURL")) {			
			startCDATA();
		}
		else if (paramString2.equals("Company")) {			
			startCDATA();			
		}
		else if (paramString2.equals("Depart")) {			
			startCDATA();			
		}
		else if (paramString2.equals("Position")) {			
			startCDATA();
		}
		else if (paramString2.equals("Email")) {			
			startCDATA();
		}
		else if (paramString2.equals("Mobile")) {			
			startCDATA();
		}
		else if (paramString2.equals("IsAttent")) {			
			startCDATA();
		}
		else if (paramString2.equals("AttenterNum")) {			
			startCDATA();	
		}
		else if (paramString2.equals("FansNum")) {			
			startCDATA();	
		}
		else if (paramString2.equals("BlogNum")) {			
			startCDATA();	
		}
		else if (paramString2.equals("Tag")) {			
			startCDATA();	
		}
		else if (paramString2.equals("Credit")) {			
			startCDATA();	
		}
		else if (paramString2.equals("Signature")) {			
			startCDATA();	
		}
		else if (paramString2.equals("PositionID")) {			
			// Any tag outside this chain only updates currentElement, so its text is ignored.
			startCDATA();	
		}
	}
}
