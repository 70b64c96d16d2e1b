// Replacement backend (test side): the gateway routes of the microblog (feeds, a post, forwards, comments, sending
// and deleting, pictures, the new-post poll), replacing the real BL_* routes the microblog screens call. The one
// store of posts and comments, in memory, starting from weibo.xml beside accounts.xml; PeopleRoutes (search, topics,
// counts) reads it. Posts belong to the microblog accounts of PeopleRoutes (people, teams, organisations). Mentions
// (@姓名(账号或ID)) and topics (#话题#) are read from the texts; in replies they become the client's link blocks.
// Pictures go to the file host in three sizes (original, big, mid).
package backend;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class WeiboRoutes implements Route {

	/** 一条微博（原创或转发） */
	public static final class Post {
		public String id;
		/** 发微博的账号（个人、团队或组织） */
		public PeopleRoutes.Account user;
		public String content;
		public String client;
		public Date time;
		/** 中图地址，没有图片时为 null */
		public String image;
		/** 转发的原微博 ID（总是最初的那条），原创为 null */
		public String sourceId;
	}

	/** 一条评论 */
	public static final class Comment {
		public String id;
		public String postId;
		public Directory.User user;
		public String content;
		public String client;
		public Date time;
	}

	/** 图片在文件服务上的目录，其后为 original/big/mid 与文件名 */
	public static final String IMAGE_DIR = "/weibo/";
	/** 内容长度上限（客户端同样限制 140 字） */
	public static final int MAX_LENGTH = 140;

	private static final String[] ROUTES = new String[] { "BL_GetMicroblogList", "BL_GetMicroblogByBolgID",
			"BL_PollNewBlog", "BL_GetBlogOtherList", "BL_GetMyCommentList", "BL_SendMicroBlog", "BL_SendComment",
			"BL_SendForward", "BL_DeleteMicroBlog", "BL_DeleteComment" };

	/** @姓名(账号或用户ID)，#话题#，网址 */
	private static final Pattern MENTION = Pattern.compile("@([^@\\s(（]+)\\(([A-Za-z0-9_-]+)\\)");
	private static final Pattern TOPIC = Pattern.compile("#([^#]+)#");
	private static final Pattern URL = Pattern.compile("http://[^\\s;<>]+");
	/** 客户端 RichText 的区块标记 */
	private static final String BEGIN = "<@BEGIN@>";
	private static final String END = "<@END@>";
	private static final long HOUR = 3600L * 1000L;

	/** 微博，最新的在前 */
	private static final List posts = new ArrayList();
	/** 评论，最新的在前 */
	private static final List comments = new ArrayList();
	/** 话题 → 话题 ID，按首次出现的顺序 */
	private static final Map topics = new LinkedHashMap();
	private static int lastPostId;
	private static int lastCommentId;

	/** 注册到网关，并从数据文件读入初始内容 */
	static void register() {
		reset();
		WeiboRoutes r = new WeiboRoutes();
		for (int i = 0; i < ROUTES.length; i++) {
			Gateway.route(ROUTES[i], r);
		}
	}

	/** 丢掉运行中产生的内容，账号（PeopleRoutes）与微博都回到数据文件的初始内容 */
	public static synchronized void reset() {
		PeopleRoutes.reset();
		posts.clear();
		comments.clear();
		topics.clear();
		lastPostId = 0;
		lastCommentId = 0;
		load();
	}

	// ---------------------------------------------------------------- 状态（其他路由与测试也从这里读）

	/** 全部微博，最新的在前 */
	public static synchronized List posts() {
		return new ArrayList(posts);
	}

	/** 全部评论，最新的在前 */
	public static synchronized List comments() {
		return new ArrayList(comments);
	}

	/** 按 ID 找微博，没有时为 null */
	public static synchronized Post post(String id) {
		for (int i = 0; i < posts.size(); i++) {
			Post p = (Post) posts.get(i);
			if (p.id.equals(id)) {
				return p;
			}
		}
		return null;
	}

	/** 一条微博的评论，最新的在前 */
	public static synchronized List commentsOf(String postId) {
		List out = new ArrayList();
		for (int i = 0; i < comments.size(); i++) {
			Comment c = (Comment) comments.get(i);
			if (c.postId.equals(postId)) {
				out.add(c);
			}
		}
		return out;
	}

	/** 某账号的微博，最新的在前 */
	public static synchronized List postsBy(String accountId) {
		List out = new ArrayList();
		for (int i = 0; i < posts.size(); i++) {
			Post p = (Post) posts.get(i);
			if (p.user.id.equals(accountId)) {
				out.add(p);
			}
		}
		return out;
	}

	/** 转发了某条微博的微博，最新的在前 */
	public static synchronized List forwardsOf(String postId) {
		List out = new ArrayList();
		for (int i = 0; i < posts.size(); i++) {
			Post p = (Post) posts.get(i);
			if (postId.equals(p.sourceId)) {
				out.add(p);
			}
		}
		return out;
	}

	/** 文字中提到的用户（按账号或用户 ID 找到的） */
	public static List mentioned(String text) {
		List out = new ArrayList();
		Matcher m = MENTION.matcher(text == null ? "" : text);
		while (m.find()) {
			Directory.User u = user(m.group(2));
			if (u != null && !out.contains(u)) {
				out.add(u);
			}
		}
		return out;
	}

	/** 按账号（大小写不论）或用户 ID 找通讯录中的人，没有时为 null */
	private static Directory.User user(String accountOrId) {
		Directory.User u = Directory.user(accountOrId.toLowerCase());
		return u != null ? u : Directory.userById(accountOrId);
	}

	/** 文字中的话题 */
	public static List topicsIn(String text) {
		List out = new ArrayList();
		Matcher m = TOPIC.matcher(text == null ? "" : text);
		while (m.find()) {
			String t = m.group(1).trim();
			if (t.length() > 0 && !out.contains(t)) {
				out.add(t);
			}
		}
		return out;
	}

	/** 话题的 ID，没有这个话题时为 null */
	public static synchronized String topicId(String topic) {
		return (String) topics.get(topic);
	}

	/** 话题 ID 对应的话题，没有时为 null */
	public static synchronized String topic(String topicId) {
		for (Object key : topics.keySet()) {
			if (topics.get(key).equals(topicId)) {
				return (String) key;
			}
		}
		return null;
	}

	/** 含某话题的微博数 */
	public static synchronized int topicCount(String topic) {
		int n = 0;
		for (int i = 0; i < posts.size(); i++) {
			if (topicsIn(((Post) posts.get(i)).content).contains(topic)) {
				n++;
			}
		}
		return n;
	}

	/** 一条微博的 N 记录（StatusListHandler 读的字段） */
	public static synchronized String postXml(Post p) {
		StringBuilder sb = new StringBuilder("<N>");
		sb.append(Call.tag("ID", p.id));
		sb.append(Call.tag("Title", ""));
		sb.append(Call.tag("FaceURL", p.user.faceUrl));
		sb.append(Call.tag("Content", markup(p.content)));
		sb.append(Call.tag("ImageListURL", p.image == null ? "" : p.image));
		sb.append(Call.tag("ForwardNum", String.valueOf(forwardsOf(p.id).size())));
		sb.append(Call.tag("ComNum", String.valueOf(commentsOf(p.id).size())));
		sb.append(Call.tag("UserAccount", p.user.name));
		sb.append(Call.tag("UserName", p.user.cname));
		sb.append(Call.tag("UserID", p.user.id));
		sb.append(Call.tag("PublishTime", format(p.time)));
		sb.append(Call.tag("ClientName", p.client));
		Post source = p.sourceId == null ? null : post(p.sourceId);
		// 原微博已删除时 SourceBlogID 为空，客户端显示“该作者已经将微博删除”
		sb.append(Call.tag("SourceBlogID", source == null ? "" : source.id));
		sb.append(Call.tag("SourceBlogContent", source == null ? "" : markup(mention(source.user) + ":" + source.content)));
		sb.append(Call.tag("SourceBlogImageURL", source == null || source.image == null ? "" : source.image));
		sb.append(Call.tag("IsForward", String.valueOf(p.sourceId != null)));
		return sb.append("</N>").toString();
	}

	/**
	 * 把原文中的 @姓名(账号) 、#话题#、http 地址标成客户端 RichText 的区块：
	 * <@BEGIN@>ID=..;TYPE=..;TEXT=..<@END@>后面的文字。TYPE 1 人、2 话题、3 链接。
	 */
	public static synchronized String markup(String content) {
		StringBuilder sb = new StringBuilder();
		Matcher m = MENTION.matcher(content);
		Matcher t = TOPIC.matcher(content);
		Matcher u = URL.matcher(content);
		int pos = 0;
		while (true) {
			int ms = m.find(pos) ? m.start() : -1;
			int ts = t.find(pos) ? t.start() : -1;
			int us = u.find(pos) ? u.start() : -1;
			int first = -1;
			if (ms >= 0) {
				first = ms;
			}
			if (ts >= 0 && (first < 0 || ts < first)) {
				first = ts;
			}
			if (us >= 0 && (first < 0 || us < first)) {
				first = us;
			}
			if (first < 0) {
				break;
			}
			sb.append(content.substring(pos, first));
			if (first == ms) {
				Directory.User who = user(m.group(2));
				sb.append(BEGIN + "ID=" + (who == null ? "" : who.id) + ";TYPE=1;TEXT=@" + m.group(1) + END);
				pos = m.end();
			} else if (first == ts) {
				sb.append(BEGIN + "ID=" + topicId(t.group(1).trim()) + ";TYPE=2;TEXT=#" + t.group(1) + "#" + END);
				pos = t.end();
			} else {
				sb.append(BEGIN + "ID=0;TYPE=3;TEXT=" + u.group() + END);
				pos = u.end();
			}
		}
		return sb.append(content.substring(pos)).toString();
	}

	/** 发一条微博（原创，或转发 sourceId），返回它；图片为 JPEG 数据，可为 null */
	public static synchronized Post publish(Directory.User user, String content, String client, byte[] image,
			String sourceId) {
		Post p = new Post();
		p.id = String.valueOf(++lastPostId);
		p.user = PeopleRoutes.account(user.id);
		p.content = content;
		p.client = client;
		p.time = new Date();
		p.sourceId = sourceId;
		if (image != null) {
			p.image = storeImage(p.id, image);
		}
		posts.add(0, p);
		addTopics(content);
		return p;
	}

	/** 评论一条微博，返回评论 */
	public static synchronized Comment comment(Directory.User user, String postId, String content, String client) {
		Comment c = new Comment();
		c.id = String.valueOf(++lastCommentId);
		c.postId = postId;
		c.user = user;
		c.content = content;
		c.client = client;
		c.time = new Date();
		comments.add(0, c);
		return c;
	}

	/** 作者删除自己的微博及其评论；转发它的微博留下，原微博显示为已删除。不是作者或没有这条时返回 false */
	public static synchronized boolean delete(Directory.User user, String postId) {
		Post p = post(postId);
		if (p == null || !p.user.id.equals(user.id)) {
			return false;
		}
		posts.remove(p);
		comments.removeAll(commentsOf(p.id));
		return true;
	}

	// ---------------------------------------------------------------- 路由

	@Override
	public String handle(Call call) {
		if (call.session == null || !call.encrypted) {
			return Call.fail(Call.BAD_KEY, "密钥已过期，请重新登录");
		}
		String r = call.route;
		if ("BL_GetMicroblogList".equals(r)) {
			return microblogList(call);
		} else if ("BL_GetMicroblogByBolgID".equals(r)) {
			return microblog(call);
		} else if ("BL_PollNewBlog".equals(r)) {
			return poll(call);
		} else if ("BL_GetBlogOtherList".equals(r)) {
			return blogOtherList(call);
		} else if ("BL_GetMyCommentList".equals(r)) {
			return myCommentList(call);
		} else if ("BL_SendMicroBlog".equals(r)) {
			return sendMicroBlog(call);
		} else if ("BL_SendComment".equals(r)) {
			return sendComment(call);
		} else if ("BL_SendForward".equals(r)) {
			return sendForward(call);
		} else if ("BL_DeleteMicroBlog".equals(r)) {
			return deleteMicroBlog(call);
		}
		return deleteComment(call);
	}

	/**
	 * 微博列表：Fresh 全部、HotMicroBlog 有评论或转发的按热度、GroupBlog 本部门（含部门的团队账号）、
	 * MyMicroBlog 某账号的（个人、团队或组织）、TellBlog 提到我的
	 */
	private static String microblogList(Call call) {
		PeopleRoutes.Account user = PeopleRoutes.account(call.param("UserID"));
		String type = call.param("WBType");
		if (user == null) {
			return Call.fail(Call.BAD_PARAM, "用户不存在");
		}
		List list = new ArrayList();
		synchronized (WeiboRoutes.class) {
			for (int i = 0; i < posts.size(); i++) {
				Post p = (Post) posts.get(i);
				if ("Fresh".equals(type)
						|| ("HotMicroBlog".equals(type) && heat(p) > 0)
						|| ("GroupBlog".equals(type) && p.user.organ == user.organ)
						|| ("MyMicroBlog".equals(type) && p.user == user)
						|| ("TellBlog".equals(type) && mentioned(p.content).contains(user.user))) {
					list.add(p);
				}
			}
			if ("HotMicroBlog".equals(type)) {
				// 稳定排序：热度相同的保持新的在前
				Collections.sort(list, new Comparator() {
					public int compare(Object a, Object b) {
						return heat((Post) b) - heat((Post) a);
					}
				});
			} else if (!"Fresh".equals(type) && !"GroupBlog".equals(type) && !"MyMicroBlog".equals(type)
					&& !"TellBlog".equals(type)) {
				return Call.fail(Call.BAD_PARAM, "WBType 错误：" + type);
			}
			StringBuilder sb = new StringBuilder();
			List page = page(list, call);
			for (int i = 0; i < page.size(); i++) {
				sb.append(postXml((Post) page.get(i)));
			}
			return Call.ok(sb.toString());
		}
	}

	private static String microblog(Call call) {
		synchronized (WeiboRoutes.class) {
			Post p = post(call.param("BlogID"));
			if (p == null) {
				return Call.fail(Call.NO_DATA, "该微博不存在");
			}
			return Call.ok(postXml(p));
		}
	}

	/** 上次刷新之后别人发的微博数 */
	private static String poll(Call call) {
		Date since;
		try {
			since = parse(call.param("LastRefreshTime"));
		} catch (ParseException e) {
			return Call.fail(Call.BAD_PARAM, "LastRefreshTime 格式错误");
		}
		int n = 0;
		synchronized (WeiboRoutes.class) {
			for (int i = 0; i < posts.size(); i++) {
				Post p = (Post) posts.get(i);
				if (p.time.getTime() / 1000 > since.getTime() / 1000 && !p.user.id.equals(call.param("UserID"))) {
					n++;
				}
			}
		}
		return Call.ok(Call.tag("RecordCount", String.valueOf(n)));
	}

	/** 一条微博的评论（Comment）或转发（Forward） */
	private static String blogOtherList(Call call) {
		String type = call.param("Type");
		synchronized (WeiboRoutes.class) {
			Post p = post(call.param("BlogID"));
			if (p == null) {
				return Call.fail(Call.NO_DATA, "该微博不存在");
			}
			StringBuilder sb = new StringBuilder();
			if ("Comment".equals(type)) {
				List page = page(commentsOf(p.id), call);
				for (int i = 0; i < page.size(); i++) {
					Comment c = (Comment) page.get(i);
					sb.append(other(PeopleRoutes.account(c.user.id), c.content, c.time));
				}
			} else if ("Forward".equals(type)) {
				List page = page(forwardsOf(p.id), call);
				for (int i = 0; i < page.size(); i++) {
					Post f = (Post) page.get(i);
					sb.append(other(f.user, f.content, f.time));
				}
			} else {
				return Call.fail(Call.BAD_PARAM, "Type 错误：" + type);
			}
			return Call.ok(sb.toString());
		}
	}

	/** 我的评论：Received 别人评论我的微博、"Sended "（客户端如此拼写）我发出的、MetionComment 提到我的 */
	private static String myCommentList(Call call) {
		Directory.User user = Directory.userById(call.param("UserID"));
		String type = call.param("Type");
		if (user == null) {
			return Call.fail(Call.BAD_PARAM, "用户不存在");
		}
		if (!"Received".equals(type) && !"Sended ".equals(type) && !"MetionComment".equals(type)) {
			return Call.fail(Call.BAD_PARAM, "Type 错误：" + type);
		}
		synchronized (WeiboRoutes.class) {
			List list = new ArrayList();
			for (int i = 0; i < comments.size(); i++) {
				Comment c = (Comment) comments.get(i);
				Post p = post(c.postId);
				if (("Received".equals(type) && p.user.id.equals(user.id) && c.user != user)
						|| ("Sended ".equals(type) && c.user == user)
						|| ("MetionComment".equals(type) && mentioned(c.content).contains(user))) {
					list.add(c);
				}
			}
			StringBuilder sb = new StringBuilder();
			List page = page(list, call);
			for (int i = 0; i < page.size(); i++) {
				Comment c = (Comment) page.get(i);
				Post p = post(c.postId);
				sb.append("<Comment>");
				sb.append(Call.tag("UserID", c.user.id));
				sb.append(Call.tag("UserName", c.user.cname));
				sb.append(Call.tag("FaceURL", PeopleRoutes.account(c.user.id).faceUrl));
				sb.append(Call.tag("Content", c.content));
				sb.append(Call.tag("PublishedTime", format(c.time)));
				sb.append(Call.tag("SourceUserID", p.user.id));
				sb.append(Call.tag("BlogID", p.id));
				sb.append(Call.tag("BlogContent", markup(p.content)));
				sb.append(Call.tag("CommentID", c.id));
				sb.append("</Comment>");
			}
			return Call.ok(sb.toString());
		}
	}

	/** 发新微博，可带一张 JPEG 图片（Base64） */
	private static String sendMicroBlog(Call call) {
		Directory.User user = actor(call);
		if (user == null) {
			return Call.fail(Call.BAD_PARAM, "无权以该用户发送");
		}
		String content = call.param("Content");
		if (!valid(content)) {
			return sendResult(false, "");
		}
		byte[] image = null;
		String data = call.param("Image");
		if (data != null && data.trim().length() > 0) {
			image = Base64.getMimeDecoder().decode(data.trim());
			if (decode(image) == null) {
				return sendResult(false, "");
			}
		}
		Post p = publish(user, content, call.param("SourceClient"), image, null);
		return sendResult(true, p.image == null ? "" : p.image);
	}

	/** 评论；IsSendToMyBlog 为 true 时同时转发到自己的微博 */
	private static String sendComment(Call call) {
		Directory.User user = actor(call);
		if (user == null) {
			return Call.fail(Call.BAD_PARAM, "无权以该用户发送");
		}
		String content = call.param("Content");
		synchronized (WeiboRoutes.class) {
			Post p = post(call.param("BlogID"));
			if (p == null || !valid(content)) {
				return sendResult(false, "");
			}
			comment(user, p.id, content, call.param("SourceClient"));
			if ("true".equalsIgnoreCase(call.param("IsSendToMyBlog"))) {
				publish(user, content, call.param("SourceClient"), null, root(p).id);
			}
		}
		return sendResult(true, "");
	}

	/** 转发（总是转发最初的那条）；IsCommentToBlogUser 为 true 时同时评论 */
	private static String sendForward(Call call) {
		Directory.User user = actor(call);
		if (user == null) {
			return Call.fail(Call.BAD_PARAM, "无权以该用户发送");
		}
		String content = call.param("Content");
		synchronized (WeiboRoutes.class) {
			Post p = post(call.param("BlogID"));
			if (p == null || !valid(content)) {
				return sendResult(false, "");
			}
			Post source = root(p);
			publish(user, content, call.param("SourceClient"), null, source.id);
			if ("true".equalsIgnoreCase(call.param("IsCommentToBlogUser"))) {
				comment(user, source.id, content, call.param("SourceClient"));
			}
		}
		return sendResult(true, "");
	}

	/** 删除自己的微博 */
	private static String deleteMicroBlog(Call call) {
		Directory.User user = actor(call);
		boolean ok = user != null && delete(user, call.param("BlogID"));
		return Call.ok(Call.tag("IsDeletedOK", String.valueOf(ok)));
	}

	/** 删除评论：评论者本人或微博作者可删 */
	private static String deleteComment(Call call) {
		Directory.User user = actor(call);
		synchronized (WeiboRoutes.class) {
			Comment found = null;
			for (int i = 0; i < comments.size(); i++) {
				Comment c = (Comment) comments.get(i);
				if (c.id.equals(call.param("CommentID"))) {
					found = c;
				}
			}
			boolean ok = user != null && found != null
					&& (found.user == user || post(found.postId).user.id.equals(user.id));
			if (ok) {
				comments.remove(found);
			}
			return Call.ok(Call.tag("IsDeletedOK", String.valueOf(ok)));
		}
	}

	// ---------------------------------------------------------------- 辅助

	/** 写操作的用户：参数 UserID 须是登录的用户 */
	private static Directory.User actor(Call call) {
		String id = call.param("UserID");
		return id != null && id.equals(call.session.user.id) ? call.session.user : null;
	}

	/** 内容不空且不超过 140 字 */
	private static boolean valid(String content) {
		return content != null && content.trim().length() > 0 && content.length() <= MAX_LENGTH;
	}

	private static String sendResult(boolean ok, String imageUrl) {
		return Call.ok(Call.tag("IsSendOK", String.valueOf(ok)) + Call.tag("ImageURL", imageUrl));
	}

	/** 转发链最初的那条 */
	private static Post root(Post p) {
		Post source = p.sourceId == null ? null : post(p.sourceId);
		return source == null ? p : source;
	}

	/** 热度：评论数 + 转发数 */
	private static int heat(Post p) {
		return commentsOf(p.id).size() + forwardsOf(p.id).size();
	}

	/** PageIndex 从 0 起，每页 PageCount 条 */
	private static List page(List list, Call call) {
		int index = number(call.param("PageIndex"), 0);
		int count = number(call.param("PageCount"), 10);
		int from = Math.min(index * count, list.size());
		return new ArrayList(list.subList(from, Math.min(from + count, list.size())));
	}

	private static int number(String s, int dflt) {
		try {
			return s == null ? dflt : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	/** 提到某人的写法，同客户端的 mentionPrefix */
	private static String mention(PeopleRoutes.Account a) {
		return "@" + a.cname + "(" + a.name + ")";
	}

	private static String other(PeopleRoutes.Account a, String content, Date time) {
		return "<BolgOther>" + Call.tag("UserID", a.id) + Call.tag("UserName", a.cname) + Call.tag("FaceURL", a.faceUrl)
				+ Call.tag("Content", content) + Call.tag("PublishedTime", format(time))
				+ Call.tag("UserAccount", a.name) + "</BolgOther>";
	}

	private static void addTopics(String content) {
		List list = topicsIn(content);
		for (int i = 0; i < list.size(); i++) {
			if (!topics.containsKey(list.get(i))) {
				topics.put(list.get(i), String.valueOf(topics.size() + 1));
			}
		}
	}

	private static String format(Date d) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
	}

	private static Date parse(String s) throws ParseException {
		if (s == null) {
			throw new ParseException("null", 0);
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s);
	}

	// ---------------------------------------------------------------- 图片

	private static BufferedImage decode(byte[] data) {
		try {
			return ImageIO.read(new ByteArrayInputStream(data));
		} catch (Exception e) {
			return null;
		}
	}

	/** 原图照存，大图宽不超过 440、中图宽不超过 160；返回中图地址 */
	private static String storeImage(String name, byte[] data) {
		BufferedImage img = decode(data);
		FileHost.put(IMAGE_DIR + "original/" + name + ".jpg", data);
		FileHost.put(IMAGE_DIR + "big/" + name + ".jpg", scale(img, 440, data));
		return FileHost.put(IMAGE_DIR + "mid/" + name + ".jpg", scale(img, 160, data));
	}

	/** 缩到宽不超过 width 的 JPEG；本来就不宽时用原数据 */
	private static byte[] scale(BufferedImage img, int width, byte[] data) {
		if (img.getWidth() <= width) {
			return data;
		}
		int height = Math.max(1, img.getHeight() * width / img.getWidth());
		BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = out.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(img, 0, 0, width, height, null);
		g.dispose();
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ImageIO.write(out, "jpg", bytes);
			return bytes.toByteArray();
		} catch (Exception e) {
			throw new IllegalStateException("jpeg", e);
		}
	}

	// ---------------------------------------------------------------- 数据文件

	/** 读数据文件：微博按发表的先后，时间是启动时的已过小时数（hours） */
	private static void load() {
		long now = System.currentTimeMillis();
		try {
			Document doc = Codec.parse(new String(Codec.readAll(new FileInputStream(new File(
					System.getProperty("backend.weibo", "stubs/server/backend/weibo.xml")))), "UTF-8"));
			Map images = new HashMap();
			NodeList list = doc.getElementsByTagName("Image");
			for (int i = 0; i < list.getLength(); i++) {
				Element e = (Element) list.item(i);
				images.put(e.getAttribute("name"), Base64.getMimeDecoder().decode(e.getTextContent().trim()));
			}
			list = doc.getElementsByTagName("Post");
			for (int i = 0; i < list.getLength(); i++) {
				Element e = (Element) list.item(i);
				Post p = new Post();
				p.id = e.getAttribute("id");
				p.user = PeopleRoutes.named(e.getAttribute("user"));
				p.content = e.getTextContent();
				p.client = e.getAttribute("client");
				p.time = ago(now, e.getAttribute("hours"));
				p.sourceId = e.getAttribute("forward").length() == 0 ? null : e.getAttribute("forward");
				if (e.getAttribute("image").length() > 0) {
					p.image = storeImage(p.id, (byte[]) images.get(e.getAttribute("image")));
				}
				posts.add(0, p);
				addTopics(p.content);
				lastPostId = Math.max(lastPostId, Integer.parseInt(p.id));
			}
			list = doc.getElementsByTagName("Comment");
			for (int i = 0; i < list.getLength(); i++) {
				Element e = (Element) list.item(i);
				Comment c = new Comment();
				c.id = e.getAttribute("id");
				c.postId = e.getAttribute("post");
				c.user = Directory.user(e.getAttribute("user"));
				c.content = e.getTextContent();
				c.client = e.getAttribute("client");
				c.time = ago(now, e.getAttribute("hours"));
				comments.add(c);
				lastCommentId = Math.max(lastCommentId, Integer.parseInt(c.id));
			}
			// 评论按时间，新的在前
			Collections.sort(comments, new Comparator() {
				public int compare(Object a, Object b) {
					return ((Comment) b).time.compareTo(((Comment) a).time);
				}
			});
		} catch (Exception e) {
			throw new IllegalStateException("weibo.xml", e);
		}
	}

	/** now 之前若干小时（可有小数）的时间 */
	private static Date ago(long now, String hours) {
		return new Date(now - (long) (Double.parseDouble(hours) * HOUR));
	}
}
