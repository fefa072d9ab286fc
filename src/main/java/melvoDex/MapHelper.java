/*
 * Map utilities shared by the activities. They cover a launcher for external turn-by-turn
 * navigation, the serializable MapLocation passed between screens, and three route overlays that
 * use their own start and end icons. ShowMapView tries one navigation app first and falls back to
 * a second. If neither can be opened, it offers store pages for both.
 */
package melvoDex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.pelbenia.R;

import melsaRix.melsarix.Tools;

import java.io.Serializable;
import java.text.MessageFormat;

/**
 * 说明：百度地图帮助类
 * 
 */
public class MapHelper {

	public static final int RequestCode_BMap = 1901;
	/** 更新当前定位的广播 */
	public final static String Map_UpdateLocation = "Map_UpdateLocation";

	/**
	 * 显示地图
	 * 
	 * @param context
	 * @param city
	 *            路径查询城市
	 * @param fromAddr
	 * @param fromLat
	 * @param fromLng
	 * @param toAddr
	 * @param toLat
	 * @param toLng
	 */
	public static void ShowMapView(Context context, // Context
			String city, String fromAddr, double fromLat, double fromLng, // 开始地址，坐标
			String toAddr, double toLat, double toLng// 结束地址，坐标
	) {
		PackageManager pm = context.getPackageManager();
		// 首先查看是否有百度地图包 如果有则调用
		// 如果没有则查看是否有腾讯(SOSO)地图包 如果有调用
		Intent intent = null;
		try {
			// getPackageInfo throws NameNotFoundException when the package is missing, which moves
			// control to the catch block and the second app. A throwing startActivity lands there
			// too.
			if (pm.getPackageInfo("com.baidu.BaiduMap", PackageManager.GET_ACTIVITIES) != null) {
				// URI模式 百度
				String mapURI = "intent://map/direction?origin=name:{0}|latlng:{1},{2}&destination=name:{3}|latlng:{4},{5}&mode=driving&region={6}&src=示例应用|示例应用#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
				// MessageFormat fills {0}..{6}. The coordinates go in as String.valueOf text, so
				// 39.915123 stays 39.915123 with a decimal point in every locale.
				intent = Intent.getIntent(MessageFormat.format(mapURI, fromAddr, String.valueOf(fromLat), String.valueOf(fromLng),
						toAddr, String.valueOf(toLat), String.valueOf(toLng), city));
				context.startActivity(intent);
				Tools.ShowTip(context, R.string.map_navigation_waitng, Toast.LENGTH_LONG);
			}
		} catch (Exception e) {
			try {
				if (pm.getPackageInfo("com.tencent.map", PackageManager.GET_ACTIVITIES) != null) {
					// URI模式 SOSO
					String mapURI = "sosomap://map/routeplan?type=drive&from={0}&fromcoord={1},{2}&fromcity={3}&tocity={4}&tocoord={5},{6}&tactic=0&referer=示例应用|示例应用";
					// Same pattern with the second app's scheme. The single city argument fills
					// both the from-city and to-city slots.
					intent = Intent.getIntent(MessageFormat.format(mapURI, fromAddr, String.valueOf(fromLat),
							String.valueOf(fromLng), city, city, String.valueOf(toLat), String.valueOf(toLng)));
					context.startActivity(intent);
					Tools.ShowTip(context, R.string.map_navigation_waitng, Toast.LENGTH_LONG);
				}
			} catch (Exception e1) {
				// Reached only when the second lookup or launch also throws. The item order fixes
				// which: 0 opens the store page for the first app and 1 for the second.
				final String[] items = { context.getResources().getString(R.string.map_setup_baidu),
						context.getResources().getString(R.string.map_setup_soso) };
				new AlertDialog.Builder(context).setTitle(R.string.map_navigation_no_baidu_and_soso)
						.setItems(items, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = null;
								switch (which) {
								case 0:
									intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
											+ "com.baidu.BaiduMap"));
									break;
								case 1:
									intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
											+ "com.tencent.map"));
									break;
								}
								// intent stays null for any other which value, so nothing is
								// started.
								if (intent != null)
									context.startActivity(intent);
							}
						}).setNegativeButton("以后再说", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).show();

			}
		}

	}

	/**
	 * 地图位置
	 */
	public static class MapLocation implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Lat and Lng are read as latitude and longitude. Name serves as the map screen's title,
		 * and Address holds the field text returned by the set-location screen.
		 */
		public double Lat;
		public double Lng;
		public String Name;
		public String Address;
	}

	/**
	 * Draws a walking route with map_icon_self at the start and map_icon_other at the end; the
	 * transit and driving overlays below use the same icons.
	 */
	public static class MyWalkingRouteOverlay extends WalkingRouteOverlay {

		public MyWalkingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			return BitmapDescriptorFactory.fromResource(R.drawable.map_icon_self);
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			return BitmapDescriptorFactory.fromResource(R.drawable.map_icon_other);
		}
	}

	public static class MyTransitRouteOverlay extends TransitRouteOverlay {
		public MyTransitRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			return BitmapDescriptorFactory.fromResource(R.drawable.map_icon_self);
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			return BitmapDescriptorFactory.fromResource(R.drawable.map_icon_other);
		}
	}

	public static class MyDrivingRouteOverlay extends DrivingRouteOverlay {
		public MyDrivingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			return BitmapDescriptorFactory.fromResource(R.drawable.map_icon_self);
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			return BitmapDescriptorFactory.fromResource(R.drawable.map_icon_other);
		}
	}

}
