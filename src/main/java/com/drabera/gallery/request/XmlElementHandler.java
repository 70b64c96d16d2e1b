/*
 * Callbacks that XmlRequest.parseResult invokes for each start and end tag.
 */
package com.drabera.gallery.request;

import org.xmlpull.v1.XmlPullParser;

public interface XmlElementHandler {

    void onStartTag(String tagName, XmlPullParser parser);

    void onEndTag(String tagName);
}
