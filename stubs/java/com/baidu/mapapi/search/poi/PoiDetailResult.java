// Stand-in for the Baidu search SDK's PoiDetailResult: whether the place asked for is known.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
	PoiDetailResult(ERRORNO error) {
		this.error = error;
	}
}
