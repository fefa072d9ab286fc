// Stand-in for the Baidu push SDK's PushManager. startWork binds this install: later, on the main
// thread, the app's push receivers (manifest receivers of the app for
// PushMessageReceiver.ACTION_RECEIVE) get onBind with error code 0 and this install's user id and
// channel id, made once and kept in the SharedPreferences "stub_push". deliver(context, message)
// hands a pushed message to the same receivers' onMessage (no custom content: null). With no such
// receiver nothing is sent.
// pushToChannel(channelId, message) stands in for the push cloud that an app server sends to: the
// web service replacement (stubs/java/backend, same process) calls it with the channel id that a
// user's login named; the message is delivered when it is the channel this install was bound to.
package com.baidu.android.pushservice;

import java.security.SecureRandom;
import java.util.List;
import java.util.UUID;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

public class PushManager {

    private static final String PREFS = "stub_push";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_CHANNEL_ID = "channel_id";

    private static Context boundContext;

    public static void startWork(Context context, int loginType, String apiKey) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                SharedPreferences prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                if (!prefs.contains(KEY_USER_ID) || !prefs.contains(KEY_CHANNEL_ID)) {
                    SecureRandom random = new SecureRandom();
                    prefs.edit().putString(KEY_USER_ID, newId(random)).putString(KEY_CHANNEL_ID, newId(random))
                            .commit();
                }
                Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE);
                intent.putExtra(PushMessageReceiver.EXTRA_METHOD, PushMessageReceiver.METHOD_BIND);
                intent.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, 0);
                intent.putExtra(PushMessageReceiver.EXTRA_APP_ID, apiKey);
                intent.putExtra(PushMessageReceiver.EXTRA_USER_ID, prefs.getString(KEY_USER_ID, null));
                intent.putExtra(PushMessageReceiver.EXTRA_CHANNEL_ID, prefs.getString(KEY_CHANNEL_ID, null));
                intent.putExtra(PushMessageReceiver.EXTRA_REQUEST_ID, UUID.randomUUID().toString());
                sendToReceivers(appContext, intent);
                boundContext = appContext;
            }
        });
    }

    public static void pushToChannel(String channelId, String message) {
        Context context = boundContext;
        if (context != null && channelId.equals(
                context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_CHANNEL_ID, null))) {
            deliver(context, message);
        }
    }

    public static void deliver(Context context, String message) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE);
        intent.putExtra(PushMessageReceiver.EXTRA_METHOD, PushMessageReceiver.METHOD_MESSAGE);
        intent.putExtra(PushMessageReceiver.EXTRA_MESSAGE, message);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                sendToReceivers(appContext, intent);
            }
        });
    }

    private static String newId(SecureRandom random) {
        return String.valueOf(random.nextLong() & Long.MAX_VALUE);
    }

    private static void sendToReceivers(Context context, Intent intent) {
        Intent query = new Intent(PushMessageReceiver.ACTION_RECEIVE);
        query.setPackage(context.getPackageName());
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(query, 0);
        for (int i = 0; i < receivers.size(); i++) {
            ResolveInfo info = receivers.get(i);
            Intent explicit = new Intent(intent);
            explicit.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            context.sendBroadcast(explicit);
        }
    }
}
