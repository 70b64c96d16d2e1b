/*
 * Base for requests whose reply is walked tag by tag. parseResult gets one handler from the
 * subclass and forwards every start and end tag to it until the document ends.
 */
package com.drabera.gallery.request;

import com.drabera.zhidao.query.AbstractZhidaoRequest;
import com.drabera.zhidao.service.ServiceException;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.common.hna.net.NetRequest;

public abstract class XmlRequest extends AbstractZhidaoRequest {

    public XmlRequest(NetRequest netRequest) {
        super(netRequest);
    }

    protected static String readText(XmlPullParser parser) {
        try {
            // nextText leaves the parser on the element's end tag, so the following parser.next()
            // moves past it and the handler never sees field end tags.
            return parser.nextText();

        } catch (Exception e) {
            // Any failure, including a child element inside the text, becomes a ServiceException
            // with code -1.
            throw new ServiceException("-1", e.getMessage());
        }
    }

    @Override
    protected final void parseResult(XmlPullParser parser) throws IOException, XmlPullParserException {

        int eventType = parser.getEventType();
        XmlElementHandler handler = createHandler();

        while (eventType != XmlPullParser.END_DOCUMENT) {

            if (eventType == XmlPullParser.START_TAG) {
                handler.onStartTag(parser.getName(), parser);

            } else if (eventType == XmlPullParser.END_TAG) {
                handler.onEndTag(parser.getName());
            }

            eventType = parser.next();
        }
    }

    protected abstract XmlElementHandler createHandler();

}
