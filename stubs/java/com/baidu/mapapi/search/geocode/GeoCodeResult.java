// Stand-in for the Baidu search SDK's GeoCodeResult: named by the listener only; the app asks no
// address-to-point question.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
