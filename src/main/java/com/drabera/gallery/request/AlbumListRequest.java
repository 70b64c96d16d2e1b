package com.drabera.gallery.request;

import android.app.Activity;

import com.common.hna.config.UserSession;
import com.common.hna.model.PageState;
import com.common.hna.net.NetRequest;
import com.common.hna.net.SoapRequestFactory;

import java.util.List;

public class AlbumListRequest extends XmlRequest {

    PageState albums;

    /**
     * Offset rounds up to whole pages of 10: offset 0 gives page 0, 10 gives 1, 11 gives 2.
     */
    public AlbumListRequest(Activity activity, int offset) {
        // pages of 10 items; the page index is derived from the number of items already loaded
        super(SoapRequestFactory.buildRequest(activity, "BL_GeAlbumList",
                new String[]{ "UserID", "PageIndex", "PageCount" }, new String[]{
                UserSession.getInstance().accountNo,
                String.valueOf((offset + 10 - 1) / 10),
                String.valueOf(10) }));
        albums = new PageState();
    }

    /**
     * Lets subclasses supply their own SOAP call while keeping the album parsing.
     */
    protected AlbumListRequest(NetRequest netRequest) {
        super(netRequest);
        albums = new PageState();
    }

    // gives the handler access to the inherited integer parser
    static int toInt(String s) {
        return parseInt(s, 0);
    }

    @Override
    protected final XmlElementHandler createHandler() {
        return new AlbumListHandler(this);
    }

    public List getAlbums() {
        return albums.getItems();
    }

}
