// Stand-in for the Baidu map SDK's Overlay: something BaiduMap.addOverlay has put on the map.
package com.baidu.mapapi.map;

public abstract class Overlay {

    Overlay() {
    }
}
