/*
 * Collects a review of an order: free text, two star ratings, and for table orders a good or bad
 * mark per dish. The stored boolean "isCookOrder" picks the mode. When it is false, the dishes
 * come from a JSON string in the intent extras and are listed, and the adapter reports each dish's
 * mark back through the handler. When it is true, the order number is read from preferences and no
 * list is shown. Publishing asks for confirmation, builds the body with setJson, then posts it
 * with upData to one of two endpoints, and on success broadcasts "IS_TAKE" and closes.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.TakeOrderAdapter;
import cn.prineza.vegetables.bean.FoodListBean;
import cn.prineza.vegetables.bean.take_order.TakeOrderBean;
import cn.prineza.vegetables.bean.take_order.TakeOrderDishsBean;
import cn.prineza.vegetables.json.login.LoginResponse;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.ColoredRatingBar;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.CustomDialog;
import cn.prineza.vegetables.utils.ShareUtil;
import cn.prineza.vegetables.utils.ToastUtil;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 订单评价页面
 */
public class TakeOrderActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout left_image;//返回按钮
	private TextView right_text;//发表
	private TextView title_registe;//标题
	private CookiesRequest cookiesRequest;
	private Map<String, String> mMap = new HashMap<String, String>();
	private Bundle bundle;//上一页面传来的菜名
	private String foodName;//上一页面传来的菜名字符串
	private EditText content;//评价内容
	private ColoredRatingBar ratingBar1;//菜品
	private ColoredRatingBar ratingBar2;//送餐
	private RequestQueue mQueue;
	private String takeJson;//请求体
	private LoginResponse loginResponse;//解析
	private Context context;
	private ListView listView;//listview
	private TakeOrderAdapter adapter;//适配器
	private FoodListBean foodListBean;//解析
	private TakeOrderDishsBean food;//对象
	private String bill_no;//订单号
	private List<String> name = new ArrayList<String>();//菜名
	private List<String> ids = new ArrayList<String>();//商品id
	private List<TakeOrderDishsBean> dishs = new ArrayList<TakeOrderDishsBean>();//dishs列表
	private int isGood = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_take_order);
		context = this;
		changeStatusBarColor();
		// The extras are read only in table-order mode, before initView, because initView parses
		// foodName from them in that mode.
		if(!ShareUtil.getBoolean(context, "MyApp", "isCookOrder", false)){//判断是预约还是订桌
			getBundle();
		}
		initView();//初始化
	}
	
	/**
	 * 承接从上一页传递来的数据
	 */
	private void getBundle() {
		// Both keys are optional; a missing key leaves foodName or bill_no unchanged.
		bundle = getIntent().getExtras();
		if (bundle != null) {
			if(bundle.containsKey("foodName")){
				foodName = bundle.getString("foodName");
			}
			if (bundle.containsKey("bill_no")) {
				bill_no = bundle.getString("bill_no");
			}
		}
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		//返回
		left_image = (LinearLayout)findViewById(R.id.left_image);
		left_image.setVisibility(View.VISIBLE);
		left_image.setOnClickListener(this);
		
		//标题
		title_registe = (TextView)findViewById(R.id.title_registe);
		title_registe.setText("发表评价");
		title_registe.setVisibility(View.VISIBLE);
		
		//发表
		right_text = (TextView)findViewById(R.id.right_text);
		right_text.setText("发布");
		right_text.setVisibility(View.VISIBLE);
		
		content = (EditText)findViewById(R.id.content);
		ratingBar1 = (ColoredRatingBar)findViewById(R.id.coloredRatingBar1);
		ratingBar2 = (ColoredRatingBar)findViewById(R.id.coloredRatingBar2);
		// Both ratings start at five stars, so a user who only types text sends 5 and 5.
		ratingBar1.setRating(5.0f);
		ratingBar2.setRating(5.0f);
		
		right_text.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Input is trimmed first, so text of only spaces such as "   " counts as empty and
				// is rejected with a toast.
				if(("").equals(content.getText().toString().trim())){
					ToastUtil.showToast(context, "评价内容不能为空");
				}else{
					CustomDialog.Builder builder = new CustomDialog.Builder(TakeOrderActivity.this);
					builder.setMessage("是否确定发表评价?");
					builder.setTitle("温馨提示");
					builder.setPositiveButton("确定",
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int which) {
									dialog.dismiss();
										// setJson must run before upData, because upData sends
										// whatever takeJson holds at that moment.
										setJson();
										upData();
								}
							});

					builder.setNegativeButton("取消",new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			}
		});
		
		listView = (ListView)findViewById(R.id.listView);
		
		if(ShareUtil.getBoolean(context, "MyApp", "isCookOrder", false)){
			listView.setVisibility(View.GONE);
		}else{
			listView.setVisibility(View.VISIBLE);
			
			// foodName holds JSON that parses into a FoodListBean; each food entry becomes one
			// list row.
			if(!foodName.equals("")){
				Gson gson = new Gson();
				foodListBean = gson.fromJson(foodName, FoodListBean.class);
				// name and ids are filled in step, so index i names the same dish in both lists
				// and in dishs. Each dish starts at state 0, and the handler later sets it to 1 or
				// 2.
				for(int i=0;i<foodListBean.getFood().size();i++){
					food = new TakeOrderDishsBean();
					name.add(foodListBean.getFood().get(i).getFoodName());
					ids.add(foodListBean.getFood().get(i).getId()+"");
					food.setId(ids.get(i));
					food.setState(0);
					food.setTitle(name.get(i));
					dishs.add(food);
				}
				// The adapter gets the handler and the id list so that a row tap can send a
				// message carrying that dish's id.
				adapter = new TakeOrderAdapter(context, name, handler,ids);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 设置请求体
	 */
	private void setJson() {
		TakeOrderBean bean = new TakeOrderBean();
		// The flag is read again here, so the cook-order body gets its order number from
		// preferences and carries no dish list.
		if(ShareUtil.getBoolean(context, "MyApp", "isCookOrder", false)){
			bean.setBill_no(ShareUtil.getString(context, "MyApp", "bill_no", ""));
		}else{
			bean.setBill_no(bill_no);
			bean.setDishs(dishs);
		}
		bean.setContent(content.getText().toString().trim());
		bean.setOptype("score");
		// The cast drops any fraction, so a rating of 3.5 is sent as 3.
		bean.setDscore((int)ratingBar1.getRating());
		bean.setSscore((int)ratingBar2.getRating());
		Gson gson = new Gson();
		takeJson = gson.toJson(bean);
	}

	/**
	 * 发表评价
	 */
	private void upData() {
		String url;
		if(ShareUtil.getBoolean(context, "MyApp", "isCookOrder", false)){//判断是预约还是订桌
			url = UrlHelper.COOK_SETTING;
		}else{
			url = UrlHelper.ORDER_SETTING;
		}
		// The review JSON is sent as a string value, so the body is an object with one key,
		// "jdata", whose value is the serialized review.
		mMap.put("jdata", takeJson);
		JSONObject jsonObject = new JSONObject(mMap);
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		cookiesRequest = new CookiesRequest(url, jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Type type = new TypeToken<LoginResponse>() {
						}.getType();
						Gson gson = new Gson();
						loginResponse = gson.fromJson(response.toString(),
								type);
						// Success needs succ "y" and a bcode of "0". Any other reply shows its
						// bcode as a toast, or "请求出错" when the reply or its result is null.
						if (loginResponse != null && loginResponse.getSucc().equals("y")
								&& loginResponse.getResult().getBcode().equals("0")) {
							ToastUtil.showToast(context, "发表评价成功,感谢您的参与");
							// The event has value 1 and tag "IS_TAKE" and is posted before finish,
							// so a subscriber can refresh after a successful review.
							EventBus.getDefault().post(1, "IS_TAKE");
							finish();
						}else{
							ToastUtil.showToast(context, loginResponse != null
									&& loginResponse.getResult() != null ? loginResponse
									.getResult().getBcode() : "请求出错");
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回
		case R.id.left_image:
			finish();
			break;
		}
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly and returns true, so the key event is consumed here.
        if ((keyCode == KeyEvent.KEYCODE_BACK )){
        	finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

	@Override
	protected void onDestroy() {
		// The cook review's flag ends when this screen finishes (not when it is recreated), so a later
		// table-order review is not sent as one.
		if (isFinishing()) {
			ShareUtil.putBoolean(context, "MyApp", "isCookOrder", false);
		}
		if (mQueue != null) {
			// Stopping the queue on destroy keeps responses from reaching this activity after it
			// is gone.
			mQueue.stop();
		}
		super.onDestroy();
	}
	
	/**
	 * A message with what 1 marks the dish whose id is in obj as good (state 1), and what 2 marks
	 * it as bad (state 2). Every dish with a matching id is updated, and any other what value is
	 * ignored. setJson sends these states in the dish list.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			//点击好评
			if(msg.what == 1){
				String id = (String) msg.obj;
				for(int i=0;i<dishs.size();i++){
					if(dishs.get(i).getId().equals(id)){
						dishs.get(i).setState(1);
					}
				}
			}else if(msg.what == 2){//点击差评
				String id = (String) msg.obj;
				for(int i=0;i<dishs.size();i++){
					if(dishs.get(i).getId().equals(id)){
						dishs.get(i).setState(2);
					}
				}
			}
		};
	};
}
