/*
 * Replacement server: fault lookup and Q&A (故障查询, 在线问答). How-to items and their pages,
 * warning lamps, problem classes and problems, columns, article and Q&A search, hot words, question
 * labels and the ask-a-question web page. Data in stubs/server/data/wenda/; articles in news/.
 */
package com.fenmeza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class WenDaRoutes implements StubServer.Routes {

	/** The modules of 用车头条 whose articles the article search looks in. */
	private static final String[] ARTICLE_MODULES = { "81", "83", "82" };

	@Override
	public void register(final StubServer server) {
		// the how-to items (fault lookup grid, one-key emergency grid)
		StubServer.Handler howToDoList = request -> {
			JsonArray rows = new JsonArray();
			for (JsonElement item : data(server, "howtodo")) {
				JsonObject row = item.getAsJsonObject().deepCopy();
				row.remove("chapters");
				rows.add(row);
			}
			return StubServer.ok(StubServer.result(rows));
		};
		server.json("/baiKeEntry/faultList.json", howToDoList);
		server.json("/baiKeEntry/howToDoList.json", howToDoList);
		// the chapters of one how-to item, each a page of chapter.html
		server.json("/baiKeEntry/howToDo.json", request -> {
			JsonObject item = byId(data(server, "howtodo"), "id", request.param("id", ""));
			if (item == null) {
				return StubServer.error(404, "内容不存在");
			}
			JsonArray chapters = new JsonArray();
			JsonArray given = item.getAsJsonArray("chapters");
			for (int i = 0; i < given.size(); i++) {
				JsonObject chapter = new JsonObject();
				chapter.addProperty("id", item.get("id").getAsString() + "-" + (i + 1));
				chapter.addProperty("title", given.get(i).getAsJsonObject().get("title").getAsString());
				chapter.addProperty("apphtmlurl", "http://www.autoassist.example/baiKeEntry/chapter.html?id="
						+ item.get("id").getAsString() + "&chapter=" + (i + 1));
				chapters.add(chapter);
			}
			JsonObject result = new JsonObject();
			result.add("chapters", chapters);
			return wrap("result", result);
		});
		server.raw("/baiKeEntry/chapter.html", request -> {
			JsonObject item = byId(data(server, "howtodo"), "id", request.param("id", ""));
			int chapter = request.intParam("chapter", 1);
			String body = item == null || chapter < 1 || chapter > item.getAsJsonArray("chapters").size() ? "<p>内容不存在</p>"
					: item.getAsJsonArray("chapters").get(chapter - 1).getAsJsonObject().get("html").getAsString();
			return html("<html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>");
		});
		// warning lamps, all or of one shape, paged
		server.json("/lamp/lampList.json", request -> {
			JsonArray rows = new JsonArray();
			String shape = request.param("shape", "");
			for (JsonElement lamp : data(server, "lamps")) {
				if (shape.isEmpty() || shape.equals(lamp.getAsJsonObject().get("shape").getAsString())) {
					rows.add(lamp);
				}
			}
			return StubServer.ok(StubServer.result(NewsRoutes.page(rows, request.intParam("page", 1), request.intParam("pagesize", 20))));
		});
		// the hot problem classes, by sort
		server.json("/property/CategoryPropertyListSample.json", request -> {
			List<JsonObject> hot = new ArrayList<JsonObject>();
			for (JsonElement filter : data(server, "filters")) {
				if ("1".equals(filter.getAsJsonObject().get("ishot").getAsString())) {
					hot.add(filter.getAsJsonObject());
				}
			}
			hot.sort((a, b) -> Integer.compare(a.get("sort").getAsInt(), b.get("sort").getAsInt()));
			JsonArray rows = new JsonArray();
			hot.forEach(rows::add);
			return StubServer.ok(StubServer.result(rows));
		});
		// problems of a class (property_value_or) for a car series (catesubclassid: those about it and
		// those about every car), paged; count is the number of matches
		server.json("/problem/problemList.json", request -> {
			String property = request.param("property_value_or", "");
			String series = request.param("catesubclassid", "");
			JsonArray rows = new JsonArray();
			for (JsonElement element : data(server, "problems")) {
				JsonObject problem = element.getAsJsonObject();
				JsonArray about = problem.getAsJsonArray("series");
				if ((property.isEmpty() || contains(problem.getAsJsonArray("properties"), property))
						&& (series.isEmpty() || about.size() == 0 || contains(about, series))) {
					JsonObject doc = problem.deepCopy();
					doc.remove("properties");
					doc.remove("series");
					doc.remove("content");
					rows.add(doc);
				}
			}
			return info(rows, request);
		});
		// columns, all or of one type and parent
		server.json("/column/search.json", request -> {
			JsonArray rows = new JsonArray();
			for (JsonElement column : data(server, "columns")) {
				JsonObject row = column.getAsJsonObject();
				if (request.param("type", row.get("type").getAsString()).equals(row.get("type").getAsString())
						&& request.param("pid", row.get("pid").getAsString()).equals(row.get("pid").getAsString())) {
					rows.add(row);
				}
			}
			return StubServer.ok(StubServer.result(rows));
		});
		// articles of 用车头条 whose title or summary has every word of title, paged
		server.json("/artical/iosArticalList.json", request -> {
			JsonArray rows = new JsonArray();
			for (String module : ARTICLE_MODULES) {
				for (JsonElement article : NewsRoutes.module(server, module)) {
					if (matches(article.getAsJsonObject(), request.param("title", ""))) {
						JsonObject doc = article.getAsJsonObject().deepCopy();
						doc.remove("content");
						rows.add(doc);
					}
				}
			}
			return info(rows, request);
		});
		// hot search words
		server.json("/wiki/IOSChangeHost.json", request -> {
			JsonObject answer = StubServer.ok(null);
			answer.add("message", data(server, "hotwords"));
			return answer;
		});
		// Q&A whose question or answer has every word of title, paged
		server.json("/wiki/iosSearch.json", request -> {
			JsonArray rows = new JsonArray();
			for (JsonElement answer : data(server, "answers")) {
				if (matches(answer.getAsJsonObject(), request.param("title", ""))) {
					rows.add(answer);
				}
			}
			return wiki(rows.size(), NewsRoutes.page(rows, request.intParam("page", 1), request.intParam("pagesize", 10)));
		});
		// one Q&A by id
		server.json("/wiki/iosWikiInfo.json", request -> {
			JsonArray rows = new JsonArray();
			JsonObject answer = byId(data(server, "answers"), "id", request.param("id", ""));
			if (answer != null) {
				rows.add(answer);
			}
			return wiki(rows.size(), rows);
		});
		// question labels of a category
		server.json("/yeWu/searchDataList.json", request -> {
			JsonArray rows = new JsonArray();
			for (JsonElement label : data(server, "labels")) {
				JsonObject row = label.getAsJsonObject();
				if (request.param("categoryid", "").equals(row.get("categoryid").getAsString())
						&& request.param("iscategory", "1").equals(row.get("iscategory").getAsString())) {
					rows.add(row);
				}
			}
			return StubServer.ok(StubServer.result(NewsRoutes.page(rows, 1, request.intParam("pagesize", 20))));
		});
		// the ask-a-question web page (WenDaActivity): a form, and what it posts is kept as "questions"
		server.raw("/askquestion/", request -> {
			if ("POST".equals(request.method)) {
				JsonObject question = new JsonObject();
				question.addProperty("uid", request.param("uid", ""));
				question.addProperty("title", request.param("title", ""));
				question.addProperty("content", request.param("content", ""));
				server.save("questions", question);
				return html("<html><head><meta charset=\"utf-8\"></head><body><p>提问成功，请等待回答。</p></body></html>");
			}
			return html("<html><head><meta charset=\"utf-8\"></head><body><form method=\"post\">"
					+ "<input type=\"hidden\" name=\"uid\" value=\"" + request.param("uid", "").replaceAll("[^0-9A-Za-z]", "") + "\"/>"
					+ "<p><input name=\"title\" placeholder=\"问题标题\"/></p><p><textarea name=\"content\" placeholder=\"详细描述\"></textarea></p>"
					+ "<p><button type=\"submit\">提交</button></p></form></body></html>");
		});
		NewsRoutes.pictures(server, pictureUrls(server).toArray(new String[0]));
	}

	private static JsonArray data(StubServer server, String name) {
		return server.readJson("wenda/" + name + ".json").getAsJsonArray();
	}

	private static JsonObject byId(JsonArray rows, String key, String id) {
		for (JsonElement row : rows) {
			if (row.getAsJsonObject().get(key).getAsString().equals(id)) {
				return row.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonObject wrap(String name, JsonElement value) {
		JsonObject data = new JsonObject();
		data.add(name, value);
		return StubServer.ok(data);
	}

	private static boolean contains(JsonArray values, String value) {
		for (JsonElement element : values) {
			if (element.getAsString().equals(value)) {
				return true;
			}
		}
		return false;
	}

	/** Whether the title or the summary has every word of the keyword (an empty keyword matches all). */
	static boolean matches(JsonObject row, String keyword) {
		String text = (row.get("title").getAsString() + " " + row.get("summary").getAsString()).toLowerCase();
		for (String word : keyword.trim().toLowerCase().split("\\s+")) {
			if (!text.contains(word)) {
				return false;
			}
		}
		return true;
	}

	/** data.info {count, docs} for one page of the rows. */
	private static JsonObject info(JsonArray rows, StubServer.Request request) {
		JsonObject info = new JsonObject();
		info.addProperty("count", rows.size());
		info.add("docs", NewsRoutes.page(rows, request.intParam("page", 1), request.intParam("pagesize", 20)));
		return wrap("info", info);
	}

	/** data {count, docs} as the wiki endpoints answer. */
	private static JsonObject wiki(int count, JsonArray docs) {
		JsonObject data = new JsonObject();
		data.addProperty("count", count);
		data.add("docs", docs);
		return StubServer.ok(data);
	}

	private static StubServer.Raw html(String page) {
		return new StubServer.Raw("text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
	}

	/** The pictures of the how-to items and of the lamps (at the two sizes the app asks for). */
	private static List<String> pictureUrls(StubServer server) {
		List<String> urls = new ArrayList<String>();
		for (JsonElement item : data(server, "howtodo")) {
			urls.add(item.getAsJsonObject().get("images").getAsString());
		}
		for (JsonElement lamp : data(server, "lamps")) {
			for (String size : new String[] { "160", "640" }) {
				urls.add(lamp.getAsJsonObject().get("image_prefix").getAsString() + "/" + size + "/"
						+ lamp.getAsJsonObject().get("image_suffix").getAsString());
			}
		}
		return urls;
	}
}
