/*
 * Fetches the session user's own albums in a single request and marks each returned album as
 * locked.
 */
package com.drabera.gallery.request;

import android.app.Activity;

import com.common.hna.config.UserSession;
import com.common.hna.net.SoapRequestFactory;
import com.drabera.gallery.model.Album;

import java.util.List;

public final class MyAlbumListRequest extends AlbumListRequest {

    public MyAlbumListRequest(Activity activity) {
        // PageIndex 0 with PageCount Integer.MAX_VALUE asks for one page as large as an int allows
        // instead of pages of ten.
        super(SoapRequestFactory.buildRequest(activity, "BL_GetMyAlbumList",
                new String[]{ "UserID", "PageIndex", "PageCount" }, new String[]{
                UserSession.getInstance().accountNo,
                String.valueOf(0),
                String.valueOf(Integer.MAX_VALUE)
        }));
    }

    @Override
    public final List getAlbums() {
        List albums = super.getAlbums();
        // The list is null when none was set, and the flag is reapplied on every call.
        if (albums != null) {
            for (Album album : (List<Album>) albums) {
                album.setLocked(true);
            }
        }

        return albums;
    }
}
