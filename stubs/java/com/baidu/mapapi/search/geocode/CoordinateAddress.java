// Part of the stand-in for the Baidu map and location SDKs (no SDK class of this name): the one
// rule that names places without map data. Province, city and district are grid cells of 1, 0.1
// and 0.01 degrees named by their south-west corner (e.g. "N39E116" + province suffix), the
// street part is the position itself ("N39.9087 E116.3975"). Used by the geocoder and by the
// location client's fixes, so both give the same names for the same point.
package com.baidu.mapapi.search.geocode;

import java.util.Locale;

public final class CoordinateAddress {

    private CoordinateAddress() {
    }

    public static String province(double lat, double lng) {
        return cell(lat, lng, 0) + "\u7701";
    }

    public static String city(double lat, double lng) {
        return cell(lat, lng, 1) + "\u5e02";
    }

    public static String district(double lat, double lng) {
        return cell(lat, lng, 2) + "\u533a";
    }

    public static String street(double lat, double lng) {
        return String.format(Locale.US, "%s%.4f %s%.4f", lat < 0 ? "S" : "N", Math.abs(lat),
                lng < 0 ? "W" : "E", Math.abs(lng));
    }

    public static String address(double lat, double lng) {
        return province(lat, lng) + city(lat, lng) + district(lat, lng) + street(lat, lng);
    }

    private static String cell(double lat, double lng, int decimals) {
        double scale = Math.pow(10, decimals);
        long latCell = (long) Math.floor(lat * scale + 1e-9);
        long lngCell = (long) Math.floor(lng * scale + 1e-9);
        return corner(latCell, scale, decimals, "N", "S") + corner(lngCell, scale, decimals, "E", "W");
    }

    private static String corner(long cell, double scale, int decimals, String positive, String negative) {
        return (cell < 0 ? negative : positive)
                + String.format(Locale.US, "%." + decimals + "f", Math.abs(cell) / scale);
    }
}
