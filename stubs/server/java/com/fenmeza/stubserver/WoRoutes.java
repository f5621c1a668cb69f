/*
 * Replacement server: the "我" area. Accounts (login, info, update) from wo/accounts.json with the
 * updates the app posts, avatar uploads, feedback, the current discount from wo/discounts.json, and
 * the offline data packages of offline/packages.json: zips built from what this server answers (and,
 * for the car catalogue, a database built with sqlite3 from offline/cardb.sql), served with Range.
 */
package com.fenmeza.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class WoRoutes implements StubServer.Routes {

	private static final String IMAGE_HOST = "http://p.carservice.example";
	/** Built packages by id + timestamp. */
	private final Map<String, byte[]> zips = new ConcurrentHashMap<String, byte[]>();

	@Override
	public void register(final StubServer server) {
		server.json("/userAccount/login.json", request -> {
			JsonObject account = findAccount(server, "userName", request.param("userName", ""));
			if (account == null) {
				return StubServer.error(404, "用户不存在");
			}
			if (!account.get("password").getAsString().equals(request.param("password", ""))) {
				return StubServer.error(401, "密码错误");
			}
			JsonObject data = new JsonObject();
			data.add("uid", account.get("id"));
			return StubServer.ok(data);
		});
		server.json("/userAccount/info.json", request -> {
			JsonObject account = findAccount(server, "id", request.param("uid", ""));
			if (account == null) {
				return StubServer.error(404, "用户不存在");
			}
			JsonObject data = account.deepCopy();
			data.remove("password");
			return StubServer.ok(data);
		});
		// changes of an account (its avatar): kept as posted, read back by info.json
		server.json("/userAccount/update.json", request -> {
			JsonObject account = findAccount(server, "id", request.param("uid", ""));
			if (account == null || !account.get("token").getAsString().equals(request.param("token", ""))) {
				return StubServer.error(403, "登录已失效,请重新登录");
			}
			JsonObject row = new JsonObject();
			row.addProperty("id", account.get("id").getAsString());
			row.addProperty("thumbimage", request.param("thumbimage", account.get("thumbimage").getAsString()));
			server.save("accountUpdates", row);
			return StubServer.ok(row);
		});
		for (File image : listFiles(server.dataFile("wo/userthumb"))) {
			serveImage(server, "/upload/userthumb/" + image.getName(), image);
		}
		// multipart image, timestamp, verifyToken (md5 of the salt's md5 and the timestamp), cate
		server.raw("/api/uploadImageFromMobile.json", request -> {
			Map<String, byte[]> parts = multipart(request);
			String timestamp = text(parts.get("timestamp"));
			String token = StubServer.md5(StubServer.md5("SIGN_SALT_PLACEHOLDER") + timestamp).substring(2, 22);
			if (!token.equals(text(parts.get("verifyToken")))) {
				return StubServer.error(403, "验证失败");
			}
			byte[] image = parts.get("image");
			if (image == null || image.length == 0) {
				return StubServer.error(400, "请选择图片");
			}
			String cate = text(parts.get("cate")).isEmpty() ? "other" : text(parts.get("cate"));
			String path = "/upload/" + cate + "/" + StubServer.md5(new String(image, StandardCharsets.ISO_8859_1)) + ".png";
			JsonObject row = new JsonObject();
			row.addProperty("url", IMAGE_HOST + path);
			row.addProperty("size", image.length);
			server.save("uploads", row);
			server.raw(path, r -> new StubServer.Raw("image/png", image));
			JsonArray data = new JsonArray();
			data.add(row);
			return StubServer.ok(data);
		});
		server.json("/feedBack/feedBack.json", request -> {
			String content = request.param("content", "").trim();
			if (content.isEmpty()) {
				return StubServer.error(400, "请输入反馈内容");
			}
			JsonObject row = new JsonObject();
			row.addProperty("content", content);
			row.addProperty("contact", request.param("contact", ""));
			row.addProperty("time", System.currentTimeMillis());
			server.save("feedback", row);
			return StubServer.ok(new JsonObject());
		});
		// the offer running today
		server.json("/app/discount.json", request -> {
			String today = LocalDate.now(ZoneId.of("Asia/Shanghai")).toString();
			for (JsonElement offer : server.readJson("wo/discounts.json").getAsJsonArray()) {
				JsonObject row = offer.getAsJsonObject();
				if (row.get("from").getAsString().compareTo(today) <= 0 && today.compareTo(row.get("to").getAsString()) <= 0) {
					JsonObject data = new JsonObject();
					data.add("text", row.get("text"));
					data.add("url", row.get("url"));
					return StubServer.ok(data);
				}
			}
			return StubServer.error(404, "暂无优惠");
		});
		// the packages with the size of their zip; a setting offline.<id>.timestamp stands for a newer release
		server.json("/appOfflineData/list.json", request -> {
			JsonArray rows = new JsonArray();
			for (JsonElement element : server.readJson("offline/packages.json").getAsJsonArray()) {
				JsonObject pack = element.getAsJsonObject();
				JsonObject row = new JsonObject();
				row.add("id", pack.get("id"));
				row.add("name", pack.get("name"));
				row.add("desp", pack.get("desp"));
				row.addProperty("size", String.valueOf(zip(server, pack).length));
				row.addProperty("zipurl", "http://download.vendor.example/offline/" + pack.get("id").getAsString() + ".zip");
				row.addProperty("timestamp", timestamp(server, pack));
				rows.add(row);
			}
			return StubServer.ok(StubServer.result(rows));
		});
		for (JsonElement element : server.readJson("offline/packages.json").getAsJsonArray()) {
			final String id = element.getAsJsonObject().get("id").getAsString();
			server.raw("/offline/" + id + ".zip", request -> download(request, zip(server, findPackage(server, id))));
		}
	}

	private static JsonObject findAccount(StubServer server, String field, String value) {
		for (JsonElement element : server.readJson("wo/accounts.json").getAsJsonArray()) {
			JsonObject account = element.getAsJsonObject();
			if (account.get(field).getAsString().equals(value)) {
				for (JsonElement update : server.store("accountUpdates")) {
					if (update.getAsJsonObject().get("id").getAsString().equals(account.get("id").getAsString())) {
						account.add("thumbimage", update.getAsJsonObject().get("thumbimage"));
					}
				}
				return account;
			}
		}
		return null;
	}

	private static JsonObject findPackage(StubServer server, String id) {
		for (JsonElement element : server.readJson("offline/packages.json").getAsJsonArray()) {
			if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	private static String timestamp(StubServer server, JsonObject pack) {
		return server.setting("offline." + pack.get("id").getAsString() + ".timestamp", pack.get("timestamp").getAsString());
	}

	/** The whole zip, or the part a Range header asks for (206), or 416 past its end. */
	static StubServer.Raw download(StubServer.Request request, byte[] zip) {
		Matcher range = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(request.range));
		if (!range.matches()) {
			return new StubServer.Raw("application/zip", zip);
		}
		int from = Integer.parseInt(range.group(1));
		int to = range.group(2).isEmpty() ? zip.length - 1 : Math.min(Integer.parseInt(range.group(2)), zip.length - 1);
		StubServer.Raw part;
		if (from >= zip.length || from > to) {
			part = new StubServer.Raw("application/zip", new byte[0]);
			part.status = 416;
			part.contentRange = "bytes */" + zip.length;
		} else {
			part = new StubServer.Raw("application/zip", Arrays.copyOfRange(zip, from, to + 1));
			part.status = 206;
			part.contentRange = "bytes " + from + "-" + to + "/" + zip.length;
		}
		return part;
	}

	/**
	 * A package's zip: each of its files is what this server answers to the request named (only
	 * successful answers), or a database built from an SQL file ("sqlite:<data file>"). A file given
	 * as {each, get} is repeated for each id of the list that "each" answers (or each value of a
	 * comma list), the id standing for the {placeholder} of its name and of "get".
	 */
	byte[] zip(StubServer server, JsonObject pack) throws Exception {
		String key = pack.get("id").getAsString() + "@" + timestamp(server, pack);
		byte[] built = zips.get(key);
		if (built != null) {
			return built;
		}
		Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
		for (Map.Entry<String, JsonElement> file : pack.getAsJsonObject("files").entrySet()) {
			if (file.getValue().isJsonPrimitive()) {
				files.put(file.getKey(), content(server, file.getValue().getAsString()));
				continue;
			}
			String name = file.getKey();
			String placeholder = name.substring(name.indexOf('{') + 1, name.indexOf('}'));
			String get = file.getValue().getAsJsonObject().get("get").getAsString();
			for (String id : ids(server, file.getValue().getAsJsonObject().get("each").getAsString(), placeholder)) {
				files.put(name.replace("{" + placeholder + "}", id), content(server, get.replace("{" + placeholder + "}", id)));
			}
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes, StandardCharsets.UTF_8)) {
			for (Map.Entry<String, byte[]> file : files.entrySet()) {
				if (file.getValue() != null) {
					ZipEntry entry = new ZipEntry(file.getKey());
					entry.setTime(0);
					zip.putNextEntry(entry);
					zip.write(file.getValue());
					zip.closeEntry();
				}
			}
		}
		zips.put(key, bytes.toByteArray());
		return bytes.toByteArray();
	}

	private static byte[] content(StubServer server, String source) throws Exception {
		if (source.startsWith("sqlite:")) {
			File db = File.createTempFile("offline", ".db");
			db.delete();
			Process sqlite = new ProcessBuilder("sqlite3", db.getPath())
					.redirectInput(server.dataFile(source.substring("sqlite:".length()))).start();
			if (sqlite.waitFor() != 0) {
				throw new IllegalStateException(new String(sqlite.getErrorStream().readAllBytes(), StandardCharsets.UTF_8));
			}
			byte[] bytes = Files.readAllBytes(db.toPath());
			db.delete();
			return bytes;
		}
		Object answer = answer(server, source);
		if (answer instanceof JsonObject && ((JsonObject) answer).has("code") && ((JsonObject) answer).get("code").getAsInt() == 200) {
			return new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
		}
		return null;
	}

	/** What the server answers to this request, or null when it cannot (a package leaves that file out). */
	private static Object answer(StubServer server, String request) {
		int query = request.indexOf('?');
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (query >= 0) {
			for (String pair : request.substring(query + 1).split("&")) {
				params.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
			}
		}
		try {
			return server.answer(query < 0 ? request : request.substring(0, query), params);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The values of field in the rows of a list answer (data or data.result), or a comma list. */
	private static List<String> ids(StubServer server, String each, String field) {
		List<String> ids = new ArrayList<String>();
		if (!each.startsWith("/")) {
			ids.addAll(Arrays.asList(each.split(",")));
			return ids;
		}
		Object answer = answer(server, each);
		if (answer instanceof JsonObject && ((JsonObject) answer).has("data")) {
			JsonElement data = ((JsonObject) answer).get("data");
			if (data.isJsonObject() && data.getAsJsonObject().has("result")) {
				data = data.getAsJsonObject().get("result");
			}
			if (data.isJsonArray()) {
				for (JsonElement row : data.getAsJsonArray()) {
					if (row.isJsonObject() && row.getAsJsonObject().has(field) && !ids.contains(row.getAsJsonObject().get(field).getAsString())) {
						ids.add(row.getAsJsonObject().get(field).getAsString());
					}
				}
			}
		}
		return ids;
	}

	/** The parts of a multipart/form-data body by name. */
	static Map<String, byte[]> multipart(StubServer.Request request) {
		Map<String, byte[]> parts = new LinkedHashMap<String, byte[]>();
		String type = String.valueOf(request.contentType);
		int at = type.indexOf("boundary=");
		if (at < 0) {
			return parts;
		}
		String boundary = "--" + type.substring(at + "boundary=".length()).replace("\"", "").split(";")[0].trim();
		String body = new String(request.body, StandardCharsets.ISO_8859_1);
		for (String part : body.split(Pattern.quote(boundary))) {
			int headerEnd = part.indexOf("\r\n\r\n");
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
			if (headerEnd < 0 || !name.find() || name.start() > headerEnd) {
				continue;
			}
			String content = part.substring(headerEnd + 4);
			if (content.endsWith("\r\n")) {
				content = content.substring(0, content.length() - 2);
			}
			parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
		}
		return parts;
	}

	private static String text(byte[] bytes) {
		return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8).trim();
	}

	private static File[] listFiles(File dir) {
		File[] files = dir.listFiles();
		return files == null ? new File[0] : files;
	}

	private static void serveImage(StubServer server, String path, File file) {
		server.raw(path, request -> new StubServer.Raw("image/png", Files.readAllBytes(file.toPath())));
	}
}
