// Replacement backend (test side): the installation packages the file host serves, read once
// from the data file beside it (apps.xml; system property backend.apps names another file). Each APK is a
// zip holding an AndroidManifest.xml that names its package and version, so an installer (or a test) can
// tell which app it was handed.
package backend;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class AppStore {

	/** 包名 → 安装包地址 */
	private static final Map urls = new LinkedHashMap();

	private AppStore() {
	}

	/** 读数据文件，把各应用的安装包放到文件服务上 */
	static synchronized void register() {
		if (!urls.isEmpty()) {
			return;
		}
		try {
			InputStream in = AppStore.class.getResourceAsStream("/backend/apps.xml");
			if (in == null) {
				in = new FileInputStream(new File(System.getProperty("backend.apps", "stubs/server/backend/apps.xml")));
			}
			Document doc = Codec.parse(new String(Codec.readAll(in), "UTF-8"));
			NodeList list = doc.getElementsByTagName("App");
			for (int i = 0; i < list.getLength(); i++) {
				Element e = (Element) list.item(i);
				String pkg = e.getAttribute("package");
				String url = e.getAttribute("url");
				urls.put(pkg, url);
				FileHost.put(URI.create(url).getPath(), apk(pkg, e.getAttribute("version")));
			}
		} catch (IOException e) {
			throw new IllegalStateException("apps.xml", e);
		}
	}

	/** 某应用安装包的地址，没有时为 null */
	public static synchronized String url(String pkg) {
		return (String) urls.get(pkg);
	}

	/** 生成一个安装包：zip 中的 AndroidManifest.xml 写明包名和版本 */
	public static byte[] apk(String pkg, String version) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ZipOutputStream zip = new ZipOutputStream(bytes);
			zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
			zip.write(("<manifest package=\"" + pkg + "\" versionName=\"" + version + "\"/>").getBytes("UTF-8"));
			zip.closeEntry();
			zip.close();
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 读出安装包中的 {包名, 版本}，不是安装包时为 null */
	public static String[] manifest(byte[] apk) {
		try {
			ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(apk));
			for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
				if ("AndroidManifest.xml".equals(e.getName())) {
					Document doc = Codec.parse(new String(Codec.readAll(zip), "UTF-8"));
					Element m = doc.getDocumentElement();
					return new String[] { m.getAttribute("package"), m.getAttribute("versionName") };
				}
			}
		} catch (IOException e) {
			return null;
		}
		return null;
	}
}
