/*
 * Runnable that shows a caught error as a toast on the service's activity: a RequestException by
 * its toString text, a ServiceException by its message, and any other throwable not at all.
 */
package com.drabera.zhidao.service;

import com.common.hna.net.RequestException;
import com.drabera.zhidao.ZhidaoUtils;

final class ErrorNotifier implements Runnable {

	private final Throwable error;

	final ZhidaoServiceImpl service;

	ErrorNotifier(final ZhidaoServiceImpl service, final Throwable error) {
		this.service = service;
		this.error = error;
	}

	@Override
	public final void run() {
		if (error instanceof RequestException) {
			ZhidaoUtils.showToast(service.activity, error.toString());
		} else if (error instanceof ServiceException) {
			ZhidaoUtils.showToast(service.activity, error.getMessage());
		}
	}

}
