// Stand-in for the Baidu location SDK's BDLocation: one location fix handed out by LocationClient.
package com.baidu.location;

public class BDLocation {
	private final double latitude;
	private final double longitude;

	BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Accuracy in metres; the stand-in's fixes are exact. */
	public float getRadius() {
		return 0f;
	}
}
