/* Stand-in for the driving route overlay of Baidu's map demo code (not available from a registry): holds a route line and puts its start and end on the BaiduMap as markers (extra "title" 起点/终点); no line is drawn. */
package com.baidu.mapapi.overlayutil;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteOverlay implements BaiduMap.OnMarkerClickListener {
	private final BaiduMap map;
	private DrivingRouteLine line;
	private final List<Overlay> added = new ArrayList<Overlay>();

	public DrivingRouteOverlay(BaiduMap map) {
		this.map = map;
	}

	public void setData(DrivingRouteLine line) {
		this.line = line;
	}

	/** Replaces what this overlay put on the map before with the current line's start and end. */
	public void addToMap() {
		removeFromMap();
		if (map == null || line == null) {
			return;
		}
		add(line.getStarting().getLocation(), "起点");
		add(line.getTerminal().getLocation(), "终点");
	}

	private void add(LatLng point, String title) {
		Overlay marker = map.addOverlay(new MarkerOptions().position(point));
		Bundle extra = new Bundle();
		extra.putString("title", title);
		marker.setExtraInfo(extra);
		added.add(marker);
	}

	public void removeFromMap() {
		for (Overlay overlay : added) {
			overlay.remove();
		}
		added.clear();
	}

	/** Centres the map between the two ends of the line. */
	public void zoomToSpan() {
		if (map == null || line == null) {
			return;
		}
		LatLng a = line.getStarting().getLocation();
		LatLng b = line.getTerminal().getLocation();
		map.animateMapStatus(MapStatusUpdateFactory.newLatLng(
				new LatLng((a.latitude + b.latitude) / 2, (a.longitude + b.longitude) / 2)));
	}

	/** Takes the clicks on its own markers. */
	@Override
	public boolean onMarkerClick(Marker marker) {
		return added.contains(marker);
	}
}
