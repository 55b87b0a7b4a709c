// A plain stand-in for the Baidu location SDK, which can't be had: only the members the app calls.
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
