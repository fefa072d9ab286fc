/*
 * Lets the user pick a position and address to return to the caller. On init it turns off the
 * list's pull and scroll loading, makes the address field read-only and starts a one-shot
 * location. The fix fills the field and puts a marker at the fix with the map zoomed to 19. It
 * also reverse-geocodes the point, filling the list with nearby POI addresses followed by the
 * located address. Tapping a row copies its text into the field, and the right button returns the
 * result with RESULT_OK.
 */
package melvoDex;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.pelbenia.R;

import beldaRel.BaseActivityListView;

import melsaRix.dllcontrols.EditHelper;
import melsaRix.melsarix.SimpleRowAdapter;
import melsaRix.melsarix.Tools;

/**
 * 说明：百度地图设置定位
 */
public class BMapSetLocationActivity extends BaseActivityListView implements BLocation.BLocation_Delegate {

	/**
	 * Key of the Intent extra that carries the chosen MapLocation back to the caller.
	 */
	public static final String ResultName = "BMapSetLocationActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int baseGetLayoutResID() {
		return R.layout.map_activity_set_location;
	}

	@Override
	protected String baseGetTitleString() {
		return getString(R.string.map_set_location);
	}

	@Override
	protected int baseGetRightButtonIconResID() {
		return R.drawable.dll_xml_popu_sure;
	}

	@Override
	protected android.view.View.OnClickListener baseGetRightButtonOnclick() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MapHelper.MapLocation l = new MapHelper.MapLocation();
				// Name is left unset here, so the returned location carries only coordinates and
				// the field text.
				l.Lat = llat;
				l.Lng = llng;
				l.Address = et_address.getText().toString();

				Intent intent = new Intent();
				intent.putExtra(ResultName, l);
				setResult(RESULT_OK, intent);
				finish();
			}
		};
	}

	protected SimpleRowAdapter adapter;

	@Override
	protected BaseAdapter baseGetAdapter() {
		// Created on first request; the geocode callback and onItemClick both work on this same
		// instance.
		if (adapter == null)
			adapter = new SimpleRowAdapter(this, false, true, false);
		return adapter;
	}

	MapSDKReceiver mReceiver;
	MapView mMapView = null;
	BaiduMap mBaiduMap = null;
	BLocation bl = null;
	EditText et_address;

	@Override
	protected void baseInitView() {
		super.baseInitView();
		lv.setPullRefreshEnabled(false);
		lv.setPullLoadEnabled(false);
		lv.setScrollLoadEnabled(false);

		// 接受监听
		mReceiver = MapSDKReceiver.RegMapReceiver(this);

		mMapView = (MapView) findViewById(R.id.bmapView);

		// 初始化地图
		mBaiduMap = mMapView.getMap();

		et_address = (EditText) findViewById(R.id.et_address);
		// Being read-only, the field changes only through a fix or a row tap.
		EditHelper.SetEditTextReadOnly(et_address, true);
		Tools.showWSRuning(this, null);
		if (bl == null)
			bl = BLocation.Start(this, this);
		else
			bl.start();
	}

	@Override
	protected boolean baseHasBroadcastMsg() {
		return false;
	}

	/**
	 * Coordinates of the last fix; they stay zero until one arrives and are returned as they are.
	 */
	double llat = 0;
	double llng = 0;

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
		unregisterReceiver(mReceiver);
		if (bl != null)
			bl.stop();
		mMapView.onDestroy();
		super.onDestroy();
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onLocationFinished(final BLocation l) {
		llat = l.lat;
		llng = l.lng;
		// For a GPS fix addr stays empty, so the field then holds only the province, city and
		// district names.
		et_address.setText(l.province + l.city + l.district + l.addr);
		// 地图设置
		MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(19);
		mBaiduMap.setMapStatus(update);

		// 自定义
		LatLng llA = new LatLng(llat, llng);

		OverlayOptions ooA = new MarkerOptions().position(llA)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_icon_self)).zIndex(9);
		// Each fix adds a further marker, and earlier markers stay on the map.
		mBaiduMap.addOverlay(ooA);
		// 定位到设定坐标
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(llA);
		mBaiduMap.setMapStatus(u);

		// 搜索
		ReverseGeoCodeOption reo = new ReverseGeoCodeOption();
		reo.location(llA);
		GeoCoder gc = GeoCoder.newInstance();
		gc.reverseGeoCode(reo);
		gc.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				// 反地理编码查询结果回调函数
				adapter.listRow.clear();
				// The list is rebuilt with POI addresses first (none when the search found none)
				// and the full located address as the last row.
				for (int i = 0; result.getPoiList() != null && i < result.getPoiList().size(); i++) {
					adapter.AddRow(result.getPoiList().get(i).address);
				}
				adapter.AddRow(et_address.getText().toString());
				adapter.notifyDataSetChanged();
				// Each fix makes its own GeoCoder; it is released once its answer is in.
				gc.destroy();
			}

			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {
				// 地理编码查询结果回调函数
			}
		});

		Tools.hideWSRuning();
	}

	@Override
	public void onItemClick(AdapterView<?> parentView, View view, int position, long id) {
		et_address.setText(adapter.listRow.get(position).Name);
		// Marks the tapped text as selected; earlier selections are not cleared here.
		adapter.AddSelectedKey(adapter.listRow.get(position).Name);
		adapter.notifyDataSetChanged();
	}

}
