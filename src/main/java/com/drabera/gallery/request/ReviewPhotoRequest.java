/*
 * Posts a comment on a photo for the session's account. The free text goes through wrapCdata while
 * the id goes through nonNull; buildResult packs resultCode and resultMessage into a Request.
 */
package com.drabera.gallery.request;

import android.app.Activity;

import com.common.hna.config.UserSession;
import com.common.hna.net.SoapRequestFactory;
import com.drabera.gallery.model.Request;

public final class ReviewPhotoRequest extends ApiRequest {

    public ReviewPhotoRequest(Activity activity, String photoId, String content) {
        super(SoapRequestFactory.buildRequest(activity, "BL_ReviewPhoto", new String[]{ "UserID", "PhotoID", "Content" },
                new String[]{ UserSession.getInstance().accountNo, nonNull(photoId), wrapCdata(content) }));
    }

    public final Request buildResult() {
        return new Request(resultCode).setMessage(resultMessage);
    }
}
