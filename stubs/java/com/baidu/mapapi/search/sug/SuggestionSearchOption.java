// Stand-in for the Baidu search SDK's SuggestionSearchOption: the typed text (the sample places
// are all in one city).
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {
	String keyword;

	public SuggestionSearchOption keyword(String keyword) {
		this.keyword = keyword;
		return this;
	}

	public SuggestionSearchOption city(String city) {
		return this;
	}
}
