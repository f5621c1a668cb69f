/*
 * Replacement server: the user's cars kept on the site (userCar/*). The starting cars of each
 * account are in cars/usercars.json; what the app creates, updates and deletes changes them in
 * memory.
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
