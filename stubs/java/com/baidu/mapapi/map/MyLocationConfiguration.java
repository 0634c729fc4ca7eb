// Stand-in for the Baidu map SDK's MyLocationConfiguration: the app names only its LocationMode.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
	public enum LocationMode {
		NORMAL
	}
}
