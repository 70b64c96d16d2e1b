/*
 * Fills a single Photo for PhotoInfoRequest from the tag events that XmlRequest.parseResult
 * forwards. A PhotoInfo start tag creates the Photo, and each recognised child tag sets one
 * property, with numbers passed through toInt and the time through parseDateTime. The PhotoInfo
 * end tag publishes the Photo to owner.photoInfo. Until that end tag the owner sees nothing, so a
 * reply without a PhotoInfo element leaves getPhotoInfo returning null.
 */
package com.drabera.gallery.request;

import com.drabera.gallery.model.Photo;

import org.xmlpull.v1.XmlPullParser;

final class PhotoInfoHandler implements XmlElementHandler {

    final PhotoInfoRequest owner;

    private Photo currentPhoto;

    PhotoInfoHandler(PhotoInfoRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void onEndTag(String tagName) {

        if ("PhotoInfo".equals(tagName)) {
            owner.photoInfo = currentPhoto;
            currentPhoto = null;
        }
    }

    @Override
    public final void onStartTag(String tagName, XmlPullParser parser) {

        if ("PhotoInfo".equals(tagName)) {
            currentPhoto = new Photo();
            return;
        }

        // Child tags are only handled after a PhotoInfo start tag, since currentPhoto is null
        // before it; tags not listed here are ignored.
        if ("ID".equals(tagName)) {
            currentPhoto.setId(PhotoInfoRequest.readText(parser));

        } else if ("Name".equals(tagName)) {
            // 图片名称，作为查看页的标题
            currentPhoto.setTitle(PhotoInfoRequest.readText(parser));

        } else if ("Desc".equals(tagName)) {
            currentPhoto.setDescription(PhotoInfoRequest.readText(parser));

        } else if ("Author".equals(tagName)) {
            // Author text sets the name on the photo's own owner object, not on this handler's
            // owner request.
            currentPhoto.getOwner().setName(PhotoInfoRequest.readText(parser));

        } else if ("Time".equals(tagName)) {
            currentPhoto.setCreatedAt(PhotoInfoRequest.parseDateTime(PhotoInfoRequest.readText(parser)));

        } else if ("AlbumName".equals(tagName)) {
            currentPhoto.getAlbum().setName(PhotoInfoRequest.readText(parser));

        } else if ("AlbumID".equals(tagName)) {
            currentPhoto.getAlbum().setId(PhotoInfoRequest.readText(parser));

        } else if ("CommentCount".equals(tagName)) {
            currentPhoto.setComments(PhotoInfoRequest.toInt(PhotoInfoRequest.readText(parser)));

        } else if ("Praise".equals(tagName)) {
            currentPhoto.setLikes(PhotoInfoRequest.toInt(PhotoInfoRequest.readText(parser)));

        } else if ("URL".equals(tagName)) {
            currentPhoto.setImageUrl(PhotoInfoRequest.readText(parser));

        } else if ("ThumbnailURL".equals(tagName)) {
            currentPhoto.setThumbUrl(PhotoInfoRequest.readText(parser));

        } else if ("ThumbnailWide".equals(tagName)) {
            // Thumbnail sizes have their own tags; Wide and High below set the full image size.
            currentPhoto.setThumbWidth(PhotoInfoRequest.toInt(PhotoInfoRequest.readText(parser)));

        } else if ("ThumbnailHigh".equals(tagName)) {
            currentPhoto.setThumbHeight(PhotoInfoRequest.toInt(PhotoInfoRequest.readText(parser)));

        } else if ("Wide".equals(tagName)) {
            currentPhoto.setWidth(PhotoInfoRequest.toInt(PhotoInfoRequest.readText(parser)));

        } else if ("High".equals(tagName)) {
            currentPhoto.setHeight(PhotoInfoRequest.toInt(PhotoInfoRequest.readText(parser)));
        }
    }
}
