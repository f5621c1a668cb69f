/*
 * Replacement server: articles by module (appContent/newsList.json) and one article or problem as
 * an HTML page (appContent/contentInfo.json). The articles of module N are in news/module-N.json,
 * the problems in wenda/problems.json. It also serves the pictures these name.
 */
package com.fenmeza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class NewsRoutes implements StubServer.Routes {

	private static final String CSS = "body{font-size:16px;line-height:1.6;color:#333;padding:0 12px}"
			+ "h1{font-size:20px}img{max-width:100%}";

	@Override
	public void register(final StubServer server) {
		// a module's articles, newest first, optionally of one subclass, paged by page/pagesize
		server.json("/appContent/newsList.json", request -> {
			JsonArray rows = new JsonArray();
			int subclass = request.intParam("catesubclassid", 0);
			for (JsonElement article : module(server, request.param("appmoduleid", "0"))) {
				JsonObject row = article.getAsJsonObject();
				if (subclass == 0 || row.has("catesubclassid") && row.get("catesubclassid").getAsInt() == subclass) {
					rows.add(row);
				}
			}
			return StubServer.ok(page(rows, request.intParam("page", 1), request.intParam("pagesize", 10)));
		});
		// an article (or, with type problem, a problem) as content HTML, style and the address to share
		server.json("/appContent/contentInfo.json", request -> {
			String ids = request.param("pid", "");
			String type = request.param("type", "");
			JsonObject found = find("problem".equals(type) ? server.readJson("wenda/problems.json").getAsJsonArray() : null, ids);
			File[] files = server.dataFile("news").listFiles();
			for (int i = 0; found == null && files != null && i < files.length; i++) {
				found = find(server.readJson("news/" + files[i].getName()).getAsJsonArray(), ids);
			}
			if (found == null) {
				return StubServer.error(404, "文章不存在");
			}
			JsonObject content = new JsonObject();
			content.addProperty("content", found.has("content") ? found.get("content").getAsString()
					: "<p>" + found.get("summary").getAsString() + "</p>");
			JsonObject data = new JsonObject();
			data.add("content", new JsonArray());
			data.getAsJsonArray("content").add(content);
			data.addProperty("css", CSS);
			data.addProperty("shareurl", "http://www.vendor.example/" + ("problem".equals(type) ? "wiki" : "article")
					+ "/mobile/" + ids + "/");
			return StubServer.ok(data);
		});
		File[] files = server.dataFile("news").listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			articlePictures(server, server.readJson("news/" + files[i].getName()).getAsJsonArray());
		}
		articlePictures(server, server.readJson("wenda/problems.json").getAsJsonArray());
	}

	/** The articles of a module, or none. */
	static JsonArray module(StubServer server, String id) {
		File file = server.dataFile("news/module-" + id + ".json");
		return file.exists() ? server.readJson("news/" + file.getName()).getAsJsonArray() : new JsonArray();
	}

	/** The rows of one page (page counts from 1). */
	static JsonArray page(JsonArray rows, int page, int size) {
		JsonArray result = new JsonArray();
		for (int i = Math.max(0, (page - 1) * size); i < rows.size() && result.size() < size; i++) {
			result.add(rows.get(i));
		}
		return result;
	}

	/** The row whose ids (or, lacking it, id) is this one. */
	private static JsonObject find(JsonArray rows, String ids) {
		for (int i = 0; rows != null && i < rows.size(); i++) {
			JsonObject row = rows.get(i).getAsJsonObject();
			if (ids.equals((row.has("ids") ? row.get("ids") : row.get("id")).getAsString())) {
				return row;
			}
		}
		return null;
	}

	/** Serves the list picture (image_path/160/image_name) and the pictures in the content of each row. */
	private static void articlePictures(StubServer server, JsonArray rows) {
		for (JsonElement element : rows) {
			JsonObject row = element.getAsJsonObject();
			if (row.has("image_path") && row.has("image_name")) {
				String path = row.get("image_path").getAsString();
				pictures(server, (path.startsWith("http") ? "" : "http://www.appsite.example") + path + "/160/"
						+ row.get("image_name").getAsString());
			}
			if (row.has("content")) {
				Matcher img = Pattern.compile("<img src=\"([^\"]+)\"").matcher(row.get("content").getAsString());
				while (img.find()) {
					pictures(server, img.group(1));
				}
			}
		}
	}

	private static byte[] png;

	/** Serves a picture (a small PNG) at the path of each of these addresses. */
	static synchronized void pictures(StubServer server, String... urls) {
		if (png == null) {
			BufferedImage image = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < 320; x++) {
				for (int y = 0; y < 200; y++) {
					image.setRGB(x, y, new Color(255, 140 + y / 4, 40 + x / 4).getRGB());
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				ImageIO.write(image, "png", out);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			png = out.toByteArray();
		}
		for (String url : urls) {
			server.raw(url.replaceFirst("^[a-z]+://[^/]+", ""), request -> new StubServer.Raw("image/png", png));
		}
	}
}
