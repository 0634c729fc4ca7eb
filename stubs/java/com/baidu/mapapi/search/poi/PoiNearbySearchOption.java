// Stand-in for the Baidu search SDK's PoiNearbySearchOption: a keyword search within a radius (in
// metres) of a point. One page holds every match.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiNearbySearchOption {
	LatLng location;
	String keyword;
	int radius;

	public PoiNearbySearchOption location(LatLng location) {
		this.location = location;
		return this;
	}

	public PoiNearbySearchOption keyword(String keyword) {
		this.keyword = keyword;
		return this;
	}

	public PoiNearbySearchOption radius(int radius) {
		this.radius = radius;
		return this;
	}

	public PoiNearbySearchOption pageNum(int pageNum) {
		return this;
	}
}
