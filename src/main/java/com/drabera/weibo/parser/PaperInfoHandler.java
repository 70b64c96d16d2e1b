/*
 * Parses paper-info XML into ArticleBean objects gathered in paperInfos. A PaperInfo start creates
 * the bean and its end adds it. In between, thirteen field elements each clear the shared buffer
 * on start, collect text through characters while current, and copy it into the bean field of the
 * same name on end.
 */
package com.drabera.weibo.parser;

import com.drabera.weibo.javabean.ArticleBean;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

/**
 * 　　* @ClassName: PaperInfoHandler.java
 * 　　* @Description: 解析文件信息
 * 
 */
public final class PaperInfoHandler extends DefaultHandler2 {

	  /**
	   * One ArticleBean per closed PaperInfo, in document order; the list is never cleared, so
	   * reusing the handler appends to earlier results.
	   */
	  public ArrayList paperInfos;//存放bean的数组
	  
	  /**
	   * Replaced at each PaperInfo start; a field element before the first PaperInfo would hit a
	   * null bean.
	   */
	  public ArticleBean paperInfo;//对象
	  
	  /**
	   * Set on start and nulled on end, so only text directly inside an open field element is
	   * captured.
	   */
	  String currentTag;//标签
	  
	  /**
	   * Single shared accumulator, valid because field elements do not nest.
	   */
	  StringBuffer buffer=new StringBuffer();
	  
	  public PaperInfoHandler(){
		  
		  paperInfos=new ArrayList();
		  
	  }
	  
	  
	  /**
	   * Returns the list itself rather than a copy.
	   */
	  public ArrayList getPaperInfos() {
		return this.paperInfos;
	}

	  //重写-SAX--characters(char[] ch, int start, int length)方法，接收文档的字符
	  public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Appends each chunk because SAX may split one text node; "Annual" might arrive as "Ann"
		// and "ual". Tags without a branch here, including PaperInfo itself, contribute no text.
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
		} 
	}

	/**
	 * Only calls DefaultHandler2's no-op endCDATA, so the calls in endElement leave the buffer as
	 * it is.
	 */
	public void endCDATA() throws SAXException {
		super.endCDATA();
	}

	public void endElement(String uri, String localName, String name)
			throws SAXException {
		         // 接收节点结束的通知
		currentTag=null;
		// The bean is added at its end tag, after every field end tag inside it has been
		// processed; a missing field leaves that bean field untouched by this handler.
		if (localName.equals("PaperInfo")) {
			paperInfos.add(paperInfo);// 将对象添加到数组中
		}  else if (localName.equals("PaperId")) {
			endCDATA();
			paperInfo.paperId = buffer.toString();
		} else if (localName.equals("Format")) {
			endCDATA();
			paperInfo.format = buffer.toString();
		} else if (localName.equals("CatalogCode")) {
			endCDATA();
			paperInfo.catalogCode = buffer.toString();
		} else if (localName.equals("CatalogName")) {
			endCDATA();
			paperInfo.catalogName = buffer.toString();
		} else if (localName.equals("Title")) {
			endCDATA();
			paperInfo.title = buffer.toString();
		} else if (localName.equals("CommentCount")) {
			endCDATA();
			paperInfo.commentCount = buffer.toString();
		} else if (localName.equals("UpCount")) {
			endCDATA();
			paperInfo.upCount = buffer.toString();
		} else if (localName.equals("ClickCount")) {
			endCDATA();
			paperInfo.clickCount = buffer.toString();
		} else if (localName.equals("FavorCount")) {
			endCDATA();
			paperInfo.favorCount = buffer.toString();
		} else if (localName.equals("IsLatest")) {
			endCDATA();
			paperInfo.isLatest = buffer.toString();
		} else if (localName.equals("PostTime")) {
			endCDATA();
			paperInfo.postTime = buffer.toString();
		} else if (localName.equals("IsTop")) {
			endCDATA();
			paperInfo.isTop = buffer.toString();
		} else if (localName.equals("IsFavorited")) {
			endCDATA();
			paperInfo.isFavorited = buffer.toString();
		}
	}

	/**
	 * Empties the buffer at each field start, so an empty element such as <IsTop/> stores "" and
	 * no text leaks from the previous field. The non-null branch is the usual one, since the field
	 * is initialised at construction.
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
	 * Compares localName, which requires a namespace-aware parser; with namespace processing off,
	 * SAX passes an empty localName and nothing would be parsed.
	 */
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
	               // 接收元素开始的通知
		this.currentTag=localName;
		if (localName.equals("PaperInfo")) {   //使用new，实例化对象
			paperInfo = new ArticleBean();
		}   else if (localName.equals("PaperId")) {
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
		} 
	}		    

}
