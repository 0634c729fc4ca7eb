// Stand-in for the Baidu map SDK's BaiduMap: the map of a MapView; nothing is drawn, so the
// location and view changes it is given show nowhere.
package com.baidu.mapapi.map;

public class BaiduMap {
	BaiduMap() {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationData(MyLocationData data) {
	}

	public void animateMapStatus(MapStatusUpdate update) {
	}
}
