/* Part of the working replacement for Baidu's search services (not Baidu's API): the small list of places the replacement knows, matching by name, the nearest place to a point, great-circle distance, and delivery on the main thread. */
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class StandIn {

	public static final class Place {
		public final String uid;
		public final String name;
		public final String address;
		public final String district;
		public final String province;
		public final String city;
		public final LatLng location;

		Place(String uid, String name, double lat, double lng, String district, String address) {
			this.uid = uid;
			this.name = name;
			this.location = new LatLng(lat, lng);
			this.district = district;
			this.address = address;
			this.province = "北京市";
			this.city = "北京市";
		}
	}

	public static final List<Place> PLACES = Collections.unmodifiableList(Arrays.asList(
			new Place("bj01", "天安门", 39.9087, 116.3975, "东城区", "北京市东城区东长安街"),
			new Place("bj02", "故宫博物院", 39.9163, 116.3972, "东城区", "北京市东城区景山前街4号"),
			new Place("bj03", "王府井", 39.9149, 116.4110, "东城区", "北京市东城区王府井大街"),
			new Place("bj04", "天坛公园", 39.8822, 116.4066, "东城区", "北京市东城区天坛东里甲1号"),
			new Place("bj05", "北京站", 39.9029, 116.4272, "东城区", "北京市东城区毛家湾胡同甲13号"),
			new Place("bj06", "北京西站", 39.8949, 116.3219, "丰台区", "北京市丰台区莲花池东路118号"),
			new Place("bj07", "北京南站", 39.8652, 116.3786, "丰台区", "北京市丰台区永外大街车站路12号"),
			new Place("bj08", "西单", 39.9075, 116.3741, "西城区", "北京市西城区西单北大街"),
			new Place("bj09", "金融街", 39.9158, 116.3594, "西城区", "北京市西城区金融大街"),
			new Place("bj10", "中关村", 39.9838, 116.3164, "海淀区", "北京市海淀区中关村大街"),
			new Place("bj11", "五道口", 39.9926, 116.3376, "海淀区", "北京市海淀区成府路"),
			new Place("bj12", "北京大学", 39.9929, 116.3105, "海淀区", "北京市海淀区颐和园路5号"),
			new Place("bj13", "清华大学", 40.0003, 116.3266, "海淀区", "北京市海淀区双清路30号"),
			new Place("bj14", "颐和园", 39.9999, 116.2755, "海淀区", "北京市海淀区新建宫门路19号"),
			new Place("bj15", "国贸", 39.9087, 116.4597, "朝阳区", "北京市朝阳区建国门外大街1号"),
			new Place("bj16", "三里屯", 39.9334, 116.4545, "朝阳区", "北京市朝阳区三里屯路"),
			new Place("bj17", "望京", 39.9966, 116.4707, "朝阳区", "北京市朝阳区望京街"),
			new Place("bj18", "798艺术区", 39.9841, 116.4953, "朝阳区", "北京市朝阳区酒仙桥路4号"),
			new Place("bj19", "奥林匹克公园", 40.0016, 116.3906, "朝阳区", "北京市朝阳区北辰东路"),
			new Place("bj20", "国家体育场鸟巢", 39.9929, 116.3965, "朝阳区", "北京市朝阳区国家体育场南路1号"),
			new Place("bj21", "首都机场T2航站楼", 40.0770, 116.5930, "顺义区", "北京市顺义区首都机场路"),
			new Place("bj22", "首都机场T3航站楼", 40.0525, 116.6140, "顺义区", "北京市顺义区首都机场路T3航站楼"),
			new Place("bj23", "大兴国际机场", 39.5098, 116.4105, "大兴区", "北京市大兴区大兴机场高速"),
			new Place("bj24", "亦庄", 39.7953, 116.5065, "大兴区", "北京市大兴区荣华中路"),
			new Place("bj25", "通州万达广场", 39.9079, 116.6573, "通州区", "北京市通州区新华西街58号")));

	private StandIn() {
	}

	/**
	 * The places whose name holds the keyword or is held in it, or whose address holds it; case and
	 * spaces are ignored. An empty keyword matches nothing.
	 */
	public static List<Place> find(String keyword) {
		List<Place> found = new ArrayList<Place>();
		String key = normalize(keyword);
		if (key.isEmpty()) {
			return found;
		}
		for (Place place : PLACES) {
			String name = normalize(place.name);
			if (name.contains(key) || key.contains(name) || normalize(place.address).contains(key)) {
				found.add(place);
			}
		}
		return found;
	}

	/** Whether a place's city is the asked one; "北京" and "北京市" are the same, and no city means any. */
	public static boolean inCity(Place place, String city) {
		String asked = normalize(city);
		if (asked.isEmpty()) {
			return true;
		}
		return trimCity(normalize(place.city)).equals(trimCity(asked));
	}

	/** The listed place nearest to the point. */
	public static Place nearest(LatLng point) {
		Place best = null;
		double bestDistance = Double.MAX_VALUE;
		for (Place place : PLACES) {
			double d = distance(point, place.location);
			if (d < bestDistance) {
				bestDistance = d;
				best = place;
			}
		}
		return best;
	}

	/** Great-circle distance in metres. */
	public static double distance(LatLng a, LatLng b) {
		double lat1 = Math.toRadians(a.latitude);
		double lat2 = Math.toRadians(b.latitude);
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6371000.0 * Math.asin(Math.min(1.0, Math.sqrt(h)));
	}

	/** Runs the task later on the main thread, as the real services answer. */
	public static void post(Runnable task) {
		new Handler(Looper.getMainLooper()).post(task);
	}

	private static String normalize(String s) {
		return s == null ? "" : s.replace(" ", "").replace("\u3000", "").toLowerCase();
	}

	private static String trimCity(String city) {
		return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
	}
}
