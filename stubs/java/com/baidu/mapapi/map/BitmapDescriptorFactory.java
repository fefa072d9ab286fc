// Stand-in for the Baidu map SDK's BitmapDescriptorFactory: fromResource(int) wraps the resource id.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
