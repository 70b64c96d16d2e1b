/*
 * Holds one launcher entry. The constructor starts every string as empty and the icon as null, so
 * a title reads as null only after setTitle(null).
 */
package com.sylato.model;

import android.graphics.drawable.Drawable;

public final class LauncherItem {

	String id;
	String title;
	String subtitle;
	String category;
	Drawable icon;

	public LauncherItem() {
		this.id = "";
		this.title = "";
		this.subtitle = "";
		this.category = "";
		this.icon = null;
	}

	public final String getId() {
		return id;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getTitle() {
		return this.title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

}
