package dllPush;

import android.content.Context;

import com.baidu.android.pushservice.PushMessageReceiver;

import dradeLin.ChatActivity;

import melsaRix.melsarix.Broadcast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The push receiver. The channel this device is bound to is empty until the push service binds;
 * login sends it so the server can push to this device. A pushed chat ({"chatID","fromID"}) goes
 * to the open chat with that sender as Broadcast 1912 [chatID]; a system message ({"msgID"}) is
 * Broadcast 1917.
 */
public class BPushMsg extends PushMessageReceiver {
	public static String UserID = "";
	public static String Channel_id = "";

	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
		if (errorCode == 0) {
			UserID = userId == null ? "" : userId;
			Channel_id = channelId == null ? "" : channelId;
		}
	}

	@Override
	public void onMessage(Context context, String message, String customContentString) {
		try {
			JSONObject js = new JSONObject(message);
			if (js.has("chatID")) {
				if (js.getInt("fromID") == ChatActivity.TalkWithID)
					Broadcast.send(context, 1912, js.getInt("chatID"));
			} else {
				Broadcast.send(context, 1917);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
