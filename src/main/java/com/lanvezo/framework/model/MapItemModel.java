/*
 * Bean for one map marker. The coordinates are kept as strings exactly as set, with no parsing or
 * range check here.
 */
package com.lanvezo.framework.model;

/**
 * One marker on a map: an address and its coordinates as decimal-degree strings.
 */
public class MapItemModel {
	private String address;
	private String longitude;
	private String latitude;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
}
