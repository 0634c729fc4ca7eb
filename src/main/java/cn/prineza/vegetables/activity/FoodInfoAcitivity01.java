/*
 * Shows one dish's details and keeps a shopping cart that is stored as a single JSON string under
 * the "ShopPacketBean" key in ShareUtil, then submits that cart as an order. onCreate reads the
 * dish id and sign from the intent, binds the views, loads the dish from the server or from a
 * cached response, and calls setNumber to draw the cart from storage. The add and down handlers
 * read this dish's count back from the nums text, rewrite the stored cart, adjust the displayed
 * total, and post 101 on the "SHOP_STATE" tag; getState answers that tag by calling setNumber
 * again. The values list, the isPopu popup flag, the popTotalPrice text and the one request queue
 * are shared by all these paths.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.ShopPopupAdapter;
import cn.prineza.vegetables.bean.FoodPackListBean;
import cn.prineza.vegetables.bean.ShopPacketBean;
import cn.prineza.vegetables.bean.all_buy.SubDishsBean;
import cn.prineza.vegetables.bean.all_buy.SubmitBean;
import cn.prineza.vegetables.json.food_detail.FoodDetailResponse;
import cn.prineza.vegetables.json.food_detail.FoodDetailValuesBean;
import cn.prineza.vegetables.json.login.LoginResponse;
import cn.prineza.vegetables.json.order_response.OrderResponse;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.CustomDialog;
import cn.prineza.vegetables.utils.ImageUtil;
import cn.prineza.vegetables.utils.LogUtil;
import cn.prineza.vegetables.utils.ShareUtil;
import cn.prineza.vegetables.utils.ToastUtil;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class FoodInfoAcitivity01 extends BaseActivity implements
		View.OnClickListener {
	private ImageView back;

	private ImageView title_image, packet, packet_popu;

	/**
	 * nums shows this dish's count and is parsed with Integer.valueOf by both handlers, so its
	 * text must stay a plain integer; numbers shows the cart's total item count and is parsed the
	 * same way in the down handler.
	 */
	private TextView name, food_detail, numbers, nums, pay_num, price, take,
			number, submit, number_popu,

			good, bead;

	/**
	 * popu is the cart popup panel; clicks on top or top01 close it.
	 */
	private RelativeLayout popu, top, top01;

	private LinearLayout number01, add, down, number01_popu;

	private Context context;

	private ListView list_popu;

	/**
	 * Sent as uparam in the detail request; if the extra is absent the field stays null and
	 * String.valueOf turns it into "null".
	 */
	private String foodId;

	private ShopPopupAdapter popuAdapter;

	private DisplayImageOptions options;

	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * detailMap and orderMap are reused across requests, so each put overwrites the value from the
	 * previous call.
	 */
	private Map<String, String> detailMap = new HashMap<String, String>();

	private Map<String, String> orderMap = new HashMap<String, String>();

	/**
	 * Dish entries from the detail response; only element 0 is read, and the list stays empty
	 * until a successful load, which is why add and down return early on empty.
	 */
	private List<FoodDetailValuesBean> values = new ArrayList<FoodDetailValuesBean>();

	private CookiesRequest cookiesRequest;

	private RequestQueue mQueue;

	/**
	 * Latest parsed detail response, from either the network or the cached string.
	 */
	private FoodDetailResponse foodResponse;

	/**
	 * num is this dish's count, reloaded from the nums text at the start of each add or down click
	 * rather than trusted from the last click.
	 */
	private int num = 0, num_01 = 0;

	/**
	 * Running cart total as text; the literal "0.0" is treated throughout as an empty cart, so
	 * every write must use one decimal place with a dot.
	 */
	private TextView popTotalPrice;

	private Bundle bundle;

	/**
	 * Order JSON built by setJson and sent by upOrder as jdata.
	 */
	private String uparam;

	private Gson gson;

	private OrderResponse orderResponse;

	/**
	 * US symbols keep the decimal separator a dot, so the text parses back with Double.valueOf and
	 * can match "0.0"; for example 12.5 plus 3.0 formats as "15.5".
	 */
	private DecimalFormat df = new DecimalFormat("#0.0", DecimalFormatSymbols.getInstance(Locale.US));

	/**
	 * 0 while the cart popup is closed, 1 while it is open.
	 */
	private int isPopu;

	private View view;

	/**
	 * Sign of this dish, used by setNumber to find its count in the stored cart.
	 */
	private String intentFoodSign;

	private RelativeLayout relative_popu;

	/**
	 * Shows the zan share of all ratings as a percentage out of 100.
	 */
	private ProgressBar progressBar1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// getBundle must run before getData because getData sends foodId, and initView before
		// setNumber because setNumber writes to the bound views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_food_info01);
		context = this;
		// Adds this activity to MainActivity.mainlist.
		MainActivity.mainlist.add(this);
		changeStatusBarColor();
		getBundle();
		initView();
		getData();
		setNumber();
	}

	/**
	 * Reads each extra only when its key is present; a missing key leaves the field null.
	 */
	private void getBundle() {
		bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("foodId")) {
				foodId = bundle.getString("foodId");
			}

			if (bundle.containsKey("foodSign")) {
				intentFoodSign = bundle.getString("foodSign");
			}
		}
	}

	/**
	 * Binds every view and installs the click handlers; the add and down handlers do all cart
	 * editing.
	 */
	private void initView() {
		options = ImageUtil.getDisplayImageOptions();

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);

		title_image = (ImageView) findViewById(R.id.title_image);

		name = (TextView) findViewById(R.id.name);
		food_detail = (TextView) findViewById(R.id.food_detail);
		numbers = (TextView) findViewById(R.id.numbers);
		good = (TextView) findViewById(R.id.good);
		bead = (TextView) findViewById(R.id.bead);
		nums = (TextView) findViewById(R.id.num);
		packet = (ImageView) findViewById(R.id.packet);
		number01 = (LinearLayout) findViewById(R.id.number01);
		popTotalPrice = (TextView) findViewById(R.id.popTotalPrice);
		price = (TextView) findViewById(R.id.price);
		take = (TextView) findViewById(R.id.take);
		pay_num = (TextView) findViewById(R.id.pay_num);
		number = (TextView) findViewById(R.id.number);
		submit = (TextView) findViewById(R.id.submit);
		popu = (RelativeLayout) findViewById(R.id.popu);
		top = (RelativeLayout) findViewById(R.id.top);
		top01 = (RelativeLayout) findViewById(R.id.top01);

		packet_popu = (ImageView) findViewById(R.id.packet_popu);
		number01_popu = (LinearLayout) findViewById(R.id.number01_popu);
		number_popu = (TextView) findViewById(R.id.number_popu);
		list_popu = (ListView) findViewById(R.id.list_popu);

		view = findViewById(R.id.view);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar1.setMax(100);

		add = (LinearLayout) findViewById(R.id.add);
		down = (LinearLayout) findViewById(R.id.down);

		submit.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// setJson must run first because upOrder sends whatever uparam holds; when the
				// stored isLogin flag is false, a dialog instead offers to open LoginActivity.
				if (ShareUtil.getBoolean(context, "MyApp", "isLogin", false)) {
					setJson();
					upOrder();
				} else {
					CustomDialog.Builder builder = new CustomDialog.Builder(context);
					builder.setMessage("您还没有登录,是否现在前往登录?");
					builder.setTitle("温馨提示");
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								// 前往登录
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									Intent intent = new Intent(context,
											LoginActivity.class);
									startActivity(intent);
								}
							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								// 取消操作
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					builder.create().show();
				}

			}
		});

		packet.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The cart counts as empty when no cart JSON is stored or the total reads "0.0",
				// and then the popup is not opened.
				if (TextUtils.isEmpty(ShareUtil.getString(context, "MyApp",
						"ShopPacketBean", ""))
						|| popTotalPrice.getText().equals("0.0")) {
					ToastUtil.showToast(context, "购物车空空如也~");

				} else {
					// Opening hides the badge and the cart icon behind the popup; closing restores
					// both, and isPopu records which state is showing.
					if (isPopu == 0) {
						view.setVisibility(View.GONE);
						popu.setVisibility(View.VISIBLE);

						number01.setVisibility(View.INVISIBLE);

						packet.setVisibility(View.INVISIBLE);
						isPopu = 1;
					} else {
						view.setVisibility(View.INVISIBLE);
						popu.setVisibility(View.GONE);

						number01.setVisibility(View.VISIBLE);

						packet.setVisibility(View.VISIBLE);
						isPopu = 0;
					}
				}
			}
		});

		// Both header areas close the popup the same way and reset isPopu to 0.
		top.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				view.setVisibility(View.INVISIBLE);
				popu.setVisibility(View.GONE);

				number01.setVisibility(View.VISIBLE);

				packet.setVisibility(View.VISIBLE);
				isPopu = 0;
			}
		});

		top01.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				view.setVisibility(View.INVISIBLE);
				popu.setVisibility(View.GONE);

				number01.setVisibility(View.VISIBLE);

				packet.setVisibility(View.VISIBLE);
				isPopu = 0;
			}
		});

		add.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Nothing is counted until the dish has loaded.
				if (values.isEmpty()) {
					return;
				}
				// Integer.valueOf throws NumberFormatException if nums holds anything but an
				// integer.
				if (Integer.valueOf(nums.getText().toString().trim()) >= 0) {
					num = Integer.valueOf(nums.getText().toString().trim());
				}
				// The count stops growing at 100.
				if (num < 100) {
					num++;
					num_01++;
				}

				Gson gson = new Gson();

				String json = ShareUtil.getString(context, "MyApp",
						"ShopPacketBean", "");

				// With a stored cart, this dish's entry is updated in place, or a new entry is
				// appended when its sign is missing.
				if (!TextUtils.isEmpty(json)) {
					ShopPacketBean shopPacketBean = gson.fromJson(json,
							ShopPacketBean.class);

					// 标志位
					List<String> foodSignList = shopPacketBean.getFoodSignList();

					List<FoodPackListBean> foodList = shopPacketBean.getData();

					// 购物车已有该商品
					if (foodSignList.contains(values.get(0).getSign())) {
						for (int i = 0; i < foodList.size(); i++) {
							if (values.get(0).getSign()
									.equals(foodList.get(i).getSign())) {
								LogUtil.showLog("...数量加....");
								// 更新该商品数量
								foodList.get(i).setNumber(num);
							}
						}
					} else {
						LogUtil.showLog(".......该商家不为空,但是没有该商品........");
						// A new entry copies title, price, sign and id from the loaded dish and
						// takes the current count.
						FoodPackListBean foodPackListBean = new FoodPackListBean();
						foodPackListBean.setFoodName(values.get(0).getTitle());
						// 该包装数量
						foodPackListBean.setNumber(num);
						foodPackListBean.setPrice(values.get(0).getPrice());

						// 商品标记
						foodPackListBean.setSign(values.get(0).getSign());
						foodPackListBean.setId(values.get(0).getId());

						// 处理标记
						foodSignList.add(values.get(0).getSign());
						// 购物车中添加该包装
						foodList.add(foodPackListBean);
					}

					// 金额相加
					shopPacketBean.setAllMoney(shopPacketBean.getAllMoney()
							+ values.get(0).getPrice());
					// 商品总数相加
					shopPacketBean.setAllNumber(shopPacketBean.getAllNumber()
							+ 1);

					// 放进数据
					shopPacketBean.setData(foodList);
					// The sign list is written back with the entries so the stored JSON keeps both
					// in step.
					shopPacketBean.setFoodSignList(foodSignList);

					// The whole cart is serialized again and replaces the stored string; no
					// partial update is kept.
					String json1 = gson.toJson(shopPacketBean);
					LogUtil.showLog("........该商家有了该商品..........."
							+ json1);

					// 保存购物车
					ShareUtil.putString(context, "MyApp", "ShopPacketBean",
							json1);

					if (!TextUtils.isEmpty(json) && shopPacketBean != null) {
						numbers.setText(String.valueOf(shopPacketBean.getAllNumber()));

						// 显示该商品数量
						nums.setText(String.valueOf(num));

					} else {
						nums.setText("0");
					}

				} else {
					// 第一次 购物车里面还没有东西
					ShopPacketBean shopPacketBean = new ShopPacketBean();
					List<FoodPackListBean> data = new ArrayList<FoodPackListBean>();
					FoodPackListBean foodPackListBean = new FoodPackListBean();

					foodPackListBean.setFoodName(values.get(0).getTitle());
					foodPackListBean.setNumber(num);
					foodPackListBean.setPrice(values.get(0).getPrice());
					foodPackListBean.setSign(values.get(0).getSign());
					foodPackListBean.setId(values.get(0).getId());

					data.add(foodPackListBean);

					// 商品标志
					List<String> foodSignList = new ArrayList<String>();
					foodSignList.add(values.get(0).getSign());

					// 总的价格放进去
					shopPacketBean.setAllMoney(values.get(0).getPrice());
					// 商品总数放进去
					shopPacketBean.setAllNumber(num);
					shopPacketBean.setData(data);
					// 存放商品标签
					shopPacketBean.setFoodSignList(foodSignList);

					String json1 = gson.toJson(shopPacketBean);
					LogUtil.showLog("........购物车为空..........." + json1);
					ShareUtil.putString(context, "MyApp", "ShopPacketBean",
							json1);

					if (!TextUtils.isEmpty(json) && shopPacketBean != null) {
						numbers.setText("1");
						nums.setText(String.valueOf(num));

					} else {
						nums.setText("0");
					}
				}

				// Subscribers on "SHOP_STATE", such as getState, redraw from the stored cart; 101
				// leaves isPopu unchanged because only 100 sets it.
				EventBus.getDefault().post(101, "SHOP_STATE");

				if (!TextUtils.isEmpty(popTotalPrice.getText().toString()
						.trim())) {
					// The shown total grows by one price, for example "12.5" with price 3.0
					// becomes "15.5".
					popTotalPrice.setText(df.format(Double.valueOf(popTotalPrice.getText().toString().trim())
							+ values.get(0).getPrice()));
				}
				// A non-zero total turns the icon and the submit button active and shows the
				// badges; "0.0" grays them out.
				if (!popTotalPrice.getText().toString().trim().equals("0.0")) {
					packet.setBackgroundResource(R.drawable.packet_check);
					numbers.setVisibility(View.VISIBLE);
					number01.setVisibility(View.VISIBLE);
					submit.setBackgroundColor(getResources().getColor(
							R.color.green_text));
					submit.setTextColor(getResources().getColor(R.color.white));
				} else {
					packet.setBackgroundResource(R.drawable.packet_nor);
					numbers.setVisibility(View.INVISIBLE);
					number01.setVisibility(View.INVISIBLE);
					submit.setBackgroundColor(getResources().getColor(
							R.color.gray_txt));
					submit.setTextColor(getResources().getColor(
							R.color.gray_txt01));
				}

				// The down button and the count appear only while this dish is in the cart.
				if (num > 0) {
					nums.setVisibility(View.VISIBLE);
					down.setVisibility(View.VISIBLE);
				} else {
					nums.setVisibility(View.INVISIBLE);
					down.setVisibility(View.INVISIBLE);
				}

			}
		});

		down.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (values.isEmpty()) {
					return;
				}
				if (Integer.valueOf(nums.getText().toString().trim()) >= 0) {
					num = Integer.valueOf(nums.getText().toString().trim());
				}
				// When the count is already 0 the handler stops here and leaves the cart and the
				// display as they are.
				if (num > 0 && num < 100) {

					num--;
				} else {
					num = 0;
					return;
				}

				Gson gson = new Gson();
				String json = ShareUtil.getString(context, "MyApp",
						"ShopPacketBean", "");
				if (!TextUtils.isEmpty(json)) {
					ShopPacketBean shopPacketBean = gson.fromJson(json,
							ShopPacketBean.class);
					// 标志位
					List<String> foodSignList = shopPacketBean.getFoodSignList();
					List<FoodPackListBean> foodList = shopPacketBean.getData();

					// 是否有该商品
					if (foodSignList.contains(values.get(0).getSign())) {
						LogUtil.showLog("......购物车有这件商品......");
						for (int i = 0; i < foodList.size(); i++) {
							if (foodList.get(i).getSign()
									.equals(values.get(0).getSign())) {
								LogUtil.showLog("......数量减一......");
								foodList.get(i).setNumber(num);
							}
							// 该商品数量等于0时移除
							if (foodList.get(i).getNumber() == 0) {
								for (int j = 0; j < foodSignList.size(); j++) {
									if (foodSignList.get(j).equals(
											foodList.get(i).getSign())) {
										foodSignList.remove(j);
									}
								}

								foodList.remove(i);
							}

						}
						// 金额相减
						shopPacketBean.setAllMoney(shopPacketBean.getAllMoney()
								- values.get(0).getPrice());
						// 商品总数减一
						shopPacketBean.setAllNumber(shopPacketBean
								.getAllNumber() - 1);
					}

					String json1 = gson.toJson(shopPacketBean);
					LogUtil.showLog("........减..........." + json1);
					ShareUtil.putString(context, "MyApp", "ShopPacketBean",
							json1);

					if (!TextUtils.isEmpty(popTotalPrice.getText().toString()
							.trim())) {

						// The total drops by one price only while numbers still shows a positive
						// count; for example numbers "2", total "15.5", price 3.0 gives "12.5".
						if (Integer.valueOf(numbers.getText().toString()
								.trim()) > 0) {
							popTotalPrice.setText(df.format(Double.valueOf(popTotalPrice.getText().toString().trim())
									- values.get(0).getPrice()));

						}

						if (!TextUtils.isEmpty(json)
								&& shopPacketBean != null) {

							// numbers and nums are refreshed only after the total check above, so
							// that check sees the count from before this click.
							numbers.setText(String.valueOf(shopPacketBean.getAllNumber()));
							nums.setText(String.valueOf(num));

						} else {
							nums.setText("0");
						}

					}

					EventBus.getDefault().post(101, "SHOP_STATE");
					// Same active or empty decision as in the add handler.
					if (!popTotalPrice.getText().toString().trim()
							.equals("0.0")) {
						packet.setBackgroundResource(R.drawable.packet_check);
						numbers.setVisibility(View.VISIBLE);
						number01.setVisibility(View.VISIBLE);
						submit.setBackgroundColor(getResources().getColor(
								R.color.green_text));
						submit.setTextColor(getResources().getColor(
								R.color.white));
					} else {
						packet.setBackgroundResource(R.drawable.packet_nor);
						numbers.setVisibility(View.INVISIBLE);
						number01.setVisibility(View.INVISIBLE);
						submit.setBackgroundColor(getResources().getColor(
								R.color.gray_txt));
						submit.setTextColor(getResources().getColor(
								R.color.gray_txt01));
					}

					if (num > 0) {
						nums.setVisibility(View.VISIBLE);
						down.setVisibility(View.VISIBLE);
					} else {
						nums.setVisibility(View.INVISIBLE);
						down.setVisibility(View.INVISIBLE);
					}

				}
			}
		});

	}

	// 生成提交订单的json
	private void setJson() {

		// Every stored cart entry becomes one dish in the order, carrying its count, id, price,
		// name and sign; with no stored cart, uparam keeps its previous value.
		String json = ShareUtil.getString(context, "MyApp", "ShopPacketBean",
				"");

		Gson gson = new Gson();

		if (!TextUtils.isEmpty(json)) {
			SubmitBean submitBean = new SubmitBean();

			List<SubDishsBean> dishs = new ArrayList<SubDishsBean>();

			ShopPacketBean shopPacketBean = gson.fromJson(json,
					ShopPacketBean.class);

			// 商品列表
			List<FoodPackListBean> foodList = shopPacketBean.getData();

			for (int i = 0; i < foodList.size(); i++) {
				SubDishsBean bean = new SubDishsBean();
				bean.setCount(foodList.get(i).getNumber());
				bean.setId(foodList.get(i).getId());
				bean.setMoney(foodList.get(i).getPrice());
				bean.setName(foodList.get(i).getFoodName());
				bean.setSign(foodList.get(i).getSign());
				dishs.add(bean);
			}

			submitBean.setDishs(dishs);

			// The serialized SubmitBean is kept in uparam for upOrder.
			uparam = gson.toJson(submitBean);

			LogUtil.showLog(".....uparam....." + uparam);
		}

	}

	// 加订单
	private void upOrder() {
		// The progress dialog is stopped in both the success and the error callback.
		startProgressDialog();

		// uparam carries the stored "code" value and jdata the order JSON built by setJson.
		orderMap.put("uparam", ShareUtil.getString(context, "MyApp", "code", ""));

		orderMap.put("jdata", uparam);

		JSONObject jsonObject = new JSONObject(orderMap);

		// The screen keeps one request queue, which each submit reuses.
		if (mQueue == null) {
			// Created lazily and shared with getData, so both requests go through one queue.
			mQueue = Volley.newRequestQueue(context);
		}
		cookiesRequest = new CookiesRequest(UrlHelper.ALL_ADD, jsonObject,
				new Response.Listener<JSONObject>() {

					public void onResponse(JSONObject response) {
						stopProgressDialog();
						LogUtil.showLog("------------ALL_ADD-------------"
								+ response);
						// The reply is read with the LoginResponse shape, which exposes succ and
						// result.bcode.
						Type type = new TypeToken<LoginResponse>() {
						}.getType();

						Gson gson = new Gson();

						LoginResponse loginResponse = gson.fromJson(
								response.toString(), type);

						if (loginResponse != null & loginResponse.getSucc()
								.equals("y")) {
							// Only succ "y" with bcode "0" counts as success, which shows a toast
							// and closes the screen; other replies just leave the screen open.
							if (loginResponse.getResult().getBcode()
									.equals("0")) {
								ToastUtil.showToast(context, "提交成功");

								finish();
							}
						}

					}
				}, new Response.ErrorListener() {

					// A failed request only dismisses the dialog and shows no message.
					public void onErrorResponse(VolleyError volleyError) {
						stopProgressDialog();
					}
				});

		mQueue.add(cookiesRequest);
	}

	/**
	 * Stops the progress dialog and opens SubmitOrderActivity.
	 */
	private void getOrderResponse() {
		stopProgressDialog();
		Intent intent = new Intent(context, SubmitOrderActivity.class);
		startActivity(intent);
	}

	/**
	 * Redraws the cart area from the stored JSON; it runs once at creation and again on each
	 * "SHOP_STATE" event.
	 */
	private void setNumber() {
		Gson gson = new Gson();
		String json = ShareUtil.getString(context, "MyApp", "ShopPacketBean",
				"");

		LogUtil.showLog(".......json......." + json);

		if (!TextUtils.isEmpty(json)) {
			ShopPacketBean shopPacketBean = gson.fromJson(json,
					ShopPacketBean.class);

			List<String> foodSign = shopPacketBean.getFoodSignList();

			List<FoodPackListBean> data = shopPacketBean.getData();

			// The cart is shown as filled only when both the money and the item count are
			// positive.
			if (shopPacketBean.getAllMoney() > 0.0
					&& shopPacketBean.getAllNumber() > 0) {
				packet.setBackgroundResource(R.drawable.packet_check);
				numbers.setVisibility(View.VISIBLE);
				number01.setVisibility(View.VISIBLE);
				submit.setBackgroundColor(getResources().getColor(
						R.color.green_text));
				submit.setTextColor(context.getResources().getColor(
						R.color.white));

				numbers.setText(String.valueOf(shopPacketBean.getAllNumber()));

				popTotalPrice.setText(String.valueOf(toDouble(shopPacketBean.getAllMoney())));

				// Restores this dish's count from its cart entry, or "0" when its sign is not in
				// the cart.
				if (foodSign.contains(intentFoodSign)) {
					for (int i = 0; i < data.size(); i++) {
						if (data.get(i).getSign().equals(intentFoodSign)) {
							nums.setText(String.valueOf(data.get(i).getNumber()));
						}
					}
				} else {
					nums.setText("0");
				}

			} else {
				packet.setBackgroundResource(R.drawable.packet_nor);
				numbers.setVisibility(View.INVISIBLE);
				number01.setVisibility(View.INVISIBLE);
				submit.setBackgroundColor(getResources().getColor(
						R.color.gray_txt));
				submit.setTextColor(context.getResources().getColor(
						R.color.gray_txt01));

				popTotalPrice.setText("0.0");
			}

			// While the popup is open the badge and the backdrop view stay hidden.
			if (isPopu == 1) {
				view.setVisibility(View.GONE);

				number01.setVisibility(View.INVISIBLE);
			}

			number_popu.setText(String.valueOf(shopPacketBean.getAllNumber()));

			// A new adapter over the stored entries is built on every call, so the popup list
			// always mirrors the saved cart.
			popuAdapter = new ShopPopupAdapter(context, data);

			list_popu.setAdapter(popuAdapter);
			popuAdapter.notifyDataSetChanged();

		} else {
			// No stored cart: controls are grayed, but popTotalPrice keeps whatever text it had.
			packet.setBackgroundResource(R.drawable.packet_nor);
			numbers.setVisibility(View.INVISIBLE);
			number01.setVisibility(View.INVISIBLE);
			submit.setBackgroundColor(getResources().getColor(R.color.gray_txt));
			submit.setTextColor(context.getResources().getColor(
					R.color.gray_txt01));
		}

		// A zero total also closes the popup and resets isPopu, so it never stays open over an
		// empty cart.
		if (popTotalPrice.getText().equals("0.0")) {
			view.setVisibility(View.INVISIBLE);
			popu.setVisibility(View.GONE);

			number01.setVisibility(View.INVISIBLE);
			numbers.setVisibility(View.INVISIBLE);

			packet.setVisibility(View.VISIBLE);
			isPopu = 0;
		}

	}

	/**
	 * Formats to one decimal and parses back; DecimalFormat rounds half-even by default, so 2.25
	 * becomes 2.2.
	 */
	private double toDouble(final double dou) {
		DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));// 保留一位小数  
		String result = df.format(dou);
		return Double.valueOf(result);
	}

	/**
	 * 当前网络类型
	 */
	public String networkType;

	private void getData() {
		// The dialog is stopped in getFoodResponse or in the error callback.
		startProgressDialog();
		networkType = getCurrentNetType(context);
		// When getCurrentNetType reports no network (the value "无"), the last saved response is
		// used instead of a request; an empty cache parses to null, which getFoodResponse reports
		// as a failure.
		if (networkType.equals("无")) {
			if (ShareUtil.getString(context, "MyApp", "foodResponse", "") != null) {
				Gson gson = new Gson();
				foodResponse = gson.fromJson(
						ShareUtil.getString(context, "MyApp", "foodResponse", ""),
						FoodDetailResponse.class);
				getFoodResponse();
			} else {
				ToastUtil.showToast(context, "当前无网络");
			}
		} else {
			// The dish id is sent as uparam.
			detailMap.put("uparam", String.valueOf(foodId));
			JSONObject jsonObject = new JSONObject(detailMap);
			if (mQueue == null) {
				mQueue = Volley.newRequestQueue(context);
			}
			cookiesRequest = new CookiesRequest(UrlHelper.FOOD_INFO,
					jsonObject, new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							LogUtil.showLog("----------FOOD_INFO------------"
									+ response);
							Type type = new TypeToken<FoodDetailResponse>() {
							}.getType();
							Gson gson = new Gson();
							foodResponse = gson.fromJson(response.toString(),
									type);
							// The raw response is saved so the offline path above can show it
							// later.
							ShareUtil.putString(context, "MyApp",
									"foodResponse", response.toString());
							getFoodResponse();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError volleyError) {
							// A failed request stops the dialog and shows a failure toast.
							stopProgressDialog();
							ToastUtil.showToast(context, "网络请求失败");
						}
					});
			mQueue.add(cookiesRequest);
		}
	}

	private void getFoodResponse() {
		stopProgressDialog();
		// Requires succ "y" and bcode "0"; only then is values refilled, and the first entry
		// drives every field on screen.
		if (foodResponse != null && foodResponse.getSucc().equals("y")
				&& foodResponse.getResult().getBcode().equals("0")) {
			values.clear();
			values.addAll(foodResponse.getResult().getData()
					.getValues());
			name.setText(values.get(0).getTitle());
			price.setText("￥" + values.get(0).getPrice());
			take.setText("评价" + values.get(0).getRecommand());
			pay_num.setText("月售" + values.get(0).getSalecount());
			food_detail.setMovementMethod(new ScrollingMovementMethod());
			food_detail.setText(String.valueOf(values.get(0).getContent()));

			imageLoader.displayImage(values.get(0).getLogo(),
					title_image, options);

			int zan = values.get(0).getZancount();
			int bi = values.get(0).getBicount();
			// The percentage uses integer division: zan 3 and bi 1 give 300 / 4 = 75, shown as
			// "75%" with the bar at 75.
			int count = zan + bi;
			if (count > 0) {
				good.setText(zan + "");
				bead.setText(bi + "");
				number.setText(zan * 100 / count + "%");
			}

			// With no ratings the text reads "0", the bar is 0, and the good and bead texts are
			// left unchanged.
			if (count == 0) {
				number.setText("0");
				progressBar1.setProgress(0);
			} else {
				progressBar1.setProgress(zan * 100 / count);
			}

		} else {
			ToastUtil.showToast(context, "网络请求失败");
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button is routed here; the other views have their own listeners.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	/**
	 * Runs on the main thread because it touches views; state 100 marks the popup as open before
	 * the redraw, and any other value such as 101 only redraws.
	 */
	@Subscriber(mode = ThreadMode.MAIN, tag = "SHOP_STATE")
	public void getState(int state) {
		if (state == 100) {
			isPopu = 1;
		}

		setNumber();
	}

}
