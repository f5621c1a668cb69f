/* Stand-in for the Baidu map SDK (not available from a registry): a marker icon, kept as its resource id; nothing is loaded or drawn. */
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
