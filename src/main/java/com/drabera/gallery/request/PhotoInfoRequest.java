/*
 * Asks the service for the details of one photo, and getPhotoInfo hands back the Photo that
 * PhotoInfoHandler built.
 */
package com.drabera.gallery.request;

import android.app.Activity;

import com.common.hna.config.UserSession;
import com.common.hna.net.SoapRequestFactory;
import com.drabera.gallery.model.Photo;

public final class PhotoInfoRequest extends XmlRequest {

    Photo photoInfo;

    public PhotoInfoRequest(Activity activity, String photoId) {
        super(SoapRequestFactory.buildRequest(activity, "BL_GetPhotoInfo", new String[]{ "UserID", "PhotoID" },
                new String[]{ UserSession.getInstance().accountNo, nonNull(photoId) }));
    }

    // gives the handler access to the inherited integer parser
    static int toInt(String s) {
        return parseInt(s, 0);
    }

    @Override
    protected final XmlElementHandler createHandler() {
        // Each parse gets a new handler, so currentPhoto does not carry over between replies.
        return new PhotoInfoHandler(this);
    }

    /**
     * Null until a PhotoInfo end tag has been parsed.
     */
    public final Photo getPhotoInfo() {
        return photoInfo;
    }
}
