/*
 * Asks the service to create an album with the given name for the session's account. After the
 * call, buildResult packs the inherited resultCode and resultMessage into a Request.
 */
package com.drabera.gallery.request;

import android.app.Activity;

import com.common.hna.config.UserSession;
import com.common.hna.net.SoapRequestFactory;
import com.drabera.gallery.model.Request;

public final class CreateAlbumRequest extends ApiRequest {

    public CreateAlbumRequest(Activity activity, String name) {
        super(SoapRequestFactory.buildRequest(activity, "BL_CreateAlbum", new String[]{ "UserID", "Name" },
                new String[]{ UserSession.getInstance().accountNo, nonNull(name) }));
    }

    public final Request buildResult() {
        return new Request(resultCode).setMessage(resultMessage);
    }
}
