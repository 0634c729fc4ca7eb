// Stand-in for the Baidu location SDK's LocationClientOption: the settings change nothing, as the
// stand-in client hands out one fix in the app's coordinates whatever is asked.
package com.baidu.location;

public class LocationClientOption {
	public void setOpenGps(boolean openGps) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
	}
}
