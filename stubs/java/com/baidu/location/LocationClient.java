// Stand-in for the Baidu location SDK's LocationClient. This machine has no positioning, so a fix
// is the configured test location: LocationClient.testLocation when not null, else the app's
// manifest meta-data "stub.Location", both "lat,lng" (e.g. "39.9087,116.3975"). A missing or
// unparsable value gives a failed fix (locType 167, 0,0). start(), and each requestLocation()
// while started, delivers one fix to the registered listeners later on the main thread; stop()
// cancels deliveries not yet made.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {

    /** When not null, used instead of the meta-data "stub.Location"; "" makes every fix fail. */
    public static String testLocation = null;

    private static final String META_LOCATION = "stub.Location";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        deliverLater();
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isStarted() {
        return started;
    }

    public void requestLocation() {
        if (started)
            deliverLater();
    }

    private void deliverLater() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                BDLocation location = locate();
                List<BDLocationListener> targets = new ArrayList<BDLocationListener>(listeners);
                for (int i = 0; i < targets.size(); i++)
                    targets.get(i).onReceiveLocation(location);
            }
        });
    }

    private BDLocation locate() {
        String value = testLocation != null ? testLocation : configuredLocation();
        if (value == null)
            return BDLocation.failure();
        String[] parts = value.split(",");
        if (parts.length != 2)
            return BDLocation.failure();
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(parts[0].trim());
            lng = Double.parseDouble(parts[1].trim());
        } catch (NumberFormatException e) {
            return BDLocation.failure();
        }
        if (!(Math.abs(lat) <= 90) || !(Math.abs(lng) <= 180))
            return BDLocation.failure();
        return BDLocation.fix(lat, lng);
    }

    private String configuredLocation() {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(META_LOCATION);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
