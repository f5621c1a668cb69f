/*
 * Replacement server: the user's cars kept on the site (userCar/*), and the answers the car-owner
 * score screens ask for: a plate's place (kit/carNumber), a fuel figure's level (auto/oilWearLevel)
 * and the maintenance due at a mileage (prdMaintain/productMaintainItem). The starting cars of each
 * account are in cars/usercars.json; what the app creates, updates and deletes changes them in
 * memory. Places, fuel bands and the maintenance schedule are in cars/plates.json, oilwear.json and
 * maintain.json.
 */
package com.fenmeza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class MyCarRoutes implements StubServer.Routes {

	private final Map<String, JsonArray> carsByUser = new HashMap<String, JsonArray>();

	@Override
	public void register(final StubServer server) {
		server.json("/userCar/userCarList.json", request -> {
			synchronized (carsByUser) {
				return StubServer.ok(StubServer.result(cars(server, request.param("uid", "")).deepCopy()));
			}
		});
		server.json("/userCar/createUserCar.json", request -> saveCar(server, request));
		server.json("/userCar/updateUserCar.json", request -> saveCar(server, request));
		// one car (autoid) or, without autoid, all the user's cars
		server.json("/userCar/deleteUserCar.json", request -> {
			synchronized (carsByUser) {
				JsonArray cars = cars(server, request.param("uid", ""));
				String autoid = request.param("autoid", null);
				for (int i = cars.size() - 1; i >= 0; i--) {
					if (autoid == null || autoid.equals(cars.get(i).getAsJsonObject().get("autoid").getAsString())) {
						cars.remove(i);
					}
				}
				return StubServer.ok(new JsonObject());
			}
		});
		// the place of a plate (province abbreviation, then the city letter)
		server.json("/kit/carNumber.json", request -> {
			String plate = request.param("carnumber", "").trim().toUpperCase();
			JsonElement province = plate.isEmpty() ? null
					: server.readJson("cars/plates.json").getAsJsonObject().get(plate.substring(0, 1));
			if (province == null) {
				return StubServer.error(400, "无法识别的车牌号");
			}
			String place = province.getAsJsonObject().get("province").getAsString();
			JsonElement city = plate.length() < 2 ? null
					: province.getAsJsonObject().getAsJsonObject("cities").get(plate.substring(1, 2));
			JsonObject data = new JsonObject();
			data.addProperty("title", "车牌属地：" + place + (city == null ? "" : city.getAsString()));
			return StubServer.ok(data);
		});
		// the band of a fuel figure (litres per 100 km)
		server.json("/auto/oilWearLevel.json", request -> {
			double oilwear = decimal(request.param("oilwear", ""));
			if (!(oilwear > 0)) {
				return StubServer.error(400, "请输入正确的油耗");
			}
			for (JsonElement band : server.readJson("cars/oilwear.json").getAsJsonArray()) {
				JsonObject b = band.getAsJsonObject();
				if (oilwear <= b.get("upTo").getAsDouble()) {
					JsonObject data = new JsonObject();
					data.addProperty("level", b.get("name").getAsString() + "，油耗低于全国" + b.get("below").getAsInt() + "%的车型");
					return StubServer.ok(data);
				}
			}
			return StubServer.error(400, "请输入正确的油耗");
		});
		// the items due at the next service on or after the mileage dis
		server.json("/prdMaintain/productMaintainItem.json", request -> {
			double dis = decimal(request.param("dis", ""));
			if (!(dis > 0)) {
				return StubServer.error(400, "请输入正确的里程");
			}
			JsonObject schedule = server.readJson("cars/maintain.json").getAsJsonObject();
			long step = schedule.get("step").getAsLong();
			long service = (long) Math.ceil(dis / step) * step;
			JsonArray due = new JsonArray();
			for (JsonElement item : schedule.getAsJsonArray("items")) {
				if (service % item.getAsJsonObject().get("every").getAsLong() == 0) {
					due.add(item.getAsJsonObject().get("name").getAsString());
				}
			}
			JsonObject data = new JsonObject();
			data.add("item", due);
			return StubServer.ok(data);
		});
	}

	private static double decimal(String text) {
		try {
			return Double.parseDouble(text.trim());
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	private JsonArray cars(StubServer server, String uid) {
		JsonArray cars = carsByUser.get(uid);
		if (cars == null) {
			JsonElement saved = server.readJson("cars/usercars.json").getAsJsonObject().get(uid);
			cars = saved == null ? new JsonArray() : saved.getAsJsonArray().deepCopy();
			carsByUser.put(uid, cars);
		}
		return cars;
	}

	/** Adds the car, or replaces the user's car with the same autoid. */
	private Object saveCar(StubServer server, StubServer.Request request) {
		String uid = request.param("uid", "");
		if (uid.isEmpty()) {
			return StubServer.error(400, "请先登录");
		}
		JsonObject car = new JsonObject();
		car.addProperty("autoid", request.param("autoid", "0"));
		car.addProperty("signid", request.param("signid", "0"));
		car.addProperty("seriesclassid", request.param("seriesclassid", "0"));
		car.addProperty("productname", request.param("autoname", ""));
		car.addProperty("carcard", request.param("carcard", ""));
		car.addProperty("nickname", request.param("nickname", request.param("seriesclassname", "")));
		String[] date = request.param("cardate", "").split("-");
		boolean dated = date.length == 3 && date[0].matches("\\d+");
		car.addProperty("caryear", dated ? date[0] : "0");
		car.addProperty("carmonth", dated ? date[1] : "0");
		car.addProperty("carday", dated ? date[2] : "0");
		car.addProperty("milage", number(request.param("milage", "")));
		car.addProperty("petrol", number(request.param("petrol", "")));
		synchronized (carsByUser) {
			JsonArray cars = cars(server, uid);
			for (int i = cars.size() - 1; i >= 0; i--) {
				if (cars.get(i).getAsJsonObject().get("autoid").getAsString().equals(car.get("autoid").getAsString())) {
					cars.remove(i);
				}
			}
			cars.add(car);
		}
		return StubServer.ok(car);
	}

	/** A number as the app sent it, or "" when it sent none. */
	private static String number(String text) {
		try {
			Double.parseDouble(text);
			return text;
		} catch (NumberFormatException e) {
			return "";
		}
	}
}
