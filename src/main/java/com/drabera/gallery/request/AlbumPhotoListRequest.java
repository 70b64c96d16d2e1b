/*
 * Requests one page of ten photos from an album; reply parsing and getPhotos come from
 * PhotoListRequest. The third argument is rounded up to tens to give the page, so 15 gives (15 +
 * 9) / 10 = 2.
 */
package com.drabera.gallery.request;

import android.app.Activity;

import com.common.hna.config.UserSession;
import com.common.hna.net.SoapRequestFactory;

public final class AlbumPhotoListRequest extends PhotoListRequest {

    public AlbumPhotoListRequest(Activity activity, String albumId, int pageIndex) {
        super(SoapRequestFactory.buildRequest(activity, "BL_GetAlbumPhotoList",
                new String[]{ "UserID", "AlbumID", "PageIndex", "PageCount" }, new String[]{
                UserSession.getInstance().accountNo,
                nonNull(albumId),
                String.valueOf((pageIndex + 10 - 1) / 10),
                String.valueOf(10) }));
    }
}
