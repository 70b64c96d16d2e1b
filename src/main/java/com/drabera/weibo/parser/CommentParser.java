/*
 * SAX handler that turns Comment elements into ActionBean objects collected in comments.
 * startElement makes a new bean per Comment and empties textBuffer at each of nine field elements.
 * characters appends text only while such a field is open. endElement copies the buffer onto the
 * matching bean field, and adds the bean to the list when the Comment closes. getComments returns
 * the same list object the handler fills.
 */
package com.drabera.weibo.parser;

import java.util.ArrayList;

import com.drabera.weibo.javabean.ActionBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

public final class CommentParser extends DefaultHandler2 {
	// current comment
	public ActionBean comment;
	
	// comment list
    public ArrayList comments; 
    
	/**
	 * Set at every element start and cleared at every end, so text between tags is skipped.
	 */
	String currentElement;
	
	StringBuffer textBuffer = new StringBuffer();
	
	public CommentParser() {
		comments = new ArrayList();
	}
	
	public final ArrayList getComments(){
		return comments;
	}
	
	/**
	 * Text for one element can arrive over several calls, which is why it is appended; the super
	 * calls do nothing in DefaultHandler2.
	 */
	public final void characters(char[] ac, int i, int j) throws SAXException {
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
		} else if(currentElement != null && currentElement.equals("Content")){
			String s = new String(ac, i, j);
			textBuffer.append(s);
			super.characters(ac, i, j);
		} else if(currentElement != null && currentElement.equals("PublishedTime")){
			String s = new String(ac, i, j);
			textBuffer.append(s);
			super.characters(ac, i, j);
		} else if(currentElement != null && currentElement.equals("SourceUserID")){
			String s = new String(ac, i, j);
			textBuffer.append(s);
			super.characters(ac, i, j);
		} else if(currentElement != null && currentElement.equals("BlogID")){
			String s = new String(ac, i, j);
			textBuffer.append(s);
			super.characters(ac, i, j);
		} else if(currentElement != null && currentElement.equals("BlogContent")){
			String s = new String(ac, i, j);
			textBuffer.append(s);
			super.characters(ac, i, j);
		} else if(currentElement != null && currentElement.equals("CommentID")){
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
		// Matching uses the localName argument. The bean is added only when its element closes,
		// after its fields have been set.
		if(s1.equals("Comment"))
		{
			comments.add(comment);
		} else if(s1.equals("UserID")){
			super.endCDATA();
			// Each field takes the whole buffer, so an element with no text gives an empty string
			// rather than null.
			comment.userId = textBuffer.toString();
		} else if(s1.equals("UserName")){
			super.endCDATA();
			comment.userName = textBuffer.toString();
		} else if(s1.equals("FaceURL")){
			super.endCDATA();
			comment.faceUrl = textBuffer.toString();
		} else if(s1.equals("Content")){
			super.endCDATA();
			comment.content = textBuffer.toString();
		} else if(s1.equals("PublishedTime")){
			super.endCDATA();
			comment.publishedTime = textBuffer.toString();
		} else if(s1.equals("SourceUserID")){
			super.endCDATA();
			comment.sourceUserId = textBuffer.toString();
		} else if(s1.equals("BlogID")){
			super.endCDATA();
			comment.blogId = textBuffer.toString();
		} else if(s1.equals("BlogContent")){
			super.endCDATA();
			comment.blogContent = textBuffer.toString();
		} else if(s1.equals("CommentID")){
			super.endCDATA();
			comment.commentId = textBuffer.toString();
		}
	}


	
	public final void startCDATA() throws SAXException {
		 // The parser also calls this at real CDATA sections, clearing the buffer again; text
		 // inside the section still arrives through characters.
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
		if(s1.equals("Comment"))
		{
			comment = new ActionBean();;
		} else if(s1.equals("UserID")){
			startCDATA();
		} else if(s1.equals("UserName")){
			startCDATA();
		} else if(s1.equals("FaceURL")){
			startCDATA();
		} else if(s1.equals("Content")){
			startCDATA();
		} else if(s1.equals("PublishedTime")){
			startCDATA();
		} else if(s1.equals("SourceUserID")){
			startCDATA();
		} else if(s1.equals("BlogID")){
			startCDATA();
		} else if(s1.equals("BlogContent")){
			startCDATA();
		} else if(s1.equals("CommentID")){
			startCDATA();
		}
	}

}
