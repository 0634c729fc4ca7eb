package cn.prineza.vegetables.utils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.poi.PoiResult;

/**
 * The places of a POI search result on a map. The stand-in map draws no markers, so the overlay
 * keeps the result for its subclass: onPoiClick(index) is told which of its places was tapped.
 */
public class PoiOverlay {

	private PoiResult mPoiResult;

	public PoiOverlay(BaiduMap baiduMap) {
	}

	public void setData(PoiResult poiResult) {
		mPoiResult = poiResult;
	}

	public PoiResult getPoiResult() {
		return mPoiResult;
	}

	/** Called with the index of a tapped place in getPoiResult().getAllPoi(); true consumes it. */
	public boolean onPoiClick(int index) {
		return false;
	}
}
