/* Part of the working replacement for Baidu's search services (not available from a registry): the suggestion results listener. */
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {

	void onGetSuggestionResult(SuggestionResult result);
}
