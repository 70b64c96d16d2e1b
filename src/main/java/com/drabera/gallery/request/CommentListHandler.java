/*
 * Collects a photo's comments for CommentListRequest as XmlRequest.parseResult reports start and
 * end tags. A CommontList start tag installs a new list, each N element becomes one Post filled
 * from its child tags, and the N end tag appends that Post to the list.
 */
package com.drabera.gallery.request;

import com.drabera.gallery.model.Post;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

final class CommentListHandler implements XmlElementHandler {

    final CommentListRequest owner;

    private Post currentComment;

    CommentListHandler(CommentListRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void onEndTag(String tagName) {

        if ("N".equals(tagName)) {
            owner.comments.getItems().add(currentComment);
            currentComment = null;
        }
    }

    @Override
    public final void onStartTag(String tagName, XmlPullParser parser) {

        // The container tag is matched exactly as spelled here; any other spelling leaves the list
        // unset.
        if ("CommontList".equals(tagName)) {
            owner.comments.setItems(new ArrayList());
            return;

        } else if ("N".equals(tagName)) {
            currentComment = new Post();
            return;
        }

        if ("PhotoID".equals(tagName)) {
            currentComment.setPhotoId(CommentListRequest.readText(parser));

        } else if ("AuthorID".equals(tagName)) {
            currentComment.getAuthor().setId(CommentListRequest.readText(parser));

        } else if ("AuthorName".equals(tagName)) {
            currentComment.getAuthor().setName(CommentListRequest.readText(parser));

        } else if ("Time".equals(tagName)) {
            // The Time text goes through the inherited parseDateTime before it is stored.
            currentComment.setCreatedAt(CommentListRequest.parseDateTime(CommentListRequest.readText(parser)));

        } else if ("Content".equals(tagName)) {
            currentComment.setBody(CommentListRequest.readText(parser));
        }
    }
}
