/*
 * Binds one row per entry in values, showing its nickname, a marker when the entry's user matches
 * the first entry of data's values, and a nested SwipeListView of that entry's dishes fed by its
 * own AllInfoListAdapter. A delete button appears only when the stored "uid" preference equals
 * that first entry's user id, and only on the other rows. Tapping it writes an AllDelBean JSON
 * into uparam, then upOrder sends it under "jdata" to UrlHelper.ALL_DEL through a Volley queue
 * created on first use. A reply with succ "y" and bcode "0" shows a toast and rebinds the rows.
 */
package cn.prineza.vegetables.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.bean.all_buy.AllDelBean;
import cn.prineza.vegetables.bean.all_buy.AllInfoDataBean;
import cn.prineza.vegetables.bean.all_buy.AllInfoDishsBean;
import cn.prineza.vegetables.bean.all_buy.AllInfoValuesBean;
import cn.prineza.vegetables.json.login.LoginResponse;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.ImageUtil;
import cn.prineza.vegetables.utils.LogUtil;
import cn.prineza.vegetables.utils.ShareUtil;
import cn.prineza.vegetables.utils.SwipeListView;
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

public class AddInfoAdapter extends BaseAdapter {

	private Context context;
	private DisplayImageOptions options;
	private LayoutInflater inflater;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private List<AllInfoValuesBean> values;
	private AllInfoDataBean data;
	/**
	 * Replaced on every getView call, so it only ever holds the dishes of the row bound most
	 * recently.
	 */
	private List<AllInfoDishsBean> dishs = new ArrayList<AllInfoDishsBean>();
	private RequestQueue mQueue;
	private CookiesRequest cookiesRequest;
	private LoginResponse loginResponse;
	/**
	 * Reused for every delete request; each call overwrites the single "jdata" key before building
	 * the JSON body.
	 */
	private Map<String,String> mMap = new HashMap<String,String>();
	/**
	 * Written by the delete click handler just before upOrder runs, which reads it, so the click
	 * must set it first.
	 */
	private String uparam;
	
	public AddInfoAdapter(Context context, AllInfoDataBean data ,List<AllInfoValuesBean> values) {
		this.data = data;
		this.values = values;
		this.context = context;
		options = ImageUtil.getAvatarDisplayImageOptions();
		// The image loader is a library-wide singleton, and this init runs with a default
		// configuration each time an adapter is built.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null values list gives zero rows instead of failing.
		return values == null ? 0 : values.size();
	}

	@Override
	public AllInfoValuesBean getItem(int position) {
		return values.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates and caches the child views only for a fresh row; recycled rows reuse the holder
		// stored in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_add_info, null);
			holder = new ViewHolder();
			holder.name = (TextView)convertView.findViewById(R.id.name);
			holder.is_home = (TextView)convertView.findViewById(R.id.is_home);
			holder.none = (TextView)convertView.findViewById(R.id.none);
			holder.del = (TextView)convertView.findViewById(R.id.del);
			holder.listview = (SwipeListView)convertView.findViewById(R.id.listview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(values.get(position).getNickname());
		// The first entry of data.getValues() is the reference user, so that list must be
		// non-empty and every user_id non-null.
		if (values.get(position).getUser_id().equals(data.getValues().get(0).getUser_id())) {
			holder.is_home.setVisibility(View.VISIBLE);
		}else{
			holder.is_home.setVisibility(View.INVISIBLE);
		}
		// With no stored uid the default "" is compared. Example: if uid equals the first user id,
		// row 0 (that user) hides delete and a row for another user shows it; any other uid hides
		// delete on every row.
		if(ShareUtil.getString(context, "MyApp", "uid", "").equals(data.getValues().get(0).getUser_id())){
			if (values.get(position).getUser_id().equals(data.getValues().get(0).getUser_id())) {
				holder.del.setVisibility(View.INVISIBLE);
			}else{
				holder.del.setVisibility(View.VISIBLE);
			}
		}else{
			holder.del.setVisibility(View.INVISIBLE);
		}
		// each row gets its own list so the inner adapters don't share data
		dishs = new ArrayList<AllInfoDishsBean>(values.get(position).getDishs());
		AllInfoListAdapter adapter = new AllInfoListAdapter(context, dishs);
		holder.listview.setAdapter(adapter);
		// A row with no dishes shows the "none" text in place of the nested list.
		if (dishs.size() > 0) {
			holder.none.setVisibility(View.GONE);
			holder.listview.setVisibility(View.VISIBLE);
		}else{
			holder.none.setVisibility(View.VISIBLE);
			holder.listview.setVisibility(View.GONE);
		}
		// The listener is attached on every bind, so a recycled row's button refers to the
		// position it currently shows.
		holder.del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AllDelBean bean = new AllDelBean();
				bean.setPid(values.get(position).getId());
				bean.setUid(values.get(position).getUser_id());
				Gson gson = new Gson();
				uparam = gson.toJson(bean);
				LogUtil.showLog(".....uparam....."+uparam);
				upOrder();
			}
		});
		return convertView;
	}

	/**
	 * Sends the pending uparam to ALL_DEL; the queue is built lazily and then kept for later
	 * deletes.
	 */
	private void upOrder() {
		mMap.put("jdata",uparam);
		JSONObject jsonObject = new JSONObject(mMap);
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		cookiesRequest = new CookiesRequest(
				UrlHelper.ALL_DEL, jsonObject,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						LogUtil.showLog("------------ALL_DEL-------------"+ response);
						Type type = new TypeToken<LoginResponse>() {
						}.getType();
						Gson gson = new Gson();
						loginResponse = gson.fromJson(response.toString(), type);
						// Any reply other than succ "y" with bcode "0" ends here with no message
						// to the user.
						if (loginResponse != null
								&& loginResponse.getSucc().equals("y")) {
							if (loginResponse.getResult().getBcode().equals("0")) {
								ToastUtil.showToast(context, "删除成功");
								// Rebinds the rows from the current values list.
								notifyDataSetChanged();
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
	 * Caches the row's child views so getView skips repeated findViewById lookups on recycled
	 * rows.
	 */
	class ViewHolder {
		TextView name,is_home,none,del;
		SwipeListView listview;
	}
}
