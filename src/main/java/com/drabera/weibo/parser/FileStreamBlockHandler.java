/*
 * Collects file-stream blocks from a SAX parse into LinkBean objects and decrypts the payload of
 * the edge blocks. startElement opens a new LinkBean at each FileStreamBlock and clears the shared
 * buffer at each field element. characters appends field text to that buffer, and endElement
 * copies the buffer into the current bean, adding the bean to blocks when FileStreamBlock closes.
 * Only the sole, first or last block goes through AesCrypto.decrypt with the session's userRole;
 * middle blocks keep their text as received.
 */
package com.drabera.weibo.parser;

import com.common.hna.config.UserSession;
import com.common.hna.network.AesCrypto;
import com.common.hna.network.AppLog;
import com.drabera.weibo.javabean.LinkBean;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

/**
 * 接口请求时对xml进行解析（解析文件流分块）
 * 
 */
public final class FileStreamBlockHandler extends DefaultHandler2 {

	/**
	 * Filled in document order, one LinkBean per closed FileStreamBlock; getBlocks returns this
	 * same list, not a copy.
	 */
	public ArrayList blocks;

	public LinkBean block;

	/**
	 * Name of the element just opened; reset to null at every element end, so whitespace between
	 * elements is never appended to the buffer.
	 */
	String currentTag;

	/**
	 * One accumulator shared by all fields; this works only while field elements do not nest, each
	 * being cleared on start and read on end.
	 */
	StringBuffer buffer = new StringBuffer();

	private String totalSize;
	
	/**
	 * 方法：构造函数
	 * 
	 */
	public FileStreamBlockHandler(int totalSize) {

		blocks = new ArrayList();
		// Stored as a decimal string so it can be matched against the BlockIndex text with equals;
		// totalSize 5 becomes "5".
		String ss = new StringBuilder(String.valueOf(totalSize)).toString();
		this.totalSize = ss;
	}

	public ArrayList getBlocks() {
		return this.blocks;
	}

	// 重写-SAX-characters(char[] ch, int start, int length)方法，接收文档的字符
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Text may arrive in several calls for one element, so it is appended rather than
		// assigned; chunks "ab" and "cd" give "abcd".
		if (currentTag != null && currentTag.equals("PaperId")) {
			String str = new String(ch, start, length);
			buffer.append(str);
			super.characters(ch, start, length);
		} else if (currentTag != null && currentTag.equals("BlockIndex")) {
			String str = new String(ch, start, length);
			buffer.append(str);
			super.characters(ch, start, length);
		} else if (currentTag != null && currentTag.equals("BlockSize")) {
			String str = new String(ch, start, length);
			buffer.append(str);
			super.characters(ch, start, length);
		} else if (currentTag != null && currentTag.equals("FileStream")) {
			String str = new String(ch, start, length);
			buffer.append(str);
			super.characters(ch, start, length);
		} else if (currentTag != null && currentTag.equals("HashKey")) {
			String str = new String(ch, start, length);
			buffer.append(str);
			super.characters(ch, start, length);
		}
	}

	public void endCDATA() throws SAXException {
		super.endCDATA();
	}

	// 重写DefaultHandler的endElement
	public void endElement(String namespaceURI, String localName, String name)
			throws SAXException {

		currentTag = null;
		if (localName.equals("FileStreamBlock")) {
			blocks.add(block);// 将对象添加到数组中
		} else if (localName.equals("PaperId")) {
			endCDATA();
			block.paperId = buffer.toString();
		} else if (localName.equals("BlockIndex")) {
			endCDATA();
			block.blockIndex = buffer.toString();
		} else if (localName.equals("BlockSize")) {
			endCDATA();
			block.blockSize = buffer.toString();
		} else if (localName.equals("FileStream")) {
			endCDATA();
			AppLog.info("totalSize="+totalSize);
			String fileStream = buffer.toString();
			AppLog.info("fileStream = "+fileStream);
			// 只有一块时、第一块和最后一块需要解密，其余分块原样保存
			if (block.blockIndex != null) {
				// The index check needs BlockIndex to come before FileStream inside the block, and
				// it matches exact strings: with totalSize 5, blocks "1" and "5" are decrypted and
				// "2" to "4" are stored as received, while an index written "01" would not count
				// as the first block.
				if (totalSize.equals("1")) {
					String decryptStream = AesCrypto.decrypt(fileStream,
							UserSession.getInstance().userRole);
					block.fileStream = decryptStream;
				} else if (block.blockIndex.equals("1")) {
					String decryptStream = AesCrypto.decrypt(fileStream,
							UserSession.getInstance().userRole);
					block.fileStream = decryptStream;
				} else if (block.blockIndex.equals(this.totalSize)) {
					String decryptStream = AesCrypto.decrypt(fileStream,
							UserSession.getInstance().userRole);
					block.fileStream = decryptStream;
				} else {
					block.fileStream = buffer.toString();
				}
			} else {
				AppLog.debug("BlockIndex is null!!!!");
				block.fileStream = buffer.toString();
			}
		} else if (localName.equals("HashKey")) {
			endCDATA();
			block.hashKey = buffer.toString();
		}
	}

	public void startCDATA() throws SAXException {
		if (buffer == null) {
			buffer = new StringBuffer();
		} else {
			buffer.delete(0, buffer.length());
		}
		super.startCDATA();
	}

	// 重-SAX-startElement方法，接收元素开始的通知
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {

		this.currentTag = localName;
		if (localName.equals("FileStreamBlock")) { // 使用new，实例化对象
			block = new LinkBean();
		} else if (localName.equals("PaperId")) {
			startCDATA();
		} else if (localName.equals("BlockIndex")) {
			startCDATA();
		} else if (localName.equals("BlockSize")) {
			startCDATA();
		} else if (localName.equals("FileStream")) {
			startCDATA();
		} else if (localName.equals("HashKey")) {
			startCDATA();
		}
	}

	
}
