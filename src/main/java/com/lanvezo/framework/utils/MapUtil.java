/*
 * Computes map geometry from points held in millionths of a degree: the mean centre of a list, and
 * the latitude and longitude spans widened by a tenth. Also copies the address, coordinates and
 * time of a location into a new object.
 */
package com.lanvezo.framework.utils;

import com.baidu.location.BDLocation;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class MapUtil {
	private static final String TAG = "MapUtil";

	public static GeoPoint getCenterPoint(ArrayList<GeoPoint> location) {
		if (location.isEmpty())
			return null;
		long lat = 0;
		long lon = 0;

		for (GeoPoint geoPoint : location) {
			LogUtil.d("getCenterPoint : latitude = " + geoPoint.getLatitudeE6() + " ,longitude = " + geoPoint.getLongitudeE6());
			lat += geoPoint.getLatitudeE6();
			lon += geoPoint.getLongitudeE6();
		}
		// An empty list has no centre and gives null; the sums are long, so no count of points
		// overflows them.
		return new GeoPoint((int) (lat / location.size()), (int) (lon / location.size()));
	}
	
	public static ArrayList<Integer> calculateSpan(ArrayList<GeoPoint> location) {
		// Starts from inverted extremes so the first non-null point sets all four bounds; with no
		// such points, the spans come out as 198000000 and 396000000.
		int nwLat = -90000000;
		int nwLng = 180000000;
		int seLat = 90000000;
		int seLng = -180000000;
		for (GeoPoint point : location)
		{
			if(point != null)
			{
				nwLat = Math.max(nwLat, point.getLatitudeE6());
				nwLng = Math.min(nwLng, point.getLongitudeE6());
				seLat = Math.min(seLat, point.getLatitudeE6());
				seLng = Math.max(seLng, point.getLongitudeE6());
			}
		}
		// Adds a 10% margin: a latitude range of 2000000 becomes 2200000.
		int spanLatDelta = (int)(Math.abs(nwLat - seLat) * 1.1);
		int spanLngDelta = (int)(Math.abs(seLng - nwLng) * 1.1);
		ArrayList<Integer> span = new ArrayList<Integer>();
		span.add(spanLatDelta);
		span.add(spanLngDelta);
		return span;
	}
	
	/**
	 * Only the address, latitude, longitude and time are copied; other fields of the new location
	 * keep their defaults, and a null input gives null.
	 */
	public static BDLocation deepCopy(final BDLocation location) {
		BDLocation newLocation;
		if(location == null){
			LogUtil.e("deepCopy error: location is null");
			newLocation = null;
		}else{
			newLocation = new BDLocation();
			newLocation.setAddrStr(location.getAddrStr());
			newLocation.setLatitude(location.getLatitude());
			newLocation.setLongitude(location.getLongitude());
			newLocation.setTime(location.getTime());
		}		
		return newLocation;
	}
}
