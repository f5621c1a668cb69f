/* Part of the working replacement for Baidu's search services (not available from a registry): the address of a point, taken from the nearest listed place. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

	public static class AddressComponent {
		public String province;
		public String city;
		public String district;
	}

	private final LatLng location;
	private final String address;
	private final AddressComponent addressDetail;

	ReverseGeoCodeResult(ERRORNO error, LatLng location, String address,
			AddressComponent addressDetail) {
		this.error = error;
		this.location = location;
		this.address = address;
		this.addressDetail = addressDetail;
	}

	/** The point asked about. */
	public LatLng getLocation() {
		return location;
	}

	public String getAddress() {
		return address;
	}

	public AddressComponent getAddressDetail() {
		return addressDetail;
	}
}
