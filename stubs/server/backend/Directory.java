// Replacement backend (test side): the accounts and the org tree the real servers keep, read once from
// the data file beside it (accounts.xml; system property backend.data names another file).
package backend;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class Directory {

	/** 一个账号 */
	public static final class User {
		public String name;
		public String password;
		public String cname;
		public String ename;
		public String id;
		public String position;
		public String phone;
		public Organ organ;
	}

	/** 组织树的一个节点 */
	public static final class Organ {
		public String id;
		public String name;
		public Organ parent;
		public final List children = new ArrayList();
		public final List users = new ArrayList();

		/** 从根到本节点的名称，以 / 连接 */
		public String fullName() {
			return parent == null ? name : parent.fullName() + "/" + name;
		}
	}

	private static Organ root;
	private static final Map organs = new LinkedHashMap();
	private static final Map users = new LinkedHashMap();

	private Directory() {
	}

	/** 读数据文件（只读一次） */
	static synchronized void load() {
		if (root != null) {
			return;
		}
		try {
			InputStream in = Directory.class.getResourceAsStream("/backend/accounts.xml");
			if (in == null) {
				in = new FileInputStream(new File(System.getProperty("backend.data", "stubs/server/backend/accounts.xml")));
			}
			Document doc = Codec.parse(new String(Codec.readAll(in), "UTF-8"));
			root = readOrgan(firstOrgan(doc.getDocumentElement()), null);
		} catch (Exception e) {
			throw new IllegalStateException("accounts.xml", e);
		}
	}

	private static Element firstOrgan(Element parent) {
		NodeList list = parent.getElementsByTagName("Organ");
		return (Element) list.item(0);
	}

	private static Organ readOrgan(Element e, Organ parent) {
		Organ o = new Organ();
		o.id = e.getAttribute("id");
		o.name = e.getAttribute("name");
		o.parent = parent;
		organs.put(o.id, o);
		NodeList list = e.getChildNodes();
		for (int i = 0; i < list.getLength(); i++) {
			Node n = list.item(i);
			if (n.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element c = (Element) n;
			if ("Organ".equals(c.getTagName())) {
				o.children.add(readOrgan(c, o));
			} else if ("User".equals(c.getTagName())) {
				User u = new User();
				u.name = c.getAttribute("name");
				u.password = c.getAttribute("password");
				u.cname = c.getAttribute("cname");
				u.ename = c.getAttribute("ename");
				u.id = c.getAttribute("id");
				u.position = c.getAttribute("position");
				u.phone = c.getAttribute("phone");
				u.organ = o;
				o.users.add(u);
				users.put(u.name, u);
			}
		}
		return o;
	}

	/** 按登录名找账号 */
	public static synchronized User user(String name) {
		return (User) users.get(name);
	}

	/** 按用户 ID 找账号 */
	public static synchronized User userById(String id) {
		List list = allUsers();
		for (int i = 0; i < list.size(); i++) {
			User u = (User) list.get(i);
			if (u.id.equals(id)) {
				return u;
			}
		}
		return null;
	}

	/** 全部账号 */
	public static synchronized List allUsers() {
		return new ArrayList(users.values());
	}

	/** 组织树的根 */
	public static synchronized Organ root() {
		return root;
	}

	/** 按 ID 找组织 */
	public static synchronized Organ organ(String id) {
		return (Organ) organs.get(id);
	}
}
