/*
 * Holds the two server endpoints in a singleton created eagerly. getBaseUrl puts the built-in
 * default back into an empty base address before returning it, while getSoapUrl returns its value
 * unchanged.
 */
package com.common.hna.config;

import com.common.hna.network.StringUtils;

/**
 * 服务器地址管理
 */
public final class ServiceConfig {
	private static ServiceConfig instance = new ServiceConfig();
	/**
	 * baseUrl 基地址
	 */
	private String baseUrl;
	
	/**
	 * SOAP 网址
	 */
	private String soapUrl;
	
	/**
	 * 提供静态对象，调用入口
	 * @return
	 */
	public static ServiceConfig getInstance() {
		return instance;
	}

	/**
	 * The constructor is public, so other instances can be made, but getInstance always returns
	 * the single one held in the static field.
	 */
	public ServiceConfig() { 
		/**
		 * 初始化服务器地址
		 */
		baseUrl = "http://gateway.example/mobileX/WSGate/";
		soapUrl = "http://soap.example:8200/mobileXWSGateP/mobileXGate.asmx";
	}
	
	/** 
	 * 基地址，为空时使用默认地址
	 * @return
	 */
	public final String getBaseUrl() {
		if (StringUtils.isEmpty(baseUrl)) {
			baseUrl = "http://gateway.example/mobileX/WSGate/";
		}
		return baseUrl;
	}
	
	/**
	 * SOAP网址
	 * @return
	 */
	public final String getSoapUrl() {
		return soapUrl;
	}
}
