/* Part of the working replacement for Baidu's search services (not available from a registry): the details of one place; the app makes no detail search, so it is only the type its listener names. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
	private final String name;
	private final String address;
	private final String uid;
	private final LatLng location;

	PoiDetailResult(String name, String address, String uid, LatLng location) {
		this.name = name;
		this.address = address;
		this.uid = uid;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getUid() {
		return uid;
	}

	public LatLng getLocation() {
		return location;
	}
}
