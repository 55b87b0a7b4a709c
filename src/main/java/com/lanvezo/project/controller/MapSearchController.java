/*
 * Fills the map widget with a fixed set of places. submit builds a MapModel holding two entries,
 * each with an address plus longitude and latitude given as strings. It then serializes the model
 * to JSON with GsonUtil and passes it to UIUtil.refreshDataForWidget for the widget named
 * "map_widget".
 */
package com.lanvezo.project.controller;

import com.baidu.location.BDLocation;
import com.lanvezo.framework.controllers.base.BaseController;
import com.lanvezo.framework.model.MapItemModel;
import com.lanvezo.framework.model.MapModel;
import com.lanvezo.framework.utils.GsonUtil;
import com.lanvezo.framework.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class MapSearchController extends BaseController {

    public static void submit(BDLocation bdLocation){
        MapModel mapModel = new MapModel();

        List<MapItemModel> mapDataList = new ArrayList<MapItemModel>();

        MapItemModel item1 = new MapItemModel();
        item1.setAddress("东方明珠");
        item1.setLongitude("121.507137");
        item1.setLatitude("31.24475");
        MapItemModel item2 = new MapItemModel();
        item2.setAddress("金茂大厦");
        item2.setLongitude("121.512479");
        item2.setLatitude("31.241113");

        mapDataList.add(item1);
        mapDataList.add(item2);

        mapModel.setMapDataList(mapDataList);

        UIUtil.refreshDataForWidget(GsonUtil.toJson(mapModel), "map_widget", "");
    }
}
