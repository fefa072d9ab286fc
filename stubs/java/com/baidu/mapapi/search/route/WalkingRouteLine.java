// Stand-in for the Baidu map SDK's WalkingRouteLine: one planned walking route (see RouteLine).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;

public class WalkingRouteLine extends RouteLine {

    WalkingRouteLine(LatLng start, LatLng terminal) {
        super(start, terminal);
    }
}
