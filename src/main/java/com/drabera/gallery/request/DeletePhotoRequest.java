/*
 * Asks the service to delete one photo for the session's account, passing the id through nonNull.
 * After the call, buildResult packs the inherited resultCode and resultMessage into a Request.
 */
package com.drabera.gallery.request;

import android.app.Activity;

import com.common.hna.config.UserSession;
import com.common.hna.net.SoapRequestFactory;
import com.drabera.gallery.model.Request;

public final class DeletePhotoRequest extends ApiRequest {

    public DeletePhotoRequest(Activity activity, String photoId) {
        super(SoapRequestFactory.buildRequest(activity, "BL_DeletePhoto", new String[]{ "UserID", "PhotoID" },
                new String[]{ UserSession.getInstance().accountNo, nonNull(photoId) }));
    }

    public final Request buildResult() {
        return new Request(resultCode).setMessage(resultMessage);
    }
}
