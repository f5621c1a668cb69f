/* Part of the working replacement for Baidu's search services (not available from a registry): a transit route result; no transit search is made, so it carries nothing. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
}
