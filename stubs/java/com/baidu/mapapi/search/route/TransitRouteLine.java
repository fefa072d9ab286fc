// Stand-in for the Baidu map SDK's TransitRouteLine: one planned transit route (see RouteLine).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;

public class TransitRouteLine extends RouteLine {

    TransitRouteLine(LatLng start, LatLng terminal) {
        super(start, terminal);
    }
}
