/*
 * SAX handler that reads FileProperty elements into ContactBean objects collected in
 * fileProperties. startElement creates a bean per FileProperty and empties textBuffer at each of
 * six field elements. characters appends field text, and endElement copies it onto the bean. The
 * bean is added to the list when FileProperty closes.
 */
package com.drabera.weibo.parser;

import java.util.ArrayList;

import com.drabera.weibo.javabean.ContactBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

public final class FilePropertyParser extends DefaultHandler2 {
	// file profile info
	public ContactBean fileProperty;

	// file info list
	public ArrayList fileProperties;

	

	/**
	 * Cleared at every element end, so whitespace between tags is not appended.
	 */
	String currentElement;

	StringBuffer textBuffer = new StringBuffer();

	public FilePropertyParser() {
		fileProperties = new ArrayList();
	}
	
	public final ArrayList getFileProperties(){
		return fileProperties;
	}
	
	
	

	@Override
	public final void characters(char[] ac, int i, int j) throws SAXException {
		// The text of one element may come in several pieces, hence appending.
		if (currentElement != null && currentElement.equals("BlockNum")) {
			String s = new String(ac, i, j);
			textBuffer.append(s);
			super.characters(ac, i, j);
		} else if (currentElement != null
				&& currentElement.equals("BlockSize")) {
			String s = new String(ac, i, j);
			textBuffer.append(s);
			super.characters(ac, i, j);
		} else if (currentElement != null && currentElement.equals("FileSize")) {
			String s = new String(ac, i, j);
			textBuffer.append(s);
			super.characters(ac, i, j);
		} else if (currentElement != null && currentElement.equals("Guid")) {
			String s = new String(ac, i, j);
			textBuffer.append(s);
			super.characters(ac, i, j);
		} else if (currentElement != null && currentElement.equals("PaperId")) {
			String s = new String(ac, i, j);
			textBuffer.append(s);
			super.characters(ac, i, j);
		} else if (currentElement != null && currentElement.equals("FileFormat")) {
			String s = new String(ac, i, j);
			textBuffer.append(s);
			super.characters(ac, i, j);
		}
	}

	@Override
	public final void endCDATA() throws SAXException {
		super.endCDATA();
		return;
	}

	@Override
	public final void endElement(String s, String s1, String s2)
			throws SAXException {
		currentElement = null;

		// Matching uses the localName argument. The bean is added only at its closing tag, after
		// all its fields are set.
		if (s1.equals("FileProperty")) {
			fileProperties.add(fileProperty);
		} else if (s1.equals("BlockNum")) {
			super.endCDATA();
			// File data lands in ContactBean fields with contact names: BlockNum in name,
			// BlockSize in phone, FileSize in email, Guid in company, PaperId in note and
			// FileFormat in address, all kept as strings.
			fileProperty.name = textBuffer.toString();
		} else if (s1.equals("BlockSize")) {
			super.endCDATA();
			fileProperty.phone = textBuffer.toString();
		} else if (s1.equals("FileSize")) {
			super.endCDATA();
			fileProperty.email = textBuffer.toString();
		}  else if (s1.equals("Guid")) {
			super.endCDATA();
			fileProperty.company = textBuffer.toString();
		} else if (s1.equals("PaperId")) {
			super.endCDATA();
			fileProperty.note = textBuffer.toString();
		} else if (s1.equals("FileFormat")) {
			super.endCDATA();
			fileProperty.address = textBuffer.toString();
		}
	}

	@Override
	public final void startCDATA() throws SAXException {
		// The parser also calls this at real CDATA sections, which clears text collected earlier
		// in the same element.
		if (textBuffer == null)
			textBuffer = new StringBuffer();
		else
			textBuffer.delete(0, textBuffer.length());
		super.startCDATA();
		return;
	}

	@Override
	public final void startElement(String s, String s1, String s2,
			Attributes attributes) throws SAXException {
		currentElement = s1;

		// A new bean per FileProperty keeps field values from carrying over between entries.
		if (s1.equals("FileProperty")) {
			fileProperty = new ContactBean();
		}  else if (s1.equals("BlockNum")) {
			startCDATA();
		} else if (s1.equals("BlockSize")) {
			startCDATA();
		} else if (s1.equals("FileSize")) {
			startCDATA();
		} else if (s1.equals("Guid")) {
			startCDATA();
		} else if (s1.equals("PaperId")) {
			startCDATA();
		} else if (s1.equals("FileFormat")) {
			startCDATA();
		}
	}
}
