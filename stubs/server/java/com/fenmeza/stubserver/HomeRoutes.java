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
		// the next inspections of a car registered on cardate (yyyy-M-d), by car type
		// (1 small private, 2 private with 7 seats or more, 3 commercial) and accident (1 none, 2 some)
		server.json("/kit/vehicleCheck.json", request -> {
			LocalDate registered;
			try {
				String[] date = request.param("cardate", "").split("-");
				registered = LocalDate.of(Integer.parseInt(date[0].trim()), Integer.parseInt(date[1].trim()),
						Integer.parseInt(date[2].trim()));
			} catch (RuntimeException e) {
				return StubServer.error(500003, "请输入正确的日期");
			}
			JsonArray items = inspections(registered, request.intParam("cartype", 1), request.intParam("carshigu", 1),
					LocalDate.now(ZoneId.of("Asia/Shanghai")), 3);
			JsonObject data = new JsonObject();
			data.addProperty("count", items.size());
			data.add("item", items);
			return StubServer.ok(data);
		});
		server.json("/appFocusPic/picList.json", request -> {
			JsonArray pictures = server.readJson("home/focuspics.json").getAsJsonArray();
			for (JsonElement picture : pictures) { // each is shown from image_path/960/image_name
				JsonObject row = picture.getAsJsonObject();
				NewsRoutes.pictures(server, row.get("image_path").getAsString() + "/960/" + row.get("image_name").getAsString());
			}
			return StubServer.ok(StubServer.result(pictures));
		});
	}

	/**
	 * The next inspections after today by the inspection rules: a private car is checked every 2
	 * years for its first 6 years (a small one with no accident only fetches its sticker, 免检领标, at
	 * years 2 and 4), then every year, and every 6 months after 15 years; a commercial one every year
	 * for 5 years, then every 6 months.
	 */
	static JsonArray inspections(LocalDate registered, int carType, int accident, LocalDate today, int wanted) {
		JsonArray items = new JsonArray();
		// counted in months from the registration date, so month ends do not drift
		int months = 0;
		while (items.size() < wanted) {
			int years = months / 12;
			if (carType == 3) {
				months += years < 5 ? 12 : 6;
			} else {
				months += years < 6 ? 24 : years < 15 ? 12 : 6;
			}
			LocalDate check = registered.plusMonths(months);
			if (check.isBefore(today)) {
				continue;
			}
			JsonObject item = new JsonObject();
			item.addProperty("checkdate", check.toString());
			item.addProperty("checktype", carType == 1 && accident != 2 && months < 72 ? "免检领标" : "上线检测");
			items.add(item);
		}
		return items;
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
