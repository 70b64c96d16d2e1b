/*
 * SAX handler that builds a list of catalog beans, each holding its child catalogs. startElement
 * creates a bean per CatalogInfo and clears textBuffer at each field element. characters collects
 * field text, and endElement stores it on the current bean and files the bean. The inChildren flag
 * decides whether a CatalogInfo is top-level or a child inside CatalogInfoChildrenList; only one
 * level of nesting is tracked.
 */
package com.drabera.weibo.parser;

import java.util.ArrayList;

import com.drabera.weibo.javabean.OrganBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

public final class CatalogParser extends DefaultHandler2 {
	// catalog info
	public OrganBean catalogInfo;
	// child catalog info
	public OrganBean childCatalogInfo;
	// child catalog info list
	public ArrayList childCatalogs;

	// catalog info list
	public ArrayList catalogs;

	

	/**
	 * Name of the open field element; it is null between elements, so whitespace there is not
	 * collected.
	 */
	String currentElement;

	boolean inChildren = false;

	StringBuffer textBuffer = new StringBuffer();

	public CatalogParser() {
		catalogs = new ArrayList();
	}
	
	public final ArrayList getCatalogs(){
		return catalogs;
	}
	
	
	

	@Override
	public final void characters(char[] ac, int i, int j) throws SAXException {
		// SAX may split one text node across several calls, so text is appended rather than
		// assigned.
		if (currentElement != null && currentElement.equals("CatalogCode")) {
			String s = new String(ac, i, j);
			textBuffer.append(s);
			super.characters(ac, i, j);
		} else if (currentElement != null
				&& currentElement.equals("CatalogName")) {
			String s = new String(ac, i, j);
			textBuffer.append(s);
			super.characters(ac, i, j);
		} else if (currentElement != null && currentElement.equals("NewCount")) {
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

		// Names are matched on the localName argument. A child list closes before its parent
		// CatalogInfo, so inChildren is already false when the parent is added to catalogs.
		if (s1.equals("CatalogInfo")) {
			if (!inChildren)
				catalogs.add(catalogInfo);
			else
				childCatalogs.add(childCatalogInfo);
		} else if(s1.equals("CatalogInfoChildrenList")){
			inChildren = false;
			// Each child was added to childCatalogs at its own end tag; all of them move onto the
			// enclosing bean here.
			catalogInfo.children.addAll(childCatalogs);
		} else if (s1.equals("CatalogCode")) {
			super.endCDATA();
			// CatalogCode text goes into name, CatalogName into code and NewCount into parentCode.
			if (!inChildren)
				catalogInfo.name = textBuffer.toString();
			else
				childCatalogInfo.name = textBuffer.toString();
		} else if (s1.equals("CatalogName")) {
			super.endCDATA();
			if (!inChildren)
				catalogInfo.code = textBuffer.toString();
			else
				childCatalogInfo.code = textBuffer.toString();
		} else if (s1.equals("NewCount")) {
			super.endCDATA();
			if (!inChildren)
				catalogInfo.parentCode = textBuffer.toString();
			else
				childCatalogInfo.parentCode = textBuffer.toString();
		}
	}

	@Override
	public final void startCDATA() throws SAXException {
		// Runs both from startElement and from the parser at a real CDATA section, so a CDATA
		// section inside a field drops text collected before it.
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

		if (s1.equals("CatalogInfo")) {
			if (!inChildren)
				catalogInfo = new OrganBean();
			else
				childCatalogInfo  = new OrganBean();
		} else if(s1.equals("CatalogInfoChildrenList")){
			inChildren = true;
			childCatalogs = new ArrayList();
		} else if (s1.equals("CatalogCode")) {
			startCDATA();
		} else if (s1.equals("CatalogName")) {
			startCDATA();
		} else if (s1.equals("NewCount")) {
			startCDATA();
		} 
	}
}
