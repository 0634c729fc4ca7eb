// Stand-in for the Baidu search SDK's GeoCoder: answers a reverse geocode on the main thread from
// the sample places: the address of the place nearest to the point, and every place, nearest first.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StandInPlaces;

import java.util.List;

public class GeoCoder {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public void reverseGeoCode(ReverseGeoCodeOption option) {
		List<PoiInfo> places = StandInPlaces.matching("", option.location);
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR,
				places.get(0).address, places);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
	}

	public void destroy() {
		listener = null;
	}
}
