// Stand-in for the Baidu map SDK's RoutePlanSearch: plans a route without map data. When both
// nodes have a position and they differ, the result holds one route line from start to end;
// a missing position or start == end gives RESULT_NOT_FOUND; a transit request without a city
// gives AMBIGUOUS_ROURE_ADDR. The result reaches the listener later on the main thread;
// destroy() drops results not yet delivered.
package com.baidu.mapapi.search.route;

import java.util.ArrayList;
import java.util.List;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class RoutePlanSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /**
     * These search methods return nothing in this stub, unlike Baidu's SDK, where drivingSearch,
     * transitSearch and walkingSearch return a boolean telling whether the request was sent.
     */
    public void drivingSearch(DrivingRoutePlanOption option) {
        SearchResult.ERRORNO error = plan(option.from, option.to);
        List<DrivingRouteLine> lines = new ArrayList<DrivingRouteLine>();
        if (error == SearchResult.ERRORNO.NO_ERROR)
            lines.add(new DrivingRouteLine(option.from.location, option.to.location));
        final DrivingRouteResult result = new DrivingRouteResult(error, lines);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onGetDrivingRouteResult(result);
            }
        });
    }

    public void transitSearch(TransitRoutePlanOption option) {
        SearchResult.ERRORNO error;
        if (option.city == null || option.city.trim().length() == 0)
            error = SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR;
        else
            error = plan(option.from, option.to);
        List<TransitRouteLine> lines = new ArrayList<TransitRouteLine>();
        if (error == SearchResult.ERRORNO.NO_ERROR)
            lines.add(new TransitRouteLine(option.from.location, option.to.location));
        final TransitRouteResult result = new TransitRouteResult(error, lines);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onGetTransitRouteResult(result);
            }
        });
    }

    public void walkingSearch(WalkingRoutePlanOption option) {
        SearchResult.ERRORNO error = plan(option.from, option.to);
        List<WalkingRouteLine> lines = new ArrayList<WalkingRouteLine>();
        if (error == SearchResult.ERRORNO.NO_ERROR)
            lines.add(new WalkingRouteLine(option.from.location, option.to.location));
        final WalkingRouteResult result = new WalkingRouteResult(error, lines);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onGetWalkingRouteResult(result);
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    private static SearchResult.ERRORNO plan(PlanNode from, PlanNode to) {
        if (from == null || to == null || from.location == null || to.location == null)
            return SearchResult.ERRORNO.RESULT_NOT_FOUND;
        if (from.location.latitude == to.location.latitude && from.location.longitude == to.location.longitude)
            return SearchResult.ERRORNO.RESULT_NOT_FOUND;
        return SearchResult.ERRORNO.NO_ERROR;
    }
}
