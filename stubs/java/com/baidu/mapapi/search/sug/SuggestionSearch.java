// Stand-in for the Baidu search SDK's SuggestionSearch: answers on the main thread with the sample
// places whose name or address contains the typed text, nearest to the default point first.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.StandInPlaces;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetSuggestionResultListener listener;

	public static SuggestionSearch newInstance() {
		return new SuggestionSearch();
	}

	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
		this.listener = listener;
	}

	public void requestSuggestion(SuggestionSearchOption option) {
		List<SuggestionResult.SuggestionInfo> list = new ArrayList<SuggestionResult.SuggestionInfo>();
		for (PoiInfo place : StandInPlaces.matching(option.keyword, StandInPlaces.DEFAULT_POINT)) {
			SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
			info.key = place.name;
			info.city = StandInPlaces.CITY;
			info.district = StandInPlaces.DISTRICT;
			info.pt = place.location;
			list.add(info);
		}
		final SuggestionResult result = new SuggestionResult(list);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetSuggestionResult(result);
				}
			}
		});
	}

	/** Later answers go nowhere. */
	public void destroy() {
		listener = null;
	}
}
