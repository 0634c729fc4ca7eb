/*
 * Lists nearby shops, each row from a GpsValuesBean, and lets the user start a group order with a
 * chosen shop. getView fills rich rows: a logo, name, monthly order count, rating, distance, area,
 * optional delivery rules and up to two promotions. It also attaches a click handler to the row's
 * start view. A click puts the shop id into a map shared by the whole adapter, posts it through a
 * Volley queue created lazily and then reused, and parses the reply with Gson. Only a reply whose
 * succ is "y" and whose result bcode is "0" opens StartAddBuyActivity, with the returned pid
 * passed as the code extra.
 */
package cn.prineza.vegetables.adapter;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.activity.StartAddBuyActivity;
import cn.prineza.vegetables.bean.all_buy.AllCodeResponse;
import cn.prineza.vegetables.json.gps.GpsValuesBean;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.ColoredRatingBar;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.ImageUtil;
import cn.prineza.vegetables.utils.LogUtil;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AddFriBuyAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private Context context;
	private List<GpsValuesBean> list;

	/**
	 * The queue is created on the first click and shared by all later clicks from any row.
	 */
	private RequestQueue mQueue;
	private CookiesRequest cookiesRequest;
	private AllCodeResponse allCodeResponse;
	/**
	 * This one map is reused for every request, and each click overwrites its "uparam" entry with
	 * the clicked shop's id.
	 */
	private Map<String, String> mMap = new HashMap<String, String>();

	public AddFriBuyAdapter(Context context, FragmentManager fragmentManager,
			List<GpsValuesBean> shopList) {
		this.context = context;
		this.list = shopList;
		// Logos and promotion icons both use the circular avatar options.
		options = ImageUtil.getAvatarCircleImageOptions();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public GpsValuesBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_add_buy, null);
			holder = new ViewHolder();
			holder.picture = (ImageView) convertView.findViewById(R.id.picture);
			holder.jian = (ImageView) convertView.findViewById(R.id.jian);
			holder.sou = (ImageView) convertView.findViewById(R.id.sou);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			holder.coloredRatingBar = (ColoredRatingBar) convertView
					.findViewById(R.id.coloredRatingBar);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.content01 = (TextView) convertView
					.findViewById(R.id.content01);
			holder.send_price = (TextView) convertView
					.findViewById(R.id.send_price);
			holder.send_pay = (TextView) convertView.findViewById(R.id.send_pay);
			holder.distance = (TextView) convertView.findViewById(R.id.distance);
			holder.line = (TextView) convertView.findViewById(R.id.line);
			holder.start = (TextView) convertView.findViewById(R.id.start);
			holder.lin_pay = (LinearLayout) convertView
					.findViewById(R.id.lin_pay);
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.layout);
			holder.lay = (LinearLayout) convertView.findViewById(R.id.lay);
			holder.startLine = (LinearLayout) convertView
					.findViewById(R.id.startLine);
			holder.address = (TextView) convertView.findViewById(R.id.address);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final GpsValuesBean bean = getItem(position);

		// The last row hides its divider. Every other row shows it again, because a reused view
		// may come from the last position.
		if (position == list.size() - 1) {
			holder.line.setVisibility(View.INVISIBLE);
		} else {
			holder.line.setVisibility(View.VISIBLE);
		}
		// Every visibility and text is set on every bind, so fields from an earlier shop never
		// remain on a reused row.
		holder.coloredRatingBar.setRating(bean.getScore());
		holder.name.setText(bean.getTitle() + "");
		// The count is wrapped in sales text. For example, an ordercount of 12 gives "月售12单".
		holder.num.setText("月售" + bean.getOrdercount() + "单");
		holder.distance.setText(bean.getDistance() + "");
		holder.address.setText(bean.getArea() + "");
		imageLoader.displayImage(bean.getLogo(), holder.picture, options);
		// Any non-zero sendflag shows the delivery block with the minimum order price and the
		// delivery fee. Zero removes the block with GONE, so it takes no space.
		if (bean.getSendflag() != 0) {
			holder.lin_pay.setVisibility(View.VISIBLE);
			holder.send_price.setText("起送价 ¥" + bean.getSendrule().getMinprice());
			holder.send_pay.setText("配送费 ¥" + bean.getSendrule().getFreeprice());
		} else {
			holder.lin_pay.setVisibility(View.GONE);
		}
		// The number of promotions picks the layout. Zero hides both promotion rows. One shows
		// only the first row. Two or more fill the first row from item 0 and the second from item
		// 1, and any further items are not shown.
		if (bean.getActs().size() > 0) {
			if (bean.getActs().size() == 1) {
				holder.layout.setVisibility(View.VISIBLE);
				holder.lay.setVisibility(View.GONE);
				imageLoader
						.displayImage(bean.getActs().get(0).getAsrc(),
								holder.jian, options);

				holder.content.setText(bean.getActs().get(0).getTitle());

			} else if (bean.getActs().size() > 1) {
				holder.layout.setVisibility(View.VISIBLE);
				holder.lay.setVisibility(View.VISIBLE);
				imageLoader
						.displayImage(bean.getActs().get(0).getAsrc(),
								holder.jian, options);
				holder.content.setText(bean.getActs().get(0).getTitle());
				imageLoader
						.displayImage(bean.getActs().get(1).getAsrc(),
								holder.sou, options);
				holder.content01.setText(bean.getActs().get(1).getTitle());
			}
		} else {
			holder.layout.setVisibility(View.GONE);
			holder.lay.setVisibility(View.GONE);
		}

		// 自己找朋友拼单

		holder.start.setOnClickListener(new View.OnClickListener() {

			// The listener is created on every bind and replaces the previous one. It captures
			// this position's bean, so a reused row always sends its current shop's id.
			@Override
			public void onClick(View v) {
				// For example, a bean id of 42 gives the request body {"uparam":"42"}.
				mMap.put("uparam", bean.getId() + "");
				JSONObject jsonObject = new JSONObject(mMap);
				if (mQueue == null) {
					mQueue = Volley.newRequestQueue(context);
				}
				cookiesRequest = new CookiesRequest(UrlHelper.ALL_CODE,
						jsonObject, new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								LogUtil.showLog("------------ALL_CODE---------"
										+ response);
								Type type = new TypeToken<AllCodeResponse>() {
								}.getType();
								Gson gson = new Gson();
								allCodeResponse = gson.fromJson(
										response.toString(), type);
								// The reply counts as usable only when it parses to an object with
								// succ "y" and a result whose bcode is "0". Any other outcome
								// shows a generic request error toast.
								if (allCodeResponse != null
										&& allCodeResponse.getSucc().equals(
												"y")
										&& allCodeResponse.getResult()
												.getBcode().equals("0")) {

									Intent intent = new Intent(context,
											StartAddBuyActivity.class);
									// The pid from the reply is passed to StartAddBuyActivity
									// under the "code" key.
									intent.putExtra("code", allCodeResponse
											.getResult().getPid());
									// The activity is started from the adapter's context, so that
									// context must be able to launch activities.
									context.startActivity(intent);
								} else {
									ToastUtil.showToast(context, "请求出错");
								}

							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError volleyError) {

							}
						});
				// The request runs on Volley's worker threads, and the listener callbacks arrive
				// on the main thread, so starting the activity and showing the toast happen there.
				mQueue.add(cookiesRequest);
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView picture;
		ImageView jian;
		ImageView sou;
		TextView name;
		TextView num;
		ColoredRatingBar coloredRatingBar;
		TextView content;
		TextView content01;
		TextView send_price;
		TextView send_pay;
		TextView distance;
		TextView line;
		TextView start;
		LinearLayout lin_pay;
		LinearLayout layout;
		LinearLayout lay;
		LinearLayout startLine;
		TextView address;
	}
}
