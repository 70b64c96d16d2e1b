/*
 * Serializable holder for an article's title, cover, date, content, author, source, link and
 * change info, filled through setters; of these, only title, author, cover and date can be read
 * back through the getters in this class.
 */
package com.drabera.weibo.javabean;

import java.io.Serializable;

public final class ContentBean implements Serializable {
	private String title;
	private String cover;
	private String date;
	private String content;
	private String author;
	private String source;
	private String link;
	private String changeInfo;

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getAuthor() {
		return author;
	}

	/**
	 * Writes the same field as setAuthor, so whichever of the two is called last decides the
	 * author.
	 */
	public final void assignAuthor(String author) {
		this.author = author;
	}

	public final String getCover() {
		return cover;
	}

	public final void setCover(String cover) {
		this.cover = cover;
	}

	public final String getDate() {
		return date;
	}

	public final void setDate(String date) {
		this.date = date;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final void setSource(String source) {
		this.source = source;
	}

	public final void setLink(String link) {
		this.link = link;
	}

	public final void setAuthor(String author) {
		this.author = author;

	}

	public final void setChangeInfo(String changeInfo) {
		this.changeInfo = changeInfo;
	}

}
