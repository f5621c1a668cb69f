/*
 * Stand-in for the Baidu location SDK (not available from a registry): no device is asked; after
 * start(), and on requestLocation() while started, one fix from the settings (see BDLocation) goes
 * to every registered listener later on the main thread, so a listener registered just after
 * start() still gets it. A request while a fix is pending adds none; stop() drops pending fixes.
 * There are no periodic fixes.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
	private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
	private volatile LocationClientOption option;
	private boolean started;
	private boolean pending;
	private int generation;

	/** The context may be null; it is not used. */
	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public synchronized void start() {
		if (!started) {
			started = true;
			generation++;
			pending = false;
		}
		deliverLater();
	}

	public synchronized void stop() {
		started = false;
		pending = false;
		generation++;
	}

	public synchronized void requestLocation() {
		if (started) {
			deliverLater();
		}
	}

	private void deliverLater() {
		if (pending) {
			return;
		}
		pending = true;
		final int gen = generation;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				synchronized (LocationClient.this) {
					if (!started || gen != generation) {
						return;
					}
					pending = false;
				}
				LocationClientOption o = option;
				BDLocation location = BDLocation.fromSettings(o != null && o.isNeedAddress);
				for (BDLocationListener listener : listeners) {
					if (!isCurrent(gen)) {
						return;
					}
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	private synchronized boolean isCurrent(int gen) {
		return started && gen == generation;
	}
}
