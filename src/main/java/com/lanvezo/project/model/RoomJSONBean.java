/*
 * Gson-read pair of exposed strings, roomNum and name, with getters only.
 */
package com.lanvezo.project.model;

import com.google.gson.annotations.Expose;

/** The logged-in owner and room. */
public class RoomJSONBean {
	@Expose
	private String roomNum;

	@Expose
	private String name;

	public String getRoomNum() {
		return roomNum;
	}

	public String getName() {
		return name;
	}
}
