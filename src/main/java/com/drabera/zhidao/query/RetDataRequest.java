/*
 * Base for action requests whose reply carries a RetData block with its own RetCode and RtMsg;
 * parseResult copies them into resultCode and resultMessage, and isSuccess reports whether that
 * inner code is 0.
 */
package com.drabera.zhidao.query;

import com.common.hna.net.NetRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class RetDataRequest extends AbstractZhidaoRequest {

	/**
	 * Integer.MIN_VALUE marks that no RetData block has closed, so isSuccess stays false when the
	 * block is absent or the envelope code was "1".
	 */
	protected int resultCode = Integer.MIN_VALUE;
	
	protected String resultMessage = null;
	
	public RetDataRequest(NetRequest request) {
		super(request);
	}
	
	public final boolean isSuccess() {
		return resultCode == 0;
	}
	
	@Override
	protected final void parseResult(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		// RetCode and RtMsg count only inside RetData. A top-level RetCode was already handled by
		// parseCustom.
		boolean dataStarted = false;
		int itemDataCode = Integer.MIN_VALUE;
		String itemDataMsg = null;
		int eventType = parser.getEventType();
		while(eventType != XmlPullParser.END_DOCUMENT) {
			if(eventType == XmlPullParser.START_TAG) {
				String tagName = parser.getName();
				
				if("RetData".equals(tagName)) {
					dataStarted = true;
				} else if("RetCode".equals(tagName)) {
					// An unparseable inner code defaults to 1, which counts as failure; with
					// several RetData blocks the last one to close wins.
					if(dataStarted)
						itemDataCode = parseInt(parser.nextText(),1);
				} else if("RtMsg".equals(tagName)) {
					if(dataStarted)
						itemDataMsg = parser.nextText();
				}
			} else if(eventType == XmlPullParser.END_TAG) {
				String tagName = parser.getName();
				
				if("RetData".equals(tagName)) {
					if(dataStarted){
						resultCode = itemDataCode;
						resultMessage = itemDataMsg;
					}
					dataStarted = false;
				}
			}
			
			eventType = parser.next();
		}
	}
	
}
