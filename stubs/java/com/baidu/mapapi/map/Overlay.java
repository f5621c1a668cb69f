/* Stand-in for the Baidu map SDK (not available from a registry): something put on a BaiduMap, with its extra info. */
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {
	BaiduMap map;
	int zIndex;
	private Bundle extraInfo;

	Overlay() {
	}

	public void setExtraInfo(Bundle extraInfo) {
		this.extraInfo = extraInfo;
	}

	public Bundle getExtraInfo() {
		return extraInfo;
	}

	public int getZIndex() {
		return zIndex;
	}

	/** Takes this overlay off its map. */
	public void remove() {
		BaiduMap m = map;
		if (m != null) {
			m.removeOverlay(this);
			map = null;
		}
	}
}
