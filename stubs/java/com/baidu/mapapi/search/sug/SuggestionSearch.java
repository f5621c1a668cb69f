/*
 * Part of the working replacement for Baidu's search services (not available from a registry).
 * requestSuggestion matches the keyword against the replacement's place list (StandIn), places of
 * the asked city first, at most ten; no match gives RESULT_NOT_FOUND with no suggestions. The
 * result reaches the listener later on the main thread; none after destroy().
 */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StandIn;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
	private static final int MAX = 10;

	private volatile OnGetSuggestionResultListener listener;
	private volatile boolean destroyed;

	private SuggestionSearch() {
	}

	public static SuggestionSearch newInstance() {
		return new SuggestionSearch();
	}

	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
		this.listener = listener;
	}

	public boolean requestSuggestion(SuggestionSearchOption option) {
		if (option == null || destroyed) {
			return false;
		}
		final SuggestionResult result = suggest(option);
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				OnGetSuggestionResultListener l = listener;
				if (!destroyed && l != null) {
					l.onGetSuggestionResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		destroyed = true;
		listener = null;
	}

	private static SuggestionResult suggest(SuggestionSearchOption option) {
		List<StandIn.Place> matches = StandIn.find(option.keyword);
		if (matches.isEmpty()) {
			return new SuggestionResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
		}
		List<StandIn.Place> ordered = new ArrayList<StandIn.Place>();
		List<StandIn.Place> others = new ArrayList<StandIn.Place>();
		for (StandIn.Place place : matches) {
			(StandIn.inCity(place, option.city) ? ordered : others).add(place);
		}
		ordered.addAll(others);
		List<SuggestionResult.SuggestionInfo> list = new ArrayList<SuggestionResult.SuggestionInfo>();
		for (int i = 0; i < ordered.size() && i < MAX; i++) {
			StandIn.Place place = ordered.get(i);
			SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
			info.key = place.name;
			info.city = place.city;
			info.district = place.district;
			info.uid = place.uid;
			info.pt = place.location;
			list.add(info);
		}
		return new SuggestionResult(SearchResult.ERRORNO.NO_ERROR, list);
	}
}
