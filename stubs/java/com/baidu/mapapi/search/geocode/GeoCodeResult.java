// Stand-in for the Baidu map SDK's GeoCodeResult: only the type of the listener's (unused)
// forward geocode callback; no forward geocoding is done here.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
