/* Part of the working replacement for Baidu's search services (not available from a registry): the geocoder results listener, with the two methods the app implements. */
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {

	void onGetGeoCodeResult(GeoCodeResult result);

	void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
