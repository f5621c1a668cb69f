/* Part of the working replacement for Baidu's search services (not available from a registry): the places suggested for a keyword. */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {

	public static class SuggestionInfo {
		public String key;
		public String city;
		public String district;
		public String uid;
		public LatLng pt;
	}

	private final List<SuggestionInfo> suggestions;

	SuggestionResult(ERRORNO error, List<SuggestionInfo> suggestions) {
		this.error = error;
		this.suggestions = suggestions;
	}

	/** The suggestions, or null when nothing matched. */
	public List<SuggestionInfo> getAllSuggestions() {
		return suggestions;
	}
}
