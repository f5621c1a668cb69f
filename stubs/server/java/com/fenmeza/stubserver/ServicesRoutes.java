/*
 * Replacement server: the tools area (更多/一键应急). The operation guide of a car model and the ways of one operation (operationGuide/*, with their
 * images), the emergency numbers by kind or by province (dictionary/sosTelephone.json) and the
 * insurance calculator page (baoxian/). The data is in services/*.json.
 */
package com.fenmeza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

public class ServicesRoutes implements StubServer.Routes {

	@Override
	public void register(final StubServer server) {
		// the operations the guide holds for one car model (autoid), in category order
		server.json("/operationGuide/getAutoOperationGuide.json", request -> {
			JsonArray rows = new JsonArray();
			for (JsonElement operation : guide(server).getAsJsonArray("operations")) {
				JsonObject row = operation.getAsJsonObject().deepCopy();
				if (contains(row.remove("autoids").getAsJsonArray(), request.param("autoid", ""))) {
					rows.add(row);
				}
			}
			return StubServer.ok(rows);
		});
		// the ways one operation (categoryid) is done on different models
		server.json("/operationGuide/getAutoOperationGuideCategoryList.json", request -> {
			JsonArray rows = new JsonArray();
			for (JsonElement way : guide(server).getAsJsonArray("ways")) {
				if (way.getAsJsonObject().get("categoryid").getAsString().equals(request.param("categoryid", ""))) {
					rows.add(way);
				}
			}
			JsonObject data = new JsonObject();
			data.add("list", rows);
			return StubServer.ok(data);
		});
		// the guide's pictures: <prefix>/<width>/<name>.png, drawn at that width
		for (String list : new String[] { "operations", "ways" }) {
			for (JsonElement row : guide(server).getAsJsonArray(list)) {
				for (String key : new String[] { "thumb_suffix", "thumb_suffix1", "image_suffix" }) {
					for (int width : new int[] { 120, 640, 800 }) {
						server.raw("/operationGuide/images/" + width + "/" + row.getAsJsonObject().get(key).getAsString(),
								request -> png(width));
					}
				}
			}
		}
		// a kind of numbers (type=bx insurers, rescue firms, logo brands' after-sales), or the
		// accident and highway numbers of a province
		server.json("/dictionary/sosTelephone.json", request -> {
			JsonObject phones = server.readJson("services/sostelephone.json").getAsJsonObject();
			String province = request.param("province", null);
			if (province != null) {
				JsonElement numbers = phones.getAsJsonObject("province").get(province.replaceAll("[省市]$", ""));
				JsonObject data = new JsonObject();
				for (String kind : new String[] { "shigu", "high" }) {
					data.add(kind, StubServer.result(numbers == null ? new JsonArray()
							: numbers.getAsJsonObject().getAsJsonArray(kind)));
				}
				return StubServer.ok(data);
			}
			JsonElement kind = phones.get(request.param("type", ""));
			return kind == null ? StubServer.error(400, "没有这类电话") : StubServer.ok(StubServer.result(kind.getAsJsonArray()));
		});
		// the insurance calculator page the insurance screen's WebView loads
		server.raw("/baoxian/", request -> new StubServer.Raw("text/html;charset=UTF-8",
				java.nio.file.Files.readAllBytes(server.dataFile("services/baoxian.html").toPath())));
	}

	private static JsonObject guide(StubServer server) {
		return server.readJson("services/operation-guide.json").getAsJsonObject();
	}

	private static boolean contains(JsonArray values, String wanted) {
		for (JsonElement value : values) {
			if (value.getAsString().equals(wanted)) {
				return true;
			}
		}
		return false;
	}

	private static StubServer.Raw png(int width) throws java.io.IOException {
		BufferedImage image = new BufferedImage(width, width * 2 / 3, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = image.createGraphics();
		g.setColor(new Color(0xff7f00));
		g.fillRect(0, 0, width, width * 2 / 3);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return new StubServer.Raw("image/png", out.toByteArray());
	}
}
