/*
 * Holds a list of MapItemModel entries through a getter and setter; the list is null until set.
 */
package com.lanvezo.framework.model;

import java.util.List;

public class MapModel {
	private List<MapItemModel> mapDataList;

	public List<MapItemModel> getMapDataList() {
		return mapDataList;
	}

	public void setMapDataList(List<MapItemModel> mapDataList) {
		this.mapDataList = mapDataList;
	}
}
