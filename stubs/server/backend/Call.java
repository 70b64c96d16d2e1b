// Replacement backend (test side): one decoded call to the SOAP gateway (RouteName, UserAccount, AppName,
// AppInfo, Parameters as the client's SoapRequestFactory sends them) and the reply helpers.
package backend;

import java.util.Map;

public final class Call {

	/** RetCode：成功、无数据、各种失败 */
	public static final String OK = "0";
	public static final String NO_DATA = "1";
	public static final String BAD_LOGIN = "2";
	public static final String BAD_PARAM = "3";
	public static final String BAD_KEY = "4";
	public static final String NO_ROUTE = "5";

	public String route;
	public String account;
	public String appName;
	/** 解密后的 AppInfo 及其中的设备号、版本 */
	public String appInfo;
	public String deviceId;
	public String appVer;
	/** 解密后的 Parameters 文本及各参数 */
	public String paramsXml;
	public Map params;
	/** 按 UserAccount 找到的会话，没有时为 null */
	public Gateway.Session session;
	/** 请求是否加密 */
	public boolean encrypted;
	/** 加密回复用的 key，空串时回复不加密；路由可改 */
	public String replyKey = "";

	/** 取参数，没有时返回 null */
	public String param(String name) {
		return params == null ? null : (String) params.get(name);
	}

	/**
	 * 回复：RetCode、RetMsg，后接数据，整体包在一个根元素 Result 中：客户端有的用 SAX 或 DOM 解析整段回复（须有单一
	 * 根元素），其余按标签名读（extractTag、XmlPullParser），都接受这层根元素
	 */
	public static String reply(String code, String msg, String body) {
		return "<Result><RetCode>" + code + "</RetCode><RetMsg>" + Codec.esc(msg) + "</RetMsg>" + body + "</Result>";
	}

	/** 成功回复，数据放在一个 data 节点中 */
	public static String ok(String data) {
		return reply(OK, "", "<data>" + data + "</data>");
	}

	/** 失败回复 */
	public static String fail(String code, String msg) {
		return reply(code, msg, "");
	}

	/** 一个数据节点 */
	public static String tag(String name, String value) {
		return "<" + name + ">" + Codec.esc(value) + "</" + name + ">";
	}
}
