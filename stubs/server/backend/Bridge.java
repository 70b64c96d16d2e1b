// Replacement backend (test side): replaces the MDM platform bridge on port 81
// (/MobilePlatformBridge.asmx/PlatformBase, form POST RtNo, Account, DevID, AppID, Appver, Params; replies in
// the ASMX string wrapper with ResultCode/EncodeResult) and GetCityNum (/GetCityNumBridge.asmx/GetCityNum).
// Stores every request it receives, with Params decrypted, per RtNo.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Bridge implements HttpHandler {

	public static final String PATH = "/MobilePlatformBridge.asmx/PlatformBase";
	public static final String CITY_PATH = "/GetCityNumBridge.asmx/GetCityNum";

	/** assets/AppKey.xml 中的请求/回复 key（AES），包装 key 为 SystemUtil 的字面量 */
	public static final String REQUEST_KEY = "AGONTySMnbcqVH62YHHU7oHJuzkdAwae";
	public static final String RESPONSE_KEY = "VSRlymIhKCmoSTRSclCHOV16I2TsYGWD";
	static final String WRAP_KEY = "SECRET_KEY_PLACEHOLDER";
	/** RequestFactory 用另一个字面量解包，得到的 key 不同 */
	static final String OTHER_WRAP_KEY = "KEY_PLACEHOLDER";

	/** checkInfo 让设备上报设备信息时用的 RtNo */
	public static final String QUERY_DEV = "UploadDeviceInfo";
	static final String SUCCESS = "Suc-A-001-0001";

	/** 可处理的 RtNo */
	private static final String[] ACTIONS = new String[] { "checkInfo", QUERY_DEV, "UpdateDeviceAppToken",
			"LoginRecord", "ChangeDevAccountBind", "ReportErrorPush" };

	/** RtNo → 收到的请求（各字段，Params 为解密后的文本） */
	private static final Map received = new HashMap();

	/** GetCityNum 回的城市号 */
	private static String cityNum = "0";

	/** 平台提供的新版本（null = 不提供），verUpgradeId 2 可选 / 3 强制 */
	private static String version;
	private static String upgradeId;
	private static String descCn;
	private static String descEn;

	/** 客户端两条加密通道的 {请求 key, 回复 key}：SystemUtil 的、RequestFactory 的 */
	private static String[][] channels;

	/** 某 RtNo 收到的请求 */
	public static synchronized List received(String rtNo) {
		List list = (List) received.get(rtNo);
		return list == null ? new ArrayList() : new ArrayList(list);
	}

	/** 设置 GetCityNum 的回复 */
	public static synchronized void setCityNum(String n) {
		cityNum = n;
	}

	/** 平台提供新版本：id "2" 可选、"3" 强制；安装包放到文件服务上 */
	public static synchronized void offer(String newVersion, String id, String cn, String en, byte[] apk) {
		version = newVersion;
		upgradeId = id;
		descCn = cn;
		descEn = en;
		FileHost.put(LoginRoutes.apkPath(newVersion), apk);
	}

	/** 不再提供新版本 */
	public static synchronized void clearOffer() {
		version = null;
	}

	/** 像客户端一样用 literal 解包 AppKey.xml 中的 key；解不开时客户端得到 null，按空 key 处理 */
	private static String unwrap(String key, String literal) {
		String k = Codec.decrypt(Codec.encrypt(key, WRAP_KEY), literal);
		return k == null ? "" : k;
	}

	private static synchronized String[][] channels() {
		if (channels == null) {
			channels = new String[][] {
					new String[] { unwrap(REQUEST_KEY, WRAP_KEY), unwrap(RESPONSE_KEY, WRAP_KEY) },
					new String[] { unwrap(REQUEST_KEY, OTHER_WRAP_KEY), unwrap(RESPONSE_KEY, OTHER_WRAP_KEY) } };
		}
		return channels;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			Map form = parseForm(new String(Codec.readAll(ex.getRequestBody()), "UTF-8"));
			if (CITY_PATH.equals(ex.getRequestURI().getPath())) {
				form.put("RtNo", "GetCityNum");
				store(form);
				send(ex, "<int xmlns=\"http://tempuri.org/\">" + cityNum() + "</int>");
				return;
			}
			send(ex, "<string xmlns=\"http://tempuri.org/\">" + Codec.escTags(process(form)) + "</string>");
		} catch (RuntimeException e) {
			e.printStackTrace();
			Gateway.send(ex, 500, String.valueOf(e));
		}
	}

	private static synchronized String cityNum() {
		return cityNum;
	}

	/** 解密、保存、分发，返回外层文本 */
	private static String process(Map form) {
		String rtNo = (String) form.get("RtNo");
		String params = (String) form.get("Params");
		if (rtNo == null || params == null) {
			return fail("Fail-A-001-0002", "参数错误", "Bad parameter", "缺少 RtNo 或 Params", "RtNo or Params missing");
		}
		// 找出客户端用的通道
		String[] channel = null;
		String plain = null;
		for (int i = 0; i < channels().length && channel == null; i++) {
			plain = params.length() == 0 ? "" : Codec.decrypt(params, channels()[i][0]);
			if (plain != null && (plain.length() == 0 || plain.startsWith("<Params>"))) {
				channel = channels()[i];
			}
		}
		if (channel == null) {
			return fail("Fail-A-001-0002", "参数错误", "Bad parameter", "Params 无法解密", "Params cannot be decrypted");
		}
		form.put("Params", plain);
		store(form);
		String inner;
		if ("checkInfo".equals(rtNo)) {
			inner = "<ResultCode>" + SUCCESS + "</ResultCode><Commands>" + commands(form) + "</Commands>";
		} else if (isAction(rtNo)) {
			inner = "<ResultCode>" + SUCCESS + "</ResultCode><Result></Result>";
		} else {
			return fail("Fail-A-001-0001", "服务不存在", "No such service", rtNo, rtNo);
		}
		// MDM 服务自己的请求（前三个 RtNo）用 SystemUtil 解密回复；平台库的请求（ServiceManager.request/login）
		// 经 ResponseAdapter 用 RequestFactory 的 literal 解包回复 key
		String replyKey = isServiceRtNo(rtNo) ? channels()[0][1] : channels()[1][1];
		String encoded = "".equals(replyKey) ? inner : Codec.encrypt(inner, replyKey);
		return "<ResultCode>" + SUCCESS + "</ResultCode><EncodeResult>" + encoded + "</EncodeResult>";
	}

	private static boolean isServiceRtNo(String rtNo) {
		return ACTIONS[0].equals(rtNo) || ACTIONS[1].equals(rtNo) || ACTIONS[2].equals(rtNo);
	}

	private static boolean isAction(String rtNo) {
		for (int i = 0; i < ACTIONS.length; i++) {
			if (ACTIONS[i].equals(rtNo)) {
				return true;
			}
		}
		return false;
	}

	/** checkInfo 的指令：设备信息还没上报时要 QueryDev，有比客户端新的版本时给 CheckVersion */
	private static String commands(Map form) {
		StringBuilder sb = new StringBuilder();
		String devId = (String) form.get("DevID");
		boolean known = false;
		List devices = received(QUERY_DEV);
		for (int i = 0; i < devices.size(); i++) {
			if (String.valueOf(devId).equals(((Map) devices.get(i)).get("DevID"))) {
				known = true;
			}
		}
		if (!known) {
			sb.append("<QueryDev>").append(QUERY_DEV).append("</QueryDev>");
		}
		synchronized (Bridge.class) {
			if (version != null && LoginRoutes.newer(version, (String) form.get("Appver"))) {
				sb.append("<CheckVersion>");
				sb.append(Call.tag("verUpgradeId", upgradeId));
				sb.append(Call.tag("verNumber", version));
				sb.append(Call.tag("verDesc_CN", descCn));
				sb.append(Call.tag("verDesc_EN", descEn));
				sb.append(Call.tag("verUrl", FileHost.url(LoginRoutes.apkPath(version))));
				sb.append("</CheckVersion>");
			}
		}
		return sb.toString();
	}

	/** 失败回复（不加密） */
	private static String fail(String code, String cn, String en, String detailCn, String detailEn) {
		return "<ResultCode>" + code + "</ResultCode>" + Call.tag("MessageCN", cn) + Call.tag("MessageEN", en)
				+ Call.tag("DetailCN", detailCn) + Call.tag("DetailEN", detailEn);
	}

	private static synchronized void store(Map form) {
		String rtNo = (String) form.get("RtNo");
		List list = (List) received.get(rtNo);
		if (list == null) {
			list = new ArrayList();
			received.put(rtNo, list);
		}
		list.add(form);
	}

	private static Map parseForm(String body) throws IOException {
		Map form = new LinkedHashMap();
		String[] pairs = body.split("&");
		for (int i = 0; i < pairs.length; i++) {
			int eq = pairs[i].indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pairs[i].substring(0, eq), "UTF-8"),
						URLDecoder.decode(pairs[i].substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static void send(HttpExchange ex, String xml) throws IOException {
		byte[] data = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n" + xml).getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		ex.sendResponseHeaders(200, data.length);
		OutputStream out = ex.getResponseBody();
		out.write(data);
		out.close();
	}
}
