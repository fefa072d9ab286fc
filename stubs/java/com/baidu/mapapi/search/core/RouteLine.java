// Stand-in for the Baidu map SDK's RouteLine: one planned route, here the straight leg from the
// start to the terminal point with its great-circle length in metres.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public abstract class RouteLine {

    private static final double EARTH_RADIUS_M = 6371000.0;

    private final LatLng start;
    private final LatLng terminal;
    private final int distance;

    protected RouteLine(LatLng start, LatLng terminal) {
        this.start = start;
        this.terminal = terminal;
        this.distance = (int) Math.round(distanceMetres(start, terminal));
    }

    public LatLng getStartLocation() {
        return start;
    }

    public LatLng getTerminalLocation() {
        return terminal;
    }

    public int getDistance() {
        return distance;
    }

    private static double distanceMetres(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }
}
