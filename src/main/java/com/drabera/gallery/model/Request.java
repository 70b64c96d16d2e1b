/*
 * Result of a server call: a status code plus an optional message. isSuccess is true only for
 * status 0, and setMessage returns this so calls can be chained.
 */
package com.drabera.gallery.model;

public final class Request {
	private int status;
	private String message;

	public Request(int paramInt) {
		status = paramInt;
	}

	public final Request setMessage(String paramString) {
		message = paramString;
		return this;
	}

	public final String getMessage() {
		return message;
	}

	public final boolean isSuccess() {
		if (status == 0) {
			return true;
		} else {
			return false;
		}
	}
}
