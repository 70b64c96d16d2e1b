// Replacement backend (test side): the photo gallery's gateway routes (BL_*), replacing the real album service.
// Keeps albums, photos, praise counts and comments in memory, seeded from gallery.xml beside it; photos uploaded
// through the app are stored as JPEG on the file host (full image and a thumbnail) and listed by their URLs.
package backend;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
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
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class GalleryRoutes implements Route {

	/** 缩略图最长边 */
	static final int THUMB_SIZE = 200;
	/** 文件服务上的目录 */
	static final String PHOTO_DIR = "/gallery/photos/";
	static final String THUMB_DIR = "/gallery/thumbs/";

	/** 相册 */
	public static final class Album {
		public String id;
		public Directory.User owner;
		public String name;
		public Date time;
		/** 按上传顺序 */
		public final List photos = new ArrayList();
	}

	/** 图片 */
	public static final class Photo {
		public String id;
		public Album album;
		public Directory.User owner;
		public String name;
		public String desc;
		public Date time;
		public int width;
		public int height;
		public int thumbWidth;
		public int thumbHeight;
		public int praise;
		/** 按发表顺序 */
		public final List comments = new ArrayList();
	}

	/** 评论 */
	public static final class Comment {
		public Directory.User author;
		public Date time;
		public String content;
	}

	/** 相册 ID → 相册，按创建顺序 */
	private static final Map albums = new HashMap();
	private static final List albumList = new ArrayList();
	/** 图片 ID → 图片 */
	private static final Map photos = new HashMap();
	private static int nextId;

	/** 注册到网关 */
	static void register() {
		GalleryRoutes r = new GalleryRoutes();
		String[] names = { "BL_GeAlbumList", "BL_GetMyAlbumList", "BL_GetPhotoList", "BL_GetAlbumPhotoList",
				"BL_GetPhotoInfo", "BL_GetPhotoComments", "BL_ReviewPhoto", "BL_PraisePhoto", "BL_DeletePhoto",
				"BL_CreateAlbum", "BL_UploadPhotos" };
		for (int i = 0; i < names.length; i++) {
			Gateway.route(names[i], r);
		}
		reset();
	}

	/** 丢掉内存中的全部相册，重新读数据文件 */
	public static synchronized void reset() {
		for (int i = 0; i < albumList.size(); i++) {
			List list = ((Album) albumList.get(i)).photos;
			for (int j = 0; j < list.size(); j++) {
				removeFiles((Photo) list.get(j));
			}
		}
		albums.clear();
		albumList.clear();
		photos.clear();
		nextId = 1;
		try {
			InputStream in = GalleryRoutes.class.getResourceAsStream("/backend/gallery.xml");
			if (in == null) {
				in = new FileInputStream(new File(System.getProperty("backend.gallery", "stubs/server/backend/gallery.xml")));
			}
			seed(Codec.parse(new String(Codec.readAll(in), "UTF-8")));
		} catch (Exception e) {
			throw new IllegalStateException("gallery.xml", e);
		}
	}

	private static void seed(Document doc) throws ParseException {
		Map images = new HashMap();
		NodeList list = doc.getElementsByTagName("Image");
		for (int i = 0; i < list.getLength(); i++) {
			Element e = (Element) list.item(i);
			images.put(e.getAttribute("id"), Base64.getMimeDecoder().decode(e.getTextContent().trim()));
		}
		list = doc.getElementsByTagName("Album");
		for (int i = 0; i < list.getLength(); i++) {
			Element a = (Element) list.item(i);
			Album album = newAlbum(Directory.userById(a.getAttribute("owner")), a.getAttribute("name"),
					parseTime(a.getAttribute("time")));
			NodeList ps = a.getElementsByTagName("Photo");
			for (int j = 0; j < ps.getLength(); j++) {
				Element p = (Element) ps.item(j);
				String name = p.getAttribute("name");
				Photo photo = addPhoto(album, name, name, (byte[]) images.get(p.getAttribute("image")),
						parseTime(p.getAttribute("time")));
				photo.praise = Integer.parseInt(p.getAttribute("praise"));
				NodeList cs = p.getElementsByTagName("Comment");
				for (int k = 0; k < cs.getLength(); k++) {
					Element c = (Element) cs.item(k);
					addComment(photo, Directory.userById(c.getAttribute("author")), c.getTextContent(),
							parseTime(c.getAttribute("time")));
				}
			}
		}
	}

	// ---- 状态，测试可以查看 ----

	/** 按 ID 找相册 */
	public static synchronized Album album(String id) {
		return (Album) albums.get(id);
	}

	/** 按 ID 找图片 */
	public static synchronized Photo photo(String id) {
		return (Photo) photos.get(id);
	}

	/** 某用户的相册（按创建顺序） */
	public static synchronized List albumsOf(String userId) {
		List out = new ArrayList();
		for (int i = 0; i < albumList.size(); i++) {
			Album a = (Album) albumList.get(i);
			if (a.owner.id.equals(userId)) {
				out.add(a);
			}
		}
		return out;
	}

	/** 按名称找用户的相册，没有时为 null */
	public static synchronized Album albumNamed(String userId, String name) {
		List list = albumsOf(userId);
		for (int i = 0; i < list.size(); i++) {
			Album a = (Album) list.get(i);
			if (a.name.equals(name)) {
				return a;
			}
		}
		return null;
	}

	private static Album newAlbum(Directory.User owner, String name, Date time) {
		Album a = new Album();
		a.id = String.valueOf(nextId++);
		a.owner = owner;
		a.name = name;
		a.time = time;
		albums.put(a.id, a);
		albumList.add(a);
		return a;
	}

	/** 存图片：原图和缩略图放到文件服务上；不是图片时返回 null */
	private static Photo addPhoto(Album album, String name, String desc, byte[] data, Date time) {
		BufferedImage image = decode(data);
		if (image == null) {
			return null;
		}
		Photo p = new Photo();
		p.id = String.valueOf(nextId++);
		p.album = album;
		p.owner = album.owner;
		p.name = name;
		p.desc = desc;
		p.time = time;
		p.width = image.getWidth();
		p.height = image.getHeight();
		BufferedImage thumb = thumbnail(image);
		p.thumbWidth = thumb.getWidth();
		p.thumbHeight = thumb.getHeight();
		FileHost.put(PHOTO_DIR + p.id + ".jpg", data);
		FileHost.put(THUMB_DIR + p.id + ".jpg", encode(thumb));
		album.photos.add(p);
		photos.put(p.id, p);
		return p;
	}

	private static void addComment(Photo photo, Directory.User author, String content, Date time) {
		Comment c = new Comment();
		c.author = author;
		c.content = content;
		c.time = time;
		photo.comments.add(c);
	}

	/** 删掉的图片不再由文件服务提供 */
	private static void removeFiles(Photo p) {
		FileHost.put(PHOTO_DIR + p.id + ".jpg", null);
		FileHost.put(THUMB_DIR + p.id + ".jpg", null);
	}

	private static BufferedImage decode(byte[] data) {
		if (data == null || data.length == 0) {
			return null;
		}
		try {
			return ImageIO.read(new ByteArrayInputStream(data));
		} catch (Exception e) {
			return null;
		}
	}

	/** 按比例缩到最长边 THUMB_SIZE，小图不放大 */
	private static BufferedImage thumbnail(BufferedImage image) {
		int w = image.getWidth();
		int h = image.getHeight();
		int longest = Math.max(w, h);
		if (longest > THUMB_SIZE) {
			w = Math.max(1, w * THUMB_SIZE / longest);
			h = Math.max(1, h * THUMB_SIZE / longest);
		}
		BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = out.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(image, 0, 0, w, h, null);
		g.dispose();
		return out;
	}

	private static byte[] encode(BufferedImage image) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(image, "jpg", out);
			return out.toByteArray();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Date parseTime(String s) throws ParseException {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s);
	}

	private static String time(Date d) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
	}

	// ---- 路由 ----

	@Override
	public String handle(Call call) {
		if (call.session == null || !call.encrypted) {
			return Call.fail(Call.BAD_KEY, "密钥已过期，请重新登录");
		}
		Directory.User user = Directory.userById(nonNull(call.param("UserID")));
		if (user == null) {
			return Call.fail(Call.BAD_PARAM, "用户不存在");
		}
		synchronized (GalleryRoutes.class) {
			String r = call.route;
			if ("BL_GeAlbumList".equals(r)) {
				return albumList(hotAlbums(), call);
			} else if ("BL_GetMyAlbumList".equals(r)) {
				List mine = albumsOf(user.id);
				Collections.reverse(mine);
				return albumList(mine, call);
			} else if ("BL_GetPhotoList".equals(r)) {
				return photoList(call);
			} else if ("BL_GetAlbumPhotoList".equals(r)) {
				Album a = album(nonNull(call.param("AlbumID")));
				if (a == null) {
					return Call.fail(Call.BAD_PARAM, "相册不存在");
				}
				List list = new ArrayList(a.photos);
				Collections.sort(list, new Latest());
				return photoPage(list, call);
			} else if ("BL_GetPhotoInfo".equals(r)) {
				return photoInfo(call);
			} else if ("BL_GetPhotoComments".equals(r)) {
				return comments(call);
			} else if ("BL_ReviewPhoto".equals(r)) {
				return review(call, user);
			} else if ("BL_PraisePhoto".equals(r)) {
				Photo p = photo(nonNull(call.param("PhotoID")));
				if (p == null) {
					return retData(1, "图片不存在");
				}
				p.praise++;
				return retData(0, "");
			} else if ("BL_DeletePhoto".equals(r)) {
				return delete(call, user);
			} else if ("BL_CreateAlbum".equals(r)) {
				return createAlbum(call, user);
			}
			return upload(call, user);
		}
	}

	/** 操作结果：RetData 中的 RetCode（0 成功）和 RtMsg */
	private static String retData(int code, String msg) {
		return Call.reply(Call.OK, "", "<RetData>" + Call.tag("RetCode", String.valueOf(code))
				+ Call.tag("RtMsg", msg) + "</RetData>");
	}

	/** 取第 PageIndex 页（从 0 起），每页 PageCount 条 */
	private static List page(List list, Call call) {
		long index = number(call.param("PageIndex"));
		long count = number(call.param("PageCount"));
		long from = index * count;
		List out = new ArrayList();
		for (long i = from; i < list.size() && i < from + count; i++) {
			out.add(list.get((int) i));
		}
		return out;
	}

	private static long number(String s) {
		try {
			return Math.max(0, Long.parseLong(nonNull(s).trim()));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}

	/** 热门相册：图片被赞总数多的在前，再按图片数、创建先后 */
	private static List hotAlbums() {
		List list = new ArrayList(albumList);
		Collections.reverse(list);
		Collections.sort(list, new HotAlbums());
		return list;
	}

	private static String albumList(List list, Call call) {
		List page = page(list, call);
		StringBuilder sb = new StringBuilder("<AlbumList>");
		for (int i = 0; i < page.size(); i++) {
			Album a = (Album) page.get(i);
			sb.append("<N>").append(Call.tag("ID", a.id)).append(Call.tag("Name", a.name));
			sb.append(Call.tag("Count", String.valueOf(a.photos.size())));
			// 封面：最新一张图片的缩略图
			if (!a.photos.isEmpty()) {
				Photo cover = (Photo) a.photos.get(a.photos.size() - 1);
				sb.append(Call.tag("URL", FileHost.url(THUMB_DIR + cover.id + ".jpg")));
				sb.append(Call.tag("Wide", String.valueOf(cover.thumbWidth)));
				sb.append(Call.tag("High", String.valueOf(cover.thumbHeight)));
			}
			sb.append("</N>");
		}
		sb.append("</AlbumList>");
		return Call.reply(Call.OK, "", sb.toString());
	}

	private static String photoList(Call call) {
		List list = new ArrayList(photos.values());
		String type = call.param("Type");
		if ("最新".equals(type)) {
			Collections.sort(list, new Latest());
		} else if ("推荐".equals(type)) {
			Collections.sort(list, new Latest());
			Collections.sort(list, new Hot());
		} else {
			return Call.fail(Call.BAD_PARAM, "未知的图片类型：" + nonNull(type));
		}
		return photoPage(list, call);
	}

	private static String photoPage(List list, Call call) {
		List page = page(list, call);
		StringBuilder sb = new StringBuilder("<PhotoList>");
		for (int i = 0; i < page.size(); i++) {
			Photo p = (Photo) page.get(i);
			sb.append("<N>").append(Call.tag("PhotoID", p.id)).append(Call.tag("AlbumID", p.album.id));
			sb.append(Call.tag("URL", FileHost.url(PHOTO_DIR + p.id + ".jpg")));
			sb.append(Call.tag("Wide", String.valueOf(p.width))).append(Call.tag("High", String.valueOf(p.height)));
			sb.append(Call.tag("ThumbnailURL", FileHost.url(THUMB_DIR + p.id + ".jpg")));
			sb.append(Call.tag("ThumbnailWide", String.valueOf(p.thumbWidth)));
			sb.append(Call.tag("ThumbnailHigh", String.valueOf(p.thumbHeight)));
			sb.append(Call.tag("Praise", String.valueOf(p.praise))).append("</N>");
		}
		sb.append("</PhotoList>");
		return Call.reply(Call.OK, "", sb.toString());
	}

	private static String photoInfo(Call call) {
		Photo p = photo(nonNull(call.param("PhotoID")));
		if (p == null) {
			return Call.fail(Call.NO_DATA, "图片不存在");
		}
		StringBuilder sb = new StringBuilder("<PhotoInfo>");
		sb.append(Call.tag("ID", p.id)).append(Call.tag("Name", p.name)).append(Call.tag("Desc", p.desc));
		sb.append(Call.tag("Author", p.owner.cname)).append(Call.tag("Time", time(p.time)));
		sb.append(Call.tag("AlbumName", p.album.name)).append(Call.tag("AlbumID", p.album.id));
		sb.append(Call.tag("CommentCount", String.valueOf(p.comments.size())));
		sb.append(Call.tag("Praise", String.valueOf(p.praise)));
		sb.append(Call.tag("URL", FileHost.url(PHOTO_DIR + p.id + ".jpg")));
		sb.append(Call.tag("ThumbnailURL", FileHost.url(THUMB_DIR + p.id + ".jpg")));
		sb.append(Call.tag("ThumbnailWide", String.valueOf(p.thumbWidth)));
		sb.append(Call.tag("ThumbnailHigh", String.valueOf(p.thumbHeight)));
		sb.append(Call.tag("Wide", String.valueOf(p.width))).append(Call.tag("High", String.valueOf(p.height)));
		sb.append("</PhotoInfo>");
		return Call.reply(Call.OK, "", sb.toString());
	}

	/** 评论，新的在前 */
	private static String comments(Call call) {
		Photo p = photo(nonNull(call.param("PhotoID")));
		if (p == null) {
			return Call.fail(Call.NO_DATA, "图片不存在");
		}
		List list = new ArrayList(p.comments);
		Collections.reverse(list);
		List page = page(list, call);
		StringBuilder sb = new StringBuilder("<CommontList>");
		for (int i = 0; i < page.size(); i++) {
			Comment c = (Comment) page.get(i);
			sb.append("<N>").append(Call.tag("PhotoID", p.id)).append(Call.tag("AuthorID", c.author.id));
			sb.append(Call.tag("AuthorName", c.author.cname)).append(Call.tag("Time", time(c.time)));
			sb.append(Call.tag("Content", c.content)).append("</N>");
		}
		sb.append("</CommontList>");
		return Call.reply(Call.OK, "", sb.toString());
	}

	private static String review(Call call, Directory.User user) {
		Photo p = photo(nonNull(call.param("PhotoID")));
		String content = nonNull(call.param("Content")).trim();
		if (p == null) {
			return retData(1, "图片不存在");
		} else if (content.length() == 0) {
			return retData(1, "评论内容不能为空");
		}
		addComment(p, user, content, new Date());
		return retData(0, "");
	}

	/** 只能删除自己的图片 */
	private static String delete(Call call, Directory.User user) {
		Photo p = photo(nonNull(call.param("PhotoID")));
		if (p == null) {
			return retData(1, "图片不存在");
		} else if (p.owner != user) {
			return retData(1, "只能删除自己相册中的图片");
		}
		p.album.photos.remove(p);
		photos.remove(p.id);
		removeFiles(p);
		return retData(0, "");
	}

	private static String createAlbum(Call call, Directory.User user) {
		String name = nonNull(call.param("Name")).trim();
		if (name.length() == 0) {
			return retData(1, "相册名称不能为空");
		} else if (albumNamed(user.id, name) != null) {
			return retData(1, "相册“" + name + "”已存在");
		}
		newAlbum(user, name, new Date());
		return retData(0, "");
	}

	/** 上传到自己的相册；Image 是 Base64 的 JPEG */
	private static String upload(Call call, Directory.User user) {
		Album a = album(nonNull(call.param("AlbumID")));
		if (a == null) {
			return retData(1, "相册不存在");
		} else if (a.owner != user) {
			return retData(1, "只能上传到自己的相册");
		}
		byte[] data;
		try {
			data = Base64.getMimeDecoder().decode(nonNull(call.param("Image")).trim());
		} catch (IllegalArgumentException e) {
			data = null;
		}
		String name = nonNull(call.param("Name"));
		if (addPhoto(a, name, nonNull(call.param("Desc")), data, new Date()) == null) {
			return retData(1, "图片数据有误");
		}
		return retData(0, "");
	}

	/** 新的在前（同一时间 ID 大的在前） */
	static final class Latest implements Comparator {
		@Override
		public int compare(Object o1, Object o2) {
			Photo a = (Photo) o1;
			Photo b = (Photo) o2;
			int c = b.time.compareTo(a.time);
			return c != 0 ? c : Integer.parseInt(b.id) - Integer.parseInt(a.id);
		}
	}

	/** 赞多的在前（稳定排序，相同时保持原顺序） */
	static final class Hot implements Comparator {
		@Override
		public int compare(Object o1, Object o2) {
			return ((Photo) o2).praise - ((Photo) o1).praise;
		}
	}

	/** 图片被赞总数多的在前，再按图片数 */
	static final class HotAlbums implements Comparator {
		@Override
		public int compare(Object o1, Object o2) {
			Album a = (Album) o1;
			Album b = (Album) o2;
			int c = praise(b) - praise(a);
			return c != 0 ? c : b.photos.size() - a.photos.size();
		}

		private static int praise(Album a) {
			int sum = 0;
			for (int i = 0; i < a.photos.size(); i++) {
				sum += ((Photo) a.photos.get(i)).praise;
			}
			return sum;
		}
	}
}
