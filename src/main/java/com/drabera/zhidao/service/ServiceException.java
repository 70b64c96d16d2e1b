/*
 * Unchecked exception carrying a service error code beside its message.
 */
package com.drabera.zhidao.service;

public final class ServiceException extends RuntimeException {

	private String code;

	public ServiceException(final String code, final String msg) {
		super(msg);
		this.code = code;
	}

}
