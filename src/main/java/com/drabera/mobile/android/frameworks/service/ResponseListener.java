/*
 * Single callback through which a finished request hands back its parser.
 */
package com.drabera.mobile.android.frameworks.service;

import com.drabera.mobile.android.frameworks.service.net.XmlResultParser;

public interface ResponseListener {

	public void onResponse(XmlResultParser resultParser);

}
