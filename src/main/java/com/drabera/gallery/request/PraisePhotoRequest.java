/*
 * Sends a praise for one photo on behalf of the session's account; unlike its sibling requests it
 * adds no buildResult.
 */
package com.drabera.gallery.request;

import android.app.Activity;

import com.common.hna.config.UserSession;
import com.common.hna.net.SoapRequestFactory;

public final class PraisePhotoRequest extends ApiRequest {

    public PraisePhotoRequest(Activity activity, String photoId) {
        super(SoapRequestFactory.buildRequest(activity, "BL_PraisePhoto", new String[]{ "UserID", "PhotoID" },
                new String[]{ UserSession.getInstance().accountNo, nonNull(photoId) }));
    }
}
