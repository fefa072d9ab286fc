// Stand-in for the Baidu map SDK's MapStatusUpdate: a change of zoom level and/or map centre,
// applied by BaiduMap.setMapStatus. A null part leaves that part of the map status as it is.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {

    final Float zoom;
    final LatLng center;

    MapStatusUpdate(Float zoom, LatLng center) {
        this.zoom = zoom;
        this.center = center;
    }
}
