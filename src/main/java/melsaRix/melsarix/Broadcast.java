package melsaRix.melsarix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * In-app messages between screens, by number (LocalBroadcastManager). Receivers are unregistered
 * by their owners.
 */
public class Broadcast {
	private static final String ACTION = "melsaRix.melsarix.Broadcast";

	public static BroadcastReceiver reg(Context context, final OnBroadcastMsg listener) {
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				listener.onBroadcastMsg(intent.getIntExtra("msgType", 0),
						(ArrayList<Object>) intent.getSerializableExtra("listParams"));
			}
		};
		LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(ACTION));
		return receiver;
	}

	public static void send(Context context, int msgType) {
		send(context, msgType, new ArrayList<Object>());
	}

	public static void send(Context context, int msgType, Serializable param) {
		ArrayList<Object> listParams = new ArrayList<Object>();
		listParams.add(param);
		send(context, msgType, listParams);
	}

	private static void send(Context context, int msgType, ArrayList<Object> listParams) {
		Intent intent = new Intent(ACTION);
		intent.putExtra("msgType", msgType);
		intent.putExtra("listParams", listParams);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public interface OnBroadcastMsg {
		void onBroadcastMsg(int msgType, ArrayList<Object> listParams);
	}
}
