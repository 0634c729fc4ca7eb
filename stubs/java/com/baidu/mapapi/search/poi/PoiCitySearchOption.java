// Stand-in for the Baidu search SDK's PoiCitySearchOption: a keyword search in a city. The sample
// places are all in one city, and one page holds every match.
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
	String keyword;

	public PoiCitySearchOption city(String city) {
		return this;
	}

	public PoiCitySearchOption keyword(String keyword) {
		this.keyword = keyword;
		return this;
	}

	public PoiCitySearchOption pageCapacity(int pageCapacity) {
		return this;
	}

	public PoiCitySearchOption pageNum(int pageNum) {
		return this;
	}
}
