// Stand-in for the Baidu map SDK's LatLngBounds: the box around the points given to its Builder.
package com.baidu.mapapi.model;

public class LatLngBounds {
	public final LatLng southwest;
	public final LatLng northeast;

	LatLngBounds(LatLng southwest, LatLng northeast) {
		this.southwest = southwest;
		this.northeast = northeast;
	}

	public boolean contains(LatLng point) {
		return point.latitude >= southwest.latitude && point.latitude <= northeast.latitude
				&& point.longitude >= southwest.longitude && point.longitude <= northeast.longitude;
	}

	public static class Builder {
		private double south = Double.MAX_VALUE, west = Double.MAX_VALUE;
		private double north = -Double.MAX_VALUE, east = -Double.MAX_VALUE;

		public Builder include(LatLng point) {
			south = Math.min(south, point.latitude);
			north = Math.max(north, point.latitude);
			west = Math.min(west, point.longitude);
			east = Math.max(east, point.longitude);
			return this;
		}

		public LatLngBounds build() {
			return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
		}
	}
}
