// Replacement backend (test side): the gateway routes of the file module (文件 / 通告 / 今日资讯), replacing the
// real BL_GetPaperCatalogs, BL_GetPaperInfos, BL_GetNoticePaperList, BL_GetTodayHnaPaperList, BL_GetPaperDetail,
// BL_GetFileProperty, BL_GetFileStreamBlock, BL_GetFileLeavedMessageList, BL_GetMyLeavedMessageList and
// BL_SendLeavedMessage. Catalogs and documents come from the data file beside it (files.xml); what each user
// has read, the click counts and the messages left on documents are kept in memory.
package backend;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class FileRoutes implements Route {

	/** 一个目录 */
	static final class Catalog {
		String code;
		String name;
		final List children = new ArrayList();
	}

	/** 一份文件（文件、通告或今日资讯） */
	static final class Paper {
		String id;
		String fileClass;
		String catalog = "";
		String format;
		String postTime;
		String title;
		boolean top;
		int clicks;
		String guid;
		String text;
		byte[] body;
		final Set favor = new HashSet();
	}

	/** 一条文件留言 */
	static final class Message {
		Paper paper;
		Directory.User user;
		String content;
		boolean isPublic;
		String toBlog;
		String client;
		String time;
	}

	/** 文件类别 → 列表路由、详情节点名、显示名 */
	private static final String[][] CLASSES = {
			{ "Paper", "BL_GetPaperInfos", "PaperDetail", "文件" },
			{ "Notice", "BL_GetNoticePaperList", "NoticePaperDetail", "通告" },
			{ "TodayHna", "BL_GetTodayHnaPaperList", "TodayHnaPaperDetail", "今日资讯" } };

	/** 文件流每块的字节数 */
	private static int blockSize;
	private static final List catalogs = new ArrayList();
	/** 文件ID → 文件 */
	private static final Map papers = new LinkedHashMap();
	/** 留言，按发表顺序 */
	private static final List messages = new ArrayList();
	/** 用户ID → 读过的文件ID */
	private static final Map reads = new HashMap();

	/** 注册到网关 */
	static void register() {
		reset();
		FileRoutes r = new FileRoutes();
		Gateway.route("BL_GetPaperCatalogs", r);
		for (int i = 0; i < CLASSES.length; i++) {
			Gateway.route(CLASSES[i][1], r);
		}
		Gateway.route("BL_GetPaperDetail", r);
		Gateway.route("BL_GetFileProperty", r);
		Gateway.route("BL_GetFileStreamBlock", r);
		Gateway.route("BL_GetFileLeavedMessageList", r);
		Gateway.route("BL_GetMyLeavedMessageList", r);
		Gateway.route("BL_SendLeavedMessage", r);
	}

	/** 重新读数据文件：清掉留言、阅读记录和点击数的变化 */
	public static synchronized void reset() {
		catalogs.clear();
		papers.clear();
		messages.clear();
		reads.clear();
		try {
			InputStream in = FileRoutes.class.getResourceAsStream("/backend/files.xml");
			if (in == null) {
				in = new FileInputStream(new File(System.getProperty("backend.files", "stubs/server/backend/files.xml")));
			}
			Element root = Codec.parse(new String(Codec.readAll(in), "UTF-8")).getDocumentElement();
			blockSize = Integer.parseInt(root.getAttribute("blockSize"));
			NodeList list = root.getChildNodes();
			for (int i = 0; i < list.getLength(); i++) {
				Node n = list.item(i);
				if (n.getNodeType() != Node.ELEMENT_NODE) {
					continue;
				}
				Element e = (Element) n;
				if ("Catalog".equals(e.getTagName())) {
					catalogs.add(readCatalog(e));
				} else if ("Paper".equals(e.getTagName())) {
					Paper p = readPaper(e);
					papers.put(p.id, p);
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("files.xml", e);
		}
	}

	private static Catalog readCatalog(Element e) {
		Catalog c = new Catalog();
		c.code = e.getAttribute("code");
		c.name = e.getAttribute("name");
		NodeList list = e.getElementsByTagName("Catalog");
		for (int i = 0; i < list.getLength(); i++) {
			if (list.item(i).getParentNode() == e) {
				c.children.add(readCatalog((Element) list.item(i)));
			}
		}
		return c;
	}

	private static Paper readPaper(Element e) throws Exception {
		Paper p = new Paper();
		p.id = e.getAttribute("id");
		p.fileClass = e.getAttribute("class");
		p.catalog = e.getAttribute("catalog");
		p.format = e.getAttribute("format");
		p.postTime = e.getAttribute("postTime");
		p.title = e.getAttribute("title");
		p.top = "true".equals(e.getAttribute("top"));
		p.clicks = e.getAttribute("clicks").length() == 0 ? 0 : Integer.parseInt(e.getAttribute("clicks"));
		p.guid = UUID.randomUUID().toString();
		p.text = e.getTextContent();
		p.body = p.text.getBytes("UTF-8");
		String[] favor = e.getAttribute("favor").split(",");
		for (int i = 0; i < favor.length; i++) {
			if (favor[i].length() > 0) {
				p.favor.add(favor[i]);
			}
		}
		return p;
	}

	/** 文件的内容 */
	public static synchronized byte[] body(String paperId) {
		Paper p = (Paper) papers.get(paperId);
		return p == null ? null : p.body;
	}

	@Override
	public String handle(Call call) {
		if ("BL_GetFileStreamBlock".equals(call.route)) {
			// 分块回复不加密，客户端原样解析；首末块的内容另行加密
			call.replyKey = "";
		}
		if (call.session == null || !call.encrypted) {
			return Call.fail(Call.BAD_KEY, "密钥已过期，请重新登录");
		}
		Directory.User user = Directory.userById(String.valueOf(call.param("UserID")));
		if (user == null) {
			return Call.fail(Call.BAD_PARAM, "用户不存在");
		}
		synchronized (FileRoutes.class) {
			if ("BL_GetPaperCatalogs".equals(call.route)) {
				return catalogs(user);
			} else if ("BL_GetPaperDetail".equals(call.route)) {
				return detail(call, user);
			} else if ("BL_GetFileProperty".equals(call.route)) {
				return property(call);
			} else if ("BL_GetFileStreamBlock".equals(call.route)) {
				return block(call);
			} else if ("BL_GetFileLeavedMessageList".equals(call.route)) {
				return fileMessages(call, user);
			} else if ("BL_GetMyLeavedMessageList".equals(call.route)) {
				return myMessages(call, user);
			} else if ("BL_SendLeavedMessage".equals(call.route)) {
				return send(call, user);
			}
			for (int i = 0; i < CLASSES.length; i++) {
				if (CLASSES[i][1].equals(call.route)) {
					return paperList(call, user, CLASSES[i][0]);
				}
			}
		}
		return Call.fail(Call.NO_ROUTE, "服务不存在：" + call.route);
	}

	// ---------- 目录与列表 ----------

	private static String catalogs(Directory.User user) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < catalogs.size(); i++) {
			appendCatalog(sb, (Catalog) catalogs.get(i), user);
		}
		return Call.ok(sb.toString());
	}

	private static void appendCatalog(StringBuilder sb, Catalog c, Directory.User user) {
		sb.append("<CatalogInfo>");
		sb.append(Call.tag("CatalogCode", c.code));
		sb.append(Call.tag("CatalogName", c.name));
		sb.append(Call.tag("NewCount", String.valueOf(unreadIn(c.code, user))));
		if (c.children.size() > 0) {
			sb.append("<CatalogInfoChildrenList>");
			for (int i = 0; i < c.children.size(); i++) {
				appendCatalog(sb, (Catalog) c.children.get(i), user);
			}
			sb.append("</CatalogInfoChildrenList>");
		}
		sb.append("</CatalogInfo>");
	}

	/** 目录（含下级目录）中该用户未读的文件数 */
	private static int unreadIn(String code, Directory.User user) {
		int n = 0;
		List list = new ArrayList(papers.values());
		for (int i = 0; i < list.size(); i++) {
			Paper p = (Paper) list.get(i);
			if ("Paper".equals(p.fileClass) && p.catalog.startsWith(code) && !hasRead(user, p)) {
				n++;
			}
		}
		return n;
	}

	private static String paperList(Call call, Directory.User user, String fileClass) {
		String flag = call.param("Flag");
		String catalog = call.param("CatalogCode");
		String keyword = call.param("Keyword");
		int index;
		int count;
		try {
			index = Integer.parseInt(call.param("PageIndex"));
			count = Integer.parseInt(call.param("PageCount"));
		} catch (NumberFormatException e) {
			return Call.fail(Call.BAD_PARAM, "参数错误");
		}
		if (flag == null || flag.length() == 0) {
			flag = "Organ";
		}
		if (!"Organ".equals(flag) && !"Unread".equals(flag) && !"Care".equals(flag) && !"Comment".equals(flag)
				&& !"Favorite".equals(flag)) {
			return Call.fail(Call.BAD_PARAM, "参数错误");
		}
		List found = new ArrayList();
		List list = new ArrayList(papers.values());
		for (int i = 0; i < list.size(); i++) {
			Paper p = (Paper) list.get(i);
			if (!fileClass.equals(p.fileClass)) {
				continue;
			}
			if (catalog != null && catalog.length() > 0 && !p.catalog.startsWith(catalog)) {
				continue;
			}
			if ("Unread".equals(flag) && hasRead(user, p)) {
				continue;
			}
			if ("Comment".equals(flag) && !hasMessageFrom(user, p)) {
				continue;
			}
			if ("Favorite".equals(flag) && !p.favor.contains(user.name)) {
				continue;
			}
			if (keyword != null && keyword.length() > 0 && !matches(p, keyword)) {
				continue;
			}
			found.add(p);
		}
		if (found.isEmpty()) {
			return Call.fail(Call.NO_DATA, keyword != null && keyword.length() > 0 ? "没有找到相关的文件" : "暂无文件");
		}
		// 置顶在前、新的在前；“大家最关心的”按浏览数排
		Collections.sort(found, "Care".equals(flag) ? (Comparator) new ByClicks() : new ByTopAndTime());
		StringBuilder sb = new StringBuilder();
		for (int i = index * count; i < found.size() && i < (index + 1) * count; i++) {
			sb.append("<PaperInfo>");
			appendPaper(sb, (Paper) found.get(i), user);
			sb.append("</PaperInfo>");
		}
		return Call.ok(sb.toString());
	}

	private static boolean matches(Paper p, String keyword) {
		String key = keyword.toLowerCase();
		return p.title.toLowerCase().contains(key) || p.text.toLowerCase().contains(key);
	}

	/** 置顶在前，再按发布时间新的在前 */
	private static final class ByTopAndTime implements Comparator {
		@Override
		public int compare(Object a, Object b) {
			Paper x = (Paper) a;
			Paper y = (Paper) b;
			if (x.top != y.top) {
				return x.top ? -1 : 1;
			}
			return y.postTime.compareTo(x.postTime);
		}
	}

	/** 浏览数多的在前，再按发布时间 */
	private static final class ByClicks implements Comparator {
		@Override
		public int compare(Object a, Object b) {
			Paper x = (Paper) a;
			Paper y = (Paper) b;
			if (x.clicks != y.clicks) {
				return y.clicks - x.clicks;
			}
			return y.postTime.compareTo(x.postTime);
		}
	}

	/** PaperInfo 的各字段（详情另加 FileImage） */
	private static void appendPaper(StringBuilder sb, Paper p, Directory.User user) {
		sb.append(Call.tag("PaperId", p.id));
		sb.append(Call.tag("Format", p.format));
		sb.append(Call.tag("CatalogCode", p.catalog));
		sb.append(Call.tag("CatalogName", catalogName(p)));
		sb.append(Call.tag("Title", p.title));
		sb.append(Call.tag("CommentCount", String.valueOf(messagesOn(p).size())));
		sb.append(Call.tag("UpCount", "0"));
		sb.append(Call.tag("ClickCount", String.valueOf(p.clicks)));
		sb.append(Call.tag("FavorCount", String.valueOf(p.favor.size())));
		sb.append(Call.tag("IsLatest", String.valueOf(isLatest(p))));
		sb.append(Call.tag("PostTime", p.postTime));
		sb.append(Call.tag("IsTop", String.valueOf(p.top)));
		sb.append(Call.tag("IsFavorited", String.valueOf(p.favor.contains(user.name))));
	}

	/** 文件所在目录名；通告、今日资讯用类别名 */
	private static String catalogName(Paper p) {
		Catalog c = findCatalog(catalogs, p.catalog);
		return c == null ? className(p.fileClass) : c.name;
	}

	private static Catalog findCatalog(List list, String code) {
		for (int i = 0; i < list.size(); i++) {
			Catalog c = (Catalog) list.get(i);
			if (c.code.equals(code)) {
				return c;
			}
			Catalog found = findCatalog(c.children, code);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static String className(String fileClass) {
		for (int i = 0; i < CLASSES.length; i++) {
			if (CLASSES[i][0].equals(fileClass)) {
				return CLASSES[i][3];
			}
		}
		return fileClass;
	}

	/** 七天内发布的算最新 */
	private static boolean isLatest(Paper p) {
		try {
			Date posted = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(p.postTime);
			return System.currentTimeMillis() - posted.getTime() < 7L * 24 * 3600 * 1000;
		} catch (java.text.ParseException e) {
			return false;
		}
	}

	private static boolean hasRead(Directory.User user, Paper p) {
		Set set = (Set) reads.get(user.id);
		return set != null && set.contains(p.id);
	}

	// ---------- 详情与文件流 ----------

	/** 按 PaperId、FileClass 找文件，没有时为 null */
	private static Paper find(Call call) {
		Paper p = (Paper) papers.get(call.param("PaperId"));
		if (p == null || !p.fileClass.equals(call.param("FileClass"))) {
			return null;
		}
		return p;
	}

	private static String detail(Call call, Directory.User user) {
		Paper p = find(call);
		if (p == null) {
			return Call.fail(Call.NO_DATA, "文件不存在或已删除");
		}
		// 打开详情即算浏览一次，并记为已读
		p.clicks++;
		Set set = (Set) reads.get(user.id);
		if (set == null) {
			set = new HashSet();
			reads.put(user.id, set);
		}
		set.add(p.id);
		String element = "PaperDetail";
		for (int i = 0; i < CLASSES.length; i++) {
			if (CLASSES[i][0].equals(p.fileClass)) {
				element = CLASSES[i][2];
			}
		}
		StringBuilder sb = new StringBuilder();
		sb.append("<").append(element).append(">");
		appendPaper(sb, p, user);
		sb.append(Call.tag("FileImage", ""));
		sb.append("</").append(element).append(">");
		return Call.ok(sb.toString());
	}

	private static int blockCount(Paper p) {
		return Math.max(1, (p.body.length + blockSize - 1) / blockSize);
	}

	private static String property(Call call) {
		Paper p = find(call);
		if (p == null) {
			return Call.fail(Call.NO_DATA, "文件不存在或已删除");
		}
		StringBuilder sb = new StringBuilder("<FileProperty>");
		sb.append(Call.tag("BlockNum", String.valueOf(blockCount(p))));
		sb.append(Call.tag("BlockSize", String.valueOf(blockSize)));
		sb.append(Call.tag("FileSize", String.valueOf(p.body.length)));
		sb.append(Call.tag("Guid", p.guid));
		sb.append(Call.tag("PaperId", p.id));
		sb.append(Call.tag("FileFormat", p.format));
		sb.append("</FileProperty>");
		return Call.ok(sb.toString());
	}

	private static String block(Call call) {
		Paper p = find(call);
		if (p == null) {
			return Call.fail(Call.NO_DATA, "文件不存在或已删除");
		}
		int count = blockCount(p);
		int index;
		try {
			index = Integer.parseInt(call.param("BlockIndex"));
		} catch (NumberFormatException e) {
			index = 0;
		}
		if (index < 1 || index > count) {
			return Call.fail(Call.BAD_PARAM, "分块序号错误");
		}
		int from = (index - 1) * blockSize;
		int to = Math.min(p.body.length, from + blockSize);
		byte[] data = new byte[to - from];
		System.arraycopy(p.body, from, data, 0, data.length);
		String stream = Base64.getEncoder().encodeToString(data);
		// 首块、末块（只有一块时即该块）用会话的 s2cKey 加密
		if (index == 1 || index == count) {
			stream = Codec.encrypt(stream, call.session.s2cKey);
		}
		StringBuilder sb = new StringBuilder("<FileStreamBlock>");
		sb.append(Call.tag("PaperId", p.id));
		sb.append(Call.tag("BlockIndex", String.valueOf(index)));
		sb.append(Call.tag("BlockSize", String.valueOf(data.length)));
		sb.append(Call.tag("FileStream", stream));
		sb.append(Call.tag("HashKey", md5(data)));
		sb.append("</FileStreamBlock>");
		return Call.ok(sb.toString());
	}

	private static String md5(byte[] data) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(data);
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < d.length; i++) {
				sb.append(String.format("%02x", d[i] & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// ---------- 留言 ----------

	private static List messagesOn(Paper p) {
		List out = new ArrayList();
		for (int i = 0; i < messages.size(); i++) {
			Message m = (Message) messages.get(i);
			if (m.paper == p) {
				out.add(m);
			}
		}
		return out;
	}

	private static boolean hasMessageFrom(Directory.User user, Paper p) {
		List list = messagesOn(p);
		for (int i = 0; i < list.size(); i++) {
			if (((Message) list.get(i)).user == user) {
				return true;
			}
		}
		return false;
	}

	private static String send(Call call, Directory.User user) {
		Paper p = find(call);
		if (p == null) {
			return Call.fail(Call.NO_DATA, "文件不存在或已删除");
		}
		String content = call.param("Content");
		if (content == null || content.trim().length() == 0) {
			return Call.fail(Call.BAD_PARAM, "留言内容不能为空");
		}
		Message m = new Message();
		m.paper = p;
		m.user = user;
		m.content = content;
		// 不公开的留言只有本人看得到
		m.isPublic = !"false".equalsIgnoreCase(call.param("IsPublic"));
		m.toBlog = call.param("IsToMsBlog");
		m.client = call.param("SourceClient");
		m.time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		messages.add(m);
		return Call.ok(Call.tag("IsSendOK", "true"));
	}

	private static String fileMessages(Call call, Directory.User user) {
		Paper p = find(call);
		if (p == null) {
			return Call.fail(Call.NO_DATA, "文件不存在或已删除");
		}
		List all = messagesOn(p);
		List visible = new ArrayList();
		for (int i = all.size() - 1; i >= 0; i--) {
			Message m = (Message) all.get(i);
			if (m.isPublic || m.user == user) {
				visible.add(m);
			}
		}
		return messagePage(call, visible, "FileLeavedMessage");
	}

	private static String myMessages(Call call, Directory.User user) {
		List mine = new ArrayList();
		for (int i = messages.size() - 1; i >= 0; i--) {
			Message m = (Message) messages.get(i);
			if (m.user == user && m.paper.fileClass.equals(call.param("FileClass"))) {
				mine.add(m);
			}
		}
		return messagePage(call, mine, "LeavedMessage");
	}

	/** 新的在前，按 PageIndex（从 0 起）、PageCount 分页 */
	private static String messagePage(Call call, List list, String element) {
		int index;
		int count;
		try {
			index = Integer.parseInt(call.param("PageIndex"));
			count = Integer.parseInt(call.param("PageCount"));
		} catch (NumberFormatException e) {
			return Call.fail(Call.BAD_PARAM, "参数错误");
		}
		if (list.isEmpty()) {
			return Call.fail(Call.NO_DATA, "暂无留言");
		}
		StringBuilder sb = new StringBuilder();
		for (int i = index * count; i < list.size() && i < (index + 1) * count; i++) {
			Message m = (Message) list.get(i);
			sb.append("<").append(element).append(">");
			sb.append(Call.tag("FaceURL", ""));
			sb.append(Call.tag("Content", m.content));
			sb.append(Call.tag("UserAccount", m.user.name));
			sb.append(Call.tag("UserID", m.user.id));
			sb.append(Call.tag("UserName", m.user.cname));
			sb.append(Call.tag("IsPublic", String.valueOf(m.isPublic)));
			sb.append(Call.tag("IsToMsBlog", m.toBlog));
			sb.append(Call.tag("PublishTime", m.time));
			sb.append(Call.tag("FileClass", className(m.paper.fileClass)));
			sb.append(Call.tag("PaperId", m.paper.id));
			sb.append(Call.tag("Title", m.paper.title));
			sb.append(Call.tag("Format", m.paper.format));
			sb.append(Call.tag("PostTime", m.paper.postTime));
			sb.append("</").append(element).append(">");
		}
		return Call.ok(sb.toString());
	}
}
