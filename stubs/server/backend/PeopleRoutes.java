// Replacement backend (test side): the gateway routes of the microblog's people and discovery side,
// replacing the real BL_GetOtherHome, BL_SetAttent, BL_GetSpecialInfo, BL_UpdateUserInfo, BL_GetUserInfo,
// BL_SendPrivateletter, BL_SearchMicroBlog, BL_SearchContact, BL_GetCommonContact, the topic routes, BL_GetInfluence,
// BL_GetInterestedPeople and the colleague routes. Keeps the microblog accounts, follows and private letters in
// memory, seeded from people.xml beside it; the posts are WeiboRoutes' (its reset reloads both). Topics, counts and
// rankings are computed from them on every call.
package backend;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class PeopleRoutes implements Route {

	/** 账号类别：个人（通讯录中的人）、团队、组织 */
	public static final String PERSON = "Person";
	public static final String GROUP = "Group";
	public static final String ORG = "Org";

	/** 一个微博账号 */
	public static final class Account {
		public String id;
		public String name;
		public String cname;
		public String kind;
		public Directory.Organ organ;
		/** 通讯录中的人，团队/组织账号为 null */
		public Directory.User user;
		public String email = "";
		public String phone = "";
		public String tag = "";
		public String signature = "";
		public String credit = "0";
		public String faceUrl = "";
	}

	/** 一封私信 */
	public static final class Letter {
		public String from;
		public String to;
		public String content;
		public long time;
	}

	private static final long HOUR = 3600L * 1000L;

	private static final String[] ROUTES = new String[] { "BL_GetOtherHome", "BL_SetAttent", "BL_GetSpecialInfo",
			"BL_UpdateUserInfo", "BL_GetUserInfo", "BL_SendPrivateletter", "BL_SearchMicroBlog", "BL_SearchContact",
			"BL_GetCommonContact", "BL_SearchTopicListByType", "BL_GetTopicDetailList", "BL_SearchTopic",
			"BL_GetTopicBlogList", "BL_GetInfluence", "BL_GetInterestedPeople", "BL_GetChildGroupListByParentGroupID",
			"BL_GetHnaColleagueList", "BL_GetHnaColleagueListByCompanyID", "BL_GetHnaColleague" };

	/** ID → 账号 */
	private static final Map accounts = new LinkedHashMap();
	/** ID → 他关注的账号 ID（新关注的在前） */
	private static final Map following = new HashMap();
	/** 每次关注 {from, to}，按先后 */
	private static final List followOrder = new ArrayList();
	private static final List letters = new ArrayList();
	private static int faceCount;

	/** 注册到网关（数据由 WeiboRoutes.register 读入） */
	static void register() {
		PeopleRoutes r = new PeopleRoutes();
		for (int i = 0; i < ROUTES.length; i++) {
			Gateway.route(ROUTES[i], r);
		}
	}

	/** 回到数据文件的状态（people.xml；系统属性 backend.people 可指定另一个文件）；由 WeiboRoutes.reset 调用 */
	static synchronized void reset() {
		accounts.clear();
		following.clear();
		followOrder.clear();
		letters.clear();
		try {
			InputStream in = PeopleRoutes.class.getResourceAsStream("/backend/people.xml");
			if (in == null) {
				in = new FileInputStream(new File(System.getProperty("backend.people", "stubs/server/backend/people.xml")));
			}
			Document doc = Codec.parse(new String(Codec.readAll(in), "UTF-8"));
			load(doc.getDocumentElement());
		} catch (Exception e) {
			throw new IllegalStateException("people.xml", e);
		}
	}

	private static void load(Element root) {
		List users = Directory.allUsers();
		for (int i = 0; i < users.size(); i++) {
			Directory.User u = (Directory.User) users.get(i);
			Account a = new Account();
			a.id = u.id;
			a.name = u.name;
			a.cname = u.cname;
			a.kind = PERSON;
			a.organ = u.organ;
			a.user = u;
			accounts.put(a.id, a);
		}
		NodeList list = root.getElementsByTagName("Profile");
		for (int i = 0; i < list.getLength(); i++) {
			Element e = (Element) list.item(i);
			Account a = (Account) accounts.get(e.getAttribute("id"));
			a.email = e.getAttribute("email");
			a.phone = e.getAttribute("phone");
			a.tag = e.getAttribute("tag");
			a.signature = e.getAttribute("signature");
			a.credit = e.getAttribute("credit");
		}
		list = root.getElementsByTagName("Account");
		for (int i = 0; i < list.getLength(); i++) {
			Element e = (Element) list.item(i);
			Account a = new Account();
			a.id = e.getAttribute("id");
			a.name = e.getAttribute("name");
			a.cname = e.getAttribute("cname");
			a.kind = e.getAttribute("kind");
			a.organ = Directory.organ(e.getAttribute("organ"));
			a.signature = e.getAttribute("signature");
			a.credit = e.getAttribute("credit");
			accounts.put(a.id, a);
		}
		list = root.getElementsByTagName("Follow");
		for (int i = 0; i < list.getLength(); i++) {
			Element e = (Element) list.item(i);
			setFollow(e.getAttribute("from"), e.getAttribute("to"), true);
		}
	}

	// ---- 状态（测试和其他路由用） ----

	/** 按 ID 找账号，没有时为 null */
	public static synchronized Account account(String id) {
		return (Account) accounts.get(id);
	}

	/** 按账号名找账号，没有时为 null */
	public static synchronized Account named(String name) {
		Object[] all = accounts.values().toArray();
		for (int i = 0; i < all.length; i++) {
			if (((Account) all[i]).name.equals(name)) {
				return (Account) all[i];
			}
		}
		return null;
	}

	/** from 是否关注 to */
	public static synchronized boolean follows(String from, String to) {
		return followingOf(from).contains(to);
	}

	/** 某人关注的账号 ID（新关注的在前） */
	public static synchronized List followingOf(String id) {
		List list = (List) following.get(id);
		return list == null ? new ArrayList() : new ArrayList(list);
	}

	/** 某人的粉丝 ID（新关注他的在前） */
	public static synchronized List fansOf(String id) {
		List fans = new ArrayList();
		for (int i = followOrder.size() - 1; i >= 0; i--) {
			String[] pair = (String[]) followOrder.get(i);
			if (pair[1].equals(id) && follows(pair[0], id) && !fans.contains(pair[0])) {
				fans.add(pair[0]);
			}
		}
		return fans;
	}

	/** 某人收到的私信（按到达顺序） */
	public static synchronized List lettersTo(String id) {
		List out = new ArrayList();
		for (int i = 0; i < letters.size(); i++) {
			Letter l = (Letter) letters.get(i);
			if (l.to.equals(id)) {
				out.add(l);
			}
		}
		return out;
	}

	private static void setFollow(String from, String to, boolean on) {
		List list = (List) following.get(from);
		if (list == null) {
			list = new ArrayList();
			following.put(from, list);
		}
		list.remove(to);
		if (on) {
			list.add(0, to);
			// 关注的先后，粉丝列表按它排
			followOrder.add(new String[] { from, to });
		}
	}

	/** 先锁微博再锁账号，与 WeiboRoutes 的顺序一致 */
	@Override
	public String handle(Call call) {
		if (call.session == null || !call.encrypted) {
			return Call.fail(Call.BAD_KEY, "密钥已过期，请重新登录");
		}
		synchronized (WeiboRoutes.class) {
			synchronized (PeopleRoutes.class) {
				return dispatch(call);
			}
		}
	}

	private static String dispatch(Call call) {
		String r = call.route;
		if ("BL_GetOtherHome".equals(r)) {
			return otherHome(call);
		} else if ("BL_SetAttent".equals(r)) {
			return setAttent(call);
		} else if ("BL_GetSpecialInfo".equals(r)) {
			return specialInfo(call);
		} else if ("BL_UpdateUserInfo".equals(r)) {
			return updateUserInfo(call);
		} else if ("BL_GetUserInfo".equals(r)) {
			return userInfo(call);
		} else if ("BL_SendPrivateletter".equals(r)) {
			return sendLetter(call);
		} else if ("BL_SearchMicroBlog".equals(r)) {
			return searchPosts(call);
		} else if ("BL_SearchContact".equals(r)) {
			return contacts(call, "Contact", search(call.param("Key")), true);
		} else if ("BL_GetCommonContact".equals(r)) {
			return contacts(call, "CommonContact", accountsOf(followingOf(call.param("UserID"))), false);
		} else if ("BL_SearchTopicListByType".equals(r)) {
			return topics(call, "Topic", since(call.param("Type")), "", true);
		} else if ("BL_GetTopicDetailList".equals(r)) {
			// 热门话题：近一个月的
			return topics(call, "TopicDetail", since("month"), "", false);
		} else if ("BL_SearchTopic".equals(r)) {
			return topics(call, "Topic", 0, call.param("Key"), true);
		} else if ("BL_GetTopicBlogList".equals(r)) {
			return topicPosts(call);
		} else if ("BL_GetInfluence".equals(r)) {
			return influence(call);
		} else if ("BL_GetInterestedPeople".equals(r)) {
			return interested(call);
		} else if ("BL_GetChildGroupListByParentGroupID".equals(r)) {
			return childGroups(call);
		} else if ("BL_GetHnaColleagueList".equals(r)) {
			return colleagues(call, colleagueSearch(call.param("Key"), call.param("Group")));
		} else if ("BL_GetHnaColleagueListByCompanyID".equals(r)) {
			return colleagueCompany(call);
		}
		return colleague(call);
	}

	// ---- 个人主页、关注、资料、私信 ----

	private static String otherHome(Call call) {
		Account a = account(call.param("UserID"));
		if (a == null) {
			return Call.ok("");
		}
		StringBuilder sb = new StringBuilder();
		sb.append(Call.tag("FaceURL", a.faceUrl));
		sb.append(Call.tag("UserName", a.cname));
		sb.append(Call.tag("IsAttent", String.valueOf(follows(call.param("SourceUserID"), a.id))));
		sb.append(Call.tag("AttenterNum", String.valueOf(followingOf(a.id).size())));
		sb.append(Call.tag("FansNum", String.valueOf(fansOf(a.id).size())));
		sb.append(Call.tag("BlogNum", String.valueOf(WeiboRoutes.postsBy(a.id).size())));
		sb.append(Call.tag("Tag", a.tag));
		sb.append(Call.tag("Signature", a.signature));
		sb.append(Call.tag("Credit", a.credit));
		return Call.ok(sb.toString());
	}

	private static String setAttent(Call call) {
		String from = call.param("UserID");
		String to = call.param("ToUserID");
		boolean on = "true".equalsIgnoreCase(call.param("IsAttent"));
		// 已是要的状态（如已关注再关注）时不成功
		boolean ok = account(from) != null && account(to) != null && !from.equals(to) && follows(from, to) != on;
		if (ok) {
			setFollow(from, to, on);
		}
		return Call.ok(Call.tag("IsSetOK", String.valueOf(ok)));
	}

	private static String specialInfo(Call call) {
		String type = call.param("Type");
		List ids;
		if ("Fans".equals(type)) {
			ids = fansOf(call.param("UserID"));
		} else if ("Attent".equals(type)) {
			ids = followingOf(call.param("UserID"));
		} else {
			return Call.fail(Call.BAD_PARAM, "参数错误");
		}
		return contacts(call, "SpecialInfo", accountsOf(ids), false);
	}

	/** 人员列表：SpecialInfo / Contact / CommonContact，关注状态对 SourceUserID（没有时对 UserID） */
	private static String contacts(Call call, String element, List list, boolean paged) {
		String viewer = call.param("SourceUserID") != null ? call.param("SourceUserID") : call.param("UserID");
		if (paged || call.param("PageIndex") != null) {
			list = page(list, call);
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			Account a = (Account) list.get(i);
			List own = WeiboRoutes.postsBy(a.id);
			sb.append("<").append(element).append(">");
			sb.append(Call.tag("UserID", a.id));
			sb.append(Call.tag("UserName", a.cname));
			sb.append(Call.tag("FaceURL", a.faceUrl));
			sb.append(Call.tag("LastBlogContent",
					own.isEmpty() ? "" : WeiboRoutes.markup(((WeiboRoutes.Post) own.get(0)).content)));
			sb.append(Call.tag("IsAttent", String.valueOf(follows(viewer, a.id))));
			sb.append(Call.tag("UserAccount", a.name));
			sb.append("</").append(element).append(">");
		}
		return Call.ok(sb.toString());
	}

	private static String updateUserInfo(Call call) {
		Account a = account(call.param("UserID"));
		boolean ok = a != null;
		String face = call.param("FaceImage");
		if (ok && face != null && face.length() > 0) {
			try {
				byte[] data = Base64.getMimeDecoder().decode(face);
				String format = call.param("ImageFormat") == null ? "jpg" : call.param("ImageFormat");
				a.faceUrl = FileHost.put("/faces/" + a.id + "_" + (++faceCount) + "." + format, data);
			} catch (IllegalArgumentException e) {
				ok = false;
			}
		}
		if (ok) {
			a.tag = call.param("Tag") == null ? "" : call.param("Tag");
			a.signature = call.param("Signature") == null ? "" : call.param("Signature");
		}
		return Call.ok(Call.tag("IsUpdateOK", String.valueOf(ok)));
	}

	private static String userInfo(Call call) {
		Account a = account(call.param("UserID"));
		if (a == null) {
			return Call.ok("");
		}
		StringBuilder sb = new StringBuilder();
		sb.append(Call.tag("UserName", a.cname));
		sb.append(Call.tag("Company", Directory.root().name));
		sb.append(Call.tag("Depart", a.organ == null ? "" : a.organ.name));
		sb.append(Call.tag("Position", a.user == null ? "" : a.user.position));
		sb.append(Call.tag("Email", a.email));
		sb.append(Call.tag("Mobile", a.user == null ? "" : a.user.phone));
		sb.append(Call.tag("Phone", a.phone));
		sb.append(Call.tag("Tag", a.tag));
		sb.append(Call.tag("Signature", a.signature));
		sb.append(Call.tag("Credit", a.credit));
		return Call.ok(sb.toString());
	}

	private static String sendLetter(Call call) {
		String content = call.param("Content");
		boolean ok = account(call.param("FromUserID")) != null && account(call.param("ToUserID")) != null
				&& content != null && content.trim().length() > 0;
		if (ok) {
			Letter l = new Letter();
			l.from = call.param("FromUserID");
			l.to = call.param("ToUserID");
			l.content = content;
			l.time = System.currentTimeMillis();
			letters.add(l);
		}
		return Call.ok(Call.tag("IsSendOK", String.valueOf(ok)));
	}

	// ---- 微博：搜索的、话题的（WeiboRoutes 中的） ----

	private static String searchPosts(Call call) {
		String key = call.param("Key") == null ? "" : call.param("Key").trim().toLowerCase();
		List all = WeiboRoutes.posts();
		List out = new ArrayList();
		for (int i = 0; i < all.size(); i++) {
			WeiboRoutes.Post p = (WeiboRoutes.Post) all.get(i);
			if (key.length() > 0 && p.content.toLowerCase().indexOf(key) >= 0) {
				out.add(p);
			}
		}
		return postRows(page(out, call));
	}

	private static String topicPosts(Call call) {
		String topic = WeiboRoutes.topic(call.param("TopicID"));
		List all = WeiboRoutes.posts();
		List out = new ArrayList();
		for (int i = 0; i < all.size() && topic != null; i++) {
			WeiboRoutes.Post p = (WeiboRoutes.Post) all.get(i);
			if (WeiboRoutes.topicsIn(p.content).contains(topic)) {
				out.add(p);
			}
		}
		return postRows(page(out, call));
	}

	/** 微博列表：每条一个 N */
	private static String postRows(List list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			sb.append(WeiboRoutes.postXml((WeiboRoutes.Post) list.get(i)));
		}
		return Call.ok(sb.toString());
	}

	/** 周期 day/week/month（大小写不论）的起点，其他为 0（全部） */
	private static long since(String period) {
		long now = System.currentTimeMillis();
		if ("day".equalsIgnoreCase(period)) {
			return now - 24 * HOUR;
		} else if ("week".equalsIgnoreCase(period)) {
			return now - 7 * 24 * HOUR;
		} else if ("month".equalsIgnoreCase(period)) {
			return now - 30 * 24 * HOUR;
		}
		return 0;
	}

	/** 话题列表：from 之后的微博中出现的话题，按微博数、最近出现排；key 非空时只要含 key 的 */
	private static String topics(Call call, String element, long from, String key, boolean paged) {
		Map count = new HashMap();
		Map latest = new HashMap();
		List posts = WeiboRoutes.posts();
		// 从最早的起，latest 留下最近的
		for (int i = posts.size() - 1; i >= 0; i--) {
			WeiboRoutes.Post p = (WeiboRoutes.Post) posts.get(i);
			List names = WeiboRoutes.topicsIn(p.content);
			for (int j = 0; j < names.size() && p.time.getTime() >= from; j++) {
				Object n = names.get(j);
				Integer c = (Integer) count.get(n);
				count.put(n, Integer.valueOf(c == null ? 1 : c.intValue() + 1));
				latest.put(n, Long.valueOf(p.time.getTime()));
			}
		}
		List names = new ArrayList();
		Object[] all = count.keySet().toArray();
		for (int i = 0; i < all.length; i++) {
			if (key == null || ((String) all[i]).indexOf(key.trim()) >= 0) {
				names.add(all[i]);
			}
		}
		Collections.sort(names, new Ranking(count, latest));
		if (paged) {
			names = page(names, call);
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < names.size(); i++) {
			sb.append("<").append(element).append(">");
			sb.append(Call.tag("TopicID", WeiboRoutes.topicId((String) names.get(i))));
			sb.append(Call.tag("Content", (String) names.get(i)));
			sb.append(Call.tag("BlogNum", String.valueOf(count.get(names.get(i)))));
			sb.append("</").append(element).append(">");
		}
		return Call.ok(sb.toString());
	}

	// ---- 找人：搜索、影响力、感兴趣的人 ----

	/** 姓名或账号含 key 的账号 */
	private static List search(String key) {
		List out = new ArrayList();
		String k = key == null ? "" : key.trim().toLowerCase();
		Object[] all = accounts.values().toArray();
		for (int i = 0; i < all.length && k.length() > 0; i++) {
			Account a = (Account) all[i];
			if (a.cname.toLowerCase().indexOf(k) >= 0 || a.name.toLowerCase().indexOf(k) >= 0) {
				out.add(a);
			}
		}
		return out;
	}

	private static List accountsOf(List ids) {
		List out = new ArrayList();
		for (int i = 0; i < ids.size(); i++) {
			Account a = account((String) ids.get(i));
			if (a != null) {
				out.add(a);
			}
		}
		return out;
	}

	/** 某类账号 */
	private static List accountsOfKind(String kind) {
		List out = new ArrayList();
		Object[] all = accounts.values().toArray();
		for (int i = 0; i < all.length; i++) {
			if (((Account) all[i]).kind.equals(kind)) {
				out.add(all[i]);
			}
		}
		return out;
	}

	/** 影响力：粉丝数加上周期内发的微博数，高的在前 */
	private static String influence(Call call) {
		String kind = call.param("UserType");
		if (!PERSON.equals(kind) && !GROUP.equals(kind) && !ORG.equals(kind)) {
			return Call.fail(Call.BAD_PARAM, "参数错误");
		}
		long from = since(call.param("DateTimeType"));
		List list = accountsOfKind(kind);
		Map score = new HashMap();
		for (int i = 0; i < list.size(); i++) {
			Account a = (Account) list.get(i);
			int s = fansOf(a.id).size();
			List own = WeiboRoutes.postsBy(a.id);
			for (int j = 0; j < own.size(); j++) {
				if (((WeiboRoutes.Post) own.get(j)).time.getTime() >= from) {
					s++;
				}
			}
			score.put(a, Integer.valueOf(s));
		}
		Collections.sort(list, new Ranking(score, null));
		list = page(list, call);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			Account a = (Account) list.get(i);
			sb.append("<Influence>");
			sb.append(Call.tag("UserID", a.id));
			sb.append(Call.tag("UserAccount", a.name));
			sb.append(Call.tag("UserName", a.cname));
			sb.append(Call.tag("FaceURL", a.faceUrl));
			sb.append(Call.tag("IsAttent", String.valueOf(follows(call.param("UserID"), a.id))));
			sb.append("</Influence>");
		}
		return Call.ok(sb.toString());
	}

	/**
	 * 可能感兴趣的人：还没关注的某类账号（UserType 空为个人），理由是关注的人也关注了 TA、TA 关注了你、同在一个部门；
	 * 理由多的在前
	 */
	private static String interested(Call call) {
		String me = call.param("UserID");
		Account self = account(me);
		String kind = call.param("UserType") == null || call.param("UserType").length() == 0 ? PERSON : call.param("UserType");
		List mine = followingOf(me);
		List list = new ArrayList();
		Map score = new HashMap();
		Map reason = new HashMap();
		List candidates = accountsOfKind(kind);
		for (int i = 0; i < candidates.size(); i++) {
			Account a = (Account) candidates.get(i);
			if (a.id.equals(me) || mine.contains(a.id)) {
				continue;
			}
			int s = 0;
			String why = null;
			for (int j = 0; j < mine.size(); j++) {
				if (follows((String) mine.get(j), a.id)) {
					s++;
					if (why == null) {
						why = "你关注的" + account((String) mine.get(j)).cname + "也关注了TA";
					}
				}
			}
			if (follows(a.id, me)) {
				s++;
				why = why == null ? "TA关注了你" : why;
			}
			if (self != null && a.organ != null && self.organ != null && under(self.organ, a.organ)) {
				s++;
				why = why == null ? "同在" + a.organ.name : why;
			}
			if (s > 0) {
				list.add(a);
				score.put(a, Integer.valueOf(s));
				reason.put(a, why);
			}
		}
		Collections.sort(list, new Ranking(score, null));
		list = page(list, call);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			Account a = (Account) list.get(i);
			sb.append("<InterestedPeople>");
			sb.append(Call.tag("UserID", a.id));
			sb.append(Call.tag("UserAccount", a.name));
			sb.append(Call.tag("UserName", a.cname));
			sb.append(Call.tag("FaceURL", a.faceUrl));
			sb.append(Call.tag("IsAttent", "false"));
			sb.append(Call.tag("InterestedDscrtp", (String) reason.get(a)));
			sb.append("</InterestedPeople>");
		}
		return Call.ok(sb.toString());
	}

	/** organ 是否就是 top 或在 top 之下 */
	private static boolean under(Directory.Organ organ, Directory.Organ top) {
		for (Directory.Organ o = organ; o != null; o = o.parent) {
			if (o == top) {
				return true;
			}
		}
		return false;
	}

	// ---- 同仁：组织树、同事 ----

	private static String childGroups(Call call) {
		Directory.Organ parent = Directory.organ(call.param("ParentGroupID"));
		if (parent == null) {
			return Call.fail(Call.BAD_PARAM, "机构不存在");
		}
		if (parent.children.isEmpty()) {
			return Call.fail(Call.NO_DATA, "没有下级机构");
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < parent.children.size(); i++) {
			Directory.Organ o = (Directory.Organ) parent.children.get(i);
			sb.append("<Group>").append(Call.tag("GroupID", o.id)).append(Call.tag("GroupName", o.name)).append("</Group>");
		}
		return Call.ok(sb.toString());
	}

	/** 通讯录中的人：key 对姓名、英文名、账号、职位、手机，group 对所在部门的名称 */
	private static List colleagueSearch(String key, String group) {
		String k = key == null ? "" : key.trim().toLowerCase();
		String g = group == null ? "" : group.trim();
		List out = new ArrayList();
		List persons = accountsOfKind(PERSON);
		for (int i = 0; i < persons.size(); i++) {
			Account a = (Account) persons.get(i);
			Directory.User u = a.user;
			boolean byKey = k.length() == 0 || u.cname.toLowerCase().indexOf(k) >= 0
					|| u.ename.toLowerCase().indexOf(k) >= 0 || u.name.indexOf(k) >= 0
					|| u.position.toLowerCase().indexOf(k) >= 0 || u.phone.indexOf(k) >= 0;
			if (byKey && (g.length() == 0 || u.organ.fullName().indexOf(g) >= 0)) {
				out.add(a);
			}
		}
		return out;
	}

	private static String colleagueCompany(Call call) {
		Directory.Organ top = Directory.organ(call.param("CompanyID"));
		if (top == null) {
			return Call.fail(Call.BAD_PARAM, "机构不存在");
		}
		List out = new ArrayList();
		List persons = accountsOfKind(PERSON);
		for (int i = 0; i < persons.size(); i++) {
			Account a = (Account) persons.get(i);
			if (under(a.organ, top)) {
				out.add(a);
			}
		}
		return colleagues(call, out);
	}

	private static String colleagues(Call call, List list) {
		list = page(list, call);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			sb.append(colleagueRow((Account) list.get(i), call.param("UserID")));
		}
		return Call.ok(sb.toString());
	}

	private static String colleague(Call call) {
		Account a = account(call.param("ColleagueUserID"));
		if (a == null || a.user == null) {
			return Call.ok("");
		}
		return Call.ok(colleagueRow(a, call.param("UserID")));
	}

	private static String colleagueRow(Account a, String viewer) {
		Directory.User u = a.user;
		StringBuilder sb = new StringBuilder("<HnaColleague>");
		sb.append(Call.tag("UserID", a.id));
		sb.append(Call.tag("UserAccount", a.name));
		sb.append(Call.tag("UserName", a.cname));
		sb.append(Call.tag("OrgName", u.organ.name));
		sb.append(Call.tag("Phone", a.phone));
		sb.append(Call.tag("FaceURL", a.faceUrl));
		sb.append(Call.tag("Company", Directory.root().name));
		sb.append(Call.tag("Depart", u.organ.name));
		sb.append(Call.tag("Position", u.position));
		sb.append(Call.tag("Email", a.email));
		sb.append(Call.tag("Mobile", u.phone));
		sb.append(Call.tag("IsAttent", String.valueOf(follows(viewer, a.id))));
		sb.append(Call.tag("AttenterNum", String.valueOf(followingOf(a.id).size())));
		sb.append(Call.tag("FansNum", String.valueOf(fansOf(a.id).size())));
		sb.append(Call.tag("BlogNum", String.valueOf(WeiboRoutes.postsBy(a.id).size())));
		sb.append(Call.tag("Tag", a.tag));
		sb.append(Call.tag("Credit", a.credit));
		sb.append(Call.tag("Signature", a.signature));
		sb.append(Call.tag("PositionID", u.organ.id));
		sb.append("</HnaColleague>");
		return sb.toString();
	}

	/** 按 first 中的值从大到小排，相同时按 second（可为 null）从大到小；稳定排序，其余保持原顺序 */
	private static final class Ranking implements Comparator {
		private final Map first;
		private final Map second;

		Ranking(Map first, Map second) {
			this.first = first;
			this.second = second;
		}

		public int compare(Object a, Object b) {
			int c = ((Comparable) first.get(b)).compareTo(first.get(a));
			if (c == 0 && second != null) {
				c = ((Comparable) second.get(b)).compareTo(second.get(a));
			}
			return c;
		}
	}

	/** PageIndex（从 0 起）、PageCount 指定的一页 */
	private static List page(List list, Call call) {
		int index = number(call.param("PageIndex"), 0);
		int count = number(call.param("PageCount"), 10);
		int from = Math.min(index * count, list.size());
		return new ArrayList(list.subList(from, Math.min(from + count, list.size())));
	}

	private static int number(String s, int dflt) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return dflt;
		}
	}
}
