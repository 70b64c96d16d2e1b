// Replacement backend (test side): starts and stops, in this process and on 127.0.0.1 only, the stand-ins
// for the servers the app talks to: the SOAP gateway (port 8200), the MDM platform bridge and GetCityNum
// (port 81), the file host (port 80) and the MQTT broker (port 1888, moquette, in memory).
package backend;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Properties;

public final class Backend {

	public static final String HOST = "127.0.0.1";
	public static final int SOAP_PORT = 8200;
	public static final int BRIDGE_PORT = 81;
	public static final int FILE_PORT = 80;
	public static final int MQTT_PORT = 1888;

	private static HttpServer soap;
	private static HttpServer bridge;
	private static HttpServer files;
	private static Server broker;

	private Backend() {
	}

	/** JVM 中正在运行的后端的停止器（系统属性）；Robolectric 的每个沙箱各有一份本类，端口只能有一份占用 */
	private static final String RUNNING = "backend.running";
	private static Runnable stopper;

	/** 停掉本类这一份后端 */
	private static final class Stopper implements Runnable {
		@Override
		public void run() {
			stop();
		}
	}

	/** 启动全部服务；已启动时什么也不做。另一个沙箱的后端占着端口时先停掉它 */
	public static synchronized void start() {
		Object running = System.getProperties().get(RUNNING);
		if (soap != null && running == stopper) {
			return;
		}
		if (running instanceof Runnable) {
			((Runnable) running).run();
		}
		Directory.load();
		LoginRoutes.register();
		AppStore.register();
		FileRoutes.register();
		GalleryRoutes.register();
		ZhidaoRoutes.register();
		PeopleRoutes.register();
		WeiboRoutes.register();
		try {
			soap = http(SOAP_PORT, Gateway.PATH, new Gateway());
			bridge = http(BRIDGE_PORT, Bridge.PATH, new Bridge());
			bridge.createContext(Bridge.CITY_PATH, new Bridge());
			files = http(FILE_PORT, "/", new FileHost());
			Properties p = new Properties();
			p.setProperty("host", HOST);
			p.setProperty("port", String.valueOf(MQTT_PORT));
			p.setProperty("allow_anonymous", "true");
			p.setProperty("persistence_enabled", "false");
			p.setProperty("telemetry_enabled", "false");
			broker = new Server();
			broker.startServer(new MemoryConfig(p));
			PushServer.start();
			stopper = new Stopper();
			System.getProperties().put(RUNNING, stopper);
		} catch (IOException e) {
			stop();
			throw new IllegalStateException("backend start", e);
		}
	}

	/** 停止全部服务；未启动时什么也不做 */
	public static synchronized void stop() {
		if (stopper != null && System.getProperties().get(RUNNING) == stopper) {
			System.getProperties().remove(RUNNING);
		}
		stopper = null;
		if (soap != null) {
			soap.stop(0);
			soap = null;
		}
		if (bridge != null) {
			bridge.stop(0);
			bridge = null;
		}
		if (files != null) {
			files.stop(0);
			files = null;
		}
		if (broker != null) {
			broker.stopServer();
			broker = null;
		}
	}

	/** 是否已启动 */
	public static synchronized boolean isRunning() {
		return soap != null;
	}

	/** MQTT broker，未启动时为 null */
	public static synchronized Server broker() {
		return broker;
	}

	private static HttpServer http(int port, String path, HttpHandler handler) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(HOST, port), 0);
		server.createContext(path, handler);
		server.start();
		return server;
	}
}
