package com.common.hna.baseactivity;

import com.common.hna.net.XmlResponse;

/**
 * 该接口对执行操作结果进行回调。
 * 这里需要根据接口实现类里面的XmlResponse里面的status判断，如果status == 0
 *         就直接调用 DirectRequestTask类， 如果status != 0 就会走 Envelope 逻辑
 */
public interface ResultCallback {
	
	/**
	 * 在 AbstractActivity.java 和 BaseRequestTask.java 里面有调用 
	 * @param result 具体的业务处理结果 
	 */
	public void onResult(XmlResponse result);
}
