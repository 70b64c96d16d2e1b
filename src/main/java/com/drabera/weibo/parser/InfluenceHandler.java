/*
 * Turns each Influence element of a SAX parse into a SummaryBean and gathers the beans in
 * influences. startElement creates the bean and clears the shared buffer for each of the five
 * field elements, characters appends their text, and endElement stores that text in a bean field
 * and adds the finished bean when Influence closes. The mapping is not by name: UserID goes to id,
 * UserAccount to description, UserName to title, FaceURL to link and IsAttent to image.
 */
package com.drabera.weibo.parser;

import com.drabera.weibo.javabean.SummaryBean;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

/**
 * 　　* @ClassName: InfluenceHandler.java
 * 　　* @Description: 解析影响力接口
 * 
 */
public final class InfluenceHandler extends DefaultHandler2 {

	  public ArrayList influences;//存放bean的数组
	  
	  /**
	   * Null until the first Influence start, so a field element before any Influence element ends
	   * in a NullPointerException.
	   */
	  public SummaryBean influence;//对象
	  
	  String currentTag;//标签
	  
	  StringBuffer buffer=new StringBuffer();
	  
	  public InfluenceHandler(){
		  
		  influences=new ArrayList();
		  
	  }
	  
	  
	  public ArrayList getInfluences() {
		return this.influences;
	}

	  //重写-SAX--characters(char[] ch, int start, int length)方法，接收文档的字符
	  public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (currentTag != null && currentTag.equals("UserID")) {
			String str = new String(ch, start, length);
			buffer.append(str);
			super.characters(ch, start, length);
		} else if (currentTag != null && currentTag.equals("UserAccount")) {
			String str = new String(ch, start, length);
			buffer.append(str);
			super.characters(ch, start, length);
		} else if (currentTag != null && currentTag.equals("UserName")) {
			String str = new String(ch, start, length);
			buffer.append(str);
			super.characters(ch, start, length);
		} else if (currentTag != null && currentTag.equals("FaceURL")) {
			String str = new String(ch, start, length);
			buffer.append(str);
			super.characters(ch, start, length);
		} else if (currentTag != null && currentTag.equals("IsAttent")) {
			String str = new String(ch, start, length);
			buffer.append(str);
			super.characters(ch, start, length);
		} 
	}

	public void endCDATA() throws SAXException {
		super.endCDATA();
	}

	public void endElement(String uri, String localName, String name)
			throws SAXException {
		         // 接收节点结束的通知
		currentTag=null;
		// currentTag is cleared first so text after this end tag is ignored; an Influence end adds
		// the bean even if some fields were absent, leaving those fields as the bean had them.
		if (localName.equals("Influence")) {
			influences.add(influence);// 将对象添加到数组中
		}  else if (localName.equals("UserID")) {
			endCDATA();
			influence.id = buffer.toString();
		} else if (localName.equals("UserAccount")) {
			endCDATA();
			influence.description = buffer.toString();
		} else if (localName.equals("UserName")) {
			endCDATA();
			influence.title = buffer.toString();
		} else if (localName.equals("FaceURL")) {
			endCDATA();
			influence.link = buffer.toString();
		} else if (localName.equals("IsAttent")) {
			endCDATA();
			influence.image = buffer.toString();
		}  
	}

	/**
	 * Called from startElement for each field and, if this handler is registered as the parser's
	 * lexical handler, also by the parser at each CDATA section; either way it empties the buffer
	 * so each field starts from nothing, and an empty element yields "".
	 */
	public void startCDATA() throws SAXException {
		if(buffer==null){
			buffer=new StringBuffer();
		}else{
			buffer.delete(0, buffer.length());
		}
		super.startCDATA();
	}

	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
	               // 接收元素开始的通知
		this.currentTag=localName;
		if (localName.equals("Influence")) {   //使用new，实例化对象
			influence = new SummaryBean();
		}  else if (localName.equals("UserID")) {
			startCDATA();
		} else if (localName.equals("UserAccount")) {
			startCDATA();
		} else if (localName.equals("UserName")) {
			startCDATA();
		} else if (localName.equals("FaceURL")) {
			startCDATA();
		} else if (localName.equals("IsAttent")) {
			startCDATA();
		} 
	}		    

}
