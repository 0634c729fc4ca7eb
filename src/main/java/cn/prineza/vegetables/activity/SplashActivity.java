/*
 * Launch screen that waits two seconds, checks the server version and then opens the guide or the
 * main screen. onCreate reads the installed version and the "FirstLogin" flag, starts location
 * updates when a network is present, and posts a delayed message; the handler either skips
 * straight to navigation (no network) or requests the server version. A newer server version shows
 * an update dialog that can start APKDownloadService, with an extra warning dialog off Wi-Fi,
 * while a matching version, an empty reply or a request error just navigates on. Location fixes
 * are saved to the "MyApp" preferences and each fix triggers a reverse geocode whose address is
 * saved too.
 */
package cn.prineza.vegetables.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.prineza.vegetables.R;
import cn.prineza.vegetables.json.version.VersionResponse;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.LogUtil;
import cn.prineza.vegetables.utils.ShareUtil;
import cn.prineza.vegetables.utils.ToastUtil;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 应用启动界面
 */
public class SplashActivity extends BaseActivity{
	private int SerVersionCode;
	/**
	 * Defaults to true when the preference was never written, so a fresh install goes to
	 * GuideActivity.
	 */
	private boolean FirstLogin;
	/**
	 * 1 marks a forced upgrade: the cancel button is hidden and the app exits after the download
	 * starts.
	 */
	private int isHardUpgrade;
	private String downUrl;
	private TextView versionText;
	private CookiesRequest cookiesRequest;
	private RequestQueue mQueue;
	private VersionResponse versionResponse;
	private Context mContext;
	public String networkType;
	private String version;
	private int versionCode;
	private LatLng ll;
	/**
	 * Stays 0.0 until the first location fix arrives.
	 */
	private double latitude = 0.0;
	private double longitude = 0.0;
	LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();
	private GeoCoder geoCoder;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature has to be requested before setContentView adds the content.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
		this.setContentView(R.layout.activity_splash);
		super.onCreate(savedInstanceState);
		mContext = SplashActivity.this;
		networkType = getCurrentNetType(SplashActivity.this);
		versionText = (TextView) findViewById(R.id.tv_version);
		FirstLogin = ShareUtil.getBoolean(mContext, "MyApp", "FirstLogin",
				true);

		LogUtil.showLog(".......1111...." + FirstLogin);
		getVersion();
		// Location is started only when the network type is not "无"; the same check in the handler
		// decides whether the version request runs.
		if(!networkType.equals("无")){
			location();
		}
		Message msg = new Message();
		msg.what = 0;
		// What = 0 is not read by the handler; the message only marks the end of the two second
		// delay.
		handler.sendMessageDelayed(msg, 2000);
	}
	private void location() {
		mLocClient = new LocationClient(this); // 声明LocationClient类
		mLocClient.registerLocationListener(myListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// A 1000 ms scan span makes the client report fixes repeatedly, so the listener and
		// reverse geocode run about once a second until onDestroy stops the client.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}
	/**
	 * 发起反地理编码请求(经纬度->地址信息)
	 */
	private void reverseGeoCode(LatLng ll) {
		// 创建地理编码检索实例
		if (geoCoder == null) {
			// The geocoder is created once and reused; only the listener is set again on each
			// call.
			geoCoder = GeoCoder.newInstance();
		}
		OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
			// 反地理编码查询结果回调函数
			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				if (result == null
						|| result.error != SearchResult.ERRORNO.NO_ERROR) {
					// 详细地址检索不到结果。
					Toast.makeText(SplashActivity.this.mContext,
									"抱歉，未能找到结果", Toast.LENGTH_LONG)
							.show();
					return;
				}
				// The resolved address overwrites the "location" preference on every successful
				// lookup.
				ShareUtil.putString(SplashActivity.this.mContext, "MyApp",
						"location", result.getAddress());
			}
			// 地理编码查询结果回调函数
			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {
				if (result == null
						|| result.error != SearchResult.ERRORNO.NO_ERROR) {
					ToastUtil.showToast(SplashActivity.this.mContext,
							"没有检测到结果");
				}
			}
		};
		geoCoder.setOnGetGeoCodeResultListener(listener);
		// 反地理编码查询
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
	}
	/**
	 * Handler 实现界面跳转
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			LogUtil.showLog(".......FirstLogin...." + FirstLogin);
			if (networkType.equals("无")) {
				ToastUtil.showToast(SplashActivity.this,
						"当前无网络连接");
				goOn();
			}else{
				getSerVersion();
			}
		}
	};
	/**
	 * 第一次打开跳转到引导页面,否则跳转到主页
	 */
	private void goOn() {
		// FirstLogin true opens the guide, false the main screen; finish() keeps the splash off
		// the back stack.
		Intent intent = new Intent(mContext,
				FirstLogin ? GuideActivity.class : MainActivity.class);
		startActivity(intent);
		finish();
	}
	/**
	 * Requests the server version, stores its code and download URL in preferences, and compares
	 * the code with the installed versionCode: with installed 5 and server 7 the update dialog
	 * opens, with server 5 it navigates on. A null reply or request error also navigates on.
	 */
	private void getSerVersion() {
		// 获取服务器版本号
				mQueue = Volley.newRequestQueue(this);
				cookiesRequest = new CookiesRequest(UrlHelper.VERSION, null,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
							
								Type type = new TypeToken<VersionResponse>() {
								}.getType();
								Gson gson = new Gson();
								versionResponse = gson.fromJson(
										response.toString(), type);
								if(versionResponse !=null){
									SerVersionCode = versionResponse.getResult().getData()
											.getVersionCode();
									ShareUtil.putInt(mContext,
											"MyApp", "SerVersionCode",
											SerVersionCode);
									isHardUpgrade = versionResponse.getResult().getData().getInstall();
									downUrl = versionResponse.getResult().getData()
											.getUrl();
									ShareUtil.putString(mContext, "MyApp",
											"downUrl", downUrl);
									// versionCode is already set because getVersion runs in
									// onCreate before the delayed message that leads here.
									if (versionCode < SerVersionCode) {
										LogUtil.showLog(getResources().getString(R.string.app_name));
										promptUpdateVerion(getResources().getString(R.string.app_name));
									} else {
										LogUtil.showLog("....2222222....." + FirstLogin);
										goOn();
									}
								}else{
									goOn();
								}
								
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError arg0) {
								goOn();
							}
						});
				mQueue.add(cookiesRequest);	
	}
	/**
	 * 初始化版本显示和判断
	 */
	private void getVersion() {
		PackageManager pm = getPackageManager();
		try {
			PackageInfo packinfo = pm.getPackageInfo(getPackageName(), 0);
			// If the package lookup fails, versionCode stays 0, so any positive server code
			// triggers the update dialog.
			versionCode = packinfo.versionCode;
			ShareUtil.putInt(this, "MyApp", "versionCode",
					versionCode);
			version = packinfo.versionName;
			versionText.setText("V" + version);
			ShareUtil.putString(SplashActivity.this,
					"MyApp", "version", version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();

		}

	}
	/**
	 * 更新提示框
	 */
	public void promptUpdateVerion(final String apkName) {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCancelable(false);
		dialog.show();
		final Window window = dialog.getWindow();
		window.setContentView(R.layout.public_updata_dialog);
		TextView updataTitle = (TextView) window
				.findViewById(R.id.public_updata_title);
		TextView updataContent = (TextView) window
				.findViewById(R.id.public_updata_content);
		TextView updataCancle = (TextView) window
				.findViewById(R.id.public_updata_cancle);
		TextView updataSubmit = (TextView) window
				.findViewById(R.id.public_updata_submit);
		View line = window.findViewById(R.id.public_updata_line3);
		updataTitle.setText("提 示");
		updataContent.setText(versionResponse.getResult().getData().getContent());
		updataCancle.setText("以后再说");
		updataSubmit.setText("立即更新");

		// The cancel button and its divider are hidden for a hard upgrade or when the installed
		// code is below the server's minimum, e.g. installed 5 and minCode 6; the user can then
		// only choose update.
		if (isHardUpgrade == 1||versionCode<versionResponse.getResult().getData().getMinCode()) {
			updataCancle.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
		}
		updataContent.setMovementMethod(ScrollingMovementMethod.getInstance());
		// 取消
		updataCancle.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				// The flag is read again from preferences before navigating, so a value stored
				// since onCreate is used.
				FirstLogin = ShareUtil.getBoolean(mContext,
						"MyApp", "FirstLogin", true);
				goOn();
			}
		});
		// 更新
		updataSubmit.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				// On Wi-Fi the download starts at once; on any other network type the data usage
				// warning appears first.
				if ("wifi".equals(networkType)) {
					if (isHardUpgrade == 1) {
						gotoDownload(downUrl, apkName);
						// For a hard upgrade the app exits after starting the download, so the
						// user cannot reach the main screen on the old version.
						exit();
					} else {
						gotoDownload(downUrl, apkName);
					}
				} else {
					showExitDialog(apkName);
				}
			}
		});
	}
	/**
	 * Warns that mobile data will be used; cancel navigates on like the update dialog's cancel,
	 * and continue starts the download with the same hard upgrade exit rule.
	 */
	private void showExitDialog(final String apkName) {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCancelable(false);
		dialog.show();
		final Window window = dialog.getWindow();
		window.setContentView(R.layout.public_updata_exit_dialog);
		TextView updataContent = (TextView) window
				.findViewById(R.id.public_uadata_exit_content);
		TextView updataCancle = (TextView) window
				.findViewById(R.id.public_uadata_exit_cancle);
		TextView updataSubmit = (TextView) window
				.findViewById(R.id.public_uadata_exit_submit);
		updataContent.setText("当前处于2G/3G/4G网络,继续下载将消耗流量.");
		updataCancle.setText("取消");
		updataSubmit.setText("继续下载");
		// 取消
		updataCancle.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				FirstLogin = ShareUtil.getBoolean(mContext,
						"MyApp", "FirstLogin", true);
				goOn();
			}
		});
		// 更新
		updataSubmit.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				if (isHardUpgrade == 1) {
					gotoDownload(downUrl, apkName);
					exit();
				} else {
					gotoDownload(downUrl, apkName);
				}
			}
		});
	}
	/**
	 * Hands the URL and file name to APKDownloadService under the extras "downloadUrl" and
	 * "apkName".
	 */
	protected void gotoDownload(String downUrl, String fileName) {
		// 启动服务更新
		Intent intent = new Intent(SplashActivity.this,
				APKDownloadService.class);
		intent.putExtra("downloadUrl", downUrl);
		intent.putExtra("apkName", fileName);
		startService(intent);
	}
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(mContext);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(mContext);
	}
	@Override
	protected void onDestroy() {
		// Location updates, the geocoder and the request queue are released here, so no fix or
		// reply is processed after the splash closes.
		super.onDestroy();
		// 退出时销毁定位
		if (mLocClient != null) {
			mLocClient.stop();
		}
		if (geoCoder != null) {
			geoCoder.destroy();
		}
		if (mQueue != null) {
			mQueue.stop();
		}
	}
	/**
	 * Each fix stores latitude and longitude as strings in preferences and starts a reverse
	 * geocode for that point.
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			ll = new LatLng(location.getLatitude(),
					location.getLongitude());

			latitude = location.getLatitude();
			longitude = location.getLongitude();
			ShareUtil.putString(mContext, "MyApp",
					"latitude", latitude + "");
			ShareUtil.putString(mContext, "MyApp",
					"longitude", longitude + "");
			// 发起反地理编码请求(经纬度->地址信息)
			reverseGeoCode(ll);
		}
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
}
