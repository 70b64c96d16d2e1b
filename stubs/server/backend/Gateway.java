// Replacement backend (test side): replaces the SOAP gateway http://soap.example:8200/mobileXWSGateP/mobileXGate.asmx
// (method Call). Reads RouteName, UserAccount, AppName, AppInfo, Parameters by local name, decrypts with the
// key the client used, dispatches by RouteName and answers <CallResult> encrypted with the key the client
// reads that reply with. Keeps the login sessions (a fresh c2sKey/s2cKey per login).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;

public final class Gateway implements HttpHandler {

	public static final String PATH = "/mobileXWSGateP/mobileXGate.asmx";
	public static final String NAMESPACE = "http://gateway.example/mobileX/WSGate/";

	/** 客户端写死的 key：CTR_Login、CTR_Version 的请求 key，CTR_Version 的回复 key */
	public static final String CLIENT_KEY = "CLIENT_KEY_PLACEHOLDER";
	public static final String SERVER_KEY = "SERVER_KEY_PLACEHOLDER";

	/** 一次登录的会话 */
	public static final class Session {
		public Directory.User user;
		public String account;
		public String deviceId;
		public String c2sKey;
		public String s2cKey;
	}

	private static final Map routes = new HashMap();
	/** 账号 → 会话 */
	private static final Map sessions = new HashMap();
	/** 设备号 → 最近一次发给它的 s2cKey（客户端的 userRole） */
	private static final Map deviceKeys = new HashMap();
	private static final SecureRandom random = new SecureRandom();
	/** 路由 → 收到的参数表列表，测试用来查看应用发了什么 */
	private static final Map received = new HashMap();

	/** 注册路由 */
	public static synchronized void route(String name, Route route) {
		routes.put(name, route);
	}

	private static synchronized Route findRoute(String name) {
		return (Route) routes.get(name);
	}

	/** 某路由收到的参数表（按到达顺序） */
	public static synchronized List received(String route) {
		List list = (List) received.get(route);
		return list == null ? new ArrayList() : new ArrayList(list);
	}

	private static synchronized void record(String route, Map params) {
		List list = (List) received.get(route);
		if (list == null) {
			list = new ArrayList();
			received.put(route, list);
		}
		list.add(params);
	}

	/** 账号当前的会话，没有时为 null */
	public static synchronized Session session(String account) {
		return (Session) sessions.get(account);
	}

	/** 登录：生成新的 c2sKey/s2cKey */
	static synchronized Session login(Directory.User user, String deviceId) {
		Session s = new Session();
		s.user = user;
		s.account = user.name;
		s.deviceId = deviceId;
		s.c2sKey = newKey();
		s.s2cKey = newKey();
		sessions.put(s.account, s);
		if (deviceId != null) {
			deviceKeys.put(deviceId, s.s2cKey);
		}
		return s;
	}

	/** 设备当前持有的 s2cKey，没有时为空串 */
	static synchronized String deviceKey(String deviceId) {
		String key = deviceId == null ? null : (String) deviceKeys.get(deviceId);
		return key == null ? "" : key;
	}

	/** 32 位字母数字 key */
	private static String newKey() {
		String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 32; i++) {
			sb.append(chars.charAt(random.nextInt(chars.length())));
		}
		return sb.toString();
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			if (!"POST".equals(ex.getRequestMethod())) {
				send(ex, 405, "");
				return;
			}
			Call call = new Call();
			String reply = process(new String(Codec.readAll(ex.getRequestBody()), "UTF-8"), call);
			String payload = "".equals(call.replyKey) ? Codec.escTags(reply) : Codec.encrypt(reply, call.replyKey);
			send(ex, 200, "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
					+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
					+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
					+ "<soap:Body><CallResponse xmlns=\"" + NAMESPACE + "\"><CallResult>" + payload
					+ "</CallResult></CallResponse></soap:Body></soap:Envelope>");
		} catch (RuntimeException e) {
			// 服务端异常：和 ASMX 一样回 500
			e.printStackTrace();
			// Unlike an ASP.NET ASMX service, which answers an unhandled exception with HTTP 500
			// and a soap:Fault envelope, this stub's 500 body is only the exception's text. A
			// client that reads the fault's code or message out of the envelope therefore finds
			// nothing to parse.
			send(ex, 500, String.valueOf(e));
		}
	}

	/** 解码请求、分发，返回回复 XML */
	private static String process(String body, Call call) {
		Document doc = Codec.parse(body);
		if (doc == null) {
			return Call.fail(Call.BAD_PARAM, "请求格式错误");
		}
		call.route = Codec.text(doc, "RouteName");
		call.account = Codec.text(doc, "UserAccount");
		call.appName = Codec.text(doc, "AppName");
		call.session = session(call.account);
		String rawInfo = Codec.text(doc, "AppInfo");
		String rawParams = Codec.text(doc, "Parameters");
		if (call.route == null || rawInfo == null || rawParams == null) {
			return Call.fail(Call.BAD_PARAM, "请求格式错误");
		}
		// 请求 key：登录和版本检查用客户端写死的 key，其余用会话的 c2sKey
		String key = "";
		if ("CTR_Login".equals(call.route) || "CTR_Version".equals(call.route)) {
			key = CLIENT_KEY;
		} else if (call.session != null) {
			key = call.session.c2sKey;
		}
		call.encrypted = isEncrypted(rawInfo) || isEncrypted(rawParams);
		if (call.encrypted && call.session != null && key.equals(call.session.c2sKey)) {
			call.replyKey = call.session.s2cKey;
		}
		call.appInfo = open(rawInfo, key);
		call.paramsXml = open(rawParams, key);
		if (call.appInfo == null || call.paramsXml == null) {
			call.replyKey = "";
			return Call.fail(Call.BAD_KEY, "密钥已过期，请重新登录");
		}
		Document info = Codec.parse(call.appInfo);
		if (info != null) {
			call.deviceId = Codec.text(info, "DeviceID");
			call.appVer = Codec.text(info, "AppVer");
		}
		if (call.paramsXml.length() == 0) {
			call.params = new HashMap();
		} else {
			Document params = Codec.parse(call.paramsXml);
			if (params == null) {
				return Call.fail(Call.BAD_PARAM, "参数错误");
			}
			call.params = Codec.children(params.getDocumentElement());
		}
		record(call.route, call.params);
		Route route = findRoute(call.route);
		if (route == null) {
			return Call.fail(Call.NO_ROUTE, "服务不存在：" + call.route);
		}
		return route.handle(call);
	}

	/** 加密的值是 Base64，明文是空串或 XML */
	private static boolean isEncrypted(String raw) {
		return raw.length() > 0 && !raw.startsWith("<");
	}

	/** 明文原样返回，密文用 key 解密（失败为 null） */
	private static String open(String raw, String key) {
		return isEncrypted(raw) ? Codec.decrypt(raw, key) : raw;
	}

	static void send(HttpExchange ex, int status, String text) throws IOException {
		byte[] data = text.getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		OutputStream out = ex.getResponseBody();
		out.write(data);
		out.close();
	}
}
