/*
 * Serializable record of a text entry on a photo: body, title, creation date, the id of the photo
 * it belongs to, and an embedded author. The author Owner is final and created here, so it is
 * filled through the setters of getAuthor().
 */
package com.drabera.gallery.model;

import java.io.Serializable;
import java.util.Date;

public final class Post implements Serializable {
	private String body;
	private final Owner author = new Owner();
	private String title;
	private Date createdAt;
	private String photoId;

	public final String getBody() {
		return body;
	}

	public final void setBody(String paramString) {
		body = paramString;
	}

	public final void setPhotoId(String paramString) {
		photoId = paramString;
	}

	public final void setCreatedAt(Date paramDate) {
		createdAt = paramDate;
	}

	public final Owner getAuthor() {
		return author;
	}

	public final void setTitle(String paramString) {
		title = paramString;
	}

	public final Date getCreatedAt() {
		return createdAt;
	}
}
