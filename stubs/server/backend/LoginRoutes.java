// Replacement backend (test side): the gateway routes of the start chain, replacing the real CTR_Login,
// CTR_Version and CTR_MobilePushRegister. The version on offer is set with offer(...).
package backend;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LoginRoutes implements Route {

	/** 新版本安装包在文件服务上的目录 */
	public static final String APK_DIR = "/apps/Android/XPlatform/";

	/** 提供的新版本（null = 不提供），级别 1 可选 / 2 强制 */
	private static String version;
	private static String level;
	private static String info;
	private static String releaseTime;

	/** AppToken → 推送注册参数 */
	private static final Map registrations = new LinkedHashMap();

	/** 注册到网关 */
	static void register() {
		LoginRoutes r = new LoginRoutes();
		Gateway.route("CTR_Login", r);
		Gateway.route("CTR_Version", r);
		Gateway.route("CTR_MobilePushRegister", r);
	}

	/** 提供新版本：level "1" 可选、"2" 强制；安装包放到文件服务上 */
	public static synchronized void offer(String newVersion, String newLevel, String changeInfo, byte[] apk) {
		version = newVersion;
		level = newLevel;
		info = changeInfo;
		releaseTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		FileHost.put(apkPath(newVersion), apk);
	}

	/** 不再提供新版本 */
	public static synchronized void clearOffer() {
		version = null;
	}

	/** 某版本安装包的路径 */
	public static String apkPath(String v) {
		return APK_DIR + "XPlatform_" + v + ".apk";
	}

	/** 某 AppToken 的推送注册，没有时为 null */
	public static synchronized Map registration(String appToken) {
		return (Map) registrations.get(appToken);
	}

	/** 全部推送注册（AppToken → 参数） */
	public static synchronized Map registrations() {
		return new LinkedHashMap(registrations);
	}

	/** offered 是否比 current 新（按点分的数字比较） */
	static boolean newer(String offered, String current) {
		if (current == null || current.length() == 0) {
			return true;
		}
		String[] a = offered.split("\\.");
		String[] b = current.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? number(a[i]) : 0;
			int y = i < b.length ? number(b[i]) : 0;
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}

	private static int number(String s) {
		String digits = s.replaceAll("\\D", "");
		return digits.length() == 0 ? 0 : Integer.parseInt(digits);
	}

	/** 给这个客户端的新版本 {版本, 级别, 说明, 发布时间}，不需要升级时为 null */
	private static synchronized String[] offerFor(String appVer) {
		if (version != null && newer(version, appVer)) {
			return new String[] { version, level, info, releaseTime };
		}
		return null;
	}

	@Override
	public String handle(Call call) {
		if ("CTR_Login".equals(call.route)) {
			return login(call);
		} else if ("CTR_Version".equals(call.route)) {
			return checkVersion(call);
		}
		return pushRegister(call);
	}

	private static String login(Call call) {
		// 客户端用它的 userRole 解密登录回复：首次登录为空（明文），再次登录为上次的 s2cKey
		call.replyKey = Gateway.deviceKey(call.deviceId);
		String name = call.param("Username");
		String password = call.param("Password");
		if (name == null || password == null) {
			return Call.fail(Call.BAD_PARAM, "参数错误");
		}
		Directory.User user = Directory.user(name.toLowerCase());
		if (user == null || !user.password.equals(password)) {
			return Call.fail(Call.BAD_LOGIN, "用户名或密码错误");
		}
		Gateway.Session s = Gateway.login(user, call.deviceId);
		StringBuilder sb = new StringBuilder();
		sb.append(Call.tag("c2sKey", s.c2sKey));
		sb.append(Call.tag("s2cKey", s.s2cKey));
		sb.append(Call.tag("UserID", user.id));
		sb.append(Call.tag("UserCName", user.cname));
		sb.append(Call.tag("UserEName", user.ename));
		sb.append(Call.tag("OrganID", user.organ.id));
		sb.append(Call.tag("OrganName", user.organ.name));
		sb.append(Call.tag("OrganFullName", user.organ.fullName()));
		sb.append(Call.tag("PositionName", user.position));
		// UpdateLevelID 为 3 时客户端直接进入
		String[] offer = offerFor(call.appVer);
		if (offer == null) {
			sb.append(Call.tag("UpdateLevelID", "3"));
		} else {
			sb.append(Call.tag("UpdateLevelID", offer[1]));
			sb.append(Call.tag("UpdateAppVer", offer[0]));
			sb.append(Call.tag("UpdateDownloadURL", FileHost.url(apkPath(offer[0]))));
		}
		return Call.ok(sb.toString());
	}

	private static String checkVersion(Call call) {
		call.replyKey = Gateway.SERVER_KEY;
		String[] offer = offerFor(call.appVer);
		if (offer == null) {
			return Call.ok(Call.tag("AppVer", call.appVer) + Call.tag("UpdateLevelID", "3"));
		}
		StringBuilder sb = new StringBuilder();
		sb.append(Call.tag("AppVer", offer[0]));
		sb.append(Call.tag("VerChangeInfo", offer[2]));
		sb.append(Call.tag("DownloadURL", FileHost.url(apkPath(offer[0]))));
		sb.append(Call.tag("UpdateLevelID", offer[1]));
		sb.append(Call.tag("ReleaseTime", offer[3]));
		sb.append(Call.tag("AppVerInfo", "Android版X平台已发布 V" + offer[0] + "版本!\n" + offer[2]));
		return Call.ok(sb.toString());
	}

	private static String pushRegister(Call call) {
		if (call.session == null || !call.encrypted) {
			return Call.fail(Call.BAD_KEY, "密钥已过期，请重新登录");
		}
		String token = call.param("AppToken");
		if (call.param("UserName") == null || token == null || call.param("IsToRegist") == null) {
			return Call.fail(Call.BAD_PARAM, "参数错误");
		}
		synchronized (LoginRoutes.class) {
			if ("true".equalsIgnoreCase(call.param("IsToRegist"))) {
				registrations.put(token, new HashMap(call.params));
			} else {
				registrations.remove(token);
			}
		}
		return Call.reply(Call.OK, "", "");
	}
}
