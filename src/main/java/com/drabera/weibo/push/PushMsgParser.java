package com.drabera.weibo.push;

import com.common.hna.network.AppLog;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * @ClassName: PushMsgParser
 */
public final class PushMsgParser {

    /**
     * Returns null for null or empty input, and when no PushMsg start tag appears. For example,
     * the payload "&lt;PushMsg&gt;&lt;PushType&gt;wj&lt;/PushType&gt;&lt;/PushMsg&gt;" is
     * unescaped to <PushMsg><PushType>wj</PushType></PushMsg> and gives a PushMsg with pushType
     * "wj" and all other fields "".
     */
    public static PushMsg parsePushMsg(String xml) {
        PushMsg result = null;
        if ((xml != null) && (!xml.equals(""))) {
            try {
                // 解决推送内容为xml时的xml特殊字符处理
                xml = xml.replaceAll("&lt;", "<");
                // Only &lt; and &gt; are unescaped here. Other entities are left for the parser.
                xml = xml.replaceAll("&gt;", ">");
                // The unescaped payload is written to the log at error level.
                AppLog.error(xml);
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(true);
                XmlPullParser xpp = factory.newPullParser();
                xpp.setInput(new StringReader(xml));
                int eventType = xpp.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:

                            break;
                        case XmlPullParser.START_TAG:
                            String name = xpp.getName();
                            // An exception on one tag, such as a field tag met before PushMsg
                            // while result is still null, is printed, and parsing continues with
                            // the next event.
                            try {
                                // Tag names match case-insensitively, so pushmsg and PushMsg both
                                // start a new message, and a second PushMsg tag replaces the
                                // first.
                                if (name.equalsIgnoreCase("PushMsg")) {
                                    result = new PushMsg();
                                }
                                else if (name.equalsIgnoreCase("MsgType"))
                                    result.setMsgType(xpp.nextText());
                                else if (name.equalsIgnoreCase("PushType"))
                                    result.setPushType(xpp.nextText());
                                else if (name.equalsIgnoreCase("PushContent"))
                                    result.setPushContent(xpp.nextText());
                                else if (name.equalsIgnoreCase("FileID"))
                                    result.setFileId(xpp.nextText());
                                else {
                                    // Both FleFormat and FileFormat set fileFormat; if both
                                    // appear, the later one wins.
                                    if (name.equalsIgnoreCase("FleFormat")) {
                                        result.setFileFormat(xpp.nextText());
                                    }else if(name.equalsIgnoreCase("FileFormat")){
                                    	result.setFileFormat(xpp.nextText());
                                    }
                                }
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                        case XmlPullParser.END_TAG:

                            break;
                    }
                    // After nextText the parser sits on the field's end tag, so this moves on to
                    // the next sibling.
                    eventType = xpp.next();
                }
            }
            catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            catch (Exception e) {
                e.printStackTrace();
            }

        }
        // May be partly filled if a parser exception stopped the loop early.
        return result;
    }
}
