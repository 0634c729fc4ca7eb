// Stand-in for the Baidu search SDK's SuggestionResult: the places suggested for typed text.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * The error is RESULT_NOT_FOUND exactly when the list is empty.
 */
public class SuggestionResult extends SearchResult {
	private final List<SuggestionInfo> allSuggestions;

	SuggestionResult(List<SuggestionInfo> allSuggestions) {
		this.error = allSuggestions.isEmpty() ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
		this.allSuggestions = allSuggestions;
	}

	public List<SuggestionInfo> getAllSuggestions() {
		return allSuggestions;
	}

	public static class SuggestionInfo {
		public String key;
		public String city;
		public String district;
		public LatLng pt;
	}
}
