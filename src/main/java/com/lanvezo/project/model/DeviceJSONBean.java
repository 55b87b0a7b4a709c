/*
 * Gson target holding one exposed string, deviceinfo; it has no setter, so only deserialization
 * fills it.
 */
package com.lanvezo.project.model;

import com.google.gson.annotations.Expose;

/** Details of a device behind a QR code (HTML). */
public class DeviceJSONBean {
	@Expose
	private String deviceinfo;

	public String getDeviceinfo() {
		return deviceinfo;
	}
}
