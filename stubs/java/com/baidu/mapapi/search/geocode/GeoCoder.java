// Stand-in for the Baidu map SDK's GeoCoder: reverse geocoding by the CoordinateAddress rule.
// The result reaches the listener later on the main thread, so a listener set after the request
// still gets it. The points of interest are the four points about 110 m north, east, south and
// west of the point asked for.
package com.baidu.mapapi.search.geocode;

import java.util.ArrayList;
import java.util.List;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {

    private static final double POI_OFFSET_DEG = 0.001;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Releases the search: no answer reaches the listener after this. */
    public void destroy() {
        listener = null;
    }

    public void reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = lookUp(option.location);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onGetReverseGeoCodeResult(result);
            }
        });
    }

    private static ReverseGeoCodeResult lookUp(LatLng point) {
        List<PoiInfo> pois = new ArrayList<PoiInfo>();
        if (point == null)
            return new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, pois);
        double[][] offsets = { { POI_OFFSET_DEG, 0 }, { 0, POI_OFFSET_DEG }, { -POI_OFFSET_DEG, 0 },
                { 0, -POI_OFFSET_DEG } };
        for (int i = 0; i < offsets.length; i++) {
            double lat = point.latitude + offsets[i][0];
            double lng = point.longitude + offsets[i][1];
            PoiInfo poi = new PoiInfo();
            poi.name = CoordinateAddress.street(lat, lng);
            poi.address = CoordinateAddress.address(lat, lng);
            poi.location = new LatLng(lat, lng);
            pois.add(poi);
        }
        return new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, pois);
    }
}
