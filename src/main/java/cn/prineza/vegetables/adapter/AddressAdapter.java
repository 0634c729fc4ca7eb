/*
 * Lists saved addresses, one row each with name, sex, phone and address, plus a select icon and
 * edit and delete buttons shown only when the entry's isLook flag is set. The host hears of events
 * through its Handler: selecting a row sets its check flag and sends what=2 with the position, and
 * a successful delete sends what=1. Edit opens WriteAddressActivity for result with request code
 * 300, passing the entry's fields as extras. Delete asks for confirmation in a CustomDialog,
 * serializes a DelBean into delJson, and upData posts it under "jdata" to UrlHelper.ADD_ADD.
 */
package cn.prineza.vegetables.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.activity.WriteAddressActivity;
import cn.prineza.vegetables.bean.DelBean;
import cn.prineza.vegetables.json.add_addr.AddValuesBean;
import cn.prineza.vegetables.json.pay_response.PayResponse;
import cn.prineza.vegetables.url.UrlHelper;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AddressAdapter extends BaseAdapter {
	private List<AddValuesBean> addList = null;
	private LayoutInflater inflater;
	private Map<String,String> mMap = new HashMap<String,String>();
	private RequestQueue mQueue;
	private CookiesRequest cookiesRequest;
	private PayResponse payResponse;
	private Gson gson;
	private String delJson;
	/**
	 * Fixed for the adapter's lifetime; when true every row hides its select icon.
	 */
	private boolean isSetting;
	/**
	 * Owned by the host; it receives what=2 with the tapped position and what=1 after a confirmed
	 * delete succeeds.
	 */
	private Handler handler;
	private Context context;
	private Activity activity;
	
	public AddressAdapter(Activity activity,Context context,List<AddValuesBean> addList,Handler handler,boolean isSetting) {
		inflater = LayoutInflater.from(context);
		this.handler = handler;
		this.addList = addList;
		this.activity = activity;
		this.context = context;
		this.isSetting = isSetting;
	}

	@Override
	public int getCount() {
		// addList must not be null, since its size is read directly.
		return addList.size();
	}

	@Override
	public AddValuesBean getItem(int position) {
		return addList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_address_list, null);
			holder = new ViewHolder();
			holder.select = (ImageView)convertView.findViewById(R.id.select);
			holder.name = (TextView)convertView.findViewById(R.id.name);
			holder.sex = (TextView)convertView.findViewById(R.id.sex);
			holder.phone = (TextView)convertView.findViewById(R.id.phone);
			holder.address = (TextView)convertView.findViewById(R.id.address);
			holder.del = (TextView)convertView.findViewById(R.id.del);
			holder.write = (TextView)convertView.findViewById(R.id.write);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(addList.get(position).getName());
		holder.sex.setText(addList.get(position).getSex());
		holder.phone.setText(addList.get(position).getPhone());
		holder.address.setText(addList.get(position).getAddr());
		// Only hidden here, never made visible again, which holds because isSetting cannot change
		// after construction.
		if (isSetting) {
			holder.select.setVisibility(View.INVISIBLE);
		}
		// isLook shows or hides edit and delete together for the row.
		if (addList.get(position).isLook()) {
			holder.del.setVisibility(View.VISIBLE);
			holder.write.setVisibility(View.VISIBLE);
		}else{
			holder.del.setVisibility(View.INVISIBLE);
			holder.write.setVisibility(View.INVISIBLE);
		}
		// Each time a checked row is drawn, it copies its fields into the "MyApp" preferences. The
		// stored address follows the last checked row bound. Readers must use these exact keys.
		if (addList.get(position).isCheck()) {
			holder.select.setBackgroundResource(R.drawable.on02);
			ShareUtil.putString(context, "MyApp", "name", addList.get(position).getName());
			ShareUtil.putString(context, "MyApp", "sex", addList.get(position).getSex());
			ShareUtil.putString(context, "MyApp", "phone", addList.get(position).getPhone());
			ShareUtil.putString(context, "MyApp", "address", addList.get(position).getAddr());
			ShareUtil.putString(context, "MyApp", "latude", addList.get(position).getLatude());
			ShareUtil.putString(context, "MyApp", "lgtude", addList.get(position).getLgtude());
		}else{
			holder.select.setBackgroundResource(R.drawable.on01);
		}
		holder.select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sets only the tapped entry's flag; other entries are left unchanged here. The
				// position travels in msg.obj as a boxed Integer.
				addList.get(position).setCheck(true);
				Message msg = handler.obtainMessage();
				msg.what = 2;
				msg.obj = position;
				handler.sendMessage(msg);
			}
		});
		holder.write.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, WriteAddressActivity.class);
				intent.putExtra("name", addList.get(position).getName());
				// The id is concatenated with "" so it is sent as a String extra.
				intent.putExtra("id", addList.get(position).getId()+"");
				intent.putExtra("sex", addList.get(position).getSex());
				intent.putExtra("phone", addList.get(position).getPhone());
				intent.putExtra("address", addList.get(position).getAddr());
				intent.putExtra("Addrmemo", addList.get(position).getAddrmemo());
				// These extras use the keys "latitude" and "longitude", unlike the bean's
				// latude/lgtude names and the preference keys written above.
				intent.putExtra("latitude", addList.get(position).getLatude());
				intent.putExtra("longitude", addList.get(position).getLgtude());
				// Started from the Activity, so that Activity receives the result under request
				// code 300.
				activity.startActivityForResult(intent, 300);
			}
		});
		
		holder.del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomDialog.Builder builder = new CustomDialog.Builder(context);
				builder.setMessage("是否确定删除该常用地址?");
				builder.setTitle("温馨提示");
				builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
										// The dialog is closed before the request is built, so the
										// reply arrives after it is gone.
										dialog.dismiss();
										DelBean bean = new DelBean();
										bean.setOptype("delete");
										bean.setId(addList.get(position).getId());
										// delJson holds the most recent confirmed delete and is
										// read by upData right after.
										gson = new Gson();
										delJson = gson.toJson(bean);
										upData();
							}
						});
				builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
			}
		});
		
		return convertView;
	}
	
	/**
	 * Posts delJson to ADD_ADD; the delete is marked by the optype field in the body. The queue is
	 * created on first use and reused.
	 */
	private void upData() {
		mMap.put("jdata",delJson);
		JSONObject jsonObject = new JSONObject(mMap);
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		cookiesRequest = new CookiesRequest(
				UrlHelper.ADD_ADD, jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Type type = new TypeToken<PayResponse>() {
						}.getType();
						Gson gson = new Gson();
						payResponse = gson.fromJson(response.toString(), type);
						// The checks short-circuit, so a null reply or a failed succ or bcode
						// shows the failure toast instead of notifying the host.
						if (payResponse != null
								&& payResponse.getSucc().equals("y")
								&& payResponse.getResult().getBcode().equals("0")) {
							// what=1 carries no payload; the host only learns that the delete
							// succeeded.
							Message msg = handler.obtainMessage();
							msg.what = 1;
							handler.sendMessage(msg);
						}else{
							ToastUtil.showToast(context, "请求失败");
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
	 * Caches the row's child views so recycled rows skip repeated findViewById lookups.
	 */
	class ViewHolder {
		ImageView select;
		TextView name,sex,phone,address,del,write;
	}

}
