/*
 * Binds a list of cook orders to rows of the item_myorder_list layout, showing customer name,
 * memo, time, amount, avatar and a one-entry dish list per row. Each row's button opens
 * CookGoHomeActivity. Its delete label asks for confirmation, then posts a delete request for that
 * row's bill number through a Volley queue created on first use. On a successful reply the adapter
 * sends message 1 to the caller's handler. The adapter itself never removes the row from
 * mangerList, so the caller must refresh the data.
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
import android.widget.ListView;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.activity.CookGoHomeActivity;
import cn.prineza.vegetables.bean.OrderBean;
import cn.prineza.vegetables.bean.cook.cook_order_list.CookerValuesBean;
import cn.prineza.vegetables.json.login.LoginResponse;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.CustomDialog;
import cn.prineza.vegetables.utils.ImageUtil;
import cn.prineza.vegetables.utils.ToastUtil;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CookerManagerAdapter extends BaseAdapter {

	/**
	 * The caller's list is held by reference and read on every getCount and getItem call, so it
	 * must not be null, and changes to it show after notifyDataSetChanged.
	 */
	private List<CookerValuesBean> mangerList = null;
	private Context context;
	/**
	 * Supplied by the caller; receives a message with what set to 1 after each successful delete.
	 */
	private Handler handler;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private LayoutInflater inflater;
	/**
	 * Created on the first confirmed delete and reused for all later ones.
	 */
	private RequestQueue mQueue;
	private CookiesRequest cookiesRequest;
	private LoginResponse loginResponse;
	/**
	 * Only ever holds the "jdata" key, overwritten by each delete before the map is wrapped in a
	 * JSONObject.
	 */
	private Map<String, String> mMap = new HashMap<String, String>();
	private List<String> idList;
	private Activity activity;
	/**
	 * Shared by every row: getView clears it and adds the current order's single dish title before
	 * handing it to a new OrderFoodAdapter.
	 */
	private List<String> dishList = new ArrayList<String>();

	public CookerManagerAdapter(Context context,
			List<CookerValuesBean> mangerList, Handler handler,
			List<String> idList) {
		this.handler = handler;
		this.mangerList = mangerList;
		this.idList = idList;
		this.context = context;
		options = ImageUtil.getAvatarCircleImageOptions();
		// ImageLoader is a process-wide singleton and must be initialised before displayImage runs
		// in getView.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mangerList.size();
	}

	@Override
	public CookerValuesBean getItem(int position) {
		return mangerList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		// Child views are inflated and looked up only for a fresh row; a recycled row brings its
		// ViewHolder back through the view tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_myorder_list, null);
			viewHolder.shop = (TextView) convertView.findViewById(R.id.shop);
			viewHolder.del = (TextView) convertView.findViewById(R.id.del);
			viewHolder.state_info = (TextView) convertView
					.findViewById(R.id.state_info);
			viewHolder.button = (TextView) convertView
					.findViewById(R.id.button);
			viewHolder.fooList = (ListView) convertView
					.findViewById(R.id.foodList);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.money = (TextView) convertView.findViewById(R.id.money);
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.icon);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final CookerValuesBean bean = getItem(position);
		
		viewHolder.shop.setText(bean.getCname());
		viewHolder.state_info.setText(bean.getMemo());
		viewHolder.time.setText(bean.getCreate_time());
		// Concatenation makes the amount a String, so setText shows it as text whatever its type.
		viewHolder.money.setText(bean.getPaymoney()+"");
		imageLoader.displayImage(bean.getHeadpic(), viewHolder.icon, options);
		dishList.clear();
		// Only the content's stitle is added, so each nested list shows exactly one entry, and
		// getContent() must not be null.
		dishList.add(bean.getContent().getStitle());
		OrderFoodAdapter adapter = new OrderFoodAdapter(context, dishList);
		viewHolder.fooList.setAdapter(adapter);

		viewHolder.button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The intent carries no extras, so the started activity learns nothing about this
				// order.
				Intent intent = new Intent(context,CookGoHomeActivity.class);
				context.startActivity(intent);
			}
		});
		
		
		viewHolder.del.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CustomDialog.Builder builder = new CustomDialog.Builder(context);
				builder.setMessage("是否确定删除该订单?");
				builder.setTitle("温馨提示");

				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, int which) {
						// The dialog closes at once, before the request is even queued.
						dialog.dismiss();
						
						OrderBean bean = new OrderBean();
						// position was captured when the row was bound, but the list is read at
						// click time, so the bill number is whatever sits at that index then.
						bean.setBill_no(mangerList.get(position).getBill_no());
						bean.setMemo("");
						bean.setOptype("delete");

						Gson gson = new Gson();
						String beanJson = gson.toJson(bean);
						mMap.put("jdata", beanJson);
						JSONObject jsonObject = new JSONObject(mMap);

						if (mQueue == null) {
							mQueue = Volley.newRequestQueue(context);
						}
						cookiesRequest = new CookiesRequest(UrlHelper.COOK_SETTING,
								jsonObject, new Response.Listener<JSONObject>() {

									@Override
									public void onResponse(JSONObject response) {
										Type type = new TypeToken<LoginResponse>() {
										}.getType();
										Gson gson = new Gson();
										loginResponse = gson.fromJson(
												response.toString(), type);
										// Success needs succ "y" and bcode "0": a toast plus the
										// handler message. With succ "y" and any other bcode, the
										// bcode itself is toasted. With any other succ, or a null
										// parse result, nothing is shown.
										if (loginResponse != null
												&& loginResponse.getSucc().equals("y")
												&& loginResponse.getResult().getBcode()
														.equals("0")) {
											ToastUtil.showToast(context,"订单删除成功");
											Message message = handler.obtainMessage();
											message.what = 1;
											handler.sendMessage(message);
											
											dialog.dismiss();
										} else if (loginResponse != null
												&& loginResponse.getSucc().equals("y")) {
											ToastUtil.showToast(context,loginResponse.getResult().getBcode());
											dialog.dismiss();
										}
									}
								}, new Response.ErrorListener() {

									@Override
									public void onErrorResponse(VolleyError error) {
										// Network and HTTP failures only show a toast; no handler
										// message is sent.
										ToastUtil.showToast(context,"订单删除失败");
									}
								});

						mQueue.add(cookiesRequest);
					}
				});

				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

				builder.create().show();
			}
		});

		return convertView;
	}

	/**
	 * Holds one row's child views so recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView shop;
		TextView del;
		TextView state_info;
		TextView time;
		TextView money;
		TextView button;
		ListView fooList;
		ImageView icon;
	}
}
