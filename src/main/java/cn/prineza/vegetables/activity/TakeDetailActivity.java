/*
 * Shows one post in detail with its replies, and lets the user like it, reply to it and share it.
 * getData loads the post from TAKE_DETAIL and getTakeDetailResponse fills the header views,
 * images, counters and liker avatars. setData loads the replies from TAKE_LIST and
 * getTakeListResponse binds them to a ListView through TakeListAdapter. Both loaders use the
 * take_id stored in the "MyApp" preferences, cache each successful raw response there and fall
 * back to that cache when offline. All requests share one lazily created Volley queue and one
 * parameter map. onClick and onKeyDown return the like state to the caller.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.TakeListAdapter;
import cn.prineza.vegetables.bean.take.TakeContentBean;
import cn.prineza.vegetables.bean.take.TakeContentFilesBean;
import cn.prineza.vegetables.json.take_detail.TakeDetailFilesBean;
import cn.prineza.vegetables.json.take_detail.TakeDetailResponse;
import cn.prineza.vegetables.json.take_detail.TakeDetailvaluesBean;
import cn.prineza.vegetables.json.take_detail.TakeZansBean;
import cn.prineza.vegetables.json.take_good.GoodResponse;
import cn.prineza.vegetables.json.take_list_response.TakeListResponse;
import cn.prineza.vegetables.json.take_list_response.TakeListValuesBean;
import cn.prineza.vegetables.json.take_send_response.TakeSendResponse;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.CustomDialog;
import cn.prineza.vegetables.utils.ImageUtil;
import cn.prineza.vegetables.utils.IntentUtil;
import cn.prineza.vegetables.utils.ShareUtil;
import cn.prineza.vegetables.utils.ToastUtil;
import cn.prineza.vegetables.view.NoScrollGridView;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 取经详情
 */
public class TakeDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Read from the intent extra "id" in getBundle; it is only passed back unchanged in the result
	 * bundle.
	 */
	private String id;
	private TextView more;
	private TextView name;
	private TextView time;
	private TextView tit;
	private TextView enter;
	private TextView cont;
	private TextView address;
	private TextView num;
	private TextView text01;
	private TextView text02;
	private TextView text03;
	private TextView title_registe;
	private TextView take_content;
	private TextView textView;
	private TextView image_number;
	private ImageView icon;
	private ImageView pic;
	private ImageView image01;
	private ImageView image02;
	private ImageView image03;
	private ImageView image04;
	private ImageView image05;
	private ImageView zan;
	private LinearLayout good;
	private LinearLayout linear;
	private LinearLayout layout;
	private LinearLayout left_image;
	private ImageView right_image;
	private ImageView image;
	private Context context;
	private LayoutInflater inflater;
	private TakeListAdapter takeAdapter;
	private TakeDetailResponse takeDetailResponse;
	private TakeListResponse takeListResponse;
	private GoodResponse goodResponse;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private NoScrollGridView gridview;
	private ListView take_list;
	
	/**
	 * The code treats the value "无" as offline, which switches both loaders to their cached JSON.
	 */
	public String networkType;
	
	/**
	 * One map serves as the body of every request. Keys are overwritten but never removed, so
	 * entries such as optype or jdata from an earlier request are also sent with later ones.
	 */
	private Map<String,String> mMap = new HashMap<String, String>();
	/**
	 * Values from the detail response. Index 0 is the post on screen. The list stays empty until
	 * the detail loads, and the like button and the back handlers check that before touching index
	 * 0.
	 */
	private List<TakeDetailvaluesBean> detailList = new ArrayList<TakeDetailvaluesBean>();
	/**
	 * Images of the post (detailList index 0). They feed the header picture and the image pager
	 * URLs.
	 */
	public List<TakeDetailFilesBean> fileList = new ArrayList<TakeDetailFilesBean>(); 
	/**
	 * Users who liked the post; the first five of them are shown as avatars.
	 */
	private List<TakeZansBean> zanList = new ArrayList<TakeZansBean>();
	/**
	 * Reply rows that back takeAdapter. sendContent clears it before reloading.
	 */
	private List<TakeListValuesBean> contentList = new ArrayList<TakeListValuesBean>();
	
	private CookiesRequest cookiesRequest;
	/**
	 * Created on first use by whichever request runs first and stopped in onDestroy.
	 */
	private RequestQueue mQueue;
	private Bundle bundle; 
	/**
	 * Taken from preferences in getData, not from the intent, so it can differ from id.
	 */
	private String take_id;
	private int refreshFlag = 0;
	private int page = 1;
	private RelativeLayout love_liner;
	/**
	 * JSON of the reply built by setJson and sent as "jdata" by sendContent.
	 */
	private String TakeListJson;
	
	public static final String TITLE = "title";
	public static final String CONTENT = "content";
	public static final String URL = "url";
	public static final String IMAGEURL = "imageUrl";
	
	public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	
	private String title = "";
	private String content = "";
	private String imageUrl = "";
	private String url = "";
	/**
	 * Like state of the current user for this post, 1 liked or 0 not. It comes from the response's
	 * iszan, is flipped after a successful like request and is returned to the caller on back.
	 */
	private int isZan = 0;
	
	// IWXAPI 是第三方与微信通信的接口
	private IWXAPI api;
	/**
	 * QQ SDK instance used by both QQ share methods.
	 */
	private Tencent tencent;
	/**
	 * Parameters of the last QQ friend share; onClickShareToQQ replaces them on each call.
	 */
	Bundle params;

	/**
	 * The order matters. getBundle reads the extras, initView binds views and starts the reply
	 * list load through setData, and getData then requests the detail. Both requests go into the
	 * same queue.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_take_detail);		
		changeStatusBarColor();	
		context = this;
		// The WeChat API has to be registered with the app id before wechatShare can send requests
		// through it.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		getBundle();
		initView();
		getData();
	}
	
	/**
	 * Shows a toast with the outcome of a QQ share. The same listener type is handed to shareToQQ
	 * and to Tencent.onActivityResultData, because results that come back through onActivityResult
	 * are routed to it there.
	 */
	private class ShareListener implements IUiListener {

		@Override
		public void onCancel() {
			ToastUtil.showToast(context, "分享取消");
		}

		@Override
		public void onComplete(Object arg0) {
			ToastUtil.showToast(context, "分享成功");
		}

		@Override
		public void onError(UiError arg0) {
			ToastUtil.showToast(context, "分享出错");
		}

	}
	
	/**
	 * The "id" extra is optional; without it id stays null and null is returned in the result
	 * bundle.
	 */
	private void getBundle() {
		bundle = getIntent().getExtras();
		if(bundle!=null){
			if(bundle.containsKey("id")){
				id = bundle.getString("id");
			}
		}
	}
	
	protected void onActivityResult (int requestCode, int resultCode, Intent data) { 
        super.onActivityResult(requestCode, resultCode, data); 
        // Cancelled results are ignored, including any QQ share result.
        if(resultCode == RESULT_OK){
        	// Request code 12 is the login started from the like button. Reloading the detail
        	// after it lets iszan reflect the now logged-in user.
        	if(requestCode==12){
        		getData();
        	}
        	ShareListener myListener = new ShareListener();
        	Tencent.onActivityResultData(requestCode, resultCode, data, myListener);
        }
    }
	
	/**
	 * Loads the reply list. Offline, it parses the cached "takeListResponse" JSON, or shows a
	 * toast when there is no cache. Online, it posts to TAKE_LIST and ignores network errors
	 * silently, so the list keeps whatever it last showed.
	 */
	private void setData(){
		networkType = getCurrentNetType(context);
		if (networkType.equals("无")) {
			if(!"".equals(ShareUtil.getString(context, "MyApp", "takeListResponse", ""))){
				Gson gson = new Gson();
				takeListResponse = gson.fromJson(ShareUtil.getString(context,"MyApp", "takeListResponse", ""), TakeListResponse.class);
				getTakeListResponse();
			}else{
				ToastUtil.showToast(context, "当前无网络");
			}
		}else {
			// The list is keyed by the stored take_id, written into the shared map.
			mMap.put("uparam", ShareUtil.getString(context, "MyApp", "take_id", ""));
			JSONObject jsonObject = new JSONObject(mMap);
			if (mQueue == null) {
				mQueue = Volley.newRequestQueue(context);
			}
			cookiesRequest = new CookiesRequest(UrlHelper.TAKE_LIST, jsonObject,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							Type type = new TypeToken<TakeListResponse>() {}.getType();
							Gson gson = new Gson();
							takeListResponse = gson.fromJson(response.toString(), type);
							// A response counts as a success only when succ is "y" and bcode is
							// "0". Only such a response is cached, so the offline path never
							// replays a failed one.
							if (takeListResponse != null && takeListResponse.getSucc().equals("y")&&takeListResponse.getResult().getBcode().equals("0")) {
								ShareUtil.putString(context, "MyApp", "takeListResponse", response.toString());
								getTakeListResponse();
							}else{
								ToastUtil.showToast(context,"请求出错");
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
						}
					});
			mQueue.add(cookiesRequest);
		}
	}
	
	/**
	 * Picks one of three cases. With no values, the count shows "(0)" and the adapter is rebuilt
	 * over contentList as it stands. With a non-zero vcount, contentList is replaced by the values
	 * and the empty placeholder is toggled. Values present with a vcount of 0 change nothing. For
	 * example, 3 values with a vcount of 3 give 3 rows, "(3)" and a hidden placeholder.
	 */
	private void getTakeListResponse() {
		if(takeListResponse.getResult().getData().getValues().size()==0){
			num.setText("(0)");
			TakeListValuesBean bean = new TakeListValuesBean();
			bean.setKong("");
			takeAdapter = new TakeListAdapter(this, contentList);
			take_list.setAdapter(takeAdapter);
			takeAdapter.notifyDataSetChanged();
			
		}else if(takeListResponse.getResult().getData().getVcount()!=0){
			contentList.clear();
			if(takeListResponse.getResult().getData().getValues().size()>0){
				contentList.addAll(takeListResponse.getResult().getData().getValues());
			}
			if(contentList.size()==0){
				image.setVisibility(View.VISIBLE);
				textView.setVisibility(View.VISIBLE);
			}else{
				image.setVisibility(View.GONE);
				textView.setVisibility(View.GONE);
			}
			// The count shown is the number of rows held, not vcount.
			num.setText( "("+contentList.size()+")");
			takeAdapter = new TakeListAdapter(this, contentList);
			take_list.setAdapter(takeAdapter);
			takeAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Binds every view, sets fixed share texts, wires the listeners and starts the reply list
	 * load. It must run before getData, whose callbacks write into these views.
	 */
	private void initView(){
		title = "020 有饭有菜应用";
		url = "http://app.example/";
		content = "乐购万家资讯 全景店商,手机摇一摇,摇优惠!";
		imageUrl = "";
		options = ImageUtil.getAvatarDisplayImageOptions();
		// Initialises the global image loader with default settings before the first displayImage
		// call.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		inflater = LayoutInflater.from(context);
		take_list = (ListView)findViewById(R.id.take_list);
		cont = (TextView) findViewById(R.id.content);
		enter = (TextView) findViewById(R.id.enter);
		left_image = (LinearLayout) findViewById(R.id.left_image);
		layout = (LinearLayout) findViewById(R.id.layout);
		left_image.setVisibility(View.VISIBLE);
		left_image.setOnClickListener(this);
		title_registe = (TextView)findViewById(R.id.title_registe);
		title_registe.setVisibility(View.VISIBLE);
		title_registe.setText("详情");
		right_image = (ImageView)findViewById(R.id.right_image);
		right_image.setBackgroundResource(R.drawable.fenxiang);
		love_liner = (RelativeLayout) findViewById(R.id.love_liner);
		love_liner.setVisibility(View.VISIBLE);
		icon = (ImageView)findViewById(R.id.icon);
		pic = (ImageView) findViewById(R.id.pic);
		image_number = (TextView) findViewById(R.id.image_number);
		name = (TextView) findViewById(R.id.name);
		time = (TextView) findViewById(R.id.time);
		tit = (TextView) findViewById(R.id.take_text);
		take_content = (TextView) findViewById(R.id.text_content);
		gridview = (NoScrollGridView) findViewById(R.id.gridview);
		text01 = (TextView) findViewById(R.id.text01);
		text02 = (TextView) findViewById(R.id.text02);
		text03 = (TextView) findViewById(R.id.text03);
		image01 = (ImageView) findViewById(R.id.image01);
		image02 = (ImageView) findViewById(R.id.image02);
		image03 = (ImageView) findViewById(R.id.image03);
		image04 = (ImageView) findViewById(R.id.image04);
		image05 = (ImageView) findViewById(R.id.image05);
		zan = (ImageView) findViewById(R.id.zan);
		good = (LinearLayout) findViewById(R.id.good);
		linear = (LinearLayout) findViewById(R.id.linear);
		more = (TextView) findViewById(R.id.more);
		num = (TextView) findViewById(R.id.num);
		more.setOnClickListener(this);
		image = (ImageView) findViewById(R.id.image);
		textView = (TextView) findViewById(R.id.textView);
		// On a fresh activity contentList is empty, so this always reaches setData. The notify
		// branch would also need takeAdapter to have been created already.
		if(contentList!=null&&contentList.size()>0){
			takeAdapter.notifyDataSetChanged();
		}else{
			setData();
		}
		enter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			 // Replying needs the stored "isLogin" flag; otherwise a dialog offers to open login.
			 if(ShareUtil.getBoolean(context, "MyApp", "isLogin", false)){
				setJson();
			}else {
				CustomDialog.Builder builder = new CustomDialog.Builder(context);
				builder.setMessage("您还没有登录,是否现在前往登录?");
				builder.setTitle("温馨提示");
				builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent(context,LoginActivity.class);
						// Here login is started without a request code, so the reload in
						// onActivityResult does not happen. Instead the "TakeDetailActivity"
						// preference is set to true before login opens.
						ShareUtil.putBoolean(context, "MyApp", "TakeDetailActivity", true);
						startActivity(intent);
					}
				});
				builder.setNegativeButton("取消",new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
			}
		});
		pic.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The pager gets every image URL and opens at the first one. With no files the
				// array is empty and nothing opens, and in that case pic is hidden anyway.
				String[] urls = new String[fileList.size()];
				for(int i=0;i<fileList.size();i++){
					urls[i]=fileList.get(i).getFilepath();
				}
				
				 if(urls!=null && urls.length > 0) {
					 	Bundle bundle = new Bundle();
						bundle.putInt("image_index",0);
						bundle.putStringArray("image_urls", urls);
						IntentUtil.startActivity(activity, ImagePagerActivity.class, bundle);
				}
			}
		});
		good.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Nothing to like until the detail has loaded.
				if(detailList.isEmpty()){
					return;
				}
				if(ShareUtil.getBoolean(context, "MyApp", "isLogin", false)){
				// optype "1" likes, "0" removes the like.
				if(takeDetailResponse.getResult().getData().getIszan()==0){
					mMap.put("optype", "1");
				}else{
					mMap.put("optype", "0");
				}
				// Targets the id of the shown post, replacing the take_id that setData left under
				// "uparam".
				mMap.put("uparam", detailList.get(0).getId()+"");
				JSONObject jsonObject = new JSONObject(mMap);
				if (mQueue == null) {
					mQueue = Volley.newRequestQueue(context);
				}
				cookiesRequest = new CookiesRequest(UrlHelper.TAKE_GOOD, jsonObject,new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Type type = new TypeToken<GoodResponse>() {}.getType();
						Gson gson = new Gson();
						goodResponse = gson.fromJson(response.toString(), type);
						if(goodResponse!=null){
							if(goodResponse.getSucc().equals("y")&&goodResponse.getResult().getBcode().equals("0")){
								// Only a successful reply changes local state. If the post was not
								// liked, it becomes liked and the count goes up, for example from
								// 4 to 5. If it was liked and the count is above zero, it becomes
								// unliked and the count goes down. A liked post whose count is 0
								// keeps its icon and count.
								if(takeDetailResponse.getResult().getData().getIszan()==0){
									isZan = 1;
									takeDetailResponse.getResult().getData().setIszan(1);
									zan.setBackgroundResource(R.drawable.yizan);
									detailList.get(0).setUpcount(detailList.get(0).getUpcount()+1);
									text03.setText(detailList.get(0).getUpcount()+"");
								}else if(detailList.get(0).getUpcount()>0){
									takeDetailResponse.getResult().getData().setIszan(0);
									isZan = 0;
									zan.setBackgroundResource(R.drawable.zan);
									detailList.get(0).setUpcount(detailList.get(0).getUpcount()-1);
									text03.setText(detailList.get(0).getUpcount()+"");
								}
								// The liker row is shown only while the count is positive.
								if(detailList.get(0).getUpcount()>0){
									linear.setVisibility(View.VISIBLE);
								}else{
									linear.setVisibility(View.GONE);
								}
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
				mQueue.add(cookiesRequest);
			}else {
				CustomDialog.Builder builder = new CustomDialog.Builder(context);
				builder.setMessage("您还没有登录,是否现在前往登录?");
				builder.setTitle("温馨提示");
				builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent(context,LoginActivity.class);
						// Request code 12 makes onActivityResult reload the detail after a
						// successful login.
						startActivityForResult(intent, 12);
					}
				});
				builder.setNegativeButton("取消",new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
			}
		});
		
		// Building the popup is enough, because its constructor shows it.
		right_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				@SuppressWarnings("unused")
				PopupWindow01 p = new PopupWindow01(TakeDetailActivity.this,right_image);
			}
		});
	}
	
	 /**
	  * Full-screen share sheet. The constructor inflates the layout, starts the fade and slide-in
	  * animations, shows the sheet at the bottom of parent and wires one click handler per share
	  * target. Each handler shares first and then dismisses.
	  */
	 public class PopupWindow01 extends PopupWindow {

		public PopupWindow01(Context mContext,View parent) {
			View view = View.inflate(mContext, R.layout.item_popupwindow01, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.fade_ins));
			RelativeLayout ll_popup = (RelativeLayout) view.findViewById(R.id.popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
			setContentView(view);
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			setFocusable(true);	
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			// Dark translucent backdrop over the rest of the screen.
			ColorDrawable dws = new ColorDrawable(0xb0000000);
			setBackgroundDrawable(dws);
			// Lifting a finger above the top of the R.id.ll_popup panel dismisses the sheet. For
			// example, with the panel top at 1200 px, lifting at y=800 dismisses and lifting at
			// y=1300 does not. Every touch is consumed, so nothing reaches the views behind.
			view.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
				
					int height = view.findViewById(R.id.ll_popup).getTop();
					int y = (int) event.getY();
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (y < height) {
							dismiss();
						}
					}
					return true;
				}
			});
			update();
			LinearLayout weixin_round = (LinearLayout) view.findViewById(R.id.weixin_round);
			LinearLayout weixin_friend = (LinearLayout) view.findViewById(R.id.weixin_friend);
			LinearLayout qq_friend = (LinearLayout) view.findViewById(R.id.qq_friend);
			LinearLayout qq_room = (LinearLayout) view.findViewById(R.id.qq_room);
			TextView cancel = (TextView) view.findViewById(R.id.cancel);
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			// Scene 0 shares to a WeChat chat and scene 1 to the timeline; see wechatShare.
			weixin_friend.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					wechatShare(0);
					dismiss();
				}
			});
			weixin_round.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					wechatShare(1);
					dismiss();
				}
			});
			
			qq_friend.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onClickShareToQQ();
					dismiss();
				}
			});
			
			qq_room.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					shareToQzone();
					dismiss();
				}
			});

		}
	}
	 
	/**
	 * Shares a web page with fixed URL, title and description, and a thumbnail decoded from
	 * R.drawable.all. The transaction string is the current time in milliseconds. A flag of 0
	 * selects WXSceneSession and any other value WXSceneTimeline.
	 */
	private void wechatShare(int flag) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "http://app.example/";
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "020 有饭有菜应用";
		msg.description = "乐购万家资讯 全景店商,手机摇一摇,摇优惠!";
		Bitmap thumb = BitmapFactory.decodeResource(getResources(),R.drawable.all);
		msg.setThumbImage(thumb);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession
				: SendMessageToWX.Req.WXSceneTimeline;
		api.sendReq(req);
	}
	
	/**
	 * Sends a QQ share with req_type 1 and fixed title, summary, target URL and image URL.
	 * ShareListener reports the result.
	 */
	private void onClickShareToQQ() {
		ShareListener myListener = new ShareListener();
		params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title","有饭有菜");
		params.putString("summary","点餐点外卖");
		params.putString("targetUrl","http://app.example/admin/login");
		params.putString("imageUrl","https://www.baidu.com/img/bd_logo1.png");
		tencent.shareToQQ(this, params, myListener);
	}
	
    /**
     * Goes through the same shareToQQ call as onClickShareToQQ. It differs only in the added cflag
     * of 1 and its own text and URL values. Its Bundle is local, not the params field.
     */
    private void shareToQzone () {
    	ShareListener myListener = new ShareListener();
    	Bundle params = new Bundle();
        params.putInt("cflag", 1);
        //分享类型
    	params.putInt("req_type", 1);
    	params.putString("title", "要分享的标题");
    	params.putString("summary", "要分享的摘要");
    	params.putString("targetUrl", "http://www.qq.com/news/1.html");
          params.putString("imageUrl", "https://www.baidu.com/img/bd_logo1.png");
        tencent.shareToQQ(this, params, myListener);//分享异步回调需要onActivityResult进一步处理
    }
    
    /**
     * Only a non-blank trimmed text produces new JSON, which sendContent posts; a blank text
     * sends nothing. The input is cleared either way.
     */
    private void setJson(){
		if(!"".equals(cont.getText().toString().trim())){
			TakeContentBean takeBean = new TakeContentBean();
			// The reply is tied to the stored take_id, not to the intent id. Its files list holds
			// a single empty TakeContentFilesBean.
			takeBean.setTid(ShareUtil.getString(context, "MyApp", "take_id", ""));
			takeBean.setContent(cont.getText().toString().trim());
			List<TakeContentFilesBean> files = new ArrayList<TakeContentFilesBean>();
			TakeContentFilesBean bean = new TakeContentFilesBean();
			files.add(bean);
			takeBean.setFiles(files);
			Gson gson = new Gson();
			TakeListJson = gson.toJson(takeBean);
			sendContent();
		}
		cont.setText("");
	}
	/**
	 * Posts the reply JSON to TAKE_SEND under "jdata". On success it clears the rows and calls
	 * setData so the new reply appears. A failed or errored request leaves the list unchanged and
	 * shows no message.
	 */
	private void sendContent(){
		mMap.put("jdata", TakeListJson);
		JSONObject jsonObject = new JSONObject(mMap);
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		cookiesRequest = new CookiesRequest(UrlHelper.TAKE_SEND, jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Type type = new TypeToken<TakeSendResponse>() {}.getType();
						Gson gson = new Gson();
						TakeSendResponse takeSend = gson.fromJson(response.toString(), type);
						if (takeSend != null) {
							if(takeSend.getSucc().equals("y")&&takeSend.getResult().getBcode().equals("0")){
								// Clearing first means the reload rebuilds the rows from the
								// server response alone.
								contentList.clear();
								setData();
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		mQueue.add(cookiesRequest);
	}
	/**
	 * 数据加载
	 */
	private void getData() {
		// Every path closes the progress dialog: right away when offline, and in both the success
		// and the error callback when online.
		startProgressDialog();
		take_id = ShareUtil.getString(context, "MyApp", "take_id", "");
		networkType = getCurrentNetType(context);
		if (networkType.equals("无")) {
			stopProgressDialog();
			// Offline, the cached "takeDetailResponse" JSON is used when present; otherwise a
			// toast is shown.
			if(!"".equals(ShareUtil.getString(context, "MyApp", "takeDetailResponse", ""))){
				Gson gson = new Gson();
				takeDetailResponse = gson.fromJson(ShareUtil.getString(context,"MyApp", "takeDetailResponse", ""), TakeDetailResponse.class);
				getTakeDetailResponse();
			}else{
				ToastUtil.showToast(context, "当前无网络");
			}
		}else{
		mMap.put("uparam", take_id);
		JSONObject jsonObject = new JSONObject(mMap);
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		cookiesRequest = new CookiesRequest(UrlHelper.TAKE_DETAIL, jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						stopProgressDialog();
						Type type = new TypeToken<TakeDetailResponse>() {}.getType();
						Gson gson = new Gson();
						takeDetailResponse = gson.fromJson(response.toString(), type);
						// Caching needs the same succ "y" / bcode "0" check as the list, so only
						// good responses are replayed offline.
						if (takeDetailResponse != null && takeDetailResponse.getSucc().equals("y")&&takeDetailResponse.getResult().getBcode().equals("0")) {
							ShareUtil.putString(context, "MyApp", "takeDetailResponse", response.toString());
							getTakeDetailResponse();
						}else{
							ToastUtil.showToast(context,"请求出错");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						stopProgressDialog();
						ToastUtil.showToast(context,"请求出错");
					}
				});
		mQueue.add(cookiesRequest);
		}
	}

	/**
	 * Sizes pic to the full screen width, with its height capped at five widths (a 1080 px screen
	 * gives a 5400 px cap). It then refills the three lists from the response and binds the post
	 * at index 0. That requires at least one value; an empty values list throws before any view is
	 * filled.
	 */
	private void getTakeDetailResponse() {
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth =wm.getDefaultDisplay().getWidth();
         ViewGroup.LayoutParams lp = pic.getLayoutParams();
                    lp.width = screenWidth;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    pic.setLayoutParams(lp);
                    pic.setMaxWidth(screenWidth);
                    pic.setMaxHeight(screenWidth * 5);
		// Clearing first keeps a reload, such as the one after login, from appending duplicates.
		detailList.clear();
		zanList.clear();
		fileList.clear();
		detailList.addAll(takeDetailResponse.getResult().getData().getValues());
		zanList.addAll(takeDetailResponse.getResult().getData().getZans());
		fileList.addAll(detailList.get(0).getFiles());
		imageLoader.displayImage(detailList.get(0).getPic(), icon, options);
		if(fileList.size()>0){
			pic.setVisibility(View.VISIBLE);
			imageLoader.displayImage(fileList.get(0).getFilepath(), pic);
			// The count badge appears only when there is more than one image; for example, 3 files
			// show "3".
			if(fileList.size()>1){
				image_number.setText(fileList.size()+"");
				image_number.setVisibility(View.VISIBLE);
			}
		}else{
			pic.setVisibility(View.GONE);
			image_number.setVisibility(View.GONE);
		}
		// The icon follows iszan: 1 shows the liked drawable and anything else the unliked one.
		isZan = takeDetailResponse.getResult().getData().getIszan();
		if(takeDetailResponse.getResult().getData().getIszan()==1){
			zan.setBackgroundResource(R.drawable.yizan);
		}else{
			zan.setBackgroundResource(R.drawable.zang);
		}
		name.setText(detailList.get(0).getNickname());
		time.setText(detailList.get(0).getCreate_time());
		tit.setText(detailList.get(0).getTitle());
		take_content.setText(detailList.get(0).getContent());
		text01.setText(detailList.get(0).getViewcount()+"");
		text02.setText(detailList.get(0).getRpcount()+"");
		text03.setText(detailList.get(0).getUpcount()+"");
		
		// Avatars are filled for the first five likers at most.
		if(zanList.size()>0){
			
				if(zanList.size()==1){
					image01.setVisibility(View.VISIBLE);
					imageLoader.displayImage(zanList.get(0).getPic(), image01, options);
				}else if(zanList.size()==2){
					image01.setVisibility(View.VISIBLE);
					image02.setVisibility(View.VISIBLE);
					imageLoader.displayImage(zanList.get(0).getPic(), image01, options);
					imageLoader.displayImage(zanList.get(1).getPic(), image02, options);
				}else if(zanList.size()==3){
					image01.setVisibility(View.VISIBLE);
					image02.setVisibility(View.VISIBLE);
					image03.setVisibility(View.VISIBLE);
					imageLoader.displayImage(zanList.get(0).getPic(), image01, options);
					imageLoader.displayImage(zanList.get(1).getPic(), image02, options);
					imageLoader.displayImage(zanList.get(2).getPic(), image03, options);
				}else if(zanList.size()==4){
					image01.setVisibility(View.VISIBLE);
					image02.setVisibility(View.VISIBLE);
					image03.setVisibility(View.VISIBLE);
					image04.setVisibility(View.VISIBLE);
					imageLoader.displayImage(zanList.get(0).getPic(), image01, options);
					imageLoader.displayImage(zanList.get(1).getPic(), image02, options);
					imageLoader.displayImage(zanList.get(2).getPic(), image03, options);
					imageLoader.displayImage(zanList.get(3).getPic(), image04, options);
				}else if(zanList.size()>=5){
					image01.setVisibility(View.VISIBLE);
					image02.setVisibility(View.VISIBLE);
					image03.setVisibility(View.VISIBLE);
					image04.setVisibility(View.VISIBLE);
					image05.setVisibility(View.VISIBLE);
					imageLoader.displayImage(zanList.get(0).getPic(), image01, options);
					imageLoader.displayImage(zanList.get(1).getPic(), image02, options);
					imageLoader.displayImage(zanList.get(2).getPic(), image03, options);
					imageLoader.displayImage(zanList.get(3).getPic(), image04, options);
					imageLoader.displayImage(zanList.get(4).getPic(), image05, options);
				}
			
		}else{
			// The liker row is hidden only when there are no likers. Otherwise its layout
			// visibility is kept.
			linear.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		// Stopping the queue halts its dispatchers, so queued requests are not sent after the
		// activity is gone.
		if (mQueue != null) {
			mQueue.stop();
		}
		super.onDestroy();
	}

	public void onClick(View v) {
		// Returns id, isZan and the current like count with RESULT_OK, reusing the launching
		// intent, once the detail has loaded.
		if (v.getId() == R.id.left_image) {
			// Before the detail loads there is no count to report, so the activity just finishes
			// without setting a result.
			if (detailList.isEmpty()) {
				finish();
				return;
			}
			Intent intent = getIntent();
			Bundle bundle = new Bundle();
			bundle.putString("id", id);
			bundle.putInt("isZan", isZan);
			bundle.putInt("num", detailList.get(0).getUpcount());
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
		} else if(v.getId()== R.id.more){
			Intent intent = new Intent(context,MoreGoodActivity.class);
			startActivity(intent);
		}
	}
	
	/**
	 * Back mirrors the left_image button. Once the detail has loaded it returns id, isZan and the
	 * count with RESULT_OK. Returning true consumes the key, so the default back handling does not
	 * also run. Other keys go to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (detailList.isEmpty()) {
				finish();
				return true;
			}
			Intent intent = getIntent();
			Bundle bundle = new Bundle();
			bundle.putString("id", id);
			bundle.putInt("isZan", isZan);
			bundle.putInt("num", detailList.get(0).getUpcount());
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
