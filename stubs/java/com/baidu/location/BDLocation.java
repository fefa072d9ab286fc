// Stand-in for the Baidu location SDK's BDLocation: one fix. A good fix is a network fix (locType
// 161, the kind that carries the address) with province/city/district/address named by the
// CoordinateAddress rule the geocoder uses; a failed one has locType 167, position 0,0 and no
// address parts (null).
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.baidu.mapapi.search.geocode.CoordinateAddress;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    static final int TypeServerError = 167;

    private final String time;
    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;
    private final String district;
    private final String addrStr;

    private BDLocation(int locType, double latitude, double longitude, String province, String city,
            String district, String addrStr) {
        this.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.district = district;
        this.addrStr = addrStr;
    }

    static BDLocation fix(double latitude, double longitude) {
        return new BDLocation(TypeNetWorkLocation, latitude, longitude, CoordinateAddress.province(latitude, longitude),
                CoordinateAddress.city(latitude, longitude), CoordinateAddress.district(latitude, longitude),
                CoordinateAddress.address(latitude, longitude));
    }

    static BDLocation failure() {
        return new BDLocation(TypeServerError, 0, 0, null, null, null, null);
    }

    public String getTime() {
        return time;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    // The configured position is exact: no accuracy radius, no movement, no satellites counted.
    public float getRadius() {
        return 0f;
    }

    public float getSpeed() {
        return 0f;
    }

    public int getSatelliteNumber() {
        return 0;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
