/* Part of the working replacement for Baidu's search services (not available from a registry): the POI results listener, with the two methods the app implements. */
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {

	void onGetPoiResult(PoiResult result);

	void onGetPoiDetailResult(PoiDetailResult result);
}
