// Part of the stand-in for the route overlays that come with the Baidu map SDK (shared base of
// Walking/Transit/DrivingRouteOverlay): addToMap() puts a start marker, a terminal marker (icons
// from getStartMarker()/getTerminalMarker(), null unless overridden) and the route's line on the
// map; zoomToSpan() centres the map between start and terminal. Marker clicks are not consumed.
package com.baidu.mapapi.overlayutil;

import java.util.ArrayList;
import java.util.List;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;

public abstract class RouteOverlay implements BaiduMap.OnMarkerClickListener {

    private final BaiduMap baiduMap;
    private RouteLine routeLine;

    protected RouteOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    protected void setRouteLine(RouteLine routeLine) {
        this.routeLine = routeLine;
    }

    public BitmapDescriptor getStartMarker() {
        return null;
    }

    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    public void addToMap() {
        if (routeLine == null)
            return;
        baiduMap.addOverlay(new MarkerOptions().position(routeLine.getStartLocation()).icon(getStartMarker()));
        baiduMap.addOverlay(new MarkerOptions().position(routeLine.getTerminalLocation()).icon(getTerminalMarker()));
        List<LatLng> points = new ArrayList<LatLng>();
        points.add(routeLine.getStartLocation());
        points.add(routeLine.getTerminalLocation());
        baiduMap.addOverlay(new PolylineOptions().points(points));
    }

    public void zoomToSpan() {
        if (routeLine == null)
            return;
        LatLng start = routeLine.getStartLocation();
        LatLng terminal = routeLine.getTerminalLocation();
        LatLng middle = new LatLng((start.latitude + terminal.latitude) / 2, (start.longitude + terminal.longitude) / 2);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(middle));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
