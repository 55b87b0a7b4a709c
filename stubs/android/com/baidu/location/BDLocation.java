// A plain stand-in for the Baidu location SDK, which can't be had: only the members the app calls.
package com.baidu.location;

/**
 * One location fix: type, latitude, longitude, time (yyyy-MM-dd HH:mm:ss) and address.
 */
public class BDLocation {

	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkException = 63;
	public static final int TypeNetWorkLocation = 161;

	private int mLocType;
	private double mLatitude;
	private double mLongitude;
	private String mTime;
	private String mAddrStr;

	public int getLocType() {
		return mLocType;
	}

	public void setLocType(int locType) {
		mLocType = locType;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public void setLatitude(double latitude) {
		mLatitude = latitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public void setLongitude(double longitude) {
		mLongitude = longitude;
	}

	public String getTime() {
		return mTime;
	}

	public void setTime(String time) {
		mTime = time;
	}

	public String getAddrStr() {
		return mAddrStr;
	}

	public void setAddrStr(String addrStr) {
		mAddrStr = addrStr;
	}
}
