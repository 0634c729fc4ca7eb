/*
 * Lists orders as item_myorder_list rows. Each row shows the shop title, memo, creation time, paid
 * amount and logo, plus a nested ListView of the order's goods backed by its own OrderShopAdapter.
 * The row's button opens ShopClassActivity. The delete text opens a confirmation dialog, and on
 * confirm the adapter sends the order's bill number with optype "delete" to UrlHelper.SHOP_SETTING
 * through a lazily created Volley queue. A success response is passed to the caller's Handler as
 * message 1.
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
import cn.prineza.vegetables.activity.ShopClassActivity;
import cn.prineza.vegetables.bean.OrderBean;
import cn.prineza.vegetables.bean.shop_class.ShopListGoodsBean;
import cn.prineza.vegetables.bean.shop_class.ShopListValuesBean;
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

public class ShopManagerAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Must be non-null, because getCount and getItem use it without a check.
	 */
	private List<ShopListValuesBean> mangerList = null;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private LayoutInflater inflater;

	private RequestQueue mQueue;
	private CookiesRequest cookiesRequest;
	/**
	 * Reused by every delete. The "jdata" entry is overwritten each time, so only the latest order
	 * is sent.
	 */
	private Map<String, String> mMap = new HashMap<String, String>();

	/**
	 * Holds the most recently parsed delete response.
	 */
	private LoginResponse loginResponse;
	private List<String> idList;
	private OrderShopAdapter adapter;
	private List<ShopListGoodsBean> goods = new ArrayList<ShopListGoodsBean>();
	/**
	 * Supplied by the creator and receives what = 1 after a confirmed successful delete.
	 */
	private Handler handler;
	private Activity activity;

	public ShopManagerAdapter(Context context,
			List<ShopListValuesBean> mangerList, Handler handler) {
		this.handler = handler;
		this.mangerList = mangerList;
		this.context = context;
		options = ImageUtil.getAvatarCircleImageOptions();
		// The shared ImageLoader singleton is initialised again for each adapter built.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {

		return mangerList.size();
	}

	@Override
	public ShopListValuesBean getItem(int position) {

		return mangerList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {

			holder = new ViewHolder();
			// 利用LayoutInflater的inflate方法实现将布局实例化
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_myorder_list, null);

			// 获取控件对象
			holder.shop = (TextView) convertView.findViewById(R.id.shop);
			holder.del = (TextView) convertView.findViewById(R.id.del);
			holder.state_info = (TextView) convertView
					.findViewById(R.id.state_info);
			holder.button = (TextView) convertView.findViewById(R.id.button);
			holder.fooList = (ListView) convertView.findViewById(R.id.foodList);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.money = (TextView) convertView.findViewById(R.id.money);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ShopListValuesBean values = getItem(position);
		holder.shop.setText(values.getCtitle());
		holder.state_info.setText(values.getMemo());
		holder.time.setText(values.getCreate_time());
		// Concatenating with an empty string makes the value a String, so the CharSequence
		// overload of setText is used.
		holder.money.setText(values.getPaymoney() + "");
		imageLoader.displayImage(values.getClogo(), holder.icon, options);

		// Each bind gives the row's new OrderShopAdapter a list of the row's own goods.
		goods = new ArrayList<ShopListGoodsBean>();
		// The order's content and goods list must be present, since both are dereferenced without
		// checks.
		goods.addAll(values.getContent().getGoods());

		// The field is overwritten on each bind and ends up holding only the last bound row's
		// adapter.
		adapter = new OrderShopAdapter(context, goods);
		holder.fooList.setAdapter(adapter);

		holder.button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 Intent intent = new Intent(context, ShopClassActivity.class);
				 context.startActivity(intent);
			}
		});

		holder.del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CustomDialog.Builder builder = new CustomDialog.Builder(context);
				builder.setMessage("是否确定删除该订单?");
				builder.setTitle("温馨提示");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog,
									int which) {
								// The dialog is closed before the request is sent. The later
								// dismiss calls in the response handler act on the same dialog.
								dialog.dismiss();
								OrderBean bean = new OrderBean();
								// position is captured when the row is bound, so the delete
								// targets the order at that index when confirmed.
								bean.setBill_no(mangerList.get(position).getBill_no());
								bean.setOptype("delete");

								Gson gson = new Gson();
								String beanJson = gson.toJson(bean);

								mMap.put("jdata", beanJson);

								// The body has the single key "jdata", whose value is the
								// serialized order as a JSON string, not a nested object.
								JSONObject jsonObject = new JSONObject(mMap);
								// The request queue is created on the first confirmed delete and reused.
								if (mQueue == null) {
									mQueue = Volley.newRequestQueue(context);
								}
								cookiesRequest = new CookiesRequest(
										UrlHelper.SHOP_SETTING, jsonObject,
										new Response.Listener<JSONObject>() {

											@Override
											public void onResponse(
													JSONObject response) {
												Type type = new TypeToken<LoginResponse>() {
												}.getType();
												Gson gson = new Gson();
												loginResponse = gson.fromJson(
														response.toString(), type);
												// Success needs succ equal to "y" and bcode equal to
												// "0". With succ "y" and any other bcode, the bcode
												// itself is shown as the toast. Any other response
												// shows nothing.
												if (loginResponse != null
														&& loginResponse
																.getSucc()
																.equals("y")
														&& loginResponse
																.getResult()
																.getBcode()
																.equals("0")) {
													ToastUtil.showToast(
															context,
															"订单删除成功");
													Message msg = handler
															.obtainMessage();
													// 1 is the code the caller's handler receives after
													// a successful delete.
													msg.what = 1;
													handler.sendMessage(msg);
													dialog.dismiss();
												} else if (loginResponse != null
														&& loginResponse
																.getSucc()
																.equals("y")) {
													ToastUtil
															.showToast(
																	context,
																	loginResponse
																			.getResult()
																			.getBcode());
													dialog.dismiss();
												}
											}
										}, new Response.ErrorListener() {

											@Override
											public void onErrorResponse(
													VolleyError volleyError) {
											}
										});

								mQueue.add(cookiesRequest);

							}
						});
				// Cancelling only closes the dialog, and no request is built.
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

				builder.create().show();

			}
		});

		return convertView;
	}

	/**
	 * Caches one order row's child views, including the nested goods ListView.
	 */
	class ViewHolder {
		TextView shop, del, state_info, button ,time,money;
		ListView fooList;
		ImageView icon;
	}
}
