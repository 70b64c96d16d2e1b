/*
 * Holds a single element name, fixed at construction and read only through getName.
 */
package com.drabera.mobile.android.frameworks.service.net;

/**
 * 响应中要截取的action节点
 */
public class SoapAction {

	private final String name;

	public SoapAction(String name) {
		this.name = name;
	}

	/** 节点名 */
	public String getName() {
		return name;
	}
}
