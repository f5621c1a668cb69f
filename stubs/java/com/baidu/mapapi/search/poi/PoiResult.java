/* Part of the working replacement for Baidu's search services (not available from a registry): one page of a POI search. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
	private final List<PoiInfo> allPoi;
	private final int totalPageNum;
	private final List<CityInfo> suggestCityList;

	PoiResult(ERRORNO error, List<PoiInfo> allPoi, int totalPageNum, List<CityInfo> suggestCityList) {
		this.error = error;
		this.allPoi = allPoi;
		this.totalPageNum = totalPageNum;
		this.suggestCityList = suggestCityList;
	}

	/** The places of this page; null when nothing was found, empty for AMBIGUOUS_KEYWORD. */
	public List<PoiInfo> getAllPoi() {
		return allPoi;
	}

	public int getTotalPageNum() {
		return totalPageNum;
	}

	/** With AMBIGUOUS_KEYWORD, the cities where the keyword has matches; otherwise null. */
	public List<CityInfo> getSuggestCityList() {
		return suggestCityList;
	}
}
