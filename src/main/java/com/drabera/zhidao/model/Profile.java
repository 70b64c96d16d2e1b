/*
 * Serializable account profile holding a type, name, intro, avatar URL and comment, like, share
 * and view counters, each set field by field. Account extends it with a user id.
 */
package com.drabera.zhidao.model;

import java.io.Serializable;

public class Profile implements Serializable {

	private AccountType type;

	private String name;

	private String intro;

	private String avatarUrl;

	/**
	 * Every counter starts at zero, so a count that was never set reads as zero, not as missing.
	 */
	private int commentCount;

	private int likeCount;

	private int shareCount;

	private int viewCount;

	public final String getName() {
		return name;
	}

	public final void setLikeCount(final int likeCount) {
		this.likeCount = likeCount;
	}

	public final void setType(final AccountType type) {
		this.type = type;
	}

	public final void setName(final String name) {
		this.name = name;
	}

	public final String getAvatarUrl() {
		return avatarUrl;
	}

	/**
	 * Writes the same likeCount field as setLikeCount, so whichever of the two runs last decides
	 * what getLikeCount returns.
	 */
	public final void setLikeTotal(final int likeTotal) {
		likeCount = likeTotal;
	}

	public final void setAvatarUrl(final String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public final String getIntro() {
		return intro;
	}

	public final void setCommentCount(final int commentCount) {
		this.commentCount = commentCount;
	}

	public final void setIntro(final String intro) {
		this.intro = intro;
	}

	public final int getLikeCount() {
		return likeCount;
	}

	public final void setViewCount(final int viewCount) {
		this.viewCount = viewCount;
	}

	public final int getCommentCount() {
		return commentCount;
	}

	public final void setShareCount(final int shareCount) {
		this.shareCount = shareCount;
	}

	public final int getViewCount() {
		return viewCount;
	}

}
