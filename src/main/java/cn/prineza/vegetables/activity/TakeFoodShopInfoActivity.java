/*
 * Shows one product's details and keeps a shopping cart that is stored as a Gson-serialized
 * ShopPacketBean in ShareUtil storage under the key "ShopPacketBean". It also submits that cart as
 * an order. onCreate reads shopId and sign from the intent, binds the views, draws the cart from
 * storage through setNumber, and then requests the product details with Volley. The add and remove
 * buttons act on the first element of that response. Every cart change rewrites the stored JSON
 * and posts 101 on the "SHOP_STATE" EventBus tag, and getInfo, which subscribes to that tag,
 * redraws from storage. Submitting runs setJson before upOrder, because upOrder sends the dish
 * list that setJson builds.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.ShopPopupAdapter;
import cn.prineza.vegetables.bean.FoodPackListBean;
import cn.prineza.vegetables.bean.ShopPacketBean;
import cn.prineza.vegetables.bean.dishs.FoodBean;
import cn.prineza.vegetables.bean.dishs.FoodDishBean;
import cn.prineza.vegetables.bean.shop_class.ShopDetailResponse;
import cn.prineza.vegetables.bean.shop_class.ShopDetailValuesBean;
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

//外卖的商品详情，购物车，以及批量提交里面的商品详情
public class TakeFoodShopInfoActivity extends BaseActivity implements View.OnClickListener {

	private Context context;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;

	/**
	 * Request body for the detail call; its only key is "uparam", which holds shopId.
	 */
	private Map<String, String> mMap = new HashMap<String, String>();
	/**
	 * Created lazily by getData or upOrder, shared by both, and stopped in onDestroy.
	 */
	private RequestQueue mQueue;
	private CookiesRequest cookiesRequest;

	/**
	 * Detail values from SHOP_INFO. Only element 0 is ever read. The list stays empty until a
	 * successful response, and while it is empty the add and remove buttons do nothing.
	 */
	private List<ShopDetailValuesBean> list = new ArrayList<ShopDetailValuesBean>();
	private LinearLayout left_image;
	private TextView submit, title_registe;
	/**
	 * Both come from the intent extras and stay null if the key is absent. shopId is the detail
	 * request's parameter. sign is matched against the stored cart entries to show this product's
	 * count.
	 */
	private String shopId, sign;
	private Bundle bundle;
	private ScrollView scroll;

	// 需要用到的变量
	private int num;
	private Button btn_add, btn_down;
	private ListView listview;
	private LinearLayout number01;// 包裹数量布局
	private TextView numbers;// 购物车里面的数量,包括套餐和自选
	private TextView nums;// 右侧的数量
	private ImageView packet, packet_popu;// 包裹图标,弹出包裹图标
	private LinearLayout number01_popu;// 包裹弹出数量 线性布局
	private TextView number_popu;// 包裹弹出数量

	// 加载布局的变量
	private ImageView image;// 图片
	private TextView title, price, popTotalPrice;// 名称，价格 ， 选购套餐的
	private ListView list_popu;// 底部弹出列表

	// 上传订单的时候需要用到的变量
	private String uparam;
	private ShopDetailResponse shopDetailResponse;
	private Map<String, String> orderMap = new HashMap<String, String>();
	/**
	 * Read from storage with a default of 1 and sent as the order's "uparam".
	 */
	private int food_id;

	// 存储订单的数据集合
	private OrderResponse orderResponse;
	private RelativeLayout popu, top, top01;// 底部弹出布局, 上面的空白布局(用来消失布局)
	private View view;// 阴影布局
	/**
	 * 0 while the cart popup is hidden and 1 while it is shown. It is toggled by the cart icon,
	 * reset by the outside areas or a 0.0 total, and forced to 1 by a SHOP_STATE 100 event.
	 */
	private int isPopu;// 购物车是否出现
	private ShopPopupAdapter popuAdapter;// 购物车适配器
	private RelativeLayout relative_popu;// 购物车最上面的布局

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The steps run in order: views must exist before setNumber writes to them, and getBundle
		// must set shopId before getData sends it.
		setContentView(R.layout.activity_take_food_shop_detaill);
		changeStatusBarColor();
		context = this;
		
		MainActivity.mainlist.add(this);
		getBundle();
		initView();
		setNumber();
		getData();
	}

	/**
	 * Reads shopId and sign from the intent extras when each key is present.
	 */
	private void getBundle() {
		bundle = this.getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("shopId")) {
				shopId = bundle.getString("shopId");
			}
			if (bundle.containsKey("sign")) {
				sign = bundle.getString("sign");
			}
		}

	}

	private void initView() {
		// Builds the shared image-loading options and gets the image loader used for the product
		// picture.
		options = ImageUtil.getDisplayImageOptions();
		imageLoader = ImageLoader.getInstance();

		left_image = (LinearLayout) findViewById(R.id.left_image);
		left_image.setOnClickListener(this);
		title_registe = (TextView) findViewById(R.id.title_registe);
		title_registe.setText("商品");
		title_registe.setVisibility(View.VISIBLE);

		scroll = (ScrollView) findViewById(R.id.scrollview);

		submit = (TextView) findViewById(R.id.submit);
		submit.setOnClickListener(this);

		popu = (RelativeLayout) findViewById(R.id.popu);
		top = (RelativeLayout) findViewById(R.id.top);
		top01 = (RelativeLayout) findViewById(R.id.top01);

		packet_popu = (ImageView) findViewById(R.id.packet_popu);
		number01_popu = (LinearLayout) findViewById(R.id.number01_popu);
		number_popu = (TextView) findViewById(R.id.number_popu);
		list_popu = (ListView) findViewById(R.id.list_popu);
		view = findViewById(R.id.view);

		image = (ImageView) findViewById(R.id.image);
		title = (TextView) findViewById(R.id.title);
		price = (TextView) findViewById(R.id.price);
		btn_add = (Button) findViewById(R.id.btn_add);
		btn_down = (Button) findViewById(R.id.btn_down);
		btn_add.setOnClickListener(this);
		btn_down.setOnClickListener(this);
		nums = (TextView) findViewById(R.id.num);

		listview = (ListView) findViewById(R.id.listview);

		numbers = (TextView) findViewById(R.id.numbers);
		nums = (TextView) findViewById(R.id.num);
		packet = (ImageView) findViewById(R.id.packet);
		number01 = (LinearLayout) findViewById(R.id.number01);
		popTotalPrice = (TextView) findViewById(R.id.popTotalPrice);

		// The cart counts as empty when nothing is stored or the total text reads 0.0. Otherwise
		// each tap flips between showing the popup, which hides the badge and icon, and hiding it,
		// which restores them.
		packet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (TextUtils.isEmpty(ShareUtil.getString(context, "MyApp", "ShopPacketBean", "")) || popTotalPrice.getText().equals("0.0")) {
					ToastUtil.showToast(context, "购物车空空如也~");
				} else {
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

		// Tapping the area outside the popup closes it and restores the badge and icon; top01
		// below does the same.
		top.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				view.setVisibility(View.INVISIBLE);
				popu.setVisibility(View.GONE);
				number01.setVisibility(View.VISIBLE);
				packet.setVisibility(View.VISIBLE);
				isPopu = 0;
			}
		});

		top01.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				view.setVisibility(View.INVISIBLE);
				popu.setVisibility(View.GONE);
				number01.setVisibility(View.VISIBLE);
				packet.setVisibility(View.VISIBLE);
				isPopu = 0;
			}
		});
	}

	/**
	 * Redraws the cart UI from the stored cart. For example, a stored allNumber of 3 and allMoney
	 * of 12.5 shows a badge of "3" and a total of "12.5". nums shows the count of the entry whose
	 * sign equals this page's sign, or "0" if that sign is not listed. With nothing stored, nums
	 * is left as it was and the cart is styled as empty.
	 */
	private void setNumber() {
		Gson gson = new Gson();
		String json = ShareUtil.getString(context, "MyApp", "ShopPacketBean", "");
		LogUtil.showLog(".......json......." + json);
		if (!TextUtils.isEmpty(json)) {
			ShopPacketBean shopPacketBean = gson.fromJson(json, ShopPacketBean.class);
			List<String> foodSign = shopPacketBean.getFoodSignList();
			List<FoodPackListBean> data = shopPacketBean.getData();
			// A cart counts as non-empty only when both the money and the item totals are
			// positive. Otherwise it is styled as empty and the total is reset to "0.0".
			if (shopPacketBean.getAllMoney() > 0 && shopPacketBean.getAllNumber() > 0) {
				packet.setBackgroundResource(R.drawable.packet_check);
				number01.setVisibility(View.VISIBLE);
				submit.setBackgroundColor(getResources().getColor(R.color.green_text));
				submit.setTextColor(context.getResources().getColor(R.color.white));
				numbers.setText(shopPacketBean.getAllNumber() + "");
				popTotalPrice.setText(toDouble(shopPacketBean.getAllMoney()) + "");
				// The loop does not stop at the first match, so if a sign appears twice, the later
				// entry's count wins.
				if (foodSign.contains(sign)) {
					for (int i = 0; i < data.size(); i++) {
						if (data.get(i).getSign().equals(sign)) {
							nums.setText(data.get(i).getNumber() + "");
						}
					}
				} else {
					nums.setText("0");
				}

			} else {
				packet.setBackgroundResource(R.drawable.packet_nor);
				number01.setVisibility(View.INVISIBLE);
				submit.setBackgroundColor(getResources().getColor(R.color.gray_txt));
				submit.setTextColor(context.getResources().getColor(R.color.gray_txt01));
				popTotalPrice.setText("0.0");
			}

			// After a redraw triggered while the popup is open, keeps it open: the shade and the
			// badge stay hidden.
			if (isPopu == 1) {// 如果只点击了数量加减和显示购物车
				view.setVisibility(View.GONE);
				number01.setVisibility(View.INVISIBLE);
			}

			// 弹出列表设置数据
			number_popu.setText(shopPacketBean.getAllNumber() + "");
			// A new adapter is built on every call from the freshly parsed stored entries, so the
			// popup list always mirrors storage.
			popuAdapter = new ShopPopupAdapter(context, data);
			list_popu.setAdapter(popuAdapter);
			popuAdapter.notifyDataSetChanged();
		} else {
			packet.setBackgroundResource(R.drawable.packet_nor);
			number01.setVisibility(View.INVISIBLE);
			submit.setBackgroundColor(getResources().getColor(R.color.gray_txt));
			submit.setTextColor(context.getResources().getColor(R.color.gray_txt01));
		}
		
		// Runs after either branch. A total of 0.0 forces the popup closed and resets isPopu, so
		// an emptied cart cannot stay open.
		if (popTotalPrice.getText().equals("0.0")) {
			view.setVisibility(View.INVISIBLE);
			popu.setVisibility(View.GONE);
			number01.setVisibility(View.INVISIBLE);
			packet.setVisibility(View.VISIBLE);
			isPopu = 0;
		}
	}

	/**
	 * Posts {"uparam": shopId} to SHOP_INFO. When succ is "y", it replaces list with the returned
	 * values and shows the first one's picture, title and price. Any other reply or a network
	 * error shows the same toast.
	 */
	private void getData() {
		LogUtil.showLog(".......shopId....." + shopId);
		// 请求商品详情
		mMap.put("uparam", shopId);

		JSONObject jsonObject = new JSONObject(mMap);
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		cookiesRequest = new CookiesRequest(UrlHelper.SHOP_INFO, jsonObject, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				LogUtil.showLog(".....SHOP_INFO........" + response);
				Type type = new TypeToken<ShopDetailResponse>() {
				}.getType();
				Gson gson = new Gson();
				shopDetailResponse = gson.fromJson(response.toString(), type);
				if (shopDetailResponse != null && shopDetailResponse.getSucc().equals("y")) {
					// Clearing first keeps list.get(0) pointing at the latest response if the
					// request runs again.
					list.clear();
					// 成功得到商品详情,进行填充
					list.addAll(shopDetailResponse.getResult().getData().getValues());
					imageLoader.displayImage(list.get(0).getPic(), image);
					title.setText(list.get(0).getCtitle());
					price.setText("¥ " + list.get(0).getMprice());
				} else {
					ToastUtil.showToast(context, "请求出错");
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil.showToast(context, "请求出错");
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
		case R.id.submit:
			// The login flag is read from storage. If it is false, a dialog offers to open
			// LoginActivity and nothing is submitted.
			if (ShareUtil.getBoolean(context, "MyApp", "isLogin", false)) {
				// setJson must come first, because upOrder sends the uparam it produces.
				setJson();
				upOrder();
			} else {
				CustomDialog.Builder builder = new CustomDialog.Builder(context);
				builder.setMessage("您还没有登录,是否现在前往登录?");
				builder.setTitle("温馨提示");
				builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent(context, LoginActivity.class);
						startActivity(intent);
					}
				});
				builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}

			break;
		// Removes one unit. For example, suppose this item is stored with 2 units at 6.0 and the
		// cart totals are 12.0 and 2. One tap leaves the entry at 1 and the totals at 6.0 and 1.
		// The stored cart changes only if this sign is already listed in it.
		case R.id.btn_down:
			if (list.isEmpty()) {
				break;
			}
			num = Integer.parseInt(nums.getText().toString());
			if (num > 0) {
				num = num - 1;
				nums.setText(num + "");

				Gson gson = new Gson();
				String json = ShareUtil.getString(context, "MyApp", "ShopPacketBean", "");
				if (!TextUtils.isEmpty(json)) {
					ShopPacketBean shopPacketBean = gson.fromJson(json, ShopPacketBean.class);
					List<String> foodSignList = shopPacketBean.getFoodSignList();
					List<FoodPackListBean> foodList = shopPacketBean.getData();
					// Sets the matching entry to the new count rather than subtracting from the
					// stored count, so the entry follows the number shown on screen.
					if (foodSignList.contains(list.get(0).getSign())) {
						LogUtil.showLog("......购物车有这件商品......");
						for (int i = 0; i < foodList.size(); i++) {
							if (foodList.get(i).getSign().equals(list.get(0).getSign())) {
								LogUtil.showLog("......数量减一......");
								foodList.get(i).setNumber(num);
							}
							// Any entry whose count is 0 is dropped from the entry list, and its
							// sign is dropped from the sign list, so the two lists describe the
							// same items.
							if (foodList.get(i).getNumber() == 0) {
								for (int j = 0; j < foodSignList.size(); j++) {
									if (foodSignList.get(j).equals(foodList.get(i).getSign())) {
										foodSignList.remove(j);
									}
								}
								foodList.remove(i);
							}
						}
						shopPacketBean.setAllMoney(shopPacketBean.getAllMoney() - list.get(0).getMprice());
						shopPacketBean.setAllNumber(shopPacketBean.getAllNumber() - 1);
					}
					String json1 = gson.toJson(shopPacketBean);
					LogUtil.showLog("........减..........." + json1);
					ShareUtil.putString(context, "MyApp", "ShopPacketBean", json1);

					// The displayed total is updated from its own text by subtracting the price
					// and rounding to one decimal, but only while the badge count is positive. For
					// example, "12.0" minus 6.0 gives "6.0". The badge then takes the stored
					// allNumber.
					if (!TextUtils.isEmpty(popTotalPrice.getText().toString().trim())) {
						if (Integer.valueOf(numbers.getText().toString().trim()) > 0) {
							popTotalPrice.setText(toDouble(Double.valueOf(popTotalPrice.getText().toString().trim()) - list.get(0).getMprice()) + "");
						}

						if (!TextUtils.isEmpty(json) && shopPacketBean != null) {
							numbers.setText(shopPacketBean.getAllNumber() + "");
						} else {
							nums.setText("0");
						}
					}
					// Tells SHOP_STATE subscribers that the stored cart changed; 101 leaves isPopu
					// as it is in getInfo.
					EventBus.getDefault().post(101, "SHOP_STATE");
					// A total of 0.0 switches the icon to its empty style, hides both badges and
					// greys out submit; any other total shows the active style.
					if (popTotalPrice.getText().toString().trim().equals("0.0")) {
						packet.setBackgroundResource(R.drawable.packet_nor);
						numbers.setVisibility(View.INVISIBLE);
						number01.setVisibility(View.INVISIBLE);
						submit.setBackgroundColor(getResources().getColor(R.color.gray_txt));
						submit.setTextColor(getResources().getColor(R.color.gray_txt01));
					} else {
						packet.setBackgroundResource(R.drawable.packet_check);
						numbers.setVisibility(View.VISIBLE);
						number01.setVisibility(View.VISIBLE);
						submit.setBackgroundColor(getResources().getColor(R.color.green_text));
						submit.setTextColor(getResources().getColor(R.color.white));
					}
				}
			} else {
				// Tapping remove at 0 keeps the count at 0 and leaves storage untouched.
				num = 0;
				nums.setText("0");
			}
			break;

		// Increments and displays the count first, then checks it against stock. For example, with
		// an amount of 3 and nums at "3", num becomes 4, which exceeds 3. The count then reverts
		// to 3 and a toast appears, and storage is unchanged.
		case R.id.btn_add:
			if (list.isEmpty()) {
				break;
			}
			num = Integer.parseInt(nums.getText().toString());
			num = num + 1;
			nums.setText(num + "");

			if (num > 0 && list.get(0).getAmount() >= num) {
				Gson gson = new Gson();
				String json = ShareUtil.getString(context, "MyApp", "ShopPacketBean", "");
				LogUtil.showLog("......json......." + json);
				if (!TextUtils.isEmpty(json)) {
					ShopPacketBean shopPacketBean = gson.fromJson(json, ShopPacketBean.class);
					List<String> foodSignList = shopPacketBean.getFoodSignList();
					List<FoodPackListBean> foodList = shopPacketBean.getData();
					// An item already in the cart adds 1 to its stored count, not the on-screen
					// count. A new item gets an entry with a count of 1, and its sign is appended
					// to the sign list.
					if (foodSignList.contains(list.get(0).getSign())) {
						// 如果存在
						for (int i = 0; i < foodList.size(); i++) {
							if (list.get(0).getSign().equals(foodList.get(i).getSign())) {
								LogUtil.showLog("...数量加一....");
								foodList.get(i).setNumber(foodList.get(i).getNumber() + 1);
							}
						}
					} else {
						// 如果不存在，则添加进去
						LogUtil.showLog(".......该商家不为空,但是没有该商品........");
						FoodPackListBean foodPackListBean = new FoodPackListBean();
						foodPackListBean.setFoodName(list.get(0).getCtitle());
						foodPackListBean.setNumber(1);
						foodPackListBean.setPrice(list.get(0).getMprice());
						foodPackListBean.setSign(list.get(0).getSign());
						foodSignList.add(list.get(0).getSign());
						foodList.add(foodPackListBean);
					}
					// Totals grow by one unit price and one item whichever branch ran.
					shopPacketBean.setAllMoney(shopPacketBean.getAllMoney() + list.get(0).getMprice());
					shopPacketBean.setAllNumber(shopPacketBean.getAllNumber() + 1);
					shopPacketBean.setData(foodList);
					shopPacketBean.setFoodSignList(foodSignList);
					String json1 = gson.toJson(shopPacketBean);
					LogUtil.showLog("........该商家有了该商品..........." + json1);
					ShareUtil.putString(context, "MyApp", "ShopPacketBean", json1);

					popTotalPrice.setText(toDouble(shopPacketBean.getAllMoney()) + "");
					numbers.setText(shopPacketBean.getAllNumber() + "");
					// The event is posted again after this branch ends, so changing an existing
					// cart notifies subscribers twice.
					EventBus.getDefault().post(101, "SHOP_STATE");
				} else {
					// With nothing stored, a new cart is created that holds only this item, with a
					// count of 1 and a total equal to its price.
					ShopPacketBean shopPacketBean = new ShopPacketBean();
					List<FoodPackListBean> data = new ArrayList<FoodPackListBean>();
					FoodPackListBean foodPackListBean = new FoodPackListBean();
					foodPackListBean.setFoodName(list.get(0).getCtitle());
					foodPackListBean.setNumber(1);
					foodPackListBean.setPrice(list.get(0).getMprice());
					foodPackListBean.setSign(list.get(0).getSign());
					data.add(foodPackListBean);
					List<String> foodSignList = new ArrayList<String>();
					foodSignList.add(list.get(0).getSign());
					shopPacketBean.setAllMoney(list.get(0).getMprice());
					shopPacketBean.setAllNumber(1);
					shopPacketBean.setData(data);
					shopPacketBean.setFoodSignList(foodSignList);

					String json1 = gson.toJson(shopPacketBean);
					LogUtil.showLog("........购物车为空..........." + json1);
					ShareUtil.putString(context, "MyApp", "ShopPacketBean", json1);
					popTotalPrice.setText(toDouble(shopPacketBean.getAllMoney()) + "");
					numbers.setText(shopPacketBean.getAllNumber() + "");
				}
				EventBus.getDefault().post(101, "SHOP_STATE");

				// 执行操作后
				packet.setBackgroundResource(R.drawable.packet_check);
				numbers.setVisibility(View.VISIBLE);
				number01.setVisibility(View.VISIBLE);
				submit.setBackgroundColor(getResources().getColor(R.color.green_text));
				submit.setTextColor(getResources().getColor(R.color.white));
			} else {
				num = num - 1;
				nums.setText(num + "");
				ToastUtil.showToast(context, "库存只有那么多了~");
			}
			break;
		default:
			break;
		}
	}

	// 将存入的套餐自选商家和商品转化为json数组
	private void setJson() {
		String json = ShareUtil.getString(context, "MyApp", "ShopPacketBean", "");
		Gson gson = new Gson();
		if (!TextUtils.isEmpty(json)) {
			FoodBean foodBean = new FoodBean();
			List<FoodDishBean> dishs = new ArrayList<FoodDishBean>();

			ShopPacketBean shopPacketBean = gson.fromJson(json, ShopPacketBean.class);
			List<FoodPackListBean> foodList = shopPacketBean.getData();
			for (int i = 0; i < foodList.size(); i++) {
				FoodDishBean foodDishBean = new FoodDishBean();
				foodDishBean.setSign(foodList.get(i).getSign());
				foodDishBean.setCount(foodList.get(i).getNumber());
				dishs.add(foodDishBean);
			}
			foodBean.setDishs(dishs);
			uparam = gson.toJson(foodBean);
			LogUtil.showLog(".....uparam....." + uparam);
		}
	}

	// 提交订单,成功后跳转到提交订单页面
	private void upOrder() {
		// Shows progress, then posts {"uparam": food_id, "jdata": uparam} to ORDER_INIT. Only succ
		// "y" together with bcode "0" stores the raw response under "orderResponse" and moves on.
		// Every other reply, and any network error, just closes the progress dialog.
		startProgressDialog();
		food_id = ShareUtil.getInt(context, "MyApp", "food_id", 1);

		orderMap.put("uparam", food_id + "");
		orderMap.put("jdata", uparam);

		JSONObject jsonObject = new JSONObject(orderMap);
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		cookiesRequest = new CookiesRequest(UrlHelper.ORDER_INIT, jsonObject, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Type type = new TypeToken<OrderResponse>() {
				}.getType();
				Gson gson = new Gson();
				orderResponse = gson.fromJson(response.toString(), type);
				if (orderResponse != null & orderResponse.getSucc().equals("y")) {
					if (orderResponse.getResult().getBcode().equals("0")) {
						// The response is saved before getOrderResponse opens the next screen.
						ShareUtil.putString(context, "MyApp", "orderResponse", response.toString());
						getOrderResponse();
					} else {
						stopProgressDialog();
					}
				} else {
					stopProgressDialog();
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				stopProgressDialog();
			}
		});
		mQueue.add(cookiesRequest);
	}

	private void getOrderResponse() {
		// Closes the progress dialog before opening SubmitOrderActivity.
		stopProgressDialog();
		Intent intent = new Intent(context, SubmitOrderActivity.class);
		startActivity(intent);
	}

	// 精确一位小数,返回double类型
	private double toDouble(double dou) {
		// Rounds to one decimal by formatting and parsing back. For example, 12.345 gives "12.3"
		// and then 12.3. US symbols keep the decimal point a '.', so Double.valueOf can parse the
		// text under any device locale.
		DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
		String result = df.format(dou);
		return Double.valueOf(result);
	}

	@Subscriber(mode = ThreadMode.MAIN, tag = "SHOP_STATE")
	public void getInfo(int state) {
		if (state == 100) {
			isPopu = 1;
		}
		setNumber();
	}
	
	
	@Override
	protected void onResume() {
		// Returns the page to the top each time it resumes.
		scroll.smoothScrollTo(0, 0);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Stopping the queue means requests still queued are not dispatched after the activity is
		// gone.
		if (mQueue != null) {
			mQueue.stop();
		}
		super.onDestroy();
	}
}
