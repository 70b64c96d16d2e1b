// Replacement backend (test side): replaces the file servers on port 80 (apps.example, store.example):
// GET of the files it holds (APKs under /apps/..., images, files the app uploaded through the gateway).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public final class FileHost implements HttpHandler {

	/** 发出去的地址用的主机名（stubs/hosts 指向 127.0.0.1） */
	public static final String BASE_URL = "http://apps.example";

	/** 路径 → 内容 */
	private static final Map files = new HashMap();

	/** 放一个文件，返回它的地址 */
	public static synchronized String put(String path, byte[] data) {
		files.put(path, data);
		return url(path);
	}

	/** 取文件，没有时为 null */
	public static synchronized byte[] get(String path) {
		return (byte[]) files.get(path);
	}

	/** 路径的地址 */
	public static String url(String path) {
		return BASE_URL + path;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		byte[] data = get(ex.getRequestURI().getPath());
		if (!"GET".equals(ex.getRequestMethod()) || data == null) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		ex.getResponseHeaders().set("Content-Type", contentType(ex.getRequestURI().getPath()));
		ex.sendResponseHeaders(200, data.length == 0 ? -1 : data.length);
		OutputStream out = ex.getResponseBody();
		out.write(data);
		out.close();
	}

	private static String contentType(String path) {
		String p = path.toLowerCase();
		if (p.endsWith(".apk")) {
			return "application/vnd.android.package-archive";
		} else if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
			return "image/jpeg";
		} else if (p.endsWith(".png")) {
			return "image/png";
		} else if (p.endsWith(".gif")) {
			return "image/gif";
		}
		return "application/octet-stream";
	}
}
