/*
 * Shows a toast for two broadcast actions: a key permission check error and a network error.
 * RegMapReceiver registers a new receiver for exactly those two actions on the given activity and
 * returns it. The caller must keep the returned receiver and unregister it when done.
 */
package melvoDex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import melsaRix.melsarix.Tools;

/**
 * 说明：百度地图监听
 */
public class MapSDKReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("permission check error")) {
			Tools.ShowTip(context,
					"key 验证出错! 请在 AndroidManifest.xml 文件中检查 key 设置");
		} else if (action.equals("network error")) {
			Tools.ShowTip(context, "网络出错");
		}
	}

	public static MapSDKReceiver RegMapReceiver(Activity context) {
		// 接受监听
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("permission check error");
		iFilter.addAction("network error");
		MapSDKReceiver mReceiver = new MapSDKReceiver();
		// The returned instance is what the caller must later pass to unregisterReceiver.
		context.registerReceiver(mReceiver, iFilter);
		return mReceiver;
	}
}
