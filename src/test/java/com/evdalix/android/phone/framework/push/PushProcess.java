/*
 * Kills the push service from the host side by calling a() on the mqttClient held in its
 * mqttConnection.
 */
package com.evdalix.android.phone.framework.push;

/** 宿主一侧：进程被杀时连接随之断开，服务里的代码不再运行 */
public class PushProcess
{
	public static void kill(PushMessageService service) throws Exception
	{
		service.mqttConnection.mqttClient.a();
	}
}
