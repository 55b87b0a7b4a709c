// A plain stand-in for the Baidu location SDK, which can't be had: only the members the app calls.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each start() reads the newest last known location of Android's GPS and network providers on a background thread
 * and hands it, as a GPS fix with its Geocoder address (empty when none), to the registered listeners on the main
 * looper. With no location it hands nothing.
 */
public class LocationClient {

	private static final String[] PROVIDERS = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };

	private final Context mContext;
	private final List<BDLocationListener> mListeners = new CopyOnWriteArrayList<BDLocationListener>();
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private volatile boolean mStarted;

	public LocationClient(Context context) {
		mContext = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		mListeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		mListeners.remove(listener);
	}

	public void start() {
		mStarted = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final BDLocation location = locate();
				if (location == null) {
					return;
				}
				mMainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (mStarted) {
							for (BDLocationListener listener : mListeners) {
								listener.onReceiveLocation(location);
							}
						}
					}
				});
			}
		}, "LocationClient").start();
	}

	/**
	 * Stops handing fixes to the listeners.
	 */
	public void stop() {
		mStarted = false;
	}

	private BDLocation locate() {
		LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		Location newest = null;
		for (String provider : PROVIDERS) {
			Location last = manager.getLastKnownLocation(provider);
			if (last != null && (newest == null || last.getTime() > newest.getTime())) {
				newest = last;
			}
		}
		if (newest == null) {
			return null;
		}
		BDLocation location = new BDLocation();
		// Every fix is typed TypeGpsLocation, even one from the network provider, unlike the Baidu
		// SDK, which reports a network fix as TypeNetWorkLocation.
		location.setLocType(BDLocation.TypeGpsLocation);
		// These are Android's WGS-84 coordinates as given, unlike the Baidu SDK, which returns
		// coordinates converted to its own systems.
		location.setLatitude(newest.getLatitude());
		location.setLongitude(newest.getLongitude());
		location.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(newest.getTime())));
		location.setAddrStr(address(newest));
		return location;
	}

	private String address(Location location) {
		if (!Geocoder.isPresent()) {
			return "";
		}
		try {
			List<Address> found = new Geocoder(mContext, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			if (found == null || found.isEmpty()) {
				return "";
			}
			Address address = found.get(0);
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
				sb.append(address.getAddressLine(i));
			}
			return sb.toString();
		} catch (IOException e) {
			return "";
		}
	}
}
