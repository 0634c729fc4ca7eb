/*
 * Shows a share-for-a-gift screen. On creation it registers the WeChat and QQ SDK handles, builds
 * the views and sends one cookie-carrying Volley request. Gson parses the JSON reply into the
 * activity period text and the prize list. The title-bar share button opens a bottom popup whose
 * two entries send a webpage message to a WeChat chat or to the timeline. Sharing sets the static
 * isShare flag, which the gift button checks before it opens the draw screen with the first
 * entry's id and the turntable address. Because the flag is static and never cleared here, it
 * stays set for later instances in the same process.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.ShareAdapter;
import cn.prineza.vegetables.bean.share.SharePrizeValuesBean;
import cn.prineza.vegetables.bean.share.ShareResponse;
import cn.prineza.vegetables.bean.share.ShareValuesBean;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.ListViewForScrollView;
import cn.prineza.vegetables.utils.ToastUtil;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.connect.share.QQShare;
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
 * Keeps the parsed response, the lists and the SDK handles as fields so that the network callback
 * and the click handlers can share them.
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout left_image;
	private TextView title_registe;
	private TextView right_text;
	private TextView act, time;
	private ListViewForScrollView listView;
	private Context context;
	private RequestQueue mQueue;
	private Map<String, String> mMap = new HashMap<String, String>();
	private CookiesRequest cookiesRequest;
	private ShareResponse shareResponse;
	/**
	 * Prize rows shown through ShareAdapter; cleared and refilled on each successful response that
	 * has entries.
	 */
	private List<SharePrizeValuesBean> values = new ArrayList<SharePrizeValuesBean>();
	/**
	 * Activity entries from the response; only the first is read, for the period text and for the
	 * id sent to the draw screen.
	 */
	private List<ShareValuesBean> timelist = new ArrayList<ShareValuesBean>();
	private String stime, etime;// 活动起止日期
	private ShareAdapter adapter;
	private TextView button;// 领取礼品按钮
	/**
	 * Set once a WeChat request has been handed over or a QQ share completes; being static, it
	 * also survives closing and reopening this screen.
	 */
	public static boolean isShare = false;
	private ScrollView scroll;
	private String title = "";
	private String content = "";
	private String imageUrl = "";
	private String url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		changeStatusBarColor();
		context = this;
		// api and tencent are assigned before initView and getData, since the popup's click
		// handlers and the QQ methods read them.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");
		tencent = Tencent.createInstance(QQ_APP_ID,
				this.getApplicationContext());
		initView();
		getData();
	}

	private void initView() {
		left_image = (LinearLayout) findViewById(R.id.left_image);
		left_image.setOnClickListener(this);
		title_registe = (TextView) findViewById(R.id.title_registe);
		title_registe.setText("分享有礼");
		title_registe.setVisibility(View.VISIBLE);
		right_text = (TextView) findViewById(R.id.right_text);
		right_text.setText("分享");
		right_text.setVisibility(View.VISIBLE);

		button = (TextView) findViewById(R.id.button);
		button.setOnClickListener(this);
		listView = (ListViewForScrollView) findViewById(R.id.listView);
		act = (TextView) findViewById(R.id.act);
		act.setText(Html.fromHtml("<u>查看规则</u>"));
		act.setOnClickListener(this);
		time = (TextView) findViewById(R.id.time);
		scroll = (ScrollView) findViewById(R.id.scroll);

		right_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new PopupWindow01(ShareActivity.this, right_text);
			}
		});
	}

	/**
	 * Building an instance shows it at once: the constructor inflates the layout, starts the fade
	 * and slide-in animations and anchors the popup at the bottom of the parent's window. Its
	 * full-screen size and translucent black background dim the screen behind the panel.
	 */
	public class PopupWindow01 extends PopupWindow {
		public PopupWindow01(Context mContext, View parent) {
			View view = View.inflate(mContext, R.layout.item_popupwindow02,
					null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			RelativeLayout ll_popup = (RelativeLayout) view
					.findViewById(R.id.popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.push_bottom_in_2));
			setContentView(view);
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			setFocusable(true);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			ColorDrawable dws = new ColorDrawable(0xb0000000);
			setBackgroundDrawable(dws);
			// 点击弹窗内容区域以上的位置时关闭
			view.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Touch Y is relative to the root view and is compared with the panel's top.
					// For example, with the panel top at 900 px, a release at y 400 dismisses but
					// a release at y 950 does not. Returning true consumes the touches that reach
					// the root.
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
			// Applies the background drawable, which is set after showAtLocation, to the popup
			// already on screen.
			update();
			LinearLayout weixin_round = (LinearLayout) view
					.findViewById(R.id.weixin_round);
			LinearLayout weixin_friend = (LinearLayout) view
					.findViewById(R.id.weixin_friend);
			TextView cancel = (TextView) view.findViewById(R.id.cancel);
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			weixin_friend.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The flag is set as soon as the request goes to WeChat, with no result
					// callback here, so the gift button unlocks even if the user backs out inside
					// WeChat.
					isShare = true;
					wechatShare(0);
					dismiss();
				}
			});
			weixin_round.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					isShare = true;
					wechatShare(1);
					dismiss();
				}
			});

		}
	}

	/**
	 * Shows the progress dialog and creates a new request queue on each call; both listeners stop
	 * the dialog. A reply is used only when succ is "y" and bcode is "0". If the values list is
	 * empty, the screen is left unchanged and no toast appears.
	 */
	private void getData() {
		startProgressDialog();
		mQueue = Volley.newRequestQueue(context);
		cookiesRequest = new CookiesRequest(UrlHelper.SHARE_INFO, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						stopProgressDialog();
						Type type = new TypeToken<ShareResponse>() {
						}.getType();
						Gson gson = new Gson();
						shareResponse = gson.fromJson(response.toString(), type);
						if (shareResponse != null
								&& shareResponse.getSucc().equals("y")
								&& shareResponse.getResult().getBcode()
										.equals("0")) {
							if (shareResponse.getResult().getData()
									.getValues().size() > 0) {
								timelist.clear();
								values.clear();
								timelist.addAll(shareResponse.getResult()
										.getData().getValues());
								values.addAll(shareResponse.getResult()
										.getData().getPrize().getValues());

								// Keeps the text before the first space of the first entry's start
								// and end values. For example, a ten-character date followed by a
								// space and a time yields just those ten characters.
								stime = timelist
										.get(0)
										.getStime()
										.substring(
												0,
												timelist.get(0)
														.getStime()
														.indexOf(" "));
								etime = timelist
										.get(0)
										.getEtime()
										.substring(
												0,
												timelist.get(0)
														.getEtime()
														.indexOf(" "));
								time.setText(stime + " 至  " + etime);
								// Each successful load creates a fresh adapter over the shared
								// values list instead of notifying an existing one.
								adapter = new ShareAdapter(context, values);
								listView.setAdapter(adapter);
							}
						} else {
							ToastUtil.showToast(context, "请求出错");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						stopProgressDialog();
						ToastUtil.showToast(context, "请求出错");
					}
				});
		mQueue.add(cookiesRequest);
	}

	private IWXAPI api;
	private Tencent tencent;

	/**
	 * A flag of 0 sends to a single chat; any other value sends to the timeline. The thumbnail is
	 * decoded from a drawable on every call, and the request is tagged with the current time in
	 * milliseconds.
	 */
	private void wechatShare(int flag) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "http://www.share-home.example/";
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "有饭有菜应用";
		msg.description = "示例食品公司致力于打造从种子到筷子的安心健康食品全产业链，集团体供餐、农副产品配送、营养配餐、有饭有菜团餐O2O服务平台、基地管理、供应链管理等六大业务领域，为团体单位、军队、政府机关单位、教育系统、高铁、航空、医疗系统、酒店餐饮、白领、家庭、社区、商超等提供安全、健康、便捷的食品。";
		Bitmap thumb = BitmapFactory.decodeResource(getResources(),
				R.drawable.all);
		msg.setThumbImage(thumb);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession
				: SendMessageToWX.Req.WXSceneTimeline;
		api.sendReq(req);
	}

	/**
	 * Overwritten by onClickShareToQQ only; shareToQzone builds its own local bundle.
	 */
	Bundle params;

	/**
	 * Builds a default-type QQ share with title, summary, target page and image address, and
	 * reports the outcome to a new ShareListener.
	 */
	private void onClickShareToQQ() {
		IUiListener myListener = new ShareListener();
		params = new Bundle();

		params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
		params.putString(QQShare.SHARE_TO_QQ_TITLE, "有饭有菜");
		params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "示例食品公司致力于打造从种子到筷子的安心健康食品全产业链，集团体供餐、农副产品配送、营养配餐、有饭有菜团餐O2O服务平台、基地管理、供应链管理等六大业务领域，为团体单位、军队、政府机关单位、教育系统、高铁、航空、医疗系统、酒店餐饮、白领、家庭、社区、商超等提供安全、健康、便捷的食品。");
		params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "http://www.share-home.example/");
		params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "https://www.baidu.com/img/bd_logo1.png");
		tencent.shareToQQ(ShareActivity.this, params, myListener);
	}

	/**
	 * Uses raw string keys instead of the QQShare constants, sets cflag and req_type to 1, and
	 * still sends through shareToQQ.
	 */
	private void shareToQzone() {
		IUiListener myListener = new ShareListener();
		Bundle params = new Bundle();
		params.putInt("cflag", 1);
		params.putInt("req_type", 1);
		params.putString("title", "有饭有菜");
		params.putString("summary","示例食品公司致力于打造从种子到筷子的安心健康食品全产业链，集团体供餐、农副产品配送、营养配餐、有饭有菜团餐O2O服务平台、基地管理、供应链管理等六大业务领域，为团体单位、军队、政府机关单位、教育系统、高铁、航空、医疗系统、酒店餐饮、白领、家庭、社区、商超等提供安全、健康、便捷的食品。");
		params.putString("targetUrl", "http://www.share-home.example/");
		params.putString("imageUrl", "https://www.baidu.com/img/bd_logo1.png");
		tencent.shareToQQ(this, params,myListener);
	}

	/**
	 * Shows a toast for each QQ share outcome. Only completion sets isShare, so a cancelled or
	 * failed QQ share leaves the gift button locked.
	 */
	private class ShareListener implements IUiListener {
		@Override
		public void onCancel() {
			ToastUtil.showToast(context, "分享取消");
		}

		@Override
		public void onComplete(Object arg0) {
			ToastUtil.showToast(context, "分享成功");
			isShare = true;
		}

		@Override
		public void onError(UiError arg0) {
			ToastUtil.showToast(context, "分享出错");
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returns to the top whenever the screen comes to the foreground, including its first
		// showing.
		scroll.smoothScrollTo(0, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_image:// 返回
			finish();
			break;
		case R.id.act:
			Intent intent1 = new Intent(context, RuleActivity.class);
			startActivity(intent1);
			break;
		case R.id.button:
			// Reads the first entry's id and the turntable address from shareResponse; until the
			// share-info request has loaded a value, only the error toast is shown.
			if (isShare) {
				if (timelist.isEmpty()) {
					ToastUtil.showToast(context, "请求出错");
					break;
				}
				// timelist is filled from the same response as shareResponse, so once it is
				// non-empty, shareResponse holds that response's first entry and turntable value,
				// passed as the "id" and "url" extras.
				Intent intent = new Intent(context, ShareDrawActivity.class);// 跳转到抽奖界面
				intent.putExtra(
						"id",
						shareResponse.getResult().getData().getValues()
								.get(0).getId());
				intent.putExtra("url", shareResponse.getResult().getData().getTurntable());
				startActivity(intent);
			} else {
				ToastUtil.showToast(context, "请先分享后再领礼品");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * QQ app id passed to Tencent.createInstance in onCreate.
	 */
	public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
}
