/* Stand-in for the Baidu map SDK's BaiduMap (not available from a registry): renders nothing; it holds what the app puts on the map (overlays, info window, my-location data, map status) and its listeners, which the perform* methods call in place of the user's touch. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	/** Starts over the centre of Beijing. */
	private volatile MapStatus status = new MapStatus(new LatLng(39.915, 116.404));
	private boolean myLocationEnabled;
	private MyLocationData locationData;
	private InfoWindow infoWindow;
	private OnMarkerClickListener markerClickListener;
	private OnMapClickListener mapClickListener;
	private OnMapStatusChangeListener statusChangeListener;

	BaiduMap() {
	}

	public synchronized Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.createOverlay();
		overlay.map = this;
		overlays.add(overlay);
		return overlay;
	}

	synchronized void removeOverlay(Overlay overlay) {
		overlays.remove(overlay);
	}

	/** Removes every overlay and the info window. */
	public synchronized void clear() {
		for (Overlay overlay : overlays) {
			overlay.map = null;
		}
		overlays.clear();
		infoWindow = null;
	}

	/** What is on the map now, in the order it was added (stand-in accessor). */
	public synchronized List<Overlay> getOverlays() {
		return Collections.unmodifiableList(new ArrayList<Overlay>(overlays));
	}

	public MapStatus getMapStatus() {
		return status;
	}

	/** Moves the centre at once; like a move made by code, it calls no status listener. */
	public void animateMapStatus(MapStatusUpdate update) {
		if (update != null && update.target != null) {
			status = new MapStatus(update.target);
		}
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public void setMyLocationData(MyLocationData data) {
		locationData = data;
	}

	public MyLocationData getLocationData() {
		return locationData;
	}

	public void showInfoWindow(InfoWindow window) {
		infoWindow = window;
	}

	public void hideInfoWindow() {
		infoWindow = null;
	}

	/** The info window shown now, or null (stand-in accessor). */
	public InfoWindow getInfoWindow() {
		return infoWindow;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusChangeListener = listener;
	}

	/** A tap on a marker: calls the marker click listener, if any, and returns its answer. */
	public boolean performMarkerClick(Marker marker) {
		OnMarkerClickListener listener = markerClickListener;
		return listener != null && listener.onMarkerClick(marker);
	}

	/** A tap on the map away from markers and POIs. */
	public void performMapClick(LatLng point) {
		OnMapClickListener listener = mapClickListener;
		if (listener != null) {
			listener.onMapClick(point);
		}
	}

	/** A tap on a map POI. */
	public boolean performMapPoiClick(MapPoi poi) {
		OnMapClickListener listener = mapClickListener;
		return listener != null && listener.onMapPoiClick(poi);
	}

	/** A pan by the user to a new centre: start, change and finish go to the status listener. */
	public void performMapMove(LatLng target) {
		OnMapStatusChangeListener listener = statusChangeListener;
		if (listener != null) {
			listener.onMapStatusChangeStart(status);
		}
		status = new MapStatus(target);
		if (listener != null) {
			listener.onMapStatusChange(status);
			listener.onMapStatusChangeFinish(status);
		}
	}
}
