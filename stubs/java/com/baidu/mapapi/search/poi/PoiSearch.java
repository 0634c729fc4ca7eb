// Stand-in for the Baidu search SDK's PoiSearch: answers place searches on the main thread from
// the sample places (keyword contained in name or address, nearest first), with NO_ERROR, or
// RESULT_NOT_FOUND when nothing matches.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StandInPlaces;

import java.util.Iterator;
import java.util.List;

/**
 * Searches filter at once but post the answer, so the listener is read on a later main-loop turn.
 */
public class PoiSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public void searchInCity(PoiCitySearchOption option) {
		answer(StandInPlaces.matching(option.keyword, StandInPlaces.DEFAULT_POINT));
	}

	public void searchInBound(PoiBoundSearchOption option) {
		List<PoiInfo> places = StandInPlaces.matching(option.keyword, StandInPlaces.DEFAULT_POINT);
		for (Iterator<PoiInfo> it = places.iterator(); it.hasNext();) {
			if (!option.bound.contains(it.next().location)) {
				it.remove();
			}
		}
		answer(places);
	}

	public void searchNearby(PoiNearbySearchOption option) {
		List<PoiInfo> places = StandInPlaces.matching(option.keyword, option.location);
		for (Iterator<PoiInfo> it = places.iterator(); it.hasNext();) {
			if (StandInPlaces.distance(it.next().location, option.location) > option.radius) {
				it.remove();
			}
		}
		answer(places);
	}

	/**
	 * Only the error is set, unlike the SDK, whose detail result also carries the place's name and
	 * address.
	 */
	public void searchPoiDetail(PoiDetailSearchOption option) {
		SearchResult.ERRORNO error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		for (PoiInfo info : StandInPlaces.matching("", StandInPlaces.DEFAULT_POINT)) {
			if (info.uid.equals(option.uid)) {
				error = SearchResult.ERRORNO.NO_ERROR;
			}
		}
		final PoiDetailResult result = new PoiDetailResult(error);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetPoiDetailResult(result);
				}
			}
		});
	}

	private void answer(List<PoiInfo> places) {
		final PoiResult result = new PoiResult(places);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetPoiResult(result);
				}
			}
		});
	}

	public void destroy() {
		listener = null;
	}
}
