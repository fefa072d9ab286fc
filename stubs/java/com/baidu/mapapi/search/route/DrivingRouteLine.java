// Stand-in for the Baidu map SDK's DrivingRouteLine: one planned driving route (see RouteLine).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;

public class DrivingRouteLine extends RouteLine {

    DrivingRouteLine(LatLng start, LatLng terminal) {
        super(start, terminal);
    }
}
