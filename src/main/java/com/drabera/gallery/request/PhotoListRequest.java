/*
 * Requests one page of ten photos of the given list type, and getPhotos returns the list that
 * PhotoListHandler built. The offset is rounded up to tens to give the page, so 10 gives 19 / 10 =
 * 1 and 21 gives 30 / 10 = 3.
 */
package com.drabera.gallery.request;

import android.app.Activity;

import com.common.hna.config.UserSession;
import com.common.hna.model.PageState;
import com.common.hna.net.NetRequest;
import com.common.hna.net.SoapRequestFactory;

import java.util.List;

public class PhotoListRequest extends XmlRequest {

    PageState photos;

    public PhotoListRequest(Activity activity, PhotoListType listType, int offset) {
        super(SoapRequestFactory.buildRequest(activity, "BL_GetPhotoList",
                new String[]{ "UserID", "PageIndex", "PageCount", "Type" }, new String[]{
                UserSession.getInstance().accountNo,
                String.valueOf((offset + 10 - 1) / 10),
                String.valueOf(10),
                listType.getLabel() }));
        photos = new PageState();
    }

    /**
     * Lets a subclass send a different call while still creating photos for the handler to fill.
     */
    protected PhotoListRequest(NetRequest netRequest) {
        super(netRequest);
        photos = new PageState();
    }

    // gives the handler access to the inherited integer parser
    static int toInt(String s) {
        return parseInt(s, 0);
    }

    @Override
    protected final XmlElementHandler createHandler() {
        return new PhotoListHandler(this);
    }

    public final List getPhotos() {
        return photos.getItems();
    }
}
