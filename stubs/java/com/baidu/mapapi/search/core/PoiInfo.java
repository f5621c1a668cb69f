/* Part of the working replacement for Baidu's search services (not available from a registry): one place found by a POI search. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
	public String name;
	public String uid;
	public String address;
	public LatLng location;
}
