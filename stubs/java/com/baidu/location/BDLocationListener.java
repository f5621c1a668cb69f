/* Stand-in for the Baidu location SDK (not available from a registry): the listener for location fixes. */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
