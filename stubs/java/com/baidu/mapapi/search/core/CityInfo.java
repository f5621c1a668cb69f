/* Part of the working replacement for Baidu's search services (not available from a registry): a city where a keyword has matches. */
package com.baidu.mapapi.search.core;

public class CityInfo {
	public String city;
}
