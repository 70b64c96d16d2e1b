/*
 * Builds ArticleBean objects from paper-detail XML during a SAX parse. Any of PaperDetail,
 * TodayHnaPaperDetail or NoticePaperDetail opens a new bean in startElement and adds it to
 * paperDetails in endElement. Inside a bean, each of fourteen field elements, FileImage included,
 * has the buffer cleared at its start. characters appends its text while it is the current tag,
 * and the result is copied into the matching bean field at its end. Results are read with
 * getPaperDetails once the parse has finished.
 */
package com.drabera.weibo.parser;

import com.drabera.weibo.javabean.ArticleBean;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

/**
 * 　　* @ClassName: PaperDetailHandler.java
 * 　　* @Description: 解析文件详情
 * 
 */
public final class PaperDetailHandler extends DefaultHandler2 {

	  /**
	   * Holds one ArticleBean per PaperDetail, TodayHnaPaperDetail or NoticePaperDetail element,
	   * in document order. It is never cleared, so reusing the handler adds to earlier results.
	   */
	  public ArrayList paperDetails;//存放bean的数组
	  
	  /**
	   * Bean under construction; null until the first container start tag, so field elements must
	   * sit inside one of the three container elements.
	   */
	  public ArticleBean paperDetail;//对象
	  
	  /**
	   * Holds the open element's name only between its start and end; null afterwards so
	   * whitespace around elements is skipped.
	   */
	  String currentTag;//标签
	  
	  /**
	   * Shared by all fields; it is reset in startCDATA rather than in endElement, so it still
	   * holds the last field's text after that field ends.
	   */
	  StringBuffer buffer=new StringBuffer();
	  
	  public PaperDetailHandler(){
		  
		  paperDetails=new ArrayList();
		  
	  }
	  
	  
	  /**
	   * Returns the live list; its entries are ArticleBean and must be cast by the caller, since
	   * the list is raw.
	   */
	  public ArrayList getPaperDetails() {
		return this.paperDetails;
	}

	  //重写-SAX-characters(char[] ch, int start, int length)方法，接收文档的字符
	  public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Every branch checks for null first because currentTag is null between elements, e.g. for
		// the newline between </Title> and <CommentCount>. Appending handles text split across
		// calls, so "12" sent as "1" and "2" is stored as "12".
		if (currentTag != null && currentTag.equals("PaperId")) {
			String str = new String(ch, start, length);
			buffer.append(str);
			super.characters(ch, start, length);
		} else if (currentTag != null && currentTag.equals("Format")) {
			String str = new String(ch, start, length);
			buffer.append(str);
			super.characters(ch, start, length);
		} else if (currentTag != null && currentTag.equals("CatalogCode")) {
			String str = new String(ch, start, length);
			buffer.append(str);
			super.characters(ch, start, length);
		} else if (currentTag != null && currentTag.equals("CatalogName")) {
			String str = new String(ch, start, length);
			buffer.append(str);
			super.characters(ch, start, length);
		} else if (currentTag != null && currentTag.equals("Title")) {
			String str = new String(ch, start, length);
			buffer.append(str);
			super.characters(ch, start, length);
		} else if (currentTag != null && currentTag.equals("CommentCount")) {
			String str = new String(ch, start, length);
			buffer.append(str);
			super.characters(ch, start, length);
		} else if (currentTag != null && currentTag.equals("UpCount")) {
			String str = new String(ch, start, length);
			buffer.append(str);
			super.characters(ch, start, length);
		} else if (currentTag != null && currentTag.equals("ClickCount")) {
			String str = new String(ch, start, length);
			buffer.append(str);
			super.characters(ch, start, length);
		} else if (currentTag != null && currentTag.equals("FavorCount")) {
			String str = new String(ch, start, length);
			buffer.append(str);
			super.characters(ch, start, length);
		} else if (currentTag != null && currentTag.equals("IsLatest")) {
			String str = new String(ch, start, length);
			buffer.append(str);
			super.characters(ch, start, length);
		} else if (currentTag != null && currentTag.equals("PostTime")) {
			String str = new String(ch, start, length);
			buffer.append(str);
			super.characters(ch, start, length);
		} else if (currentTag != null && currentTag.equals("IsTop")) {
			String str = new String(ch, start, length);
			buffer.append(str);
			super.characters(ch, start, length);
		} else if (currentTag != null && currentTag.equals("IsFavorited")) {
			String str = new String(ch, start, length);
			buffer.append(str);
			super.characters(ch, start, length);
		} else if (currentTag != null && currentTag.equals("FileImage")) {
			String str = new String(ch, start, length);
			buffer.append(str);
			super.characters(ch, start, length);
		}
	}

	/**
	 * Delegates to DefaultHandler2's empty implementation; the calls from endElement change
	 * nothing.
	 */
	public void endCDATA() throws SAXException {
		super.endCDATA();
	}

	public void endElement(String uri, String localName, String name)
			throws SAXException {
		         // 接收节点结束的通知
		currentTag=null;
		// currentTag was already nulled above; on a container end the bean is added whether or not
		// every field was present, and absent fields keep whatever the bean held.
		if (localName.equals("PaperDetail")) {
			paperDetails.add(paperDetail);// 将对象添加到数组中
		}  else if (localName.equals("TodayHnaPaperDetail")) {
			paperDetails.add(paperDetail);// 将对象添加到数组中
		} else if (localName.equals("NoticePaperDetail")) {
			paperDetails.add(paperDetail);// 将对象添加到数组中
		}  else if (localName.equals("PaperId")) {
			endCDATA();
			paperDetail.paperId = buffer.toString();
		} else if (localName.equals("Format")) {
			endCDATA();
			paperDetail.format = buffer.toString();
		} else if (localName.equals("CatalogCode")) {
			endCDATA();
			paperDetail.catalogCode = buffer.toString();
		} else if (localName.equals("CatalogName")) {
			endCDATA();
			paperDetail.catalogName = buffer.toString();
		} else if (localName.equals("Title")) {
			endCDATA();
			paperDetail.title = buffer.toString();
		} else if (localName.equals("CommentCount")) {
			endCDATA();
			paperDetail.commentCount = buffer.toString();
		} else if (localName.equals("UpCount")) {
			endCDATA();
			paperDetail.upCount = buffer.toString();
		} else if (localName.equals("ClickCount")) {
			endCDATA();
			paperDetail.clickCount = buffer.toString();
		} else if (localName.equals("FavorCount")) {
			endCDATA();
			paperDetail.favorCount = buffer.toString();
		} else if (localName.equals("IsLatest")) {
			endCDATA();
			paperDetail.isLatest = buffer.toString();
		} else if (localName.equals("PostTime")) {
			endCDATA();
			paperDetail.postTime = buffer.toString();
		} else if (localName.equals("IsTop")) {
			endCDATA();
			paperDetail.isTop = buffer.toString();
		} else if (localName.equals("IsFavorited")) {
			endCDATA();
			paperDetail.isFavorited = buffer.toString();
		}  else if (localName.equals("FileImage")) {
			endCDATA();
			paperDetail.fileImage = buffer.toString();
		} 
	}

	/**
	 * Clears the buffer for a new field, so an element with no text, such as <FileImage/>, stores
	 * "" rather than the previous field's text. If the handler is the parser's lexical handler,
	 * the parser also calls this at CDATA sections, which clears the buffer again mid-element.
	 */
	public void startCDATA() throws SAXException {
		if(buffer==null){
			buffer=new StringBuffer();
		}else{
			buffer.delete(0, buffer.length());
		}
		super.startCDATA();
	}

	/**
	 * Matching uses localName, which a SAX parser fills only when namespace processing is on; with
	 * it off, every branch is skipped.
	 */
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
	               // 接收元素开始的通知
		this.currentTag=localName;
		if (localName.equals("PaperDetail")) {   //使用new，实例化对象
			paperDetail = new ArticleBean();
		} else if (localName.equals("TodayHnaPaperDetail")) {   //使用new，实例化对象
			paperDetail = new ArticleBean();
		} else if (localName.equals("NoticePaperDetail")) {   //使用new，实例化对象
			paperDetail = new ArticleBean();
		}  else if (localName.equals("PaperId")) {
			startCDATA();
		} else if (localName.equals("Format")) {
			startCDATA();
		} else if (localName.equals("CatalogCode")) {
			startCDATA();
		} else if (localName.equals("CatalogName")) {
			startCDATA();
		} else if (localName.equals("Title")) {
			startCDATA();
		} else if (localName.equals("CommentCount")) {
			startCDATA();
		} else if (localName.equals("UpCount")) {
			startCDATA();
		} else if (localName.equals("ClickCount")) {
			startCDATA();
		} else if (localName.equals("FavorCount")) {
			startCDATA();
		}  else if (localName.equals("IsLatest")) {
			startCDATA();
		} else if (localName.equals("PostTime")) {
			startCDATA();
		} else if (localName.equals("IsTop")) {
			startCDATA();
		}  else if (localName.equals("IsFavorited")) {
			startCDATA();
		} else if (localName.equals("FileImage")) {
			startCDATA();
		}
	}		    

}
