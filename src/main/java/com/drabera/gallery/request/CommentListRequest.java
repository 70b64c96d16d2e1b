/*
 * Asks the service for one page of ten comments on a photo, and getComments returns the list that
 * CommentListHandler filled. The third argument is rounded up to tens to give the page, so 0 gives
 * 0 and 11 gives (11 + 9) / 10 = 2.
 */
package com.drabera.gallery.request;

import android.app.Activity;

import com.common.hna.config.UserSession;
import com.common.hna.model.PageState;
import com.common.hna.net.SoapRequestFactory;

import java.util.List;

public final class CommentListRequest extends XmlRequest {

    PageState comments;

    public CommentListRequest(Activity activity, String photoId, int pageIndex) {
        super(SoapRequestFactory.buildRequest(activity, "BL_GetPhotoComments",
                new String[]{ "UserID", "PhotoID", "PageIndex", "PageCount" }, new String[]{
                UserSession.getInstance().accountNo,
                nonNull(photoId),
                String.valueOf((pageIndex + 10 - 1) / 10),
                String.valueOf(10) }));
        // Created here so the handler always has a PageState to set its list on.
        comments = new PageState();
    }

    @Override
    protected final XmlElementHandler createHandler() {
        return new CommentListHandler(this);
    }


    public final List getComments() {
        return comments.getItems();
    }
}
