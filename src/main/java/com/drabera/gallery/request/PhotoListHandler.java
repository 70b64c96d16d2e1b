/*
 * Builds the photo list for PhotoListRequest and also for AlbumPhotoListRequest, which inherits
 * its final createHandler. A PhotoList start tag installs a new list on the owner's PageState,
 * each N element becomes a Photo filled from its child tags, and the N end tag appends that Photo.
 * Numeric fields go through toInt.
 */
package com.drabera.gallery.request;

import com.drabera.gallery.model.Photo;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

final class PhotoListHandler implements XmlElementHandler {

    final PhotoListRequest owner;

    private Photo currentPhoto;

    PhotoListHandler(PhotoListRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void onEndTag(String tagName) {

        if (tagName.equals("N")) {
            // Relies on the PhotoList start tag having set the list; a second PhotoList tag
            // replaces it and drops the photos gathered so far.
            owner.photos.getItems().add(currentPhoto);
            currentPhoto = null;
        }
    }

    @Override
    public final void onStartTag(String tagName, XmlPullParser parser) {

        if ("PhotoList".equals(tagName)) {
            owner.photos.setItems(new ArrayList());
            return;

        } else if ("N".equals(tagName)) {
            currentPhoto = new Photo();
            return;
        }

        // Either tag name sets the id, so replies that use PhotoID and replies that use ID both
        // parse here.
        if ("PhotoID".equals(tagName) || "ID".equals(tagName)) {
            currentPhoto.setId(PhotoListRequest.readText(parser));

        } else if ("AlbumID".equals(tagName)) {
            // The album id is set on the photo's album object.
            currentPhoto.getAlbum().setId(PhotoListRequest.readText(parser));

        } else if ("URL".equals(tagName)) {
            currentPhoto.setImageUrl(PhotoListRequest.readText(parser));

        } else if ("Wide".equals(tagName)) {
            currentPhoto.setWidth(PhotoListRequest.toInt(PhotoListRequest.readText(parser)));

        } else if ("High".equals(tagName)) {
            currentPhoto.setHeight(PhotoListRequest.toInt(PhotoListRequest.readText(parser)));

        } else if ("ThumbnailURL".equals(tagName)) {
            currentPhoto.setThumbUrl(PhotoListRequest.readText(parser));

        } else if ("ThumbnailWide".equals(tagName)) {
            currentPhoto.setThumbWidth(PhotoListRequest.toInt(PhotoListRequest.readText(parser)));

        } else if ("ThumbnailHigh".equals(tagName)) {
            currentPhoto.setThumbHeight(PhotoListRequest.toInt(PhotoListRequest.readText(parser)));

        } else if ("Praise".equals(tagName)) {
            currentPhoto.setLikes(PhotoListRequest.toInt(PhotoListRequest.readText(parser)));
        }
    }
}
