/*
 * Builds the album list of an AlbumListRequest from the tag events that XmlRequest.parseResult
 * forwards. An AlbumList start tag installs a new list on the owner's PageState. Each N start tag
 * creates an Album that the following child tags fill, and the matching N end tag appends it to
 * that list.
 */
package com.drabera.gallery.request;

import com.drabera.gallery.model.Album;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

final class AlbumListHandler implements XmlElementHandler {

    final AlbumListRequest owner;

    private Album currentAlbum;

    AlbumListHandler(AlbumListRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void onEndTag(String tagName) {

        // Field end tags are consumed by readText and never reach this method, so only container
        // tags such as N arrive here; the album is added even if some fields were absent.
        if (tagName.equals("N")) {
            owner.albums.getItems().add(currentAlbum);
            currentAlbum = null;
        }
    }

    @Override
    public final void onStartTag(String tagName, XmlPullParser parser) {

        if ("AlbumList".equals(tagName)) {
            owner.albums.setItems(new ArrayList());
            return;

        } else if ("N".equals(tagName)) {
            currentAlbum = new Album();
            return;
        }

        // Field tags rely on an enclosing N start tag having already created currentAlbum.
        if ("ID".equals(tagName)) {
            currentAlbum.setId(AlbumListRequest.readText(parser));

        } else if ("URL".equals(tagName)) {
            currentAlbum.setCover(AlbumListRequest.readText(parser));

        } else if ("Name".equals(tagName)) {
            currentAlbum.setName(AlbumListRequest.readText(parser));

        } else if ("Count".equals(tagName)) {
            currentAlbum.setCount(AlbumListRequest.toInt(AlbumListRequest.readText(parser)));

        } else if ("Wide".equals(tagName)) {
            currentAlbum.setWidth(AlbumListRequest.toInt(AlbumListRequest.readText(parser)));

        } else if ("High".equals(tagName)) {
            currentAlbum.setHeight(AlbumListRequest.toInt(AlbumListRequest.readText(parser)));
        }
    }
}
