/*
 * Account-settings screen that shows the nickname, phone and avatar from a cached login reply
 * stored in shared preferences under "infoResponse", and lets the user log out, change the avatar
 * or open the screens that edit name, phone, password and address. A new avatar passes through a
 * chain of activity results: the popup starts the camera or gallery, onActivityResult sends the
 * image to the system crop screen, and the cropped bitmap goes to setPicToView, then upLoadImage,
 * then submitData. Fields carry state between these steps: photoUri from camera launch to crop,
 * urlpath from saving to uploading, and picture from upload reply to the profile update. One
 * Volley queue is created on first use, shared by logout and profile update, and stopped in
 * onDestroy.
 */
package cn.prineza.vegetables.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.api.UploadFilesApi;
import cn.prineza.vegetables.http.IApiCallBack;
import cn.prineza.vegetables.json.info.InfoResponse;
import cn.prineza.vegetables.json.logout.LogoutResponse;
import cn.prineza.vegetables.json.photo.PhotoResponse;
import cn.prineza.vegetables.json.setting_image.SettingImageResponse;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.CustomDialog;
import cn.prineza.vegetables.utils.FileUtil;
import cn.prineza.vegetables.utils.GsonUtil;
import cn.prineza.vegetables.utils.ImageUtil;
import cn.prineza.vegetables.utils.SelectPicPopupWindow;
import cn.prineza.vegetables.utils.ShareUtil;
import cn.prineza.vegetables.utils.ToastUtil;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MySettingActivity extends BaseActivity implements View.OnClickListener {

	private Context mContext;
	private LinearLayout left_image;
	private TextView title_registe;
	private RelativeLayout replace_phone, address, replace_name,
			replace_password, replace_image;

	private LogoutResponse logoutResponse;
	private RequestQueue mQueue;
	private CookiesRequest cookiesRequest;
	private Button out;

	private PhotoResponse photoResponse;
	private SettingImageResponse imageResponse;
	private File file;
	/**
	 * Local path of the last cropped image, written by setPicToView and read by upLoadImage to
	 * build the upload File.
	 */
	private String urlpath = "";

	private ProgressDialog dialog = null;
	private ProgressDialog imageDialog = null;
	private static final String IMAGE_FILE_NAME = "person_logo.jpg";
	private static final int IMAGE_REQUEST_CODE = 0; // 相册选取
	private static final int CAMERA_REQUEST_CODE = 1; // 拍照
	private static final int RESULT_REQUEST_CODE = 2; // 修剪
	private String fileName;
	private String picture;

	/**
	 * Camera output target; the camera writes the photo here and the result intent is not read, so
	 * the crop step takes its image from this field.
	 */
	private Uri photoUri;

	/**
	 * Codes 3 and up follow the image codes 0–2, so every request code handled in onActivityResult
	 * is distinct.
	 */
	private static final int CHANGE_REQUEST_NAME = 3;
	private static final int CHANGE_REQUEST_PHONE = 4;
	private static final int CHANGE_REQUEST_PASS = 5;

	private InfoResponse infoResponse;
	private TextView name, phone;

	private ImageView me_image;
	private DisplayImageOptions options;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mysetting);
		super.onCreate(savedInstanceState);
		mContext = MySettingActivity.this;
		changeStatusBarColor();
		initView();
	}

	private void initView() {
		// Avatar display options, used for the avatar loaded from the cached profile below.
		options = ImageUtil.getAvatarDisplayImageOptions();
		left_image = (LinearLayout) findViewById(R.id.left_image);
		left_image.setVisibility(View.VISIBLE);
		left_image.setOnClickListener(this);
		me_image = (ImageView) findViewById(R.id.me_image);
		title_registe = (TextView) findViewById(R.id.title_registe);
		title_registe.setText("账户信息");
		title_registe.setVisibility(View.VISIBLE);

		replace_phone = (RelativeLayout) findViewById(R.id.replace_phone);
		replace_phone.setOnClickListener(this);

		replace_name = (RelativeLayout) findViewById(R.id.replace_name);
		replace_name.setOnClickListener(this);

		replace_password = (RelativeLayout) findViewById(R.id.replace_password);
		replace_password.setOnClickListener(this);

		replace_image = (RelativeLayout) findViewById(R.id.replace_image);
		replace_image.setOnClickListener(this);

		address = (RelativeLayout) findViewById(R.id.address);
		address.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MySettingActivity.this,
						AddAddressActivity.class);
				// Stores "isSetting" true in the "MyApp" preferences just before opening the
				// address screen.
				ShareUtil.putBoolean(MySettingActivity.this, "MyApp",
						"isSetting", true);
				startActivity(intent);
			}
		});

		out = (Button) findViewById(R.id.out);
		out.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
				builder.setMessage("是否确定退出账号?");
				builder.setTitle("温馨提示");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// Logout runs only after the user confirms in the dialog;
								// cancelling only closes it.
								getOut();
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();

			}
		});

		name = (TextView) findViewById(R.id.name);
		phone = (TextView) findViewById(R.id.phone);
		// The cached JSON must hold at least one entry in values: the first entry's nickname,
		// phone and pic fill the two text views and the avatar.
		Gson gson = new Gson();
		infoResponse = gson.fromJson(
				ShareUtil.getString(mContext, "MyApp", "infoResponse", ""),
				InfoResponse.class);
		name.setText(infoResponse.getResult().getData().getValues().get(0)
				.getNickname());
		phone.setText(infoResponse.getResult().getData().getValues().get(0)
				.getPhone());
		imageLoader.displayImage(infoResponse.getResult().getData().getValues()
				.get(0).getPic(), me_image, options);
	}

	/**
	 * Posts LOGOUT with no body. On succ "y" it clears the login flag, the stored cookie and the
	 * cached profile, then closes the screen. Any other succ value or a network error only shows a
	 * failure toast and leaves stored state unchanged.
	 */
	private void getOut() {
		startProgressDialog();
		// The queue is built on first use and reused for later requests.
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(mContext);
		}
		cookiesRequest = new CookiesRequest(UrlHelper.LOGOUT, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Type type = new TypeToken<LogoutResponse>() {
						}.getType();
						Gson gson = new Gson();
						logoutResponse = gson.fromJson(response.toString(),
								type);
						if (logoutResponse.getSucc().equals("y")) {
							stopProgressDialog();
							ShareUtil.putBoolean(mContext, "MyApp", "isLogin",
									false);
							// The cookie lives in the "MySetting" preferences, not in "MyApp" like
							// the other two values.
							ShareUtil.putString(mContext, "MySetting",
									"COOKIE", "");
							ShareUtil.putString(mContext, "MyApp",
									"infoResponse", "");
							ToastUtil.showToast(mContext,
									"退出成功");
							finish();
						} else {
							stopProgressDialog();
							ToastUtil.showToast(mContext, "退出失败");
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						stopProgressDialog();
						ToastUtil.showToast(mContext, "退出失败");
					}
				});
		mQueue.add(cookiesRequest);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Name and phone are opened for a result so onActivityResult can update the labels; the
		// password screen returns nothing that is shown here, so it uses a plain startActivity.
		switch (v.getId()) {
		case R.id.left_image:
			finish();
			break;
		case R.id.replace_image:
			menuWindow = new SelectPicPopupWindow(MySettingActivity.this,
					itemsOnClick);
			menuWindow.showAtLocation(findViewById(R.id.setting),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.replace_name:
			intent = new Intent(this, ReplaceNameActivity.class);
			startActivityForResult(intent, CHANGE_REQUEST_NAME);
			break;
		case R.id.replace_password:
			intent = new Intent(this, ReplacePasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.replace_phone:
			intent = new Intent(this, ReplacePhoneActivity.class);
			startActivityForResult(intent, CHANGE_REQUEST_PHONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Kept in a field so itemsOnClick can dismiss the popup that launched it.
	 */
	SelectPicPopupWindow menuWindow;

	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The popup closes before either choice starts its external activity.
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_take_photo:
				// Builds a directory path from the external storage root and IMAGE_FILE_NAME,
				// creating it when absent; the photo file goes inside it.
				File dir = new File(Environment.getExternalStorageDirectory()
						.getAbsolutePath(), IMAGE_FILE_NAME);
				if (!dir.exists()) {
					dir.mkdirs();// 创建照片的存储目录
				}
				SimpleDateFormat sDateFormat = new SimpleDateFormat(
						"yyyyMMddHHmmss");
				Date date = new Date();
				// The pattern gives fourteen digits plus ".jpg", so two photos taken in the same
				// second get the same file name.
				fileName = sDateFormat.format(date) + ".jpg";
				File mFile = new File(dir, fileName);
				photoUri = Uri.fromFile(mFile);
				Intent getImageByCamera = new Intent(
						"android.media.action.IMAGE_CAPTURE");
				getImageByCamera.putExtra(MediaStore.Images.Media.ORIENTATION,
						0);
				// With EXTRA_OUTPUT the camera saves to photoUri, which is why the camera branch
				// of onActivityResult ignores its intent.
				getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				startActivityForResult(getImageByCamera, CAMERA_REQUEST_CODE);
				break;
			case R.id.btn_pick_photo:
				// The gallery returns the chosen image as a content URI in the result data, which
				// the IMAGE_REQUEST_CODE branch crops.
				Intent getImage = new Intent(Intent.ACTION_PICK, null);
				getImage.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								"image/*");
				startActivityForResult(getImage, IMAGE_REQUEST_CODE);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed result is dropped for every request code, so the labels and the
		// avatar keep their current values.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case IMAGE_REQUEST_CODE:
			try {
				startPhotoZoom(data.getData());// 调用startPhotoZoom()方法对照片进行裁剪
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			break;
		case CAMERA_REQUEST_CODE:
			if (resultCode == RESULT_OK) {
				startPhotoZoom(photoUri);// 对得到的照片进行裁剪
			}
			break;
		case RESULT_REQUEST_CODE: // 图片缩放完成后
			if (data != null) {
				setPicToView(data);// 调用setPicToView()方法获取裁剪后的照片
			}
			break;
		case CHANGE_REQUEST_NAME:
			// The name screen returns the new nickname in the "NAME" extra; only the label changes
			// here, not the cached profile.
			Bundle extras = data.getExtras();
			String NAME = extras.getString("NAME");
			name.setText(NAME);
			break;
		case CHANGE_REQUEST_PHONE:
			// The phone screen returns the new number in the "PHONE" extra.
			Bundle extra = data.getExtras();
			String PHONE = extra.getString("PHONE");
			phone.setText(PHONE);
			break;
		}
	}

	// 保存裁剪后的图片、显示并上传
	private void setPicToView(Intent picdata) {
		// The cropped bitmap is saved first, because upLoadImage reads urlpath. If saveFile
		// throws, nothing is uploaded.
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			// The crop screen places the bitmap in the "data" extra because startPhotoZoom asked
			// for return-data.
			Bitmap photo = extras.getParcelable("data");
			try {

				urlpath = FileUtil.saveFile(mContext, System.currentTimeMillis()
						+ ".jpg", photo);
			} catch (IOException e) {
				e.printStackTrace();
				ToastUtil.showToast(mContext, "发布失败");
				return;
			}
			
			// The round avatar is shown at once, before the upload, so the image changes on screen
			// even if the upload later fails.
			Bitmap roundBitmap = ImageUtil.toRoundBitmap(photo);
			me_image.setImageBitmap(roundBitmap);
			upLoadImage();
		}
	}

	/**
	 * 上传图片
	 */
	private void upLoadImage() {
		// The value stored under "JIAMI" is appended as the sign query parameter of the upload
		// URL.
		String encryption = ShareUtil.getString(mContext, "MyApp", "JIAMI", "");
		file = new File(urlpath);
		// The dialog stays up until the upload callback, which stops it first in every branch.
		startProgressDialog();
		UploadFilesApi.uploadFiles(mContext, 
				UrlHelper.UP_FILE + "/photo/?sign=" + encryption, file,
				new IApiCallBack() {

					@Override
					public void onGetResult(String requestUrl,
							JSONObject response, int errorCode) {
						stopProgressDialog();
						if (response != null) {
							photoResponse = GsonUtil.changeGsonToBean(
									response.toString(), PhotoResponse.class);
							if (photoResponse != null
									&& "y".equals(photoResponse.getSucc())) {
								// The server path of the uploaded file is kept in picture, and
								// submitData then saves it as the profile picture.
								picture = photoResponse.getResult().getFilepath();
								submitData();
							} else {
								// A parsed reply without succ "y" shows the server's bcode as the
								// toast text.
								ToastUtil.showToast(mContext, photoResponse != null
										&& photoResponse.getResult() != null
										? photoResponse.getResult().getBcode() : "发布失败");
							}
						} else {
							stopProgressDialog();
							ToastUtil.showToast(mContext, "发布失败");
						}
					}
				});
	}

	/**
	 * Sends {"pic": trimmed upload path} as a POST to SET_INFO. Success needs both succ "y" and
	 * bcode "0"; any other reply shows the failure toast.
	 */
	private void submitData() {
		Map<String, Object> mMap = new HashMap<String, Object>();
		mMap.put("pic", picture.trim());

		JSONObject jsonObject = new JSONObject(mMap);
		// Same lazily built queue as getOut, so both requests share one queue that onDestroy
		// stops.
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(mContext);
		}
		cookiesRequest = new CookiesRequest(Request.Method.POST, UrlHelper.SET_INFO,
				jsonObject, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Type type = new TypeToken<SettingImageResponse>() {
						}.getType();
						Gson gson = new Gson();
						imageResponse = gson.fromJson(response.toString(),
								type);
						if (imageResponse.getSucc().equals("y")
								&& imageResponse.getResult().getBcode()
										.equals("0")) {
							stopProgressDialog();
							ToastUtil.showToast(mContext,
									"个人信息修改成功");
						} else {
							stopProgressDialog();
							ToastUtil.showToast(mContext,
									"个人信息修改失败");
						}

					}
				}, new Response.ErrorListener() {
					// A network error in this request shows no toast and leaves the
					// already-displayed avatar in place.
					@Override
					public void onErrorResponse(VolleyError error) {

					}
				});
		mQueue.add(cookiesRequest);
	}

	// 调用系统剪裁图片方法
	private void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");// 设置Uri及类型
		intent.putExtra("crop", "true");// 设置可裁剪
		intent.putExtra("aspectX", 1);// 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 320);// 输出图片大小
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", true); // 设置为true返回的就是Bitmap
		// The result comes back as RESULT_REQUEST_CODE, whose branch passes it to setPicToView.
		startActivityForResult(intent, RESULT_REQUEST_CODE);// 打开系统自带的裁剪图片的intent
	}

	@Override
	protected void onDestroy() {
		if (mQueue != null) {
			// Stops the queue's dispatcher threads so queued requests are no longer processed once
			// the screen is gone; mQueue stays null if no request was ever made.
			mQueue.stop();
		}
		super.onDestroy();
	}

}
