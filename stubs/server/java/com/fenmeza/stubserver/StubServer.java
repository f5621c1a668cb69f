/*
 * Replacement for the app's own backend (the *.example hosts), for tests and the start command.
 * It listens on 127.0.0.1; the app reaches it through the JVM's proxy settings
 * (http.proxyHost/http.proxyPort), so it answers by path whatever the host. Each area's endpoints
 * are in a *Routes class beside this one; their data lives in files under stubs/server/data/, and
 * what the app posts is kept in memory and written under target/stub-store/.
 */
package com.fenmeza.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {

	/** The areas' route classes, loaded when present. */
	private static final String[] ROUTES = { "HomeRoutes", "NewsRoutes", "MyCarRoutes", "LuKuangRoutes", "SellerRoutes",
			"WenDaRoutes", "ServicesRoutes", "WoRoutes" };

	public interface Handler {
		Object handle(Request request) throws Exception;
	}

	public interface Routes {
		void register(StubServer server);
	}

	/** One request: its path and its query and form parameters (a later value wins). */
	public static class Request {
		public String method;
		public String path;
		public String contentType;
		/** The Range header, if any (downloads that resume). */
		public String range;
		public byte[] body;
		public final Map<String, String> params = new LinkedHashMap<String, String>();

		public String param(String name, String fallback) {
			String value = params.get(name);
			return value == null || value.isEmpty() ? fallback : value;
		}

		public int intParam(String name, int fallback) {
			try {
				return Integer.parseInt(param(name, String.valueOf(fallback)).trim());
			} catch (NumberFormatException e) {
				return fallback;
			}
		}
	}

	/** A response other than JSON: bytes with their content type. */
	public static class Raw {
		public final String contentType;
		public final byte[] bytes;
		/** 206 with its Content-Range for a part of a download. */
		public int status = 200;
		public String contentRange;

		public Raw(String contentType, byte[] bytes) {
			this.contentType = contentType;
			this.bytes = bytes;
		}
	}

	private static StubServer running;

	private final Map<String, Handler> signed = new ConcurrentHashMap<String, Handler>();
	private final Map<String, Handler> unsigned = new ConcurrentHashMap<String, Handler>();
	private final Map<String, JsonArray> stores = new ConcurrentHashMap<String, JsonArray>();
	/** Values a test or the start may set in place of what the data files say. */
	public final Map<String, String> settings = new ConcurrentHashMap<String, String>();
	private final File dataDir;
	private final File storeDir;
	private HttpServer http;
	private ProxyFront front;

	public StubServer(File stubsDir, File storeDir) {
		this.dataDir = new File(stubsDir, "server/data");
		this.storeDir = storeDir;
		reset();
	}

	/** Forgets what the app posted and what tests set, and loads every area's routes afresh. */
	public synchronized void reset() {
		signed.clear();
		unsigned.clear();
		stores.clear();
		settings.clear();
		for (String name : ROUTES) {
			try {
				Class<?> type = Class.forName(StubServer.class.getPackage().getName() + "." + name);
				((Routes) type.getDeclaredConstructor().newInstance()).register(this);
			} catch (ClassNotFoundException e) {
				// that area has no endpoints yet
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/**
	 * Starts one server for this JVM on 127.0.0.1 (a free port) and points the JVM's proxy
	 * settings at it. Returns the running server.
	 */
	public static synchronized StubServer startForApp() throws IOException {
		if (running == null) {
			StubServer server = new StubServer(new File(System.getProperty("stubs.dir", "stubs")),
					new File("target/stub-store"));
			server.start(0);
			running = server;
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(running.port()));
		return running;
	}

	public void start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::serve);
		// one request at a time, so that routes need no locking
		http.setExecutor(java.util.concurrent.Executors.newSingleThreadExecutor());
		http.start();
		front = new ProxyFront(port, http.getAddress().getPort());
	}

	/** The port the app's proxy setting points at. */
	public int port() {
		return front.port();
	}

	public void stop() throws IOException {
		front.close();
		http.stop(0);
	}

	/** A JSON endpoint that checks _sign as RequestServices.createSign computes it. */
	public void json(String path, Handler handler) {
		signed.put(path, handler);
	}

	/** An endpoint the app calls without a sign (uploads, downloads, pages). */
	public void raw(String path, Handler handler) {
		unsigned.put(path, handler);
	}

	/** What the endpoint at this path answers to these parameters, without HTTP (null: no such endpoint). */
	public Object answer(String path, Map<String, String> params) throws Exception {
		Request request = new Request();
		request.method = "GET";
		request.path = path;
		request.params.putAll(params);
		Handler handler = signed.containsKey(path) ? signed.get(path) : unsigned.get(path);
		return handler == null ? null : handler.handle(request);
	}

	/** A file under stubs/server/data/. */
	public File dataFile(String name) {
		return new File(dataDir, name);
	}

	public JsonElement readJson(String name) {
		try (Reader reader = Files.newBufferedReader(dataFile(name).toPath(), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public String setting(String name, String fallback) {
		String value = settings.get(name);
		return value == null ? fallback : value;
	}

	/** What the app has posted under this name (kept in memory, written to target/stub-store/). */
	public JsonArray store(String name) {
		return stores.computeIfAbsent(name, key -> new JsonArray());
	}

	public synchronized void save(String name, JsonObject row) {
		store(name).add(row);
		try {
			storeDir.mkdirs();
			Files.write(new File(storeDir, name + ".json").toPath(),
					new Gson().toJson(store(name)).getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static JsonObject ok(JsonElement data) {
		JsonObject result = new JsonObject();
		result.addProperty("code", 200);
		result.addProperty("message", "成功");
		result.add("data", data);
		return result;
	}

	public static JsonObject error(int code, String message) {
		JsonObject result = new JsonObject();
		result.addProperty("code", code);
		result.addProperty("message", message);
		return result;
	}

	/** { "result": [...] } as several list endpoints answer. */
	public static JsonObject result(JsonArray rows) {
		JsonObject data = new JsonObject();
		data.add("result", rows);
		return data;
	}

	/** The sign for a timestamp, by the formula of RequestServices.createSign. */
	public static String sign(String timeStamp, String appVersion) {
		return md5("android" + md5("6") + timeStamp + md5("YOUR_APP_KEY" + appVersion) + "com.fenmeza.api");
	}

	static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private void serve(HttpExchange exchange) throws IOException {
		try {
			Request request = new Request();
			request.method = exchange.getRequestMethod();
			String uri = exchange.getRequestURI().toString();
			// a proxy request names the whole URL; only the path and query matter here
			uri = uri.replaceFirst("^[a-z]+://[^/]+", "");
			int query = uri.indexOf('?');
			request.path = decode(query < 0 ? uri : uri.substring(0, query));
			if (query >= 0) {
				parseForm(uri.substring(query + 1), request.params);
			}
			request.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
			request.range = exchange.getRequestHeaders().getFirst("Range");
			request.body = readAll(exchange.getRequestBody());
			if (request.contentType != null && request.contentType.startsWith("application/x-www-form-urlencoded")) {
				parseForm(new String(request.body, StandardCharsets.UTF_8), request.params);
			}
			Object answer;
			Handler handler = signed.get(request.path);
			if (handler != null) {
				String timeStamp = request.params.get("_timeStamp");
				String sign = request.params.get("_sign");
				if (sign == null || timeStamp == null) {
					answer = error(500001, "缺少密钥");
				} else if (!sign.equals(sign(timeStamp, request.param("_appVersion", "")))) {
					answer = error(500002, "密钥验证失败");
				} else {
					answer = handler.handle(request);
				}
			} else if ((handler = unsigned.get(request.path)) != null) {
				answer = handler.handle(request);
			} else {
				send(exchange, 404, "application/json", new Gson().toJson(error(404, "接口不存在")).getBytes(StandardCharsets.UTF_8));
				return;
			}
			if (answer instanceof Raw) {
				if (((Raw) answer).contentRange != null) {
					exchange.getResponseHeaders().set("Content-Range", ((Raw) answer).contentRange);
				}
				send(exchange, ((Raw) answer).status, ((Raw) answer).contentType, ((Raw) answer).bytes);
			} else {
				send(exchange, 200, "application/json;charset=UTF-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void parseForm(String text, Map<String, String> into) {
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
		}
	}

	private static String decode(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (Exception e) {
			return text;
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int len;
		while ((len = in.read(buffer)) > 0) {
			out.write(buffer, 0, len);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
