/*
 * Serializable holder for a user's id, display name and avatar string, filled one field at a time
 * through setters. Photo and Post each create one and fill it in place.
 */
package com.drabera.gallery.model;

import java.io.Serializable;

public final class Owner implements Serializable {
	private String id;
	private String name;
	private String avatar;

	public final String getId() {
		return id;
	}

	public final void setId(String paramString) {
		id = paramString;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String paramString) {
		name = paramString;
	}

	public final String getAvatar() {
		return avatar;
	}

	public final void setAvatar(String paramString) {
		avatar = paramString;
	}
}
