// Stand-in for the Baidu map SDK's RouteLine: one planned route, here the straight leg from the
// start to the terminal point.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public abstract class RouteLine {

    private final LatLng start;
    private final LatLng terminal;

    protected RouteLine(LatLng start, LatLng terminal) {
        this.start = start;
        this.terminal = terminal;
    }

    public LatLng getStartLocation() {
        return start;
    }

    public LatLng getTerminalLocation() {
        return terminal;
    }
}
