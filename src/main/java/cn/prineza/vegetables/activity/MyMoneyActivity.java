/*
 * Shows the user's balance with recharge and consumption totals, and hosts two fragments in a
 * ViewPager tied to a two-button RadioGroup. The balance comes from the "money" preference. The
 * totals come from a single request to the MONEY endpoint, sent from onCreate after initView has
 * built the text views that the response handler writes into. Swiping the pager checks the
 * matching button and checking a button moves the pager, so page 0 pairs with up_money and page 1
 * with down_money.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.MyPagerAdapter;
import cn.prineza.vegetables.bean.MoneyResponse;
import cn.prineza.vegetables.fragment.DownMoneyFragment;
import cn.prineza.vegetables.fragment.UpMoneyFragment;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.LogUtil;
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
import java.util.List;

import org.json.JSONObject;

public class MyMoneyActivity extends BaseActivity implements View.OnClickListener {

	private TextView upmoney, downmoney, title_registe, mymoney;
	private LinearLayout left_image, none;
	private Context context;
	private ViewPager viewPager;
	private UpMoneyFragment upMoneyFragment;
	private DownMoneyFragment downMoneyFragment;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private RadioGroup radioGroup;
	private RadioButton up_money, down_money;
	private RequestQueue mQueue;
	private CookiesRequest cookiesRequest;
	private MoneyResponse moneyResponse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_money);
		changeStatusBarColor();
		context = this;
		initView();// 初始化控件
		getData();
	}

	private void initView() {
		left_image = (LinearLayout) findViewById(R.id.left_image);
		left_image.setOnClickListener(this);

		title_registe = (TextView) findViewById(R.id.title_registe);
		title_registe.setText("我的余额");

		none = (LinearLayout) findViewById(R.id.none);
		upmoney = (TextView) findViewById(R.id.upmoney);
		downmoney = (TextView) findViewById(R.id.downmoney);
		mymoney = (TextView) findViewById(R.id.mymoney);
		// A missing "money" preference shows an empty balance.
		mymoney.setText(ShareUtil.getString(context, "MyApp", "money", ""));

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		radioGroup = (RadioGroup) findViewById(R.id.main_bottom);
		up_money = (RadioButton) findViewById(R.id.up_money);
		down_money = (RadioButton) findViewById(R.id.down_money);
		upMoneyFragment = new UpMoneyFragment();
		downMoneyFragment = new DownMoneyFragment();

		// Clearing first keeps the pager at exactly two pages, in the order up then down, matching
		// the indexes both listeners use.
		fragments.clear();
		fragments.add(upMoneyFragment);
		fragments.add(downMoneyFragment);

		MyPagerAdapter pagerAdapter = new MyPagerAdapter(
				getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		// A limit of 2 covers the single neighbour each page has, so both fragments stay created
		// while the user switches between them.
		viewPager.setOffscreenPageLimit(2);
		pagerAdapter.notifyDataSetChanged();

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					radioGroup.check(R.id.up_money);
					break;
				case 1:
					radioGroup.check(R.id.down_money);
					break;
				}
			}
		});

		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkId) {
						switch (checkId) {
						case R.id.up_money:
							viewPager.setCurrentItem(0);
							break;
						case R.id.down_money:
							viewPager.setCurrentItem(1);
							break;
						}
					}
				});
	}

	private void getData() {
		// A new queue is created on each call; getData runs once, from onCreate.
		mQueue = Volley.newRequestQueue(context);
		// The body is null, so no parameters are posted.
		cookiesRequest = new CookiesRequest(UrlHelper.MONEY,
				null, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						LogUtil.showLog("-------MONEY------" + response);
						Type type = new TypeToken<MoneyResponse>() {
						}.getType();
						Gson gson = new Gson();
						moneyResponse = gson.fromJson(response.toString(), type);

						// Both succ "y" and bcode "0" are required before the totals are shown.
						if (moneyResponse != null
								&& moneyResponse.getSucc().equals("y")
								&& moneyResponse.getResult().getBcode()
										.equals("0")) {
							// The amounts are shown exactly as returned, prefixed with "¥ ".
							upmoney.setText("¥ "
										+ moneyResponse.getResult()
												.getRecharge());
							downmoney.setText("¥ "
										+ moneyResponse.getResult().getConsume());
						} else {
							// When a result was parsed, the toast shows its bcode; otherwise it
							// shows a generic error text.
							ToastUtil.showToast(context, moneyResponse != null
									&& moneyResponse.getResult() != null ? moneyResponse
									.getResult().getBcode() : "请求出错");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						// On a network error only the progress dialog is dismissed; the totals
						// keep whatever text the layout gave them.
						stopProgressDialog();
					}
				});
		mQueue.add(cookiesRequest);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_image:
			finish();
			break;
		}
	}
}
