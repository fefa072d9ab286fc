/*
 * Wraps a location client that gets one position fix and hands it to a single delegate. Start
 * builds the client with GPS on, full address info, bd09ll coordinates, a 2000 ms scan span and
 * high-accuracy mode, then starts it and requests a location. Each real fix is copied into the
 * public fields, and the client is stopped before the delegate runs, so the caller reads the
 * results from the object it is handed. One null fix is tolerated; a second in a row stops the
 * client and reports lat and lng as zero.
 */
package melvoDex;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import melsaRix.melsarix.Tools;

/**
 * 说明：百度自定位
 */
public class BLocation implements BDLocationListener {

	/**
	 * Called straight from onReceiveLocation with no null check, so it must be set before any
	 * callback arrives.
	 */
	BLocation_Delegate delegate;

	public interface BLocation_Delegate {
		void onLocationFinished(BLocation bl);
	}

	public float lat = 0; // 定位结果纬度
	public float lng = 0; // 定位结果经度
	public String addr = ""; // 定位结果位置名称
	public int sate = 0; // sate：定位卫星数目 ||| gps定位结果时，获取gps锁定用的卫星数
	public float radius = 0; // 定位结果半径
	public int type = 0; // 定位结果类型代码
	public String getTime = ""; // 返回定位时间
	public float speed = 0; // 速度
	public String poi = ""; // POI信息
	public String province = "";
	public String city = "";
	public String district = "";

	/**
	 * 开始定位,定位成功后停止
	 * 
	 * @param context
	 * @param delegate
	 * @return 自定位对象
	 */
	public static BLocation Start(Context context, BLocation_Delegate delegate) {
		BLocation l = new BLocation();
		l.errorTimes = 0;
		l.delegate = delegate;
		l.mLocationClient = new LocationClient(context);
		l.mLocationClient.registerLocationListener(l);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setAddrType("all");
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(2000);
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		l.mLocationClient.setLocOption(option);
		l.mLocationClient.start();
		l.mLocationClient.requestLocation();
		return l;
	}

	/**
	 * 开始定位
	 */
	public void start() {
		// A running client is stopped first, so each call to start begins a fresh request.
		if (mLocationClient.isStarted())
			mLocationClient.stop();
		mLocationClient.start();
		mLocationClient.requestLocation();
	}

	/**
	 * 停止定位
	 */
	public void stop() {
		if (mLocationClient != null) {
			if (mLocationClient.isStarted())
				mLocationClient.stop();
			mLocationClient.unRegisterLocationListener(this);
		}
	}

	public LocationClient mLocationClient = null;
	public BLocation myLocationListener = null;

	/**
	 * Counts null callbacks in a row; it drops back to zero on a real fix and when the limit is
	 * reached.
	 */
	int errorTimes = 0;

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null) {
			if (errorTimes >= 1) { // 再次失败就停止定位
				errorTimes = 0;
				mLocationClient.stop();
				lat = 0;
				lng = 0;
				delegate.onLocationFinished(this);
				return;
			}
			errorTimes++;
			return;
		}
		getTime = location.getTime();
		type = location.getLocType();
		lat = (float) location.getLatitude();
		lng = (float) location.getLongitude();
		radius = location.getRadius();
		province = location.getProvince();
		city = location.getCity();
		district = location.getDistrict();

		if (location.getLocType() == BDLocation.TypeGpsLocation) { // GPS定位结果
			speed = location.getSpeed(); // 速度 单位：km/h
			sate = location.getSatelliteNumber();
		} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) { // 网络定位结果
			// Only network fixes set addr. The province+city+district prefix is stripped first:
			// with province A, city B and district C, "ABCroad 5" becomes "road 5". Other fix
			// types keep the previous addr, which starts empty.
			addr = location.getAddrStr().replace(province + city + district, "");
		}

		// 处理获取的参数
		province = Tools.isNullOrEmpty(province) ? "" : province.replace("null", "");
		city = Tools.isNullOrEmpty(city) ? "" : city.replace("null", "");
		district = Tools.isNullOrEmpty(district) ? "" : district.replace("null", "");
		errorTimes = 0;
		try {
			// Stopping here makes one delivered fix end the session. start must be called again to
			// get another fix.
			mLocationClient.stop();
			delegate.onLocationFinished(this);
		} catch (Exception e) {
		}

	}

}
