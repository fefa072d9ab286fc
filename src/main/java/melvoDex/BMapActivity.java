/*
 * Shows a route on an in-app map from the device's current position to a target given by the
 * launching screen. baseGetParams reads the target MapLocation and a route type from the first two
 * list parameters. baseInitView sets up the map and a route search with this activity as its
 * listener, shows a busy indicator and starts a one-shot location. When the fix arrives,
 * onLocationFinished stores it, zooms the map and runs a driving, transit or walking search; the
 * matching route callback draws the first route line. The right button passes the stored fix and
 * the target to an external navigation app.
 */
package melvoDex;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.pelbenia.R;

import beldaRel.BaseActivity;

import melsaRix.melsarix.Tools;

/**
 * 说明：百度地图
 */
public class BMapActivity extends BaseActivity implements BLocation.BLocation_Delegate, OnGetRoutePlanResultListener {

	MapHelper.MapLocation targetLocation;
	/**
	 * 0 selects driving, 1 transit, and any other value walking.
	 */
	int routeType = 0; // 路线方案

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void baseGetParams() {
		super.baseGetParams();
		targetLocation = (MapHelper.MapLocation) baseListParam.get(0);
		// The second parameter is parsed from its text form, so a non-numeric value throws
		// NumberFormatException here.
		routeType = Integer.valueOf(baseListParam.get(1).toString());
	}

	@Override
	protected int baseGetLayoutResID() {
		return R.layout.map_activity_map;
	}

	@Override
	protected String baseGetTitleString() {
		return getString(R.string.map_navigation_waitng);
	}

	@Override
	protected int baseGetRightButtonIconResID() {
		return R.drawable.map_xml_set_location_button;
	}

	@Override
	protected android.view.View.OnClickListener baseGetRightButtonOnclick() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses the last stored fix. Before onLocationFinished has run, the origin is 0,0
				// with a null city and address.
				MapHelper.ShowMapView(BMapActivity.this, lcity, laddr, llat, llng, targetLocation.Name,
						targetLocation.Lat, targetLocation.Lng);
			}
		};

	}

	MapSDKReceiver mReceiver;
	MapView mMapView = null;
	BaiduMap mBaiduMap = null;
	BLocation bl = null;
	RoutePlanSearch mSearch = null;

	@Override
	protected void baseInitView() {
		baseSetTitleString(targetLocation.Name);

		// 接受监听
		mReceiver = MapSDKReceiver.RegMapReceiver(this);

		mMapView = (MapView) findViewById(R.id.bmapView);

		// 初始化地图
		mBaiduMap = mMapView.getMap();
		// 初始化搜索模块，注册事件监听
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);

		Tools.showWSRuning(this, null);
		// On a repeated init, the existing locator is restarted instead of a second client being
		// created.
		if (bl == null)
			bl = BLocation.Start(this, this);
		else
			bl.start();
	}

	@Override
	protected boolean baseHasBroadcastMsg() {
		return false;
	}

	double llat = 0;
	double llng = 0;
	String laddr;
	String lprovince;
	String lcity;
	String ldistrict;

	@Override
	public void onLocationFinished(final BLocation l) {
		// After two null callbacks BLocation reports 0,0, and the search below still starts from
		// that point.
		llat = l.lat;
		llng = l.lng;
		laddr = l.addr;
		lprovince = l.province;
		lcity = l.city;
		ldistrict = l.district;
		// 地图设置
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
		mBaiduMap.setMapStatus(msu);

		PlanNode stNode = PlanNode.withLocation(new LatLng(llat, llng));
		PlanNode enNode = PlanNode.withLocation(new LatLng(targetLocation.Lat, targetLocation.Lng));
		// Only the transit search needs a city. It takes the fix's city name, which BLocation may
		// have left empty.
		if (routeType == 0)
			mSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode)); // 驾车
		else if (routeType == 1)
			mSearch.transitSearch(new TransitRoutePlanOption().from(stNode).city(lcity).to(enNode)); // (公交)
		else
			mSearch.walkingSearch(new WalkingRoutePlanOption().from(stNode).to(enNode)); // (步行)
		// The busy indicator closes as soon as a search is issued, before any route result
		// arrives.
		Tools.hideWSRuning();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Teardown releases the receiver, the locator, the map view and then the route search.
		unregisterReceiver(mReceiver);
		if (bl != null)
			bl.stop();
		mMapView.onDestroy();
		mSearch.destroy();
		super.onDestroy();
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		// 获取步行线路规划结果
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Tools.ShowTip(BMapActivity.this, R.string.map_route_error);
		}
		// A null result always shows the tip and returns here, so result is non-null below. Errors
		// other than an ambiguous address fall through and draw nothing.
		if (result == null || result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// The overlay also becomes the map's marker click listener, replacing any earlier one.
			// Only the first route line is drawn, and the map zooms to fit it.
			WalkingRouteOverlay overlay = new MapHelper.MyWalkingRouteOverlay(mBaiduMap);
			mBaiduMap.setOnMarkerClickListener(overlay);
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}
	}

	/**
	 * Handled the same way as the walking result, but drawn with the transit overlay.
	 */
	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		// 获取公交换乘路径规划结果
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Tools.ShowTip(BMapActivity.this, R.string.map_route_error);
		}
		if (result == null || result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			TransitRouteOverlay overlay = new MapHelper.MyTransitRouteOverlay(mBaiduMap);
			mBaiduMap.setOnMarkerClickListener(overlay);
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}
	}

	/**
	 * Handled the same way as the walking result, but drawn with the driving overlay.
	 */
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// 获取驾车线路规划结果
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Tools.ShowTip(BMapActivity.this, R.string.map_route_error);
		}

		if (result == null || result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			DrivingRouteOverlay overlay = new MapHelper.MyDrivingRouteOverlay(mBaiduMap);
			mBaiduMap.setOnMarkerClickListener(overlay);
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}
	}

}
