package com.drabera.zhidao.model;

/**
 * A Profile plus the user id of BL_GetKnowUserInfo. BaseItem.getOwner creates one when no owner
 * is stored.
 */
public final class Account extends Profile {

	private String userId;

	public final void setUserId(final String userId) {
		this.userId = userId;
	}

}
