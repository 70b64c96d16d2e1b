// Replacement backend (test side): the gateway routes of 海航知道 (com.drabera.zhidao), replacing the real
// BL_* routes. Questions, answers, adoption, praise and pictures are kept in memory, seeded from zhidao.xml
// beside it; integral and ranking are computed from them. Acks carry a RetData block.
package backend;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.ParseException;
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

import javax.imageio.ImageIO;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class ZhidaoRoutes implements Route {

	/** 问题图片在文件服务上的目录 */
	public static final String IMAGE_DIR = "/zhidao/images/";
	/** 缩略图的最大边长 */
	private static final int THUMB_SIZE = 240;
	private static final long DAY = 24L * 60 * 60 * 1000;

	/** 一个问题 */
	public static final class Question {
		public String id;
		public Directory.User author;
		public String content;
		public String addContent;
		public String helpUnit;
		/** 原图路径，没有图片时为 null；缩略图在同一路径加 "_small" */
		public String image;
		public int reward;
		public boolean anonymous;
		public Date time;
		public int views;
		public Answer adopted;
		public Date adoptTime;
		public final List answers = new ArrayList();
	}

	/** 一个回答 */
	public static final class Answer {
		public String id;
		public Question question;
		public Directory.User author;
		public String content;
		public boolean anonymous;
		public Date time;
		/** 赞过的用户 ID */
		public final Set praisers = new HashSet();
	}

	/** 排行榜上的一个求助单位（个人、群组或机构） */
	static final class Unit {
		String id;
		String name;
		List members = new ArrayList();
	}

	private static final List questions = new ArrayList();
	private static final Map answers = new HashMap();
	/** 用户 ID → 初始积分 */
	private static final Map baseIntegral = new HashMap();
	/** 群组 ID → Unit */
	private static final Map groups = new LinkedHashMap();
	/** 用户 ID → 本轮随机问答的顺序（第 0 页时重排） */
	private static final Map randomOrders = new HashMap();
	private static int nextQuestion;
	private static int nextAnswer;

	/** 注册到网关 */
	static void register() {
		reset();
		ZhidaoRoutes r = new ZhidaoRoutes();
		String[] names = { "BL_GetHelpUnitList", "BL_GetQuestionByType", "BL_GetKnowUserInfo",
				"BL_GetRandomQuestionList", "BL_GetUserQuestionList", "BL_GetUserAnswerList", "BL_GetQuestionInfo",
				"BL_GetQuestionAnswerList", "BL_QueryQuestions", "BL_SubmitQuestion", "BL_SubmitAnswer",
				"BL_AdoptAnswer", "BL_PraiseAnswer" };
		for (int i = 0; i < names.length; i++) {
			Gateway.route(names[i], r);
		}
	}

	/** 丢掉通过应用产生的一切，回到数据文件的状态 */
	public static synchronized void reset() {
		questions.clear();
		answers.clear();
		baseIntegral.clear();
		groups.clear();
		randomOrders.clear();
		nextQuestion = 1;
		nextAnswer = 1;
		try {
			InputStream in = ZhidaoRoutes.class.getResourceAsStream("/backend/zhidao.xml");
			if (in == null) {
				in = new FileInputStream(new File(System.getProperty("backend.zhidao", "stubs/server/backend/zhidao.xml")));
			}
			load(Codec.parse(new String(Codec.readAll(in), "UTF-8")).getDocumentElement());
		} catch (Exception e) {
			throw new IllegalStateException("zhidao.xml", e);
		}
	}

	private static void load(Element root) throws ParseException {
		NodeList list = root.getElementsByTagName("Integral");
		for (int i = 0; i < list.getLength(); i++) {
			Element e = (Element) list.item(i);
			baseIntegral.put(e.getAttribute("user"), Integer.valueOf(e.getAttribute("value")));
		}
		list = root.getElementsByTagName("Group");
		for (int i = 0; i < list.getLength(); i++) {
			Element e = (Element) list.item(i);
			Unit g = new Unit();
			g.id = e.getAttribute("id");
			g.name = e.getAttribute("name");
			String[] ids = e.getAttribute("members").trim().split("\\s+");
			for (int j = 0; j < ids.length; j++) {
				g.members.add(Directory.userById(ids[j]));
			}
			groups.put(g.id, g);
		}
		list = root.getElementsByTagName("Question");
		for (int i = 0; i < list.getLength(); i++) {
			Element e = (Element) list.item(i);
			Question q = addQuestion(Directory.userById(e.getAttribute("author")),
					e.getElementsByTagName("Content").item(0).getTextContent(), "", "",
					Integer.parseInt(e.getAttribute("reward")), "true".equals(e.getAttribute("anonymous")),
					format().parse(e.getAttribute("time")));
			NodeList as = e.getElementsByTagName("Answer");
			for (int j = 0; j < as.getLength(); j++) {
				Element ae = (Element) as.item(j);
				Answer a = addAnswer(q, Directory.userById(ae.getAttribute("author")), ae.getTextContent(), false,
						format().parse(ae.getAttribute("time")));
				if ("true".equals(ae.getAttribute("adopted"))) {
					q.adopted = a;
					q.adoptTime = a.time;
				}
			}
		}
	}

	private static Question addQuestion(Directory.User author, String content, String addContent, String helpUnit,
			int reward, boolean anonymous, Date time) {
		Question q = new Question();
		q.id = String.valueOf(nextQuestion++);
		q.author = author;
		q.content = content;
		q.addContent = addContent;
		q.helpUnit = helpUnit;
		q.reward = reward;
		q.anonymous = anonymous;
		q.time = time;
		questions.add(q);
		return q;
	}

	private static Answer addAnswer(Question q, Directory.User author, String content, boolean anonymous, Date time) {
		Answer a = new Answer();
		a.id = String.valueOf(nextAnswer++);
		a.question = q;
		a.author = author;
		a.content = content;
		a.anonymous = anonymous;
		a.time = time;
		q.answers.add(a);
		answers.put(a.id, a);
		return a;
	}

	/** 按 ID 找问题，没有时为 null */
	public static synchronized Question question(String id) {
		for (int i = 0; i < questions.size(); i++) {
			Question q = (Question) questions.get(i);
			if (q.id.equals(id)) {
				return q;
			}
		}
		return null;
	}

	/** 最近提出的问题，没有时为 null */
	public static synchronized Question lastQuestion() {
		return questions.isEmpty() ? null : (Question) questions.get(questions.size() - 1);
	}

	/** 用户当前积分：初始积分 − 提问付出的悬赏 + 回答被采纳赢得的悬赏 */
	public static synchronized int integral(Directory.User user) {
		Integer base = (Integer) baseIntegral.get(user.id);
		int value = base == null ? 0 : base.intValue();
		for (int i = 0; i < questions.size(); i++) {
			Question q = (Question) questions.get(i);
			if (q.author == user) {
				value -= q.reward;
			}
			if (q.adopted != null && q.adopted.author == user) {
				value += q.reward;
			}
		}
		return value;
	}

	@Override
	public String handle(Call call) {
		if (call.session == null || !call.encrypted) {
			return Call.fail(Call.BAD_KEY, "密钥已过期，请重新登录");
		}
		synchronized (ZhidaoRoutes.class) {
			String r = call.route;
			if ("BL_GetHelpUnitList".equals(r)) {
				return helpUnits(call);
			} else if ("BL_GetQuestionByType".equals(r)) {
				return questionsByType(call);
			} else if ("BL_GetKnowUserInfo".equals(r)) {
				return userInfo(call);
			} else if ("BL_GetRandomQuestionList".equals(r)) {
				return randomQuestions(call);
			} else if ("BL_GetUserQuestionList".equals(r)) {
				return userQuestions(call);
			} else if ("BL_GetUserAnswerList".equals(r)) {
				return userAnswers(call);
			} else if ("BL_GetQuestionInfo".equals(r)) {
				return questionInfo(call);
			} else if ("BL_GetQuestionAnswerList".equals(r)) {
				return answerList(call);
			} else if ("BL_QueryQuestions".equals(r)) {
				return query(call);
			} else if ("BL_SubmitQuestion".equals(r)) {
				return submitQuestion(call);
			} else if ("BL_SubmitAnswer".equals(r)) {
				return submitAnswer(call);
			} else if ("BL_AdoptAnswer".equals(r)) {
				return adopt(call);
			}
			return praise(call);
		}
	}

	// ---- 查询 ----

	/** 排行榜：按被采纳数、再按回答数排序，取前 Count 个 */
	private static String helpUnits(Call call) {
		String type = call.param("Type");
		List units = new ArrayList();
		if ("个人".equals(type)) {
			List users = Directory.allUsers();
			for (int i = 0; i < users.size(); i++) {
				units.add(unit((Directory.User) users.get(i)));
			}
		} else if ("群组".equals(type)) {
			units.addAll(groups.values());
		} else if ("机构".equals(type)) {
			addOrgans(Directory.root(), units);
		} else {
			return Call.fail(Call.BAD_PARAM, "参数错误");
		}
		final Map adopted = new HashMap();
		final Map answered = new HashMap();
		for (int i = 0; i < units.size(); i++) {
			Unit u = (Unit) units.get(i);
			adopted.put(u, Integer.valueOf(count(u.members, true)));
			answered.put(u, Integer.valueOf(count(u.members, false)));
		}
		Collections.sort(units, new Comparator() {
			public int compare(Object a, Object b) {
				int c = ((Integer) adopted.get(b)).compareTo((Integer) adopted.get(a));
				return c != 0 ? c : ((Integer) answered.get(b)).compareTo((Integer) answered.get(a));
			}
		});
		int max = number(call.param("Count"), units.size());
		StringBuilder sb = new StringBuilder("<UnitList>");
		for (int i = 0; i < units.size() && i < max; i++) {
			Unit u = (Unit) units.get(i);
			sb.append("<N>").append(Call.tag("ID", u.id)).append(Call.tag("Name", u.name))
					.append(Call.tag("HeadImage", "")).append(Call.tag("AdoptCount", String.valueOf(adopted.get(u))))
					.append(Call.tag("AnswerCount", String.valueOf(answered.get(u)))).append("</N>");
		}
		return ok(sb.append("</UnitList>").toString());
	}

	/** 根以下的每个机构，含下级机构的人 */
	private static void addOrgans(Directory.Organ organ, List out) {
		for (int i = 0; i < organ.children.size(); i++) {
			Directory.Organ c = (Directory.Organ) organ.children.get(i);
			Unit u = new Unit();
			u.id = c.id;
			u.name = c.name;
			addUsers(c, u.members);
			out.add(u);
			addOrgans(c, out);
		}
	}

	private static void addUsers(Directory.Organ organ, List out) {
		out.addAll(organ.users);
		for (int i = 0; i < organ.children.size(); i++) {
			addUsers((Directory.Organ) organ.children.get(i), out);
		}
	}

	private static Unit unit(Directory.User user) {
		Unit u = new Unit();
		u.id = user.id;
		u.name = user.cname;
		u.members.add(user);
		return u;
	}

	/** 按 ID 找个人、群组或机构，没有时为 null */
	private static Unit findUnit(String id) {
		Directory.User user = Directory.userById(id);
		if (user != null) {
			return unit(user);
		}
		if (groups.containsKey(id)) {
			return (Unit) groups.get(id);
		}
		Directory.Organ organ = Directory.organ(id);
		if (organ == null) {
			return null;
		}
		Unit u = new Unit();
		u.id = organ.id;
		u.name = organ.name;
		addUsers(organ, u.members);
		return u;
	}

	/** 成员的回答数（onlyAdopted 时只数被采纳的） */
	private static int count(List members, boolean onlyAdopted) {
		int n = 0;
		for (int i = 0; i < questions.size(); i++) {
			Question q = (Question) questions.get(i);
			for (int j = 0; j < q.answers.size(); j++) {
				Answer a = (Answer) q.answers.get(j);
				if (members.contains(a.author) && (!onlyAdopted || q.adopted == a)) {
					n++;
				}
			}
		}
		return n;
	}

	/** 按类型的问题列表：New 待回答、Adopt 已解决、Reward 悬赏、Hot 热门 */
	private static String questionsByType(Call call) {
		String type = call.param("Type");
		List list = new ArrayList();
		for (int i = 0; i < questions.size(); i++) {
			Question q = (Question) questions.get(i);
			boolean resolved = q.adopted != null;
			if ("New".equals(type) && !resolved || "Adopt".equals(type) && resolved
					|| "Reward".equals(type) && !resolved && q.reward > 0 || "Hot".equals(type)) {
				list.add(q);
			}
		}
		Comparator order;
		if ("Adopt".equals(type)) {
			order = new Comparator() {
				public int compare(Object a, Object b) {
					return ((Question) b).adoptTime.compareTo(((Question) a).adoptTime);
				}
			};
		} else if ("Reward".equals(type)) {
			order = new Comparator() {
				public int compare(Object a, Object b) {
					int c = ((Question) b).reward - ((Question) a).reward;
					return c != 0 ? c : ((Question) b).time.compareTo(((Question) a).time);
				}
			};
		} else if ("Hot".equals(type)) {
			order = new Comparator() {
				public int compare(Object a, Object b) {
					int c = ((Question) b).answers.size() - ((Question) a).answers.size();
					c = c != 0 ? c : ((Question) b).views - ((Question) a).views;
					return c != 0 ? c : ((Question) b).time.compareTo(((Question) a).time);
				}
			};
		} else if ("New".equals(type)) {
			order = newestFirst();
		} else {
			return Call.fail(Call.BAD_PARAM, "参数错误");
		}
		Collections.sort(list, order);
		StringBuilder sb = new StringBuilder();
		sb.append(Call.tag("QuestionCount", String.valueOf(list.size()))).append("<QuestionList>");
		List page = page(list, call);
		long now = System.currentTimeMillis();
		for (int i = 0; i < page.size(); i++) {
			Question q = (Question) page.get(i);
			sb.append("<N>").append(Call.tag("ID", q.id)).append(Call.tag("QuestionContent", q.content))
					.append(Call.tag("Author", authorName(q))).append(Call.tag("AuthorId", q.author.id))
					.append(Call.tag("HeadImage", "")).append(Call.tag("AnswerCount", String.valueOf(q.answers.size())))
					.append(Call.tag("Time", format().format(q.time))).append(Call.tag("RewardValue", String.valueOf(q.reward)))
					.append(Call.tag("IsNew", String.valueOf(now - q.time.getTime() < DAY)))
					.append(Call.tag("ViewCount", String.valueOf(q.views))).append("</N>");
		}
		return ok(sb.append("</QuestionList>").toString());
	}

	private static String userInfo(Call call) {
		Unit u = findUnit(call.param("UserID"));
		if (u == null) {
			return Call.fail(Call.BAD_PARAM, "用户不存在");
		}
		int integral = 0;
		int asked = 0;
		for (int i = 0; i < u.members.size(); i++) {
			integral += integral((Directory.User) u.members.get(i));
		}
		for (int i = 0; i < questions.size(); i++) {
			if (u.members.contains(((Question) questions.get(i)).author)) {
				asked++;
			}
		}
		StringBuilder sb = new StringBuilder("<UserInfo>");
		sb.append(Call.tag("UserID", u.id)).append(Call.tag("Name", u.name))
				.append(Call.tag("Integral", String.valueOf(integral))).append(Call.tag("HeadImage", ""))
				.append(Call.tag("QuestionCount", String.valueOf(asked)))
				.append(Call.tag("AnswerCount", String.valueOf(count(u.members, false))))
				.append(Call.tag("AcceptCount", String.valueOf(count(u.members, true))));
		return ok(sb.append("</UserInfo>").toString());
	}

	/** 随机问答：有回答的问题，第 0 页时为该用户重新洗牌，之后的页接着这个顺序 */
	private static String randomQuestions(Call call) {
		String user = call.param("UserID");
		List order = (List) randomOrders.get(user);
		if (order == null || number(call.param("PageIndex"), 0) == 0) {
			order = new ArrayList();
			for (int i = 0; i < questions.size(); i++) {
				if (!((Question) questions.get(i)).answers.isEmpty()) {
					order.add(questions.get(i));
				}
			}
			Collections.shuffle(order);
			randomOrders.put(user, order);
		}
		List page = page(order, call);
		StringBuilder sb = new StringBuilder("<QuestionList>");
		for (int i = 0; i < page.size(); i++) {
			Question q = (Question) page.get(i);
			sb.append("<N>").append(Call.tag("ID", q.id)).append(Call.tag("QuestionContent", q.content))
					.append(Call.tag("AnswerContent", best(q).content)).append("</N>");
		}
		return ok(sb.append("</QuestionList>").toString());
	}

	/** 某人（或群组、机构成员）提的问题；匿名的只给提问者本人看 */
	private static String userQuestions(Call call) {
		Unit u = findUnit(call.param("UserID"));
		if (u == null) {
			return Call.fail(Call.BAD_PARAM, "用户不存在");
		}
		String login = call.param("LoginID");
		List list = new ArrayList();
		for (int i = 0; i < questions.size(); i++) {
			Question q = (Question) questions.get(i);
			if (u.members.contains(q.author) && (!q.anonymous || q.author.id.equals(login))) {
				list.add(q);
			}
		}
		Collections.sort(list, newestFirst());
		StringBuilder sb = new StringBuilder();
		sb.append(Call.tag("QuestionCount", String.valueOf(list.size()))).append("<QuestionList>");
		List page = page(list, call);
		for (int i = 0; i < page.size(); i++) {
			Question q = (Question) page.get(i);
			sb.append("<N>").append(Call.tag("ID", q.id)).append(Call.tag("QuestionContent", q.content))
					.append(Call.tag("Time", format().format(q.time))).append(Call.tag("RewardValue", String.valueOf(q.reward)))
					.append(Call.tag("Resolved", yesNo(q.adopted != null))).append(Call.tag("Statusforbid", "0"))
					.append("</N>");
		}
		return ok(sb.append("</QuestionList>").toString());
	}

	/** 某人（或群组、机构成员）回答过的问题，每个问题一行，按最近一次回答排序 */
	private static String userAnswers(Call call) {
		Unit u = findUnit(call.param("UserID"));
		if (u == null) {
			return Call.fail(Call.BAD_PARAM, "用户不存在");
		}
		final Map last = new HashMap();
		final Map times = new HashMap();
		final Map adopted = new HashMap();
		List list = new ArrayList();
		for (int i = 0; i < questions.size(); i++) {
			Question q = (Question) questions.get(i);
			for (int j = 0; j < q.answers.size(); j++) {
				Answer a = (Answer) q.answers.get(j);
				if (!u.members.contains(a.author)) {
					continue;
				}
				if (!last.containsKey(q)) {
					list.add(q);
					times.put(q, Integer.valueOf(0));
					adopted.put(q, Boolean.FALSE);
				}
				last.put(q, a.time);
				times.put(q, Integer.valueOf(((Integer) times.get(q)).intValue() + 1));
				if (q.adopted == a) {
					adopted.put(q, Boolean.TRUE);
				}
			}
		}
		Collections.sort(list, new Comparator() {
			public int compare(Object a, Object b) {
				return ((Date) last.get(b)).compareTo((Date) last.get(a));
			}
		});
		StringBuilder sb = new StringBuilder();
		sb.append(Call.tag("AnswerCount", String.valueOf(list.size()))).append("<AnswerList>");
		List page = page(list, call);
		for (int i = 0; i < page.size(); i++) {
			Question q = (Question) page.get(i);
			sb.append("<N>").append(Call.tag("ID", q.id)).append(Call.tag("QuestionContent", q.content))
					.append(Call.tag("AnswerTimes", String.valueOf(times.get(q))))
					.append(Call.tag("Resolved", yesNo(q.adopted != null)))
					.append(Call.tag("AdoptionStatus", yesNo(((Boolean) adopted.get(q)).booleanValue())))
					.append(Call.tag("Time", format().format((Date) last.get(q))))
					.append(Call.tag("RewardValue", String.valueOf(q.reward))).append(Call.tag("Statusforbid", "0"))
					.append("</N>");
		}
		return ok(sb.append("</AnswerList>").toString());
	}

	/** 问题详情；每次查看计一次浏览 */
	private static String questionInfo(Call call) {
		Question q = question(call.param("QuestionId"));
		if (q == null) {
			return Call.fail(Call.BAD_PARAM, "问题不存在");
		}
		q.views++;
		StringBuilder sb = new StringBuilder("<Question>");
		sb.append(Call.tag("ID", q.id)).append(Call.tag("QuestionContent", q.content))
				.append(Call.tag("AddContent", q.addContent))
				.append(Call.tag("Image", q.image == null ? "" : FileHost.url(small(q.image))))
				.append(Call.tag("Author", authorName(q))).append(Call.tag("AuthorId", q.author.id))
				.append(Call.tag("AnswerCount", String.valueOf(q.answers.size())))
				.append(Call.tag("Time", format().format(q.time))).append(Call.tag("RewardValue", String.valueOf(q.reward)))
				.append(Call.tag("ViewCount", String.valueOf(q.views))).append(Call.tag("Status", q.adopted != null ? "2" : "1"))
				.append(Call.tag("Statusforbid", "0"));
		return ok(sb.append("</Question>").toString());
	}

	/** 问题的全部回答：被采纳的在前，其余按时间；IsPraised 是对 UserID 而言 */
	private static String answerList(Call call) {
		Question q = question(call.param("QuestionId"));
		if (q == null) {
			return Call.fail(Call.BAD_PARAM, "问题不存在");
		}
		String user = call.param("UserID");
		List list = new ArrayList(q.answers);
		if (q.adopted != null) {
			list.remove(q.adopted);
			list.add(0, q.adopted);
		}
		StringBuilder sb = new StringBuilder();
		sb.append(Call.tag("AnswerCount", String.valueOf(list.size()))).append("<AnswerList>");
		for (int i = 0; i < list.size(); i++) {
			Answer a = (Answer) list.get(i);
			sb.append("<N>").append(Call.tag("ID", a.id)).append(Call.tag("QuestionID", q.id))
					.append(Call.tag("AnswerContent", html(a.content))).append(Call.tag("Adopt", yesNo(q.adopted == a)))
					.append(Call.tag("Time", format().format(a.time)))
					.append(Call.tag("PraiseCount", String.valueOf(a.praisers.size())))
					.append(Call.tag("IsPraised", yesNo(a.praisers.contains(user))))
					.append(Call.tag("AnswerAuthorName", a.anonymous ? "匿名用户" : a.author.cname))
					.append(Call.tag("AnswerAuthorID", a.author.id)).append(Call.tag("AnswerAuthorType", "E"))
					.append(Call.tag("Anonymity", yesNo(a.anonymous))).append(Call.tag("HeadImage", ""))
					.append(Call.tag("Image", "")).append("</N>");
		}
		return ok(sb.append("</AnswerList>").toString());
	}

	/** 搜索：问题或其回答含关键字（不分大小写）的已有回答的问题，配上最佳回答 */
	private static String query(Call call) {
		String key = call.param("QueryContent");
		if (key == null || key.trim().length() == 0) {
			return Call.fail(Call.BAD_PARAM, "请输入搜索内容");
		}
		key = key.trim().toLowerCase();
		List list = new ArrayList();
		for (int i = 0; i < questions.size(); i++) {
			Question q = (Question) questions.get(i);
			if (q.answers.isEmpty()) {
				continue;
			}
			boolean hit = q.content.toLowerCase().indexOf(key) >= 0;
			for (int j = 0; !hit && j < q.answers.size(); j++) {
				hit = ((Answer) q.answers.get(j)).content.toLowerCase().indexOf(key) >= 0;
			}
			if (hit) {
				list.add(q);
			}
		}
		Collections.sort(list, newestFirst());
		String user = call.param("UserID");
		StringBuilder sb = new StringBuilder();
		sb.append(Call.tag("QueryQuestionCount", String.valueOf(list.size()))).append("<QueryQuestionList>");
		List page = page(list, call);
		for (int i = 0; i < page.size(); i++) {
			Question q = (Question) page.get(i);
			Answer a = best(q);
			sb.append("<N><QuestionInfo>").append(Call.tag("QuestionID", q.id))
					.append(Call.tag("QuestionContent", q.content)).append(Call.tag("RewardValue", String.valueOf(q.reward)))
					.append("</QuestionInfo><AnswerInfo>").append(Call.tag("AnswerID", a.id))
					.append(Call.tag("AnswerContent", a.content))
					.append(Call.tag("Author", a.anonymous ? "匿名用户" : a.author.cname))
					.append(Call.tag("Time", format().format(a.time)))
					.append(Call.tag("PraiseCount", String.valueOf(a.praisers.size())))
					.append(Call.tag("Praised", yesNo(a.praisers.contains(user)))).append("</AnswerInfo></N>");
		}
		return ok(sb.append("</QueryQuestionList>").toString());
	}

	// ---- 提交 ----

	/** 提问：内容不能为空，悬赏不能超过积分；图片存到文件服务（原图和缩略图） */
	private static String submitQuestion(Call call) {
		Directory.User user = Directory.userById(call.param("UserID"));
		if (user == null) {
			return Call.fail(Call.BAD_PARAM, "用户不存在");
		}
		String content = call.param("QuestionContent");
		int reward = number(call.param("Reward"), -1);
		if (content == null || content.trim().length() == 0) {
			return ack(1, "问题内容不能为空");
		}
		if (reward < 0) {
			return ack(2, "悬赏分值错误");
		}
		if (reward > integral(user)) {
			return ack(3, "积分不足，不能悬赏" + reward + "分");
		}
		byte[] original = null;
		byte[] thumb = null;
		String image = call.param("Image");
		if (image != null && image.trim().length() > 0) {
			original = Base64.getMimeDecoder().decode(image.trim());
			thumb = thumbnail(original);
			if (thumb == null) {
				return ack(4, "图片格式错误");
			}
		}
		Question q = addQuestion(user, content, nonNull(call.param("AddContent")), nonNull(call.param("HelpUnit")), reward,
				"是".equals(call.param("Anonymity")), new Date());
		if (original != null) {
			String ext = call.param("ImageFormat") == null || call.param("ImageFormat").length() == 0 ? "jpg"
					: call.param("ImageFormat");
			q.image = IMAGE_DIR + "q" + q.id + "." + ext;
			FileHost.put(q.image, original);
			FileHost.put(small(q.image), thumb);
		}
		return ack(0, q.id);
	}

	/** 回答：问题须存在且未解决，内容不能为空 */
	private static String submitAnswer(Call call) {
		Directory.User user = Directory.userById(call.param("UserID"));
		if (user == null) {
			return Call.fail(Call.BAD_PARAM, "用户不存在");
		}
		Question q = question(call.param("QuestionId"));
		String content = call.param("AnswerContent");
		if (q == null) {
			return ack(1, "问题不存在");
		}
		if (q.adopted != null) {
			return ack(2, "问题已解决");
		}
		if (content == null || content.trim().length() == 0) {
			return ack(3, "解答内容不能为空");
		}
		Answer a = addAnswer(q, user, content, "是".equals(call.param("Anonymity")), new Date());
		return ack(0, a.id);
	}

	/** 采纳：只有提问者能采纳，问题未解决，回答属于这个问题；悬赏归回答者 */
	private static String adopt(Call call) {
		Question q = question(call.param("QuestionId"));
		Answer a = (Answer) answers.get(call.param("AnswerId"));
		if (q == null || a == null || a.question != q) {
			return ack(1, "回答不存在");
		}
		if (!q.author.id.equals(call.param("UserID"))) {
			return ack(2, "只有提问者可以采纳");
		}
		if (q.adopted != null) {
			return ack(3, "问题已解决");
		}
		q.adopted = a;
		q.adoptTime = new Date();
		return ack(0, "");
	}

	/** 赞：IsPraise 是 = 赞，否 = 取消赞 */
	private static String praise(Call call) {
		Answer a = (Answer) answers.get(call.param("AnswerId"));
		String user = call.param("UserID");
		if (a == null || user == null) {
			return ack(1, "回答不存在");
		}
		if ("是".equals(call.param("IsPraise"))) {
			a.praisers.add(user);
		} else {
			a.praisers.remove(user);
		}
		return ack(0, String.valueOf(a.praisers.size()));
	}

	// ---- 工具 ----

	/** 被采纳的回答，否则赞最多的，同样多时最早的（问题须有回答） */
	private static Answer best(Question q) {
		if (q.adopted != null) {
			return q.adopted;
		}
		Answer best = null;
		for (int i = 0; i < q.answers.size(); i++) {
			Answer a = (Answer) q.answers.get(i);
			if (best == null || a.praisers.size() > best.praisers.size()) {
				best = a;
			}
		}
		return best;
	}

	private static String authorName(Question q) {
		return q.anonymous ? "匿名用户" : q.author.cname;
	}

	/** 客户端要的页：PageIndex 从 0 起，每页 PageCount 条 */
	private static List page(List list, Call call) {
		int size = number(call.param("PageCount"), 10);
		int from = number(call.param("PageIndex"), 0) * size;
		if (from >= list.size() || size <= 0) {
			return new ArrayList();
		}
		return list.subList(from, Math.min(list.size(), from + size));
	}

	private static Comparator newestFirst() {
		return new Comparator() {
			public int compare(Object a, Object b) {
				return ((Question) b).time.compareTo(((Question) a).time);
			}
		};
	}

	/** 缩小到 THUMB_SIZE 以内的 JPEG；不是图片时为 null */
	private static byte[] thumbnail(byte[] data) {
		try {
			BufferedImage src = ImageIO.read(new ByteArrayInputStream(data));
			if (src == null) {
				return null;
			}
			double scale = Math.min(1.0, THUMB_SIZE / (double) Math.max(src.getWidth(), src.getHeight()));
			int w = Math.max(1, (int) (src.getWidth() * scale));
			int h = Math.max(1, (int) (src.getHeight() * scale));
			BufferedImage dst = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = dst.createGraphics();
			g.drawImage(src, 0, 0, w, h, null);
			g.dispose();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(dst, "jpg", out);
			return out.toByteArray();
		} catch (Exception e) {
			return null;
		}
	}

	/** 缩略图路径："q1.jpg" → "q1_small.jpg" */
	private static String small(String path) {
		int dot = path.lastIndexOf('.');
		return path.substring(0, dot) + "_small" + path.substring(dot);
	}

	/** 回答内容按 HTML 给出（客户端用 Html.fromHtml 显示） */
	private static String html(String text) {
		return Codec.esc(text).replace("\n", "<br/>");
	}

	private static SimpleDateFormat format() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}

	private static String yesNo(boolean b) {
		return b ? "是" : "否";
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}

	private static int number(String s, int fallback) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return fallback;
		}
	}

	/** 成功回复，数据跟在 RetCode、RetMsg 后，整体一个根元素 */
	private static String ok(String data) {
		return Call.reply(Call.OK, "", data);
	}

	/** 操作结果：RetData 中的 RetCode（0 成功）和 RtMsg */
	private static String ack(int code, String msg) {
		return ok("<RetData>" + Call.tag("RetCode", String.valueOf(code)) + Call.tag("RtMsg", msg) + "</RetData>");
	}
}
