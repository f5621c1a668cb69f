/*
 * Replacement server: the home screen's endpoints (driving limit, version check, focus pictures).
 */
package com.fenmeza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;

public class HomeRoutes implements StubServer.Routes {

	@Override
	public void register(final StubServer server) {
		// today's driving limit for a city or province: its rule by weekday, from home/limitline.json
		server.json("/kit/limitLine.json", request -> {
			String place = request.param("location", "").trim().replaceAll("[市省]$", "");
			JsonObject data = new JsonObject();
			data.addProperty("text", limitText(server, place, LocalDate.now(ZoneId.of("Asia/Shanghai"))));
			return StubServer.ok(data);
		});
		// the newest released version; a setting may stand for a newer release
		server.json("/kit/appVersion.json", request -> {
			JsonObject app = server.readJson("home/app.json").getAsJsonObject();
			return StubServer.ok(new JsonPrimitive(server.setting("appVersion", app.get("version").getAsString())));
		});
		server.json("/appFocusPic/picList.json", request ->
				StubServer.ok(StubServer.result(server.readJson("home/focuspics.json").getAsJsonArray())));
	}

	static String limitText(StubServer server, String place, LocalDate day) {
		JsonElement rules = server.readJson("home/limitline.json").getAsJsonObject().get(place);
		if (place.isEmpty()) {
			return "今日不限行";
		}
		if (rules == null) {
			return place + " 今日不限行";
		}
		DayOfWeek weekday = day.getDayOfWeek();
		if (weekday == DayOfWeek.SATURDAY || weekday == DayOfWeek.SUNDAY) {
			return place + " 今日不限行";
		}
		JsonArray tails = rules.getAsJsonArray().get(weekday.getValue() - 1).getAsJsonArray();
		return place + " 今日限行尾号 " + tails.get(0).getAsString() + " 和 " + tails.get(1).getAsString();
	}
}
