/*
 * Replacement server: the service stations (维修保养). The sellers are in seller/sellers.json (with
 * their point, brands and services), the service types and the extra properties in
 * seller/properties.json. The list is filtered, sorted and paged from the request.
 */
package com.fenmeza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class SellerRoutes implements StubServer.Routes {

	/** The keys of a seller's detail that the data file does not hold; they answer "". */
	private static final String[] DETAIL_EXTRA = { "adminid", "zone", "surface", "banner", "cwx_score_detail", "album",
			"newyearoff", "otheroff", "opendate", "stationsdesp", "summary", "addtime", "paymethod", "man_cost",
			"source", "baidu_uid", "insurance", "devices", "rescueprice", "rescuephone" };

	@Override
	public void register(final StubServer server) {
		// the properties of a category (9: the service types), or none for another category
		server.json("/property/CategoryPropertyList.json", request -> {
			String category = request.param("categoryid", "");
			JsonElement rows = properties(server).getAsJsonObject("categories").get(category);
			return StubServer.ok(StubServer.result(properties(rows == null ? new JsonArray() : rows.getAsJsonArray(), category)));
		});
		server.json("/property/addtionPropertyList.json", request ->
				StubServer.ok(StubServer.result(properties(properties(server).getAsJsonArray("addtion"), "10"))));
		// sellers of a brand (signid) offering a service (yewu_id) whose names or address hold the
		// keyword, within d km of baidu_location=lat,lng; sorted by distance (location) or by
		// reviews (hot); paged by page (0 and 1 both mean the first page) and pagesize
		server.json("/seller/sellerListFromSolr.json", request -> {
			double[] point = point(request.param("baidu_location", null));
			int brand = request.intParam("signid", 0);
			int service = request.intParam("yewu_id", 0);
			String keyword = request.param("keyword", "").trim().toLowerCase(Locale.ROOT);
			int radius = request.intParam("d", 0);
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonElement element : server.readJson("seller/sellers.json").getAsJsonArray()) {
				JsonObject seller = element.getAsJsonObject();
				double dis = point == null ? -1 : distance(point, seller);
				if ((brand == 0 || contains(seller.getAsJsonArray("brands"), brand))
						&& (service == 0 || contains(seller.getAsJsonArray("property"), service))
						&& (keyword.isEmpty() || (seller.get("shortname").getAsString() + " " + seller.get("fullname").getAsString()
								+ " " + seller.get("address").getAsString()).toLowerCase(Locale.ROOT).contains(keyword))
						&& (radius <= 0 || dis < 0 || dis <= radius)) {
					JsonObject doc = doc(seller);
					if (dis >= 0) {
						doc.addProperty("dis", String.format(Locale.ROOT, "%.1f", dis));
						doc.addProperty("km", dis);
					}
					found.add(doc);
				}
			}
			String sort = request.param("sort", "");
			if (point != null && sort.equals("location")) {
				found.sort(Comparator.comparingDouble(doc -> doc.get("km").getAsDouble()));
			} else if (sort.equals("hot")) {
				found.sort(Comparator.comparingInt((JsonObject doc) -> doc.get("evaluate").getAsInt()).reversed());
			}
			int size = Math.max(1, request.intParam("pagesize", 20));
			int skip = Math.max(0, request.intParam("page", 1) - 1) * size;
			JsonArray docs = new JsonArray();
			for (int i = skip; i < found.size() && i < skip + size; i++) {
				found.get(i).remove("km");
				docs.add(found.get(i));
			}
			JsonObject info = new JsonObject();
			info.addProperty("count", found.size());
			info.add("docs", docs);
			JsonObject data = new JsonObject();
			data.add("info", info);
			return StubServer.ok(data);
		});
		server.json("/seller/sellerInfo.json", request -> {
			for (JsonElement element : server.readJson("seller/sellers.json").getAsJsonArray()) {
				JsonObject seller = element.getAsJsonObject();
				if (seller.get("id").getAsString().equals(request.param("id", ""))) {
					JsonObject data = new JsonObject();
					data.add("result", detail(server, seller));
					return StubServer.ok(data);
				}
			}
			return StubServer.error(500003, "服务站不存在");
		});
	}

	private static JsonObject properties(StubServer server) {
		return server.readJson("seller/properties.json").getAsJsonObject();
	}

	/** The property rows as the app reads them: every field a string. */
	private static JsonArray properties(JsonArray rows, String category) {
		JsonArray result = new JsonArray();
		int sort = 0;
		for (JsonElement element : rows) {
			JsonObject row = element.getAsJsonObject();
			JsonObject property = new JsonObject();
			for (String key : new String[] { "id", "property", "alpha" }) {
				property.addProperty(key, row.get(key).getAsString());
			}
			property.addProperty("categoryid", category);
			property.addProperty("category_sign", "seller");
			property.addProperty("parentid", "0");
			property.addProperty("iscategory", "0");
			property.addProperty("sign", row.get("id").getAsString());
			property.addProperty("sort", String.valueOf(++sort));
			property.addProperty("code", row.get("id").getAsString());
			property.addProperty("status", "1");
			result.add(property);
		}
		return result;
	}

	/** One row of the list, with the fields the app reads (as strings). */
	private static JsonObject doc(JsonObject seller) {
		JsonObject doc = new JsonObject();
		for (String key : new String[] { "id", "fullname", "shortname", "isspecialize", "address", "telephone",
				"isrecommend", "evaluate", "level", "cwx_score" }) {
			doc.addProperty(key, seller.get(key).getAsString());
		}
		doc.addProperty("image_path", "http://img.autoservice.example/seller");
		doc.addProperty("image_name", seller.get("id").getAsString() + ".jpg");
		doc.addProperty("istrust", seller.get("isspecialize").getAsString());
		doc.addProperty("property_value", seller.get("property").toString());
		doc.addProperty("auto_relation", seller.get("brands").toString());
		doc.addProperty("baidu_location_lat", seller.get("lat").getAsString());
		doc.addProperty("baidu_location_lng", seller.get("lng").getAsString());
		doc.addProperty("baidu_location", seller.get("lat").getAsString() + "," + seller.get("lng").getAsString());
		return doc;
	}

	/** The seller's detail: the list fields, what the data file adds, and its services by name. */
	private static JsonObject detail(StubServer server, JsonObject seller) {
		JsonObject detail = doc(seller);
		for (String key : new String[] { "landmark", "gblevel", "officetime", "area", "workers", "stations" }) {
			detail.addProperty(key, seller.get(key).getAsString());
		}
		for (String key : DETAIL_EXTRA) {
			detail.addProperty(key, "");
		}
		String address = seller.get("address").getAsString();
		StringBuilder business = new StringBuilder();
		for (JsonElement type : properties(server).getAsJsonObject("categories").getAsJsonArray("9")) {
			if (contains(seller.getAsJsonArray("property"), type.getAsJsonObject().get("id").getAsInt())) {
				business.append(business.length() == 0 ? "" : ",").append(type.getAsJsonObject().get("property").getAsString());
			}
		}
		detail.addProperty("business", business.toString());
		detail.addProperty("type", "1");
		detail.addProperty("province", "北京");
		detail.addProperty("city", "北京");
		detail.addProperty("region", address.substring(0, address.indexOf('区') + 1));
		detail.addProperty("evaluatenum", seller.get("evaluate").getAsString());
		detail.addProperty("status", "1");
		detail.addProperty("runstatus", "1");
		detail.addProperty("addtion_property", "[]");
		return detail;
	}

	private static boolean contains(JsonArray values, int value) {
		for (JsonElement element : values) {
			if (element.getAsInt() == value) {
				return true;
			}
		}
		return false;
	}

	/** "lat,lng" as two numbers, or null. */
	private static double[] point(String text) {
		try {
			String[] parts = text.split(",");
			return new double[] { Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()) };
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Great-circle distance in km from the point to the seller. */
	static double distance(double[] point, JsonObject seller) {
		double lat1 = Math.toRadians(point[0]);
		double lat2 = Math.toRadians(seller.get("lat").getAsDouble());
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians(seller.get("lng").getAsDouble() - point[1]);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
