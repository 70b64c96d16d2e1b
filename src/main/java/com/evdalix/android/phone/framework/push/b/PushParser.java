/*
 * Walks a push message with an XmlPullParser and copies the text of the PushID, PushType and
 * MsgContent elements into a PushConfig's host, token and topic. Elements are matched by name at
 * any depth. A missing element leaves its field unset, and a repeated one keeps its last value.
 */
package com.evdalix.android.phone.framework.push.b;

import android.util.Xml;

import com.evdalix.android.phone.framework.push.PushConstants;
import com.evdalix.android.phone.framework.push.a.PushConfig;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;

/**
 * 解析推送报文：<PushID>推送ID</PushID><PushType>mdmcmd|pushmsg</PushType><MsgContent>Base64内容</MsgContent>，
 * 外层标签不限。host = 推送ID，token = 类型，topic = 内容。
 */
public final class PushParser {

	/** 报文不是合法XML时返回null */
	public static PushConfig parse(String raw) {
		PushConfig push = new PushConfig();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(raw));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if ("PushID".equals(name)) {
						// nextText leaves the parser on the element's END_TAG, so next() carries
						// on after it. An element with child elements makes nextText throw, and
						// parse then returns null.
						push.setHost(parser.nextText());
					} else if ("PushType".equals(name)) {
						push.setToken(parser.nextText());
					} else if (PushConstants.PUSH_TAG.equals(name)) {
						push.setTopic(parser.nextText());
					}
				}
			}
		} catch (XmlPullParserException e) {
			return null;
		} catch (IOException e) {
			return null;
		}
		return push;
	}
}
