/*
 * Screen for composing and posting a complaint thread. It loads thread types and an upload sign
 * from the server, or from a cached copy when offline. The user picks a type, enters titles and
 * content, and attaches images from the camera or a gallery picker. The attached images live in
 * the static mDataList, which the grid adapter, the zoom screen and the preference cache all
 * share; the list is written to preferences on pause and read back in initData. Posting is a fixed
 * chain: the enter button starts getData, each successful image upload adds a server path to
 * picture, and once picture holds one path per image, setJson builds the body and upData sends it.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.ImagePublishAdapter;
import cn.prineza.vegetables.adapter.TakeIntAdapter;
import cn.prineza.vegetables.api.UploadFilesApi;
import cn.prineza.vegetables.bean.take.TakeFilesBean;
import cn.prineza.vegetables.bean.take.TakeJdataBean;
import cn.prineza.vegetables.http.IApiCallBack;
import cn.prineza.vegetables.json.photo.PhotoResponse;
import cn.prineza.vegetables.json.take_init.TakeIntResponse;
import cn.prineza.vegetables.json.take_init.TakeThreadtypeBean;
import cn.prineza.vegetables.json.take_up_response.TakeUpResponse;
import cn.prineza.vegetables.model.ImageItem;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.CustomConstants;
import cn.prineza.vegetables.utils.CustomDialog;
import cn.prineza.vegetables.utils.CustomProgressDialog;
import cn.prineza.vegetables.utils.FileUtil;
import cn.prineza.vegetables.utils.GsonUtil;
import cn.prineza.vegetables.utils.ImageUtil;
import cn.prineza.vegetables.utils.LogUtil;
import cn.prineza.vegetables.utils.ShareUtil;
import cn.prineza.vegetables.utils.ToastUtil;
import cn.prineza.vegetables.view.ImageBucketChooseActivity;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TakeShopActivity extends BaseActivity implements View.OnClickListener {
	
	private LayoutInflater inflater;
	
	private ImageLoader imageLoader = ImageLoader.getInstance();
	
	private DisplayImageOptions options;
	
	private GridView mGridView;
	
	/**
	 * Static, so attached images outlive this activity instance; it is cleared only after a
	 * successful post or a confirmed exit in back(), and getTempFromPref may replace it with a new
	 * list object.
	 */
	public static List<ImageItem> mDataList = new ArrayList<ImageItem>();
	
	private ImagePublishAdapter mAdapter;
	
	private LinearLayout left_image;
	
	private TextView title_registe;
	
	/** 拍照 */
	private static final int TAKE_PICTURE = 0x000000;
	private Context context;
	
	private EditText title;
	private EditText title_next;
	private EditText food_next;
	private EditText content;
	private Button enter;
	
	private CookiesRequest cookiesRequest,cookiesRequest1;
	private RequestQueue mQueue;
	private TakeIntResponse takeIntResponse;
	private GridView gridView;
	
	private TakeIntAdapter adapter;
	private List<TakeThreadtypeBean> intList = new ArrayList<TakeThreadtypeBean>();
	
	private Map<String, String> mMap = new HashMap<String, String>();
	
	
	public String networkType;
	/**
	 * Upload sign from the init response, appended to the file upload URL in getData.
	 */
	private String sign;
	/**
	 * Id of the chosen thread type; 0 means none chosen, and setJson leaves threadtype unset
	 * unless it is positive.
	 */
	private int takeId = 0;
	/**
	 * Server file paths returned by image uploads, in upload order; when its size reaches
	 * mDataList's size, the final post is sent.
	 */
	private List<String> picture = new ArrayList<String>();
	private TakeUpResponse takeUpResponse;
	/**
	 * 1-based index of the image currently being uploaded; getData reads sendFile at num - 1.
	 */
	private int num = 1;
	private String TakeBeanJson;
	private  PhotoResponse photoResponse;
	private CustomProgressDialog progressDialog = null;
	/**
	 * Local paths of the re-encoded copies that getData writes before uploading.
	 */
	private List<String> sendFile = new ArrayList<String>();	
	
	private String urlpath = "";
	private LinearLayout food_layout;
	private ImageView up;
	/**
	 * 1 when the first thread type is chosen, 2 for any other; setJson uses it to decide which
	 * text fields fill mtitle and dtitle.
	 */
	private int isShop = 1;
	private String isTake;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_take_shop);
		context = this;
		changeStatusBarColor();
		 
		// initData runs before initView, so the adapter built in initView gets the list restored
		// from preferences; because getTempFromPref swaps the list object, building the adapter
		// first would leave it bound to the old list.
		init();
		initData(); 
		initView(); 
	} 
       
    @SuppressWarnings("deprecation")
	private void init(){
		
		networkType = getCurrentNetType(context);
		
    	// The offline branch reuses the init response that the online branch cached under
    	// "takeIntResponse"; it only tries when a "gpsResponse" entry is present and shows a toast
    	// otherwise.
    	if(networkType.equals("无")){
    		
    		if(!TextUtils.isEmpty(ShareUtil.getString(context, "MyApp", "gpsResponse", ""))){
    			Gson gson = new Gson();  
    			takeIntResponse = gson.fromJson(ShareUtil.getString(context, "MyApp", "takeIntResponse", ""), TakeIntResponse.class);
    			if(takeIntResponse != null){
    				getTakeIntResponse();
    			}else{
    				ToastUtil.showToast(context, "当前无网络");
    			}
    		}else{
    			ToastUtil.showToast(context, "当前无网络");
    		}
    		
    		
    	}else{
    		mQueue = Volley.newRequestQueue(context);
    		
    		// Fetches thread types and the sign; only a reply with succ "y" and bcode "0" is
    		// cached raw and applied, so a later offline launch can rebuild the same grid.
    		cookiesRequest = new CookiesRequest(
    				UrlHelper.TAKE_INIT, null,
    				new Response.Listener<JSONObject>() {

    					@SuppressWarnings("unchecked")
    					@Override
    					public void onResponse(JSONObject response) {
    						LogUtil.showLog(".......response......"+response);
    						
    						Type type = new TypeToken<TakeIntResponse>(){ 
    					    }.getType();
    						Gson gson = new Gson();  
    						takeIntResponse = gson.fromJson(response.toString(), type);
    						if(takeIntResponse != null && takeIntResponse.getSucc().equals("y") && takeIntResponse.getResult().getBcode().equals("0")){
    							ShareUtil.putString(context, "MyApp", "takeIntResponse",response.toString());
    							getTakeIntResponse();
    						}else{
    							ToastUtil.showToast(context, "请求出错");
    						}
    						
    					}
    				}, new Response.ErrorListener() {
    					@Override
    					public void onErrorResponse(VolleyError volleyError) {
    						ToastUtil.showToast(context, "请求出错");

    					}
    				});
    		mQueue.add(cookiesRequest);
    	}		
	}
    
    
    /**
     * Applies the init response: stores the sign, appends the thread types to intList and binds
     * them to the type grid with the first item highlighted. takeId stays 0 until a tap, and the
     * enter button handles that case.
     */
    private void getTakeIntResponse(){
		
		sign = takeIntResponse.getResult().getData().getSign();
		
		intList.addAll(takeIntResponse.getResult().getData().getThreadtype());
        gridView = (GridView) findViewById(R.id.grid);
        adapter = new TakeIntAdapter(context, intList);
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        
        adapter.setSeclection(0);
        
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				
				takeId = intList.get(position).getId();
				adapter.setSeclection(position);
				adapter.notifyDataSetChanged();
				// Position 0 is treated as the non-food type, with the food fields hidden and
				// isShop set to 1; any other position shows those fields and sets isShop to 2.
				if(position == 0){
					isShop = 1;
					food_layout.setVisibility(View.GONE);
					food_next.setVisibility(View.GONE);
				}else{
					isShop = 2;
					food_layout.setVisibility(View.VISIBLE);
					food_next.setVisibility(View.VISIBLE);
				}
				
			}
		});
    }
    
    
    
	
	@Override
	protected void onPause() {
		super.onPause();
		// Saving on pause, and also on saving state, lets the attached images survive the activity
		// being killed.
		saveTempToPref();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		saveTempToPref();
	}
	
	/**
	 * Serializes the static list with fastjson under "pref_temp_images"; commit writes
	 * synchronously before returning.
	 */
	private void saveTempToPref(){
		SharedPreferences sp = getSharedPreferences("myApp", Context.MODE_PRIVATE);
		String prefStr = JSON.toJSONString(mDataList);
		sp.edit().putString("pref_temp_images", prefStr).commit();	
	}
	
	/**
	 * Replaces mDataList only when a non-empty string is stored; otherwise the existing static
	 * list is kept.
	 */
	private void getTempFromPref(){
		SharedPreferences sp = getSharedPreferences("myApp", Context.MODE_PRIVATE);
		String prefStr = sp.getString("pref_temp_images", null);
		if(!TextUtils.isEmpty(prefStr)){
			List<ImageItem> tempImages = JSON.parseArray(prefStr, ImageItem.class);
			mDataList = tempImages;
		}
	}
	
	private void removeTempFromPref(){
		SharedPreferences sp = getSharedPreferences("myApp", Context.MODE_PRIVATE);
		sp.edit().remove("pref_temp_images").commit();
	}
	
	private void initData(){
		getTempFromPref();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// This refresh also covers the camera result: onActivityResult runs before onResume, and
		// the TAKE_PICTURE case does not notify the adapter itself.
		notifyDataChanged();
	}
	
	
	@SuppressWarnings("deprecation")
	public void initView(){
		
		options = ImageUtil.getDisplayImageOptions();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		

		inflater = LayoutInflater.from(context);
		
		left_image = (LinearLayout) findViewById(R.id.left_image);
		left_image.setVisibility(View.VISIBLE);
		left_image.setOnClickListener(this);
		
		title_registe = (TextView) findViewById(R.id.title_registe);
		title_registe.setText("发布吐槽");
		title_registe.setVisibility(View.VISIBLE);

		
		mGridView = (GridView) findViewById(R.id.gridview);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mAdapter = new ImagePublishAdapter(this,mDataList);
		
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent,View v, int position, long id) {
				// A position equal to the image count is the cell just past the last image. It
				// opens the camera/gallery popup, while any lower position opens the zoom screen
				// on the whole list.
				if (position == getDataSize()) {
					new PopupWindows(TakeShopActivity.this, mGridView);
				}else{
					Intent intent = new Intent(TakeShopActivity.this, ImageZoomActivity.class);
					intent.putExtra("image_list", (Serializable)mDataList);
					intent.putExtra("current_img_position", position);
					startActivity(intent);
				}
			}
			
		});
		
		food_layout = (LinearLayout) findViewById(R.id.food_layout);
		title = (EditText) findViewById(R.id.title);//吐槽标题
		title_next = (EditText) findViewById(R.id.title_next);
		
		food_next = (EditText) findViewById(R.id.food_next);
		
		// Prefills the second title when the isTu flag is set; onDestroy clears both the flag and
		// TuShop, so the prefill applies only to that launch.
		if(ShareUtil.getBoolean(context, "MyApp", "isTu", false)){
    		
    		title_next.setText(ShareUtil.getString(context, "MyApp", "TuShop", ""));
    	}
		
		
		content = (EditText) findViewById(R.id.content);//吐槽内容
		enter = (Button) findViewById(R.id.enter);
		
		
		// The enter button is enabled and restyled when the title gets focus; nothing here
		// disables it again.
		title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				
				if(hasFocus){
					enter.setEnabled(true);
					enter.setBackgroundResource(R.drawable.login_btn_selector);
				}
			}
		});
		
		enter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// With no type tapped yet, this press defaults takeId to the first type's id and
				// goes on to post.
				if(takeId == 0){
					if(intList.size() > 0){
						takeId = intList.get(0).getId();
					}
				}
					// The title is required. With images attached, the content may be empty and
					// the upload starts in getData. Without images, the content is required and
					// the thread is posted directly. The progress dialog is dismissed on each
					// failing branch below.
					if(!TextUtils.isEmpty(title.getText().toString().trim())){
						progressDialog = CustomProgressDialog.createDialog(context);
						progressDialog.setMessage("正在上传....");
						progressDialog.setCancelable(false);
						progressDialog.show();
		    		  // num, picture and sendFile are reset so a retried post starts at the first
		    		  // image with no paths left over from an earlier attempt.
		    		  if(mDataList.size() > 0){
		    			  num = 1;
		    			  picture.clear();
		    			  sendFile.clear();
		    			  getData();
		    		  }else{
		    			  if(!TextUtils.isEmpty(content.getText().toString().trim())){
		    				  setJson();
		    		    	  upData();
		    			  }else{
		    				  progressDialog.dismiss();
		    				  ToastUtil.showToast(context, "吐槽内容不能为空");
		    			  }
		    		  }
	    		  } else{
	    			  ToastUtil.showToast(context, "吐槽标题不能为空");
	    		  }
				
				
			}            
		});
		
	}
	
	/**
	 * Posts the JSON built by setJson, wrapped as the "jdata" field of a JSON object, to the
	 * thread endpoint. Only succ "y" with bcode "0" counts as success, which clears the images and
	 * closes the screen. Other replies show the bcode, or a generic message when there is no
	 * result; a network error just dismisses the dialog.
	 */
	private void upData(){
		
		
		LogUtil.showLog("........TakeBeanJson......."+TakeBeanJson);
		
		mMap.put("jdata",TakeBeanJson);
		JSONObject jsonObject = new JSONObject(mMap); // key套上去弄个map就行
		mQueue = Volley.newRequestQueue(context);
		
		cookiesRequest1 = new CookiesRequest(
				UrlHelper.TAKE_UP, jsonObject,
				new Response.Listener<JSONObject>() {

					@SuppressWarnings("unchecked")
					@Override
					public void onResponse(JSONObject response) {
						LogUtil.showLog("--------最后上传------"+response);
						
						Type type = new TypeToken<TakeUpResponse>(){ 
					    }.getType();
						Gson gson = new Gson();  
						takeUpResponse = gson.fromJson(response.toString(), type);
						if(takeUpResponse != null && takeUpResponse.getSucc().equals("y") && takeUpResponse.getResult().getBcode().equals("0")){
							progressDialog.dismiss();
							ToastUtil.showToast(context, "上传吐槽成功!");
							mDataList.clear();
							finish();
						}else{
							progressDialog.dismiss();
							ToastUtil.showToast(context, takeUpResponse != null
									&& takeUpResponse.getResult() != null ? takeUpResponse
									.getResult().getBcode() : "请求出错");
						}
						
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						progressDialog.dismiss();
					}
				});
		mQueue.add(cookiesRequest1);
	}
	
	private String latitude = "",longitude = "";
	
	/**
	 * Builds the thread body, with one file entry per uploaded path in picture when images are
	 * attached and an empty files list otherwise. isShop 1 sends the second title as mtitle with
	 * an empty dtitle; isShop 2 sends the food field as mtitle and the second title as dtitle.
	 * Coordinates come from preferences and default to empty strings; objid defaults to 1.
	 */
	private void setJson(){
		latitude = ShareUtil.getString(context, "MyApp", "latitude", "");
        longitude = ShareUtil.getString(context, "MyApp", "longitude", "");
		
		TakeJdataBean takebean = new TakeJdataBean();
		if(mDataList != null && mDataList.size() > 0){
			List<TakeFilesBean> fileBean = new ArrayList<TakeFilesBean>();
			for(int i = 0; i < picture.size(); i++){
				TakeFilesBean take = new TakeFilesBean();
				take.setFilepath(picture.get(i));
				fileBean.add(take);
			}
			takebean.setFiles(fileBean);
		}else{
			List<TakeFilesBean> fileBean = new ArrayList<TakeFilesBean>();
			takebean.setFiles(fileBean);
		}
		
		if(isShop == 1){
			takebean.setMtitle(title_next.getText().toString().trim());
			takebean.setDtitle("");
		}else if(isShop == 2){
			takebean.setMtitle(food_next.getText().toString().trim());
			takebean.setDtitle(title_next.getText().toString().trim());
		}
		takebean.setTitle(title.getText().toString().trim());
		takebean.setContent(content.getText().toString().trim());  
		if(takeId > 0){
			takebean.setThreadtype(takeId);
		}
		takebean.setLatude(latitude);
		takebean.setLgtude(longitude);
		takebean.setObjid(ShareUtil.getInt(context, "MyApp", "food_id", 1));
		Gson gson = new Gson();    
		TakeBeanJson = gson.toJson(takebean);
	}
	
	/**
	 * Size comes from FileInputStream.available on a freshly opened stream; a missing file yields
	 * 0 and an error log.
	 */
	private static long getFileSize(File file) throws Exception{  
	    long size = 0;  
	    if (file.exists()){  
	        FileInputStream fis = null;  
	        fis = new FileInputStream(file);  
	        size = fis.available();
	        fis.close();
	    }else{  
	        file.createNewFile();  
	        Log.e("获取文件大小","文件不存在!");  
	    }  
	    return size;  
	}  
	
	/**
	 * Picks a sample size stepped by whole megabytes so larger files decode smaller. For example,
	 * a 5.5 MB file is over 5 MB but not over 6 MB, so inSampleSize is 10 and each side decodes at
	 * about a tenth. Any exception is printed and null is returned.
	 */
	public Bitmap loadBitmap(File file){
	    Bitmap bt = null;  
	    try {  
	        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();  
	        if(getFileSize(file) > 10*1024*1024){//大于10M 的  
	            bitmapOptions.inSampleSize = 20;  
	        }else if(getFileSize(file) > 9*1024*1024){//大于9M 的  
	            bitmapOptions.inSampleSize = 18;  
	        }else if(getFileSize(file) > 8*1024*1024){//大于8M 的  
	            bitmapOptions.inSampleSize = 16;  
	        }else if(getFileSize(file) > 7*1024*1024){//大于7M 的  
	            bitmapOptions.inSampleSize = 14;  
	        }else if(getFileSize(file) > 6*1024*1024){  
	            bitmapOptions.inSampleSize = 12;  
	        }else if(getFileSize(file) > 5*1024*1024){  
	            bitmapOptions.inSampleSize = 10;  
	        }else if(getFileSize(file) > 4*1024*1024){  
	            bitmapOptions.inSampleSize = 8;  
	        }else if(getFileSize(file) > 3*1024*1024){  
	            bitmapOptions.inSampleSize = 6;  
	        }else if(getFileSize(file) > 2*1024*1024){  
	            bitmapOptions.inSampleSize = 4;  
	        }else if(getFileSize(file) > 1024*1024){  
	            bitmapOptions.inSampleSize = 2;  
	        }else{  
	            bitmapOptions.inSampleSize = 1;  
	        }  
	        bt = BitmapFactory.decodeFile(file.getPath(), bitmapOptions);  
	    } catch (Exception e) {  
	        e.printStackTrace();  
	    }  
	    return bt;  
	}
	
	/**
	 * Re-encodes every attached image into a new timestamp-named jpg, appending each path to
	 * sendFile, then uploads sendFile entry num - 1 with the sign. Each call runs the whole loop
	 * again: with two images, the second call appends two more paths but still uploads index 1,
	 * the second image's copy from the first pass.
	 */
	private void getData() {
		
		for(int i = 0; i < mDataList.size(); i++){
			
			File fle = new File(mDataList.get(i).sourcePath);  
		    Bitmap bit = loadBitmap(fle);
		    try {
		    	 urlpath = FileUtil.saveFile(context,System.currentTimeMillis()+".jpg",bit);
				sendFile.add(urlpath);
			} catch (IOException e) {
				
				e.printStackTrace();
				progressDialog.dismiss();
				ToastUtil.showToast(context, "发布失败");
				return;
			}
			
		}
		
		 
		
		File file = new File(sendFile.get(num - 1));

		UploadFilesApi.uploadFiles(context, UrlHelper.UP_FILE + "/thread/?sign=" + sign,
				file, new IApiCallBack() {

					@Override
					public void onGetResult(String requestUrl, JSONObject response,
							int errorCode) {
						if (response != null) {
							photoResponse = GsonUtil.changeGsonToBean(response.toString(), PhotoResponse.class);
							if (photoResponse != null && "y".equals(photoResponse.getSucc())) {
							picture.add(photoResponse.getResult().getFilepath());
								// Uploads are chained one at a time. With 3 images, successes 1
								// and 2 raise num to 2 and then 3 and call getData again; on the
								// third success num is no longer below 3, picture holds 3 paths,
								// and the thread is posted.
								if(num < mDataList.size()){
									num++;
									getData();
								}
								if(picture.size() == mDataList.size()){
									setJson();
									upData();
								}
							} else {
								// A rejected or empty upload reply ends the chain with the dialog
								// dismissed, and images already uploaded are not posted.
								progressDialog.dismiss();
								ToastUtil.showToast(context, photoResponse != null
										&& photoResponse.getResult() != null ? photoResponse
										.getResult().getBcode() : "请求出错");
							}
						} else {
							progressDialog.dismiss();
							ToastUtil.showToast(context, "发布失败");
						}

					}
				});
			
	}
	
	private int getDataSize() {
		return mDataList == null ? 0 : mDataList.size();
	}
	
	/**
	 * Slots left for the gallery picker, clamped at 0; for example, with a limit of 9 and 3 images
	 * it returns 6.
	 */
	private int getAvailableSize(){
		int availSize = CustomConstants.MAX_IMAGE_SIZE - mDataList.size();
		if(availSize < 0){
			availSize = 0;
		}
		return availSize;
	}
	
	public String getString(String s) {
		String path = null;
		if (s == null) {
			path = "";   
		} else {
			for (int i = s.length() - 1; i > 0; i--) {
				s.charAt(i);
			}
		}
		return path;
	}
	
	private String path = "";
	/**
	 * Creates a timestamped file under myimage on external storage, first creating the folder or
	 * deleting a same-named file. Its path is stored so onActivityResult can read the photo, which
	 * the camera writes through EXTRA_OUTPUT.
	 */
	public void takePhoto() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File vFile = new File(Environment.getExternalStorageDirectory()
				+ "/myimage/", String.valueOf(System.currentTimeMillis())
				+ ".jpg");
		if (!vFile.exists()) {
			File vDirPath = vFile.getParentFile();
			vDirPath.mkdirs();
		} else {
			if (vFile.exists()) {
				vFile.delete();
			}
		}
		path = vFile.getPath();
		Uri cameraUri = Uri.fromFile(vFile);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		switch (requestCode) {
		case TAKE_PICTURE:
			// The photo is read from path, the file passed as EXTRA_OUTPUT, not from the returned
			// intent.
			if (mDataList.size() < CustomConstants.MAX_IMAGE_SIZE && resultCode == RESULT_OK && !TextUtils.isEmpty(path)) {
				ImageItem item = new ImageItem();
				item.sourcePath = path;
				mDataList.add(item);
			}
			break;
		// Request code 1 is the gallery picker started from the popup; the images it returns are
		// appended to the list.
		case 1:
			if (data != null) {
				@SuppressWarnings("unchecked")
				List<ImageItem> incomingDataList = (List<ImageItem>) data.getExtras().getSerializable("image_list");
				if (incomingDataList != null) {
					mDataList.addAll(incomingDataList);
				}
				notifyDataChanged();
			}
			break;
		default:
			break;
		}
	}
	
	private void notifyDataChanged(){
		mAdapter.notifyDataSetChanged();
	}
	
	
	
	/**
	 * Full-screen popup offering camera, gallery or cancel. An ACTION_UP above the top of the
	 * sliding panel dismisses it, and every touch on the backdrop is consumed.
	 */
	public class PopupWindows extends PopupWindow {

		@SuppressWarnings("deprecation")
		public PopupWindows(Context mContext, View parent) {

			View view = View.inflate(mContext, R.layout.item_popupwindow, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.push_bottom_in_2));

			setContentView(view);
			setWidth(LayoutParams.MATCH_PARENT); 
			setHeight(LayoutParams.MATCH_PARENT);
			setFocusable(true);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            ColorDrawable dws = new ColorDrawable(0xb0000000);
            setBackgroundDrawable(dws);
			view.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					int height = view.findViewById(R.id.ll_popup).getTop();
					int y = (int) event.getY();
				if(event.getAction() == MotionEvent.ACTION_UP)

					{
						if (y < height) {
							dismiss();
						}
					}
					return true;
				}
			});
			
			update();
			Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
			bt1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
						takePhoto();
						dismiss();
				}
			});
			bt2.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					Intent intent = new Intent(TakeShopActivity.this, ImageBucketChooseActivity.class);
					// The picker is told how many slots remain, so the total stays within the
					// limit.
					intent.putExtra("can_add_image_size",getAvailableSize());
					startActivityForResult(intent, 1);
					
					
					dismiss();
				}
			});
			bt3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		
	}
   


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.left_image:
			
			back();
			break;

		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through back(), so pending images prompt for confirmation before
		// leaving.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * With images attached, asks before leaving: confirming clears the static list so the next
	 * launch starts empty, and cancelling keeps the screen. With no images, it finishes at once.
	 */
	private void back(){  
		
		if(mDataList.size() > 0){
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setMessage("您还有没上传的图片,是否确认退出?");
			builder.setTitle("温馨提示");
			builder.setPositiveButton("确定",
					new android.content.DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
							mDataList.clear();
							finish();
						}
					});

				builder.setNegativeButton("取消",
					new android.content.DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
						}
					});
		
			builder.create().show();
			
		}else{
			
			finish();
		}
	}
	
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareUtil.putBoolean(context, "MyApp", "isTu", false);
		ShareUtil.putString(context, "MyApp", "TuShop", "");
	}
	
	
	
}
