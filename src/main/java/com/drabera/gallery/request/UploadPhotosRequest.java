/*
 * Uploads one image into an album for the session's account, always sending jpg as ImageFormat.
 * The image, name and description go through wrapCdata and the album id through nonNull;
 * buildResult packs the result into a Request.
 */
package com.drabera.gallery.request;

import android.app.Activity;

import com.common.hna.config.UserSession;
import com.common.hna.net.SoapRequestFactory;
import com.drabera.gallery.model.Request;

public final class UploadPhotosRequest extends ApiRequest {

    public UploadPhotosRequest(Activity activity, String albumId,
            String name, String desc, String image) {
        // Values are listed in the same order as the six parameter names.
        super(SoapRequestFactory.buildRequest(activity, "BL_UploadPhotos",
                new String[]{ "UserID", "AlbumID", "Image", "ImageFormat", "Name", "Desc" }, new String[]{
                UserSession.getInstance().accountNo,
                nonNull(albumId),
                wrapCdata(image),
                "jpg",
                wrapCdata(name),
                wrapCdata(desc) }));
    }

    public final Request buildResult() {
        return new Request(resultCode).setMessage(resultMessage);
    }
}
