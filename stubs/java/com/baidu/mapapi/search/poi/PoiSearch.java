/*
 * Part of the working replacement for Baidu's search services (not available from a registry).
 * searchInCity matches the keyword against the replacement's place list (StandIn), keeps the
 * places of the asked city and returns page pageNum (from 0) of pageCapacity places. No match at
 * all gives RESULT_NOT_FOUND; matches only in other cities give AMBIGUOUS_KEYWORD with those
 * cities. The result reaches the listener later on the main thread; none after destroy().
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StandIn;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
	private volatile OnGetPoiSearchResultListener listener;
	private volatile boolean destroyed;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchInCity(PoiCitySearchOption option) {
		if (option == null || destroyed) {
			return false;
		}
		final PoiResult result = search(option);
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				OnGetPoiSearchResultListener l = listener;
				if (!destroyed && l != null) {
					l.onGetPoiResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		destroyed = true;
		listener = null;
	}

	private static PoiResult search(PoiCitySearchOption option) {
		List<StandIn.Place> matches = StandIn.find(option.keyword);
		if (matches.isEmpty()) {
			return new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, 0, null);
		}
		List<StandIn.Place> inCity = new ArrayList<StandIn.Place>();
		for (StandIn.Place place : matches) {
			if (StandIn.inCity(place, option.city)) {
				inCity.add(place);
			}
		}
		if (inCity.isEmpty()) {
			List<CityInfo> cities = new ArrayList<CityInfo>();
			List<String> names = new ArrayList<String>();
			for (StandIn.Place place : matches) {
				if (!names.contains(place.city)) {
					names.add(place.city);
					CityInfo city = new CityInfo();
					city.city = place.city;
					cities.add(city);
				}
			}
			return new PoiResult(SearchResult.ERRORNO.AMBIGUOUS_KEYWORD, new ArrayList<PoiInfo>(), 0,
					cities);
		}
		int capacity = Math.max(1, option.pageCapacity);
		int pages = (inCity.size() + capacity - 1) / capacity;
		List<PoiInfo> page = new ArrayList<PoiInfo>();
		int from = Math.max(0, option.pageNum) * capacity;
		for (int i = from; i < inCity.size() && i < from + capacity; i++) {
			StandIn.Place place = inCity.get(i);
			PoiInfo info = new PoiInfo();
			info.name = place.name;
			info.uid = place.uid;
			info.address = place.address;
			info.location = place.location;
			page.add(info);
		}
		return new PoiResult(SearchResult.ERRORNO.NO_ERROR, page, pages, null);
	}
}
