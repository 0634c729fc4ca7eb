// Not part of the Baidu SDK: the short list of made-up sample places that the stand-ins of the
// Baidu location and search services answer from, all in one district around DEFAULT_POINT.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class StandInPlaces {
	/** Where the stand-in LocationClient is when no point is set. */
	public static final LatLng DEFAULT_POINT = new LatLng(31.2304, 121.4737);
	public static final String CITY = "Shanghai";
	public static final String DISTRICT = "Huangpu";

	// name, address, latitude, longitude
	private static final Object[][] PLACES = {
			{ "People's Square", "Shanghai Huangpu District, 1 People's Square", 31.2306, 121.4740 },
			{ "Garden Road Library", "Shanghai Huangpu District, 12 Garden Road", 31.2290, 121.4750 },
			{ "柳街大厦", "Shanghai Huangpu District, 18 Willow Street", 31.2318, 121.4725 },
			{ "Lotus Lane Tower", "Shanghai Huangpu District, 40 Lotus Lane", 31.2325, 121.4745 },
			{ "世纪商贸大厦", "Shanghai Huangpu District, 500 Central Avenue", 31.2270, 121.4810 },
			{ "East Lake Park", "Shanghai Huangpu District, 3 Lakeside Road", 31.2245, 121.4690 },
			{ "River Road Market", "Shanghai Huangpu District, 88 River Road", 31.2350, 121.4860 },
			{ "North Station Mall", "Shanghai Huangpu District, 66 Station Road", 31.2400, 121.4700 } };

	/** The places whose name or address contains the keyword (any case), nearest to the point first. */
	public static List<PoiInfo> matching(String keyword, final LatLng point) {
		String key = keyword == null ? "" : keyword.toLowerCase(Locale.ROOT);
		List<PoiInfo> list = new ArrayList<PoiInfo>();
		for (int i = 0; i < PLACES.length; i++) {
			String name = (String) PLACES[i][0];
			String address = (String) PLACES[i][1];
			if (name.toLowerCase(Locale.ROOT).contains(key) || address.toLowerCase(Locale.ROOT).contains(key)) {
				PoiInfo info = new PoiInfo();
				info.uid = "place" + i;
				info.name = name;
				info.address = address;
				info.location = new LatLng((Double) PLACES[i][2], (Double) PLACES[i][3]);
				list.add(info);
			}
		}
		Collections.sort(list, new Comparator<PoiInfo>() {
			@Override
			public int compare(PoiInfo a, PoiInfo b) {
				return Double.compare(distance(a.location, point), distance(b.location, point));
			}
		});
		return list;
	}

	/** Distance in metres (flat-earth approximation, good for a city). */
	public static double distance(LatLng a, LatLng b) {
		double x = Math.toRadians(b.longitude - a.longitude)
				* Math.cos(Math.toRadians((a.latitude + b.latitude) / 2));
		double y = Math.toRadians(b.latitude - a.latitude);
		return 6371000 * Math.sqrt(x * x + y * y);
	}
}
