// Stand-in for the Baidu search SDK's OnGetSuggestionResultListener: takes SuggestionSearch's answers.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
	void onGetSuggestionResult(SuggestionResult result);
}
