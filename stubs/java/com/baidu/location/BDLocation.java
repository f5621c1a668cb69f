/*
 * Stand-in for the Baidu location SDK (not available from a registry): a location fix read from
 * Java system properties fenmeza.location.lat, .lng, .province, .city (defaults 39.9087, 116.3975,
 * 北京市, 北京市) and .address (default: the address of the search replacement's nearest listed
 * place within 3 km, else province and city). Without an address wanted, address, province and
 * city are null.
 */
package com.baidu.location;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.StandIn;

public class BDLocation {
	private double latitude;
	private double longitude;
	private float radius;
	private String province;
	private String city;
	private String addrStr;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Accuracy in metres. */
	public float getRadius() {
		return radius;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getAddrStr() {
		return addrStr;
	}

	static BDLocation fromSettings(boolean withAddress) {
		BDLocation location = new BDLocation();
		location.latitude = number("fenmeza.location.lat", 39.9087);
		location.longitude = number("fenmeza.location.lng", 116.3975);
		location.radius = 40f;
		if (withAddress) {
			location.province = System.getProperty("fenmeza.location.province", "北京市");
			location.city = System.getProperty("fenmeza.location.city", "北京市");
			String address = System.getProperty("fenmeza.location.address");
			if (address == null) {
				LatLng here = new LatLng(location.latitude, location.longitude);
				StandIn.Place place = StandIn.nearest(here);
				if (place != null && StandIn.distance(here, place.location) <= 3000) {
					address = place.address;
				} else {
					address = location.province.equals(location.city) ? location.city
							: location.province + location.city;
				}
			}
			location.addrStr = address;
		}
		return location;
	}

	private static double number(String key, double fallback) {
		String value = System.getProperty(key);
		if (value == null) {
			return fallback;
		}
		try {
			return Double.parseDouble(value.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}
}
