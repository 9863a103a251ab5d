// Replacement of the app's servers (not reachable here): one small HTTP server on 127.0.0.1.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Answers every call the app makes to its own servers, from the data set of {@link Data}:
 * the two web services (/cqjt/ws/<method>, /cqjt/ws2/<method>), the pages and forms on
 * WebService2.getBaseUrl() (/cqjt/...: getRoadNewsV2, violations, roadbase/queryTrafficInfo,
 * meetings, newsDetail, the live room), the web chat on getChatBaseUrl() (/chat/...), the
 * image base (/image/<name>: the files posted to it, and the pictures of stubs/data/images) and
 * the update package (/download/<name>).
 * start() sets the system property "cqjt.server" that base.AppConfig.serverUrl reads.
 */
public final class StubServer {
	/** Web service methods and pages by name, filled by WebServices and Pages. */
	static final Map<String, Handler> methods = new HashMap<>();
	static final Map<String, Handler> pages = new HashMap<>();
	/** Files posted to the server, served under /image/<name> (beside stubs/data/images). */
	static final Map<String, byte[]> images = new ConcurrentHashMap<>();
	private static HttpServer server;
	/** The last verification code sent, for the start command's "code:" step. */
	public static volatile String lastCode;
	/** The clock that the flights follow (getFlightTimeInfoList): the machine's, unless the start command or a test sets the phone's. */
	public static volatile java.util.function.LongSupplier clock = System::currentTimeMillis;

	private StubServer() {
	}

	/**
	 * Starts the server once per JVM (again only if the setting is not there yet) and returns its
	 * address "127.0.0.1:port", also set as the system property "cqjt.server".
	 */
	public static synchronized String start() {
		String address = System.getProperty("cqjt.server");
		if (address != null) return address;
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		WebServices.register();
		Pages.register();
		RoadReports.register();
		IServer.register(server);
		Chat96096.register();
		Traffic.register();
		TrafficPhoto.register();
		BaiduPlace.register();
		AMapRegeo.register();
		AMapSearch.register();
		server.createContext("/cqjt/ws/", ex -> dispatch(ex, methods, true));
		server.createContext("/cqjt/ws2/", ex -> dispatch(ex, methods, true));
		server.createContext("/cqjt/", ex -> dispatch(ex, pages, false));
		server.createContext("/chat/", ex -> dispatch(ex, pages, false));
		server.createContext("/activity/", ex -> dispatch(ex, pages, false));
		server.createContext("/fileUpload/", ex -> dispatch(ex, pages, false));
		server.createContext("/10407/", ex -> dispatch(ex, pages, false));
		server.createContext("/baidu/", ex -> dispatch(ex, pages, false));
		server.createContext("/amap/", ex -> dispatch(ex, pages, false));
		server.createContext("/image/", StubServer::image);
		server.createContext("/download/", StubServer::download);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stubserver");
			t.setDaemon(true);
			return t;
		}));
		server.start();
		int port = server.getAddress().getPort();
		SocketServer.start(port + 1);
		address = "127.0.0.1:" + port;
		System.setProperty("cqjt.server", address);
		return address;
	}

	/** The running server, so that other handlers can add their contexts (e.g. /iserver/). */
	public static HttpServer server() {
		return server;
	}

	/** Sends a verification code to the telephone: prints the SMS and keeps the code as the last one. */
	static void sms(String telephone, String code) {
		lastCode = code;
		System.out.println("stubserver: SMS to " + telephone + ": " + code);
	}

	public static void main(String[] args) throws InterruptedException {
		System.out.println("Server replacement on http://" + start() + "/ (data: " + Data.DIR.getAbsolutePath() + ")");
		new java.util.concurrent.CountDownLatch(1).await();
	}

	/** One request: its path below the context, its query and form fields and posted files. */
	public static final class Request {
		public final String path;
		public final Map<String, String> params = new LinkedHashMap<>();
		public final Map<String, byte[]> files = new LinkedHashMap<>();

		Request(String path) {
			this.path = path;
		}

		public String get(String name) {
			return params.get(name);
		}
	}

	/** Answers a request with the value of "data", a Fail, or (for pages) a String or JSONObject. */
	public interface Handler {
		Object handle(Request r) throws Exception;
	}

	/** An answer with status 0, a message other than "成功" and its data. */
	public static final class Answer {
		final String msg;
		final Object data;

		public Answer(String msg, Object data) {
			this.msg = msg;
			this.data = data;
		}
	}

	/** An answer with a status other than 0 and its message. */
	public static final class Fail extends Exception {
		final int status;

		public Fail(int status, String msg) {
			super(msg);
			this.status = status;
		}
	}

	private static void dispatch(HttpExchange ex, Map<String, Handler> handlers, boolean envelope)
			throws IOException {
		String context = ex.getHttpContext().getPath();
		String name = ex.getRequestURI().getPath().substring(context.length()).replaceAll("/+$", "");
		if (!context.startsWith("/cqjt/")) name = context.substring(1) + name;
		Handler h = handlers.get(name);
		if (h == null) {
			send(ex, 404, "text/plain", "no such service: " + name);
			return;
		}
		try {
			Request r = read(ex, name);
			Object result;
			try {
				result = h.handle(r);
				String msg = "成功";
				if (result instanceof Answer) {
					msg = ((Answer) result).msg;
					result = ((Answer) result).data;
				}
				if (envelope || result == null || result instanceof java.util.Collection
						|| result instanceof org.json.JSONArray) {
					result = new JSONObject().put("status", 0).put("msg", msg).put("data", wrap(result));
				}
			} catch (Fail f) {
				result = new JSONObject().put("status", f.status).put("msg", f.getMessage())
						.put("error_msg", f.getMessage());
			}
			send(ex, 200, result instanceof JSONObject ? "application/json; charset=UTF-8"
					: String.valueOf(result).startsWith("<html") ? "text/html; charset=UTF-8" : "text/plain; charset=UTF-8",
					String.valueOf(result));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e));
		}
	}

	private static Object wrap(Object o) {
		return o instanceof java.util.Collection ? new org.json.JSONArray((java.util.Collection<?>) o)
				: o == null ? JSONObject.NULL : o;
	}

	private static void image(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/image/".length());
		byte[] b = images.get(name);
		File kept = new File(Data.DIR, "images/" + name); // the pictures of the data set
		if (b == null && name.matches("[\\w-]+\\.png") && kept.isFile()) b = Files.readAllBytes(kept.toPath());
		if (b == null) {
			send(ex, 404, "text/plain", "no such file: " + name);
			return;
		}
		ex.sendResponseHeaders(200, b.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(b);
		}
	}

	/** The files of stubs/data/download (the later version's update package) under /download/<name>. */
	private static void download(HttpExchange ex) throws IOException {
		File f = new File(Data.DIR, ex.getRequestURI().getPath().substring(1));
		if (!f.isFile()) {
			send(ex, 404, "text/plain", "no such file: " + f.getName());
			return;
		}
		byte[] b = Files.readAllBytes(f.toPath());
		ex.sendResponseHeaders(200, b.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(b);
		}
	}

	/** Keeps a posted file and returns the address it is served at (a picture's ends in .jpg or .png). */
	static String keepFile(String name, byte[] content) {
		boolean jpeg = content.length > 1 && (content[0] & 0xff) == 0xff && (content[1] & 0xff) == 0xd8;
		boolean png = content.length > 3 && content[1] == 'P' && content[2] == 'N' && content[3] == 'G';
		String stored = System.nanoTime() + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_") + (name.contains(".") ? "" : jpeg ? ".jpg" : png ? ".png" : "");
		images.put(stored, content);
		// "localhost": the chat screen rewrites image addresses that name 127.0.0.1.
		return "http://localhost:" + server.getAddress().getPort() + "/image/" + stored;
	}

	private static Request read(HttpExchange ex, String name) throws IOException {
		Request r = new Request(name);
		parseForm(ex.getRequestURI().getRawQuery(), r.params);
		byte[] body = readAll(ex.getRequestBody());
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		if (type.startsWith("multipart/form-data")) {
			parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replaceAll(";.*", "").replace("\"", ""), r);
		} else if (body.length > 0) {
			parseForm(new String(body, StandardCharsets.UTF_8), r.params);
		}
		return r;
	}

	private static void parseForm(String s, Map<String, String> params) {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	private static void parseMultipart(byte[] body, String boundary, Request r) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
			int headerEnd = part.indexOf("\r\n\r\n");
			if (headerEnd < 0) continue;
			String headers = part.substring(0, headerEnd);
			String content = part.substring(headerEnd + 4);
			if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
			String field = attribute(headers, "name");
			String file = attribute(headers, "filename");
			byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
			if (file != null) r.files.put(field, bytes);
			else if (field != null) r.params.put(field, new String(bytes, StandardCharsets.UTF_8));
		}
	}

	private static String attribute(String headers, String name) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
		return m.find() ? m.group(1) : null;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		in.transferTo(bos);
		return bos.toByteArray();
	}

	private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(b);
		}
	}
}
