/*
 * Pairs an article with a notice; each getter creates and stores an empty object when none is set,
 * so neither returns null, even after a setter was given null.
 */
package com.drabera.zhidao.model;

import java.io.Serializable;

public final class ArticleBundle implements Serializable {

	private Article article;

	private Notice notice;

	public final Article getArticle() {
		if (article == null) {
			article = new Article();
		}
		return article;
	}

	public final void setArticle(final Article article) {
		this.article = article;
	}

	public final void setNotice(final Notice notice) {
		this.notice = notice;
	}

	public final Notice getNotice() {
		if (notice == null) {
			notice = new Notice();
		}
		return notice;
	}

}
