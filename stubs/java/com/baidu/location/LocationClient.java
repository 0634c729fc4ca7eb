// Stand-in for the Baidu location SDK's LocationClient: there is no device to ask, so start() hands
// each registered listener one fix on the main thread: the point in the system property
// "location.point" ("lat,lng"), else the sample places' default point.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.StandInPlaces;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	private final Runnable deliver = new Runnable() {
		@Override
		public void run() {
			LatLng point = point();
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(new BDLocation(point.latitude, point.longitude));
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		handler.post(deliver);
	}

	public void stop() {
		handler.removeCallbacks(deliver);
	}

	private static LatLng point() {
		String value = System.getProperty("location.point");
		if (value != null) {
			String[] parts = value.split(",");
			return new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
		}
		return StandInPlaces.DEFAULT_POINT;
	}
}
