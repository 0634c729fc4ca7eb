package cn.prineza.vegetables.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.activity.TakeFoodActivity;
import cn.prineza.vegetables.adapter.ActBusinAdapter;
import cn.prineza.vegetables.json.shop_id.ShopActsBean;
import cn.prineza.vegetables.json.shop_id.ShopResponse;
import cn.prineza.vegetables.json.shop_id.ShopValuesBean;
import cn.prineza.vegetables.utils.ShareUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家
 */
public class BusinessFragment extends BaseFragment {
	/**
	 * The canteen's address, phone and notice in a header row, and its offers as the list, all
	 * from the "shopResponse" that TakeFoodActivity caches. The hosting activity must be
	 * TakeFoodActivity, because onTouch casts getActivity() to it.
	 */
	private ListView listView;
	private TextView address, phone, notice;
	private List<ShopActsBean> actList = new ArrayList<>();

	@Override
	public int getLayoutId() {
		return R.layout.fragment_business;
	}

	@Override
	public void intViews() {
		listView = (ListView) rootView.findViewById(R.id.listView);
		View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_business_title, null);
		//商家地址
		address = (TextView) headerView.findViewById(R.id.address);
		//商家电话
		phone = (TextView) headerView.findViewById(R.id.phone);
		//商家公告
		notice = (TextView) headerView.findViewById(R.id.notice);
		listView.addHeaderView(headerView);
		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Tells the activity on every touch whether the list is at its top.
				atTop(listView.getFirstVisiblePosition() == 0);
				return false;
			}
		});
	}

	/** Hands the host TakeFoodActivity whether the list is at its top. */
	protected void atTop(boolean top) {
		if (top) {
			((TakeFoodActivity) getActivity()).changeState();
		} else {
			((TakeFoodActivity) getActivity()).changeState01();
		}
	}

	@Override
	public void getData() {
		String json = ShareUtil.getString(getActivity(), "MyApp", "shopResponse", "");
		if (!TextUtils.isEmpty(json)) {
			ShopValuesBean shop = new Gson().fromJson(json, ShopResponse.class).getResult().getData().getValues().get(0);
			address.setText("商家地址：" + shop.getBdaddr());
			phone.setText("商家电话：" + shop.getTel());
			if (shop.getNotices() != null && shop.getNotices().size() > 0) {
				notice.setText("商家公告：" + shop.getNotices().get(0).getContent());
			}
			actList.clear();
			if (shop.getActs() != null) {
				actList.addAll(shop.getActs());
			}
		}
		listView.setAdapter(new ActBusinAdapter(getActivity(), actList));
	}
}
