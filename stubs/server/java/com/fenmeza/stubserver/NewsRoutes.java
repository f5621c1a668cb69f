/*
 * Replacement server: articles by module (appContent/newsList.json) and one article
 * (appContent/contentInfo.json). The articles of module N are in news/module-N.json.
 */
package com.fenmeza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;

public class NewsRoutes implements StubServer.Routes {

	@Override
	public void register(final StubServer server) {
		// a module's articles, newest first, optionally of one subclass, paged by page/pagesize
		server.json("/appContent/newsList.json", request -> {
			JsonArray page = new JsonArray();
			File file = server.dataFile("news/module-" + request.param("appmoduleid", "0") + ".json");
			if (file.exists()) {
				int subclass = request.intParam("catesubclassid", 0);
				int size = request.intParam("pagesize", 10);
				int skip = (request.intParam("page", 1) - 1) * size;
				for (JsonElement article : server.readJson("news/" + file.getName()).getAsJsonArray()) {
					JsonObject row = article.getAsJsonObject();
					if (subclass != 0 && (!row.has("catesubclassid") || row.get("catesubclassid").getAsInt() != subclass)) {
						continue;
					}
					if (skip-- > 0) {
						continue;
					}
					if (page.size() < size) {
						page.add(row);
					}
				}
			}
			return StubServer.ok(page);
		});
		server.json("/appContent/contentInfo.json", request -> {
			JsonObject article = find(server, request.param("pid", request.param("id", "")));
			return article == null ? StubServer.error(404, "文章不存在") : StubServer.ok(article);
		});
	}

	/** The article with this id, from any module. */
	static JsonObject find(StubServer server, String id) {
		File[] files = server.dataFile("news").listFiles();
		if (files != null) {
			for (File file : files) {
				for (JsonElement article : server.readJson("news/" + file.getName()).getAsJsonArray()) {
					if (article.getAsJsonObject().get("id").getAsString().equals(id)) {
						return article.getAsJsonObject();
					}
				}
			}
		}
		return null;
	}
}
