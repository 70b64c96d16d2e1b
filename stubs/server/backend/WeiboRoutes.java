// Replacement backend (test side): the gateway routes of the microblog (posts, forwards, comments, mentions,
// topics, pictures, the new-post poll, common contacts), replacing the real BL_* routes the microblog screens call.
// Keeps the posts and comments in memory, starting from weibo.xml beside accounts.xml; mentions (@姓名(账号或ID))
// and topics (#话题#) are read from the texts. Pictures go to the file host in three sizes (original, big, mid).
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
		public Directory.User user;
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
			"BL_SendForward", "BL_DeleteMicroBlog", "BL_DeleteComment", "BL_GetCommonContact",
			"BL_GetTopicDetailList", "BL_SearchContact", "BL_SearchTopic" };

	/** @姓名(账号或用户ID)，#话题# */
	private static final Pattern MENTION = Pattern.compile("@[^@\\s(（]+\\(([A-Za-z0-9_-]+)\\)");
	private static final Pattern TOPIC = Pattern.compile("#([^#]+)#");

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

	/** 丢掉运行中产生的内容，回到数据文件的初始内容 */
	public static synchronized void reset() {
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
			Directory.User u = Directory.user(m.group(1));
			if (u == null) {
				u = Directory.userById(m.group(1));
			}
			if (u != null && !out.contains(u)) {
				out.add(u);
			}
		}
		return out;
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
		sb.append(Call.tag("FaceURL", ""));
		sb.append(Call.tag("Content", p.content));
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
		sb.append(Call.tag("SourceBlogContent", source == null ? "" : mention(source.user) + ":" + source.content));
		sb.append(Call.tag("SourceBlogImageURL", source == null || source.image == null ? "" : source.image));
		sb.append(Call.tag("IsForward", String.valueOf(p.sourceId != null)));
		return sb.append("</N>").toString();
	}

	/** 发一条微博（原创，或转发 sourceId），返回它；图片为 JPEG 数据，可为 null */
	public static synchronized Post publish(Directory.User user, String content, String client, byte[] image,
			String sourceId) {
		Post p = new Post();
		p.id = String.valueOf(++lastPostId);
		p.user = user;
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
		if (p == null || p.user != user) {
			return false;
		}
		posts.remove(p);
		comments.removeAll(commentsOf(p.id));
		return true;
	}

	// ---------------------------------------------------------------- 路由

	/** 回复包在一个根元素中：客户端用 SAX 解析整段回复 */
	@Override
	public String handle(Call call) {
		return "<Result>" + dispatch(call) + "</Result>";
	}

	private static String dispatch(Call call) {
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
		} else if ("BL_DeleteComment".equals(r)) {
			return deleteComment(call);
		} else if ("BL_GetCommonContact".equals(r)) {
			return commonContacts(call);
		} else if ("BL_GetTopicDetailList".equals(r)) {
			return topicDetailList(call);
		} else if ("BL_SearchContact".equals(r)) {
			return searchContact(call);
		}
		return searchTopic(call);
	}

	/** 微博列表：Fresh 全部、HotMicroBlog 有评论或转发的按热度、GroupBlog 本部门、MyMicroBlog 某人的、TellBlog 提到我的 */
	private static String microblogList(Call call) {
		Directory.User user = Directory.userById(call.param("UserID"));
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
						|| ("TellBlog".equals(type) && mentioned(p.content).contains(user))) {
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
					sb.append(other(c.user, c.content, c.time));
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
				if (("Received".equals(type) && p.user == user && c.user != user)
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
				sb.append(Call.tag("FaceURL", ""));
				sb.append(Call.tag("Content", c.content));
				sb.append(Call.tag("PublishedTime", format(c.time)));
				sb.append(Call.tag("SourceUserID", p.user.id));
				sb.append(Call.tag("BlogID", p.id));
				sb.append(Call.tag("BlogContent", p.content));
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
			boolean ok = user != null && found != null && (found.user == user || post(found.postId).user == user);
			if (ok) {
				comments.remove(found);
			}
			return Call.ok(Call.tag("IsDeletedOK", String.valueOf(ok)));
		}
	}

	/** 常用联系人：其他用户，与我来往（提到、评论、转发）多的在前 */
	private static String commonContacts(Call call) {
		final Directory.User me = Directory.userById(call.param("UserID"));
		if (me == null) {
			return Call.fail(Call.BAD_PARAM, "用户不存在");
		}
		List users = Directory.allUsers();
		users.remove(me);
		final Map score = new HashMap();
		synchronized (WeiboRoutes.class) {
			for (int i = 0; i < users.size(); i++) {
				score.put(users.get(i), Integer.valueOf(contacts(me, (Directory.User) users.get(i))));
			}
			Collections.sort(users, new Comparator() {
				public int compare(Object a, Object b) {
					return ((Integer) score.get(b)).intValue() - ((Integer) score.get(a)).intValue();
				}
			});
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < users.size(); i++) {
				sb.append(contact("CommonContact", (Directory.User) users.get(i)));
			}
			return Call.ok(sb.toString());
		}
	}

	/** 话题列表（Type=Hot：按微博数，多的在前） */
	private static String topicDetailList(Call call) {
		if (!"Hot".equals(call.param("Type"))) {
			return Call.fail(Call.BAD_PARAM, "Type 错误：" + call.param("Type"));
		}
		synchronized (WeiboRoutes.class) {
			List list = new ArrayList(topics.keySet());
			final Map count = new HashMap();
			for (int i = 0; i < list.size(); i++) {
				count.put(list.get(i), Integer.valueOf(topicCount((String) list.get(i))));
			}
			Collections.sort(list, new Comparator() {
				public int compare(Object a, Object b) {
					return ((Integer) count.get(b)).intValue() - ((Integer) count.get(a)).intValue();
				}
			});
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < list.size(); i++) {
				if (((Integer) count.get(list.get(i))).intValue() > 0) {
					sb.append(topicXml("TopicDetail", (String) list.get(i)));
				}
			}
			return Call.ok(sb.toString());
		}
	}

	/** 在内网中搜索人：姓名、英文名或账号含关键字 */
	private static String searchContact(Call call) {
		String key = call.param("Key") == null ? "" : call.param("Key").trim().toLowerCase();
		List found = new ArrayList();
		List users = Directory.allUsers();
		for (int i = 0; i < users.size(); i++) {
			Directory.User u = (Directory.User) users.get(i);
			if (u.cname.toLowerCase().contains(key) || u.ename.toLowerCase().contains(key)
					|| u.name.toLowerCase().contains(key)) {
				found.add(u);
			}
		}
		StringBuilder sb = new StringBuilder();
		synchronized (WeiboRoutes.class) {
			List page = page(found, call);
			for (int i = 0; i < page.size(); i++) {
				sb.append(contact("Contact", (Directory.User) page.get(i)));
			}
		}
		return Call.ok(sb.toString());
	}

	/** 搜索话题：含关键字的话题 */
	private static String searchTopic(Call call) {
		String key = call.param("Key") == null ? "" : call.param("Key").trim();
		synchronized (WeiboRoutes.class) {
			List found = new ArrayList();
			for (Object t : topics.keySet()) {
				if (((String) t).contains(key) && topicCount((String) t) > 0) {
					found.add(t);
				}
			}
			StringBuilder sb = new StringBuilder();
			List page = page(found, call);
			for (int i = 0; i < page.size(); i++) {
				sb.append(topicXml("Topic", (String) page.get(i)));
			}
			return Call.ok(sb.toString());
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

	/** 两人之间的来往次数（me 提到 other、评论或转发 other 的微博） */
	private static int contacts(Directory.User me, Directory.User other) {
		int n = 0;
		for (int i = 0; i < posts.size(); i++) {
			Post p = (Post) posts.get(i);
			if (p.user == me && (mentioned(p.content).contains(other)
					|| (p.sourceId != null && post(p.sourceId) != null && post(p.sourceId).user == other))) {
				n++;
			}
		}
		for (int i = 0; i < comments.size(); i++) {
			Comment c = (Comment) comments.get(i);
			if (c.user == me && (mentioned(c.content).contains(other) || post(c.postId).user == other)) {
				n++;
			}
		}
		return n;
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
	private static String mention(Directory.User u) {
		return "@" + u.cname + "(" + u.name + ")";
	}

	private static String other(Directory.User u, String content, Date time) {
		return "<BolgOther>" + Call.tag("UserID", u.id) + Call.tag("UserName", u.cname) + Call.tag("FaceURL", "")
				+ Call.tag("Content", content) + Call.tag("PublishedTime", format(time))
				+ Call.tag("UserAccount", u.name) + "</BolgOther>";
	}

	private static String contact(String element, Directory.User u) {
		String last = "";
		for (int i = posts.size() - 1; i >= 0; i--) {
			Post p = (Post) posts.get(i);
			if (p.user == u) {
				last = p.content;
			}
		}
		return "<" + element + ">" + Call.tag("UserID", u.id) + Call.tag("UserName", u.cname)
				+ Call.tag("FaceURL", "") + Call.tag("LastBlogContent", last) + Call.tag("UserAccount", u.name)
				+ "</" + element + ">";
	}

	private static String topicXml(String element, String topic) {
		return "<" + element + ">" + Call.tag("TopicID", topicId(topic)) + Call.tag("Content", topic)
				+ Call.tag("BlogNum", String.valueOf(topicCount(topic))) + "</" + element + ">";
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

	private static void load() {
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
				p.user = Directory.user(e.getAttribute("user"));
				p.content = e.getTextContent();
				p.client = e.getAttribute("client");
				p.time = parse(e.getAttribute("time"));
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
				c.time = parse(e.getAttribute("time"));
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
}
