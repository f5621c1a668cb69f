package com.fenmeza.Javabean;

import java.io.Serializable;

/**
 * A place chosen for a route (search result, history entry, map point or the current
 * location), passed between the road-condition screens as the "object" extra.
 */
public class TransitionPoi implements Serializable {

	private static final long serialVersionUID = 1L;

	public String name;
	public String address;
	public String uid;
	public double lat;
	public double lng;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}
}
