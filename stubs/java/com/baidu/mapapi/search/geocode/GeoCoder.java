/*
 * Part of the working replacement for Baidu's search services (not available from a registry).
 * reverseGeoCode answers with the address, province, city and district of the listed place
 * (StandIn) nearest to the point, and the point itself as location. It may be called from any
 * thread; the result reaches the listener later on the main thread.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StandIn;

public class GeoCoder {
	private volatile OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		if (option == null) {
			return false;
		}
		final ReverseGeoCodeResult result;
		if (option.location == null) {
			result = new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, null, null);
		} else {
			StandIn.Place place = StandIn.nearest(option.location);
			ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
			detail.province = place.province;
			detail.city = place.city;
			detail.district = place.district;
			result = new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, option.location,
					place.address, detail);
		}
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				OnGetGeoCoderResultListener l = listener;
				if (l != null) {
					l.onGetReverseGeoCodeResult(result);
				}
			}
		});
		return true;
	}
}
