/*
 * Lets the user pick a place, either near their current position or from typed search suggestions,
 * and hands it back to the calling screen as name, address, latitude and longitude strings.
 * Control runs in a chain: location() starts a location client, the first fix centres the map and
 * starts a reverse geocode, that result fills loca_name/loca_info and starts a nearby POI search,
 * and the POI result fills listView. Typing in searchkey separately asks for suggestions that fill
 * list_gps. Tapping a row in either list sets RESULT_OK with the chosen place and finishes the
 * activity.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.BaiduAdapter;
import cn.prineza.vegetables.adapter.LocaAdapter;
import cn.prineza.vegetables.utils.PoiOverlay;
import cn.prineza.vegetables.utils.ToastUtil;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiBoundSearchOption;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;

import java.util.ArrayList;
import java.util.List;

public class BaiduMapActivitty extends BaseActivity implements OnGetSuggestionResultListener {
	private Context context;
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private GeoCoder geoCoder;
	private ListView listView;
	private PoiSearch poiSearch;
	private LinearLayout location;
	private Button search;

	private RelativeLayout loca_now, enter;
	private EditText searchkey;
	private ListView list_gps;

	/**
	 * Replaced by every location() call; the previous client is stopped first so only one client
	 * feeds myListener.
	 */
	LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();
	private MyLocationConfiguration.LocationMode mCurrentMode;
	BitmapDescriptor mCurrentMarker;

	/**
	 * Reset to true by both click handlers so the next location fix re-centres the map and runs
	 * the lookup chain again.
	 */
	boolean isFirstLoc = true;// 是否首次定位
	private int totalPage;

	private SuggestionSearch mSuggestionSearch = null;
	private ArrayAdapter<String> sugAdapter = null;
	private List<String> poiNames = new ArrayList<String>();
	private List<String> poiAddresses = new ArrayList<String>();
	private List<String> poiLatitudes = new ArrayList<String>();
	private List<String> poiLongitudes = new ArrayList<String>();
	/**
	 * nameList, addList and suggestionPoints are parallel by index; the LocaAdapter built in
	 * initView shows the first two and keeps these same list objects, so they are cleared and
	 * refilled in place, not reassigned.
	 */
	private List<String> nameList = new ArrayList<String>();
	private List<String> addList = new ArrayList<String>();
	private List<LatLng> suggestionPoints = new ArrayList<LatLng>();
	private BaiduAdapter baiduAdapter = null;
	private LocaAdapter locAdapter = null;

	/**
	 * Default search term for the nearby search; overwritten by the search box text whenever that
	 * text is non-empty at reverse-geocode time.
	 */
	private String keyword = "大厦";
	/**
	 * Set only on the first fix after isFirstLoc is reset; until then every search centres on 0.0,
	 * 0.0.
	 */
	private double latitude = 0.0;
	private double longitude = 0.0;

	/**
	 * Lets only one reverse-geocode result per location() call update loca_name and start a nearby
	 * search.
	 */
	private boolean isLoca = true;
	/**
	 * Filled from the reverse-geocoded address and shown as row 0 of listView, ahead of the POI
	 * results.
	 */
	private String loca_name = "", loca_info = "";

	OnGetPoiSearchResultListener poiSearchListener = new OnGetPoiSearchResultListener() {
		// A null or not-found result only shows a toast and leaves the previous list unchanged;
		// errors other than not-found fall through both checks and change nothing.
		public void onGetPoiResult(PoiResult poiResult) {
			if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
				Toast.makeText(context, "未找到结果", Toast.LENGTH_LONG).show();
				return;
			}
			if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
				// poiNames, poiAddresses, poiLatitudes and poiLongitudes are parallel by index. The
				// item click reads all four with the same position, so they must always be cleared
				// and filled together.
				poiNames.clear();
				poiAddresses.clear();
				poiLatitudes.clear();
				poiLongitudes.clear();
				poiNames.add(loca_name);
				poiAddresses.add(loca_info);
				// Keep coordinate lists aligned with the header row at index 0
				poiLatitudes.add(latitude + "");
				poiLongitudes.add(longitude + "");
				for (int i = 0; i < poiResult.getAllPoi().size(); i++) {
					poiNames.add(poiResult.getAllPoi().get(i).name);
					poiAddresses.add(poiResult.getAllPoi().get(i).address);
					poiLatitudes.add(poiResult.getAllPoi().get(i).location.latitude + "");
					poiLongitudes.add(poiResult.getAllPoi().get(i).location.longitude + "");
				}
				// A new adapter is built on every result rather than reusing baiduAdapter, so the
				// list always shows the freshly filled lists.
				baiduAdapter = new BaiduAdapter(BaiduMapActivitty.this, poiNames, poiAddresses);
				listView.setAdapter(baiduAdapter);
				baiduAdapter.notifyDataSetChanged();
			}
		}

		public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baidumap);
		context = BaiduMapActivitty.this;
		changeStatusBarColor();
		initView();
	}

	private void initView() {
		loca_now = (RelativeLayout) findViewById(R.id.loca_now);
		list_gps = (ListView) findViewById(R.id.list_gps);
		locAdapter = new LocaAdapter(context, nameList, addList);
		list_gps.setAdapter(locAdapter);
		locAdapter.notifyDataSetChanged();

		searchkey = (EditText) findViewById(R.id.searchkey);
		search = (Button) findViewById(R.id.search);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// Must be enabled before setMyLocationData calls in the listener show the position marker.
		mBaiduMap.setMyLocationEnabled(true);
		mMapView.showZoomControls(false);
		// Started before the search objects below are created; the first fix arrives
		// asynchronously, so poiSearch already exists when the chain reaches nearbySearch.
		location();

		mSuggestionSearch = SuggestionSearch.newInstance();
		mSuggestionSearch.setOnGetSuggestionResultListener(this);

		listView = (ListView) findViewById(R.id.listView);
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);
		location = (LinearLayout) findViewById(R.id.location);

		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isFirstLoc = true;
				isLoca = true;
				location();
			}
		});

		location.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isFirstLoc = true;
				isLoca = true;
				location();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The launching intent is reused as the result intent, so the caller gets back its
				// own extras plus the four string fields.
				Intent intent = getIntent();
				Bundle bundle = new Bundle();
				// Row 0 is the current-location header, read from the fields directly; it holds
				// the same values stored at index 0 of the poi lists.
				if (position == 0) {
					bundle.putString("name", loca_name);
					bundle.putString("address", loca_info);
					bundle.putString("latitude", latitude + "");
					bundle.putString("longitude", longitude + "");
				} else {
					bundle.putString("name", poiNames.get(position));
					bundle.putString("address", poiAddresses.get(position));
					bundle.putString("latitude", poiLatitudes.get(position));
					bundle.putString("longitude", poiLongitudes.get(position));
				}
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		list_gps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = getIntent();
				Bundle bundle = new Bundle();
				// nameList, addList and suggestionPoints are read with the same position.
				bundle.putString("name", nameList.get(position));
				bundle.putString("address", addList.get(position));
				bundle.putString("latitude", suggestionPoints.get(position).latitude + "");
				bundle.putString("longitude", suggestionPoints.get(position).longitude + "");
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		searchkey.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence cs, int start, int before, int count) {
				// Empty text hides the suggestion list and its header, but a suggestion request is
				// still sent below with the empty keyword.
				if (!cs.toString().equals("")) {
					list_gps.setVisibility(View.VISIBLE);
					loca_now.setVisibility(View.VISIBLE);
				} else {
					list_gps.setVisibility(View.GONE);
					loca_now.setVisibility(View.GONE);
				}
				// An empty city string leaves the suggestion search without a city filter.
				mSuggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(cs.toString()).city(""));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private void location() {
		if (mLocClient != null) {
			mLocClient.stop();
		}
		// Stopping the old client and building a new one means the scan starts fresh and
		// isFirstLoc decides whether its first fix triggers a search.
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// A scan span of 1000 ms keeps fixes arriving about once a second; each one updates the
		// marker, but only the first one per location() call moves the map.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	/**
	 * Requests page `page` of up to 15 results for the keyword within the named city; results
	 * arrive in poiSearchListener like the nearby search.
	 */
	private void citySearch(int page, String city, String keyword) {
		PoiCitySearchOption cso = new PoiCitySearchOption();
		cso.city(city);
		cso.keyword(keyword);
		cso.pageCapacity(15);
		cso.pageNum(page);
		poiSearch.searchInCity(cso);
	}

	private void boundSearch(int page, String city) {
		PoiBoundSearchOption pbso = new PoiBoundSearchOption();
		// The box spans ±0.01 latitude and ±0.012 longitude around the current fix; for latitude
		// 30.0 and longitude 120.0 it runs from (29.99, 119.988) to (30.01, 120.012).
		LatLng southwest = new LatLng(latitude - 0.01, longitude - 0.012);
		LatLng northeast = new LatLng(latitude + 0.01, longitude + 0.012);
		LatLngBounds bounds = new LatLngBounds.Builder().include(southwest).include(northeast).build();
		pbso.bound(bounds);
		// The city parameter is passed as the search keyword, not as a city filter.
		pbso.keyword(city);
		pbso.pageNum(page);
		poiSearch.searchInBound(pbso);
	}

	private void nearbySearch(int page, String city) {
		PoiNearbySearchOption pso = new PoiNearbySearchOption();
		pso.location(new LatLng(latitude, longitude));
		pso.keyword(city);
		// Only POIs within 300 metres of the stored fix are returned.
		pso.radius(300);
		pso.pageNum(page);
		poiSearch.searchNearby(pso);
	}

	private void reverseGeoCode(LatLng ll) {
		// The previous geocoder is destroyed so an older listener cannot update loca_name after a
		// newer lookup has started.
		if (geoCoder != null) {
			geoCoder.destroy();
		}
		geoCoder = GeoCoder.newInstance();
		OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
			public void onGetGeoCodeResult(GeoCodeResult result) {
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
					ToastUtil.showToast(context, "没有检测到结果");
				}
			}

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				// 反地理编码查询结果回调函数
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
					Toast.makeText(context, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
					return;
				}
				for (int i = 0; i < result.getPoiList().size(); i++) {

				}
				// After the first handled result isLoca is cleared, so the nearby search runs once
				// per location() call even if more results arrive.
				if (isLoca) {
					if ("".equals(searchkey.getText().toString().trim())) {
						// Drops the first 9 characters of the address for the display name; an
						// address shorter than 9 characters is used whole. loca_info
						// keeps the full address.
						loca_name = result.getAddress().length() >= 9 ? result.getAddress().substring(9, result.getAddress().length()) : result.getAddress();
						loca_info = result.getAddress();
						nearbySearch(0, keyword);
					} else {
						loca_name = result.getAddress().length() >= 9 ? result.getAddress().substring(9, result.getAddress().length()) : result.getAddress();
						loca_info = result.getAddress();
						// Storing the typed text in the keyword field means a later search with an
						// empty box reuses the last typed term rather than the default.
						keyword = searchkey.getText().toString().trim();
						nearbySearch(0, keyword);
					}
					isLoca = false;
				}
			}
		};
		geoCoder.setOnGetGeoCodeResultListener(listener);
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
	}

	@Override
	public void onGetSuggestionResult(SuggestionResult res) {
		// On a null result the previous suggestions stay in place; otherwise all three lists are
		// cleared together.
		if (res == null || res.getAllSuggestions() == null) {
			return;
		}
		nameList.clear();
		addList.clear();
		suggestionPoints.clear();
		for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
			// Entries without a key or point are skipped before anything is added, keeping the
			// three lists the same length.
			if (info.key == null || info.pt == null) {
				continue;
			}
			nameList.add(info.key);
			suggestionPoints.add(info.pt);
			if (!TextUtils.isEmpty(info.city) && !TextUtils.isEmpty(info.district)) {
				// For city "A", district "B" and key "C" the address line reads "A B C"; if either
				// city or district is empty it is just the key.
				addList.add(info.city + " " + info.district + " " + info.key);
			} else {
				addList.add(info.key);
			}
		}
		locAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mLocClient is always non-null here because initView calls location() during onCreate.
		mLocClient.stop();
		if (geoCoder != null) {
			geoCoder.destroy();
		}
		poiSearch.destroy();
		mSuggestionSearch.destroy();
		// Disabled before mMapView.onDestroy() releases the map.
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
	}

	/**
	 * Receives every periodic fix from mLocClient; it always updates the position marker but
	 * starts the centring and lookup chain only while isFirstLoc is set.
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null || mMapView == null) {
				return;
			}
			MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);

			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				MapStatus.Builder builder = new MapStatus.Builder();
				// Zoom 18 centres the map closely on the new fix before the reverse geocode runs.
				builder.target(ll).zoom(18.0f);
				mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
				reverseGeoCode(ll);
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * Map overlay whose marker taps request full details for the tapped POI.
	 */
	class MyPoiOverlay extends PoiOverlay {

		public MyPoiOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public boolean onPoiClick(int index) {
			super.onPoiClick(index);
			// index selects from the overlay's own POI result, so it must match the marker order
			// of that result.
			PoiInfo poi = getPoiResult().getAllPoi().get(index);
			// Detail results go to poiSearchListener.onGetPoiDetailResult.
			poiSearch.searchPoiDetail((new PoiDetailSearchOption()).poiUid(poi.uid));
			return true;
		}
	}

}
