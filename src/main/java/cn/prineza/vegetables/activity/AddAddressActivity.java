/*
 * Shows the user's saved addresses fetched from UrlHelper.ADD_LIST and lets them pick one, toggle
 * a management mode, or add a new address. getData parses the JSON with Gson and rebuilds an
 * AddressAdapter that is given this activity's handler. The handler's messages reload the list
 * (1), select a row (2), or toggle management (3). A selection is posted on EventBus under the
 * tags ADDRINFO and ADDRSHOP and also returned as the "address" extra before the activity
 * finishes.
 */
package cn.prineza.vegetables.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.AddressAdapter;
import cn.prineza.vegetables.bean.AddressCookBean;
import cn.prineza.vegetables.json.add_addr.AddAddrResponse;
import cn.prineza.vegetables.json.add_addr.AddValuesBean;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.LogUtil;
import cn.prineza.vegetables.utils.ShareUtil;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 选择地址
 */
public class AddAddressActivity extends BaseActivity implements View.OnClickListener{

	private Activity activity;
	private Context context;
	
	//控件
	private LinearLayout left_image;	//返回按钮
	private TextView title_registe;	//显示标题
	private TextView right_text;		//右侧文字_编辑
	private RelativeLayout butn;		//添加按钮
	private ListView listView;		//地址列表
	
	//网络请求
	private CookiesRequest cookiesRequest;
	private RequestQueue mQueue;
	
	//地址数据 
	private List<AddValuesBean> addList = new ArrayList<AddValuesBean>();
	
	//地址适配器
	private AddressAdapter adapter;
	
	//返回bean
	private AddressCookBean cookBean;
	
	//地址列表响应对象
	private AddAddrResponse addrResponse;
	
	//标记
	private boolean isEdit = true;	//编辑标记
	/**
	 * Read once from shared preferences in initView and passed to every adapter getData creates.
	 */
	private boolean isSetting = false;	//设置状态
	/**
	 * Request code for WriteAddressActivity; onActivityResult treats code 300 the same way.
	 */
	private static int STARTTOADD = 30;	//启动添加Activity
	private String address = "";//选中的地址
	/**
	 * Row index taken from the last what == 2 message.
	 */
	private int position;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);
		
		context = this;
		activity = this;
		
		changeStatusBarColor();//修改状态栏颜色
		
		initView();
		
		getData();
		
	}

	private void initView(){
		//获取设置状态值
		isSetting = ShareUtil.getBoolean(context, "MyApp", "isSetting", false);
		// The flag is reset to false right after reading, so it applies only to this one opening
		// of the screen.
		ShareUtil.putBoolean(context, "MyApp", "isSetting", false);
		
		//返回
		left_image = (LinearLayout) findViewById(R.id.left_image);
		left_image.setVisibility(View.VISIBLE);
		left_image.setOnClickListener(this);
				
		//显示标题
		title_registe = (TextView) findViewById(R.id.title_registe);
		title_registe.setText("常用地址");
		title_registe.setVisibility(View.VISIBLE);
		
		//右侧文字_编辑
		right_text = (TextView) findViewById(R.id.right_text);
		right_text.setText("管理");
		right_text.setVisibility(View.VISIBLE);
		right_text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sends message 3 so the toggle runs in handleMessage.
				Message msg = handler.obtainMessage();
				msg.what = 3;
				handler.sendMessage(msg);
			}
		});
		
		//添加
		butn = (RelativeLayout) findViewById(R.id.butn);
		listView = (ListView) findViewById(R.id.listView);
		butn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, WriteAddressActivity.class);
				// The result comes back in onActivityResult, which reloads the list on RESULT_OK.
				startActivityForResult(intent, STARTTOADD);
			}
		});
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Any other result code leaves the list as it is; after a reload the label returns to 管理.
		if (resultCode == RESULT_OK) {
			if (requestCode == STARTTOADD) {
				
				right_text.setText("管理");
				
				getData();
			}
			else if (requestCode == 300) {
				
				right_text.setText("管理");
				
				getData();
			}
		}
	}
	
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				//重新加载地址列表数据
				getData();
			}
			else if (msg.what == 2) {
				//赋值改的地址对象
				
				position = (Integer) msg.obj;
				cookBean = new AddressCookBean();
				
				for (int i = 0; i < addList.size(); i++) {
					if (i == position) {
						addList.get(i).setCheck(true);
						//获取这条地址数据
						address = addList.get(i).getAddr();
						
						cookBean.setName(addList.get(i).getName());
						cookBean.setSex(addList.get(i).getSex());
						cookBean.setPhone(addList.get(i).getPhone());
						cookBean.setAddr(addList.get(i).getAddr());
						
					}
					else {
						addList.get(i).setCheck(false);
					}
				}
				adapter.notifyDataSetChanged();
				
				//赋值地址对象
				EventBus.getDefault().post(cookBean, "ADDRINFO");
				// Posts the same bean under both tags, then returns the address text and finishes.
				EventBus.getDefault().post(cookBean, "ADDRSHOP");
				Intent intent = getIntent();
				Bundle bundle = new Bundle();
				bundle.putString("address", address);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();		
			}
			else if (msg.what == 3) {
				//管理
				if (isEdit == true) {
					right_text.setText("完成");
					for (int i = 0; i < addList.size(); i++) {
						addList.get(i).setLook(true);
					}
					//标记
					isEdit = false;
				}
				else {
					right_text.setText("管理");
					for (int i = 0; i < addList.size(); i++) {
						addList.get(i).setLook(false);
					}
					//标记
					isEdit = true;
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		};
	};
	
	//获取地址数据
	private void getData(){
		
		//开启加载对话框
		startProgressDialog();
				
		// The queue is created once and reused by later reloads.
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		
		cookiesRequest = new CookiesRequest(UrlHelper.ADD_LIST, null, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						//显示数据
						LogUtil.showLog("........response......" + response);
						
						Type type = new TypeToken<AddAddrResponse>(){}.getType();
						Gson gson = new Gson();
						
						//关闭对话框
						stopProgressDialog();
						
						// The dialog is already closed before parsing, as it also is in the error
						// listener.
						addrResponse = gson.fromJson(response.toString(), type);
						
						if (addrResponse != null) {
							
							// Only succ "y" together with bcode "0" replaces the list; any other
							// reply keeps the previous rows.
							if (addrResponse.getSucc().equals("y") && addrResponse.getResult().getBcode().equals("0")) {
								//获取数据成功
								
								//取出集合
								addList.clear();
								addList.addAll(addrResponse.getResult().getData().getValues());
								
								//通知适配器更新数据
								adapter = new AddressAdapter(activity, context, addList, handler, isSetting);
								// A new adapter is built on every successful load, picking up the
								// current handler and isSetting.
								listView.setAdapter(adapter);
								adapter.notifyDataSetChanged();
								
							}
						}
					}
		}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						//关闭对话框
						stopProgressDialog();
					}
		});
		mQueue.add(cookiesRequest);
	}

	@Override
	public void onClick(View v) {
		// Back posts cookBean and address just as the row branch does. Both change only in that
		// branch, which finishes the activity itself, so unless it already ran they are still null
		// and empty.
		switch (v.getId()) {
		//返回
		case R.id.left_image:
			//赋值地址对象
			EventBus.getDefault().post(cookBean, "ADDRINFO");
			EventBus.getDefault().post(cookBean, "ADDRSHOP");
			Intent intent = getIntent();
			Bundle bundle = new Bundle();
			bundle.putString("address", address);
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();	
			break;
		}
	}
	
}
