// Stand-in for the Baidu map SDK's SDKInitializer: initialize(Context) only records the
// application context. It never sends the key/network error broadcasts of the real SDK.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    static Context appContext;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
