/*
 * Shows one product's detail page: it takes the product id, the shop id and, in team mode, a team
 * id from the launching intent. It then asks the server for the product details and a paged list
 * of reviews through one Volley queue. A cart kept locally as a JSON string under "MyPack" drives
 * the quantity counter and the cart badge. The plus and minus buttons parse that cart, change this
 * product's entry under its shop, recompute the item count and total price, write the JSON back
 * and refresh the badge. Pull gestures page the review list through refreshFlag and page, and an
 * event tagged "SHOP_STATE" with state 0 re-reads the cart.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.ShopTakeAdapter;
import cn.prineza.vegetables.bean.ShopTakeResponse;
import cn.prineza.vegetables.bean.ShopTakeValuesBean;
import cn.prineza.vegetables.bean.shop_class.PackBean;
import cn.prineza.vegetables.bean.shop_class.PakcShopBean;
import cn.prineza.vegetables.bean.shop_class.ShopBean;
import cn.prineza.vegetables.bean.shop_class.ShopDetailResponse;
import cn.prineza.vegetables.bean.shop_class.ShopDetailValuesBean;
import cn.prineza.vegetables.fragment.ShopFragment;
import cn.prineza.vegetables.pulltorefresh.PullToRefreshBase;
import cn.prineza.vegetables.pulltorefresh.PullToRefreshListView;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.ImageUtil;
import cn.prineza.vegetables.utils.LogUtil;
import cn.prineza.vegetables.utils.ShareUtil;
import cn.prineza.vegetables.utils.ToastUtil;
import cn.prineza.vegetables.view.AutoScrollViewPager;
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
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 商品详情
 *
 */
public class ShopDetailActivity extends BaseActivity implements
		View.OnClickListener {
	
	private Context context;
	private LayoutInflater inflater;
	private Button btn_add; // 加号
	private Button btn_down; // 减号
	/**
	 * Working copy of the quantity shown in number; each plus or minus click parses it again from
	 * that view's text, so the text is the real source.
	 */
	private int num; // 数量
	
	private TextView number; // 数量 

	private TextView title_registe; //标题
	private LinearLayout left_image; //返回键
	private TextView content; // 商品详情

	private ImageView image;

	private PullToRefreshListView listview;
	
	private TextView title; //商品名称
	private TextView price; //商品单价
	
	private ShopDetailResponse shopDetailResponse;
	private ShopTakeResponse shopTakeResponse;
	/**
	 * Holds the product detail values from the last response; only element 0 is ever read, and the
	 * buttons ignore clicks while it is empty.
	 */
	private List<ShopDetailValuesBean> list = new ArrayList<ShopDetailValuesBean>();
	private AutoScrollViewPager sroll_viewpager; // 头部广告
	private ListView sortListView;
	private LinearLayout layoutDot;// 广告栏中的小圆点

	private RequestQueue mQueue; // 队列请求

	private Bundle bundle;

	private String id; // 商品id
	private String canteen_id; // 商家id
	/**
	 * Request body shared by the detail and review requests; "uparam" is rewritten before each
	 * send, and after the first pull it also carries the page under "cp".
	 */
	private Map<String, String> mMap = new HashMap<String, String>();
	private CookiesRequest cookiesRequest; // 队列请求
	/**
	 * Set only when the stored isTeam flag is true; in team mode it replaces id when the cart
	 * counter is looked up.
	 */
	private String tid; //组队id
	private boolean isTeam; // 是否在组队状态下
	private ImageLoader imageLoader; // 异步加载图片
	private DisplayImageOptions options;
	private String url; //数据请求地址
	/**
	 * 1 means the next review response replaces the list (first load or pull down); 2 means it is
	 * appended (pull up).
	 */
	private int refreshFlag = 1;
	private int page = 1;
	private TextView submit;
	private LinearLayout number01;
	private TextView numbers;
	private ImageView packet;
	private TextView packPrice;
	private List<ImageView> imageViewList = new ArrayList<ImageView>();
	private List<String> imageUrls = new ArrayList<String>();
	private ShopTakeAdapter adapter;
	private List<ShopTakeValuesBean> values = new ArrayList<ShopTakeValuesBean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_detail);
		changeStatusBarColor();
		// Must be set before getBundle, which reads the isTeam flag through context.
		context = ShopDetailActivity.this;
		ShopFragment.shoplist.add(this); 
		// Extras are read first because getData and getList both send id, and setData also matches
		// cart entries against canteen_id, tid and id.
		getBundle();
		initView();
		getData();
		getList();
		// Fills the counter and badge from the stored cart right away, while both requests are
		// still pending.
		setData();
	}
	/**
	 *   获取Bundle数据
	 */
	private void getBundle() {
		bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("id")) {
				id = bundle.getString("id");
			}
			if (bundle.containsKey("canteen_id")) {
				canteen_id = bundle.getString("canteen_id");
			}
			// Read only when extras exist; with no bundle, isTeam keeps its default of false.
			isTeam = ShareUtil.getBoolean(context, "MyApp", "isTeam", false);
			if (isTeam) {
				if (bundle.containsKey("tid")) {
					tid = bundle.getString("tid");
				}
			}
		}
	}


	private void initView() {
		inflater = LayoutInflater.from(context);
		options = ImageUtil.getDisplayImageOptions(); //异步加载图片
		imageLoader = ImageLoader.getInstance(); 
		
		left_image = (LinearLayout) findViewById(R.id.left_image);
		left_image.setOnClickListener(this);
		title_registe = (TextView) findViewById(R.id.title_registe);
		title_registe.setText("商品");
		title_registe.setVisibility(View.VISIBLE);
		
		submit = (TextView) findViewById(R.id.submit);
		submit.setOnClickListener(this);
		
		listview = (PullToRefreshListView) findViewById(R.id.listview);
		
		
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		// Inflated with no parent, so the root layout params in the XML are dropped; the params
		// set on headerView below supply full width and wrapped height instead.
		View headerView = inflater.inflate(
				R.layout.item_shop_detail, null);
		sroll_viewpager = (AutoScrollViewPager) headerView
				.findViewById(R.id.viewPager);
		layoutDot = (LinearLayout) headerView.findViewById(R.id.layout_dots);
		title = (TextView)headerView.findViewById(R.id.title);
		price = (TextView)headerView.findViewById(R.id.price);
		btn_add = (Button) headerView.findViewById(R.id.btn_add);
		btn_down = (Button) headerView.findViewById(R.id.btn_down);
		number = (TextView) headerView.findViewById(R.id.number);
		content = (TextView)headerView.findViewById(R.id.content);
		headerView.setLayoutParams(layoutParams);
		
		sortListView = listview.getRefreshableView();
		// The header is added before any adapter is set, which older ListView versions require.
		sortListView.addHeaderView(headerView);
		
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		packet = (ImageView)findViewById(R.id.packet);
		number01 = (LinearLayout)findViewById(R.id.number01);
		numbers = (TextView)findViewById(R.id.numbers);
		packPrice = (TextView)findViewById(R.id.packPrice);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull up asks for the next page and marks the response as an append; if the
				// request fails, the error listener in getList takes page back down.
				page++;
				refreshFlag = 2;
				mMap.put("cp", page + "");
				getList();
			}
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshFlag = 1;
				page = 1;
				// Mode is restored to BOTH because setResponse switches to pull-from-start only
				// once a later page comes back empty.
				listview.setMode(PullToRefreshBase.Mode.BOTH);
				mMap.put("cp", page + "");
				getList();
				
			}
		});
		
		
		btn_add.setOnClickListener(this);
		btn_down.setOnClickListener(this);

	}

	private void setData(){
		// Nothing is shown from the cart when no "MyPack" string is stored.
		if (!ShareUtil.getString(context, "MyApp", "MyPack", "").equals("")) {
			String myPack = ShareUtil.getString(context, "MyApp", "MyPack", "");
			LogUtil.showLog(".....myPack...." + myPack);
			Gson gson = new Gson();
			PakcShopBean bean = gson.fromJson(myPack, PakcShopBean.class);
			packPrice.setText(toDouble(bean.getAllPrice()) + "");
			int allNum = bean.getAllNum();
			if (allNum > 0) {
				packet.setBackgroundResource(R.drawable.packet_check);
				number01.setVisibility(View.VISIBLE);
				numbers.setVisibility(View.VISIBLE);
				numbers.setText(allNum + "");
				List<ShopBean> shopBean = bean.getShop();
				List<String> shopId = bean.getShopId();
				// Finds the shop entry whose id is canteen_id, then walks its packs and matches
				// tid in team mode or id otherwise. For example, packs "a" with 2 and "b" with 1
				// and id "b": packId contains "b", so the pass at j=1 sets the counter to 1, and
				// if packId lacked "b" the counter would read 0.
				if (shopId.contains(canteen_id)) {
					for (int i = 0; i < shopBean.size(); i++) {
						if (shopBean.get(i).getId().equals(canteen_id)) {
							List<PackBean> packBean = shopBean.get(i).getBean();
							List<String> packId = shopBean.get(i).getPackId();
							for (int j = 0; j < packBean.size(); j++) {
								if (isTeam) {
									LogUtil.showLog("....11111111.....");
									if (packId.contains(tid)) {
										LogUtil.showLog("....2222.....");
										if (tid.equals(packBean.get(j).getId())) {
											LogUtil.showLog("....3333.....");
											number.setText(packBean.get(j).getNum() + "");
										}
									} else {
										LogUtil.showLog("....44444.....");
										number.setText("0");
									}
								} else {
									LogUtil.showLog("....5555.....");
									LogUtil.showLog("......id...." + id);
									if (packId.contains(id)) {
										LogUtil.showLog("....6666.....");
										if (id.equals(packBean.get(j).getId())) {
											LogUtil.showLog("....7777.....");
											number.setText(packBean.get(j).getNum() + "");
										}
									} else {
										LogUtil.showLog("....8888.....");
										number.setText("0");
									}
								}

							}
						}
					}
				} else {
					LogUtil.showLog("....9999.....");
					number.setText("0");
				}
			} else {
				// An empty cart shows the plain badge, hides the count bubble and resets the
				// counter to 0.
				packet.setBackgroundResource(R.drawable.packet_nor);
				number01.setVisibility(View.INVISIBLE);
				numbers.setText(allNum + "");
				number.setText("0");
			}
		}
	}
	/**
	 * 
	 *   获取商品评论列表
	 * 
	 */
	private void getList() { 
		
		// The product id is set on every call, so a pull request keeps sending it alongside the
		// current "cp".
		mMap.put("uparam", id); //商品id
		JSONObject jsonObject = new JSONObject(mMap);
		// Created lazily and shared with getData, so both requests go through one queue that
		// onDestroy stops.
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		cookiesRequest = new CookiesRequest(UrlHelper.SHOP_TALK, jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Type type = new TypeToken<ShopTakeResponse>() {
						}.getType();
						Gson gson = new Gson();
						shopTakeResponse = gson.fromJson(response.toString(),
								type);
						if (shopTakeResponse != null && shopTakeResponse.getSucc().equals("y")
								&& shopTakeResponse.getResult().getBcode().equals("0")) {
							// An empty first page still gets an adapter: one placeholder bean,
							// whose nickname is a fixed marker string, replaces the reviews so the
							// adapter can render that case.
							if (refreshFlag == 1
									&& shopTakeResponse.getResult().getData().getVcount() == 0) {
								listview.onRefreshComplete();
								values.clear();
								ShopTakeValuesBean bean = new ShopTakeValuesBean();
								bean.setNickname("@#$%^");
								values.add(bean);
								adapter = new ShopTakeAdapter(context, values);
								sortListView.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							}else {
								setResponse();
							}
						} else {
							// A response that is not "y" or has a non-"0" bcode ends the refresh
							// animation and shows a toast, and it leaves values as they were.
							listview.onRefreshComplete();
							ToastUtil.showToast(context, "请求出错");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						listview.onRefreshComplete();
						// Only a failed pull-up is rolled back, so the next pull up requests the
						// same page again.
						if (refreshFlag == 2) {
							page--;
						}
					}
				});
		mQueue.add(cookiesRequest);
	}
	
	/**
	 * 
	 *   处理评论列表数据
	 *  
	 */
	private void setResponse() {
		listview.onRefreshComplete();
		// Reached with vcount 0 only on a pull-up, since an empty first page is handled in
		// getList; pull-up is then turned off and page stays at the empty value until a pull down
		// resets it.
		if (shopTakeResponse.getResult().getData().getVcount() == 0) {
			listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			if (refreshFlag == 1) {
				values.clear();
			}
			if (shopTakeResponse.getResult().getData().getValues().size() > 0) {
				values.addAll(shopTakeResponse.getResult().getData()
						.getValues());
			}
			// A fresh adapter is set on every response. After an append, the selection jumps to
			// the last item so new reviews stay in view: for example, 10 reviews plus 10 more
			// gives 20 values and selection 19.
			adapter = new ShopTakeAdapter(context, values);
			sortListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			if (refreshFlag == 2) {
				sortListView.setSelection(values.size() - 1);
			}
		}
		
	}
	/**
	 * 
	 *   商品详情请求
	 * 
	 */
	private void getData() { 
		// The isAllBuy flag picks the endpoint and also decides below which title and id fields
		// are used.
		if (ShareUtil.getBoolean(context, "MyApp", "isAllBuy", false)) {
			url = UrlHelper.SHOP_ALLBUY_INFO;
		} else {
			url  = UrlHelper.SHOP_INFO;
		}
		LogUtil.showLog("...uparam......." + id);
		mMap.put("uparam", id); //商品id
		JSONObject jsonObject = new JSONObject(mMap);
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		cookiesRequest = new CookiesRequest(url, jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						LogUtil.showLog(".....response........" + response);
						Type type = new TypeToken<ShopDetailResponse>() {
						}.getType();
						Gson gson = new Gson();
						shopDetailResponse = gson.fromJson(response.toString(), type);
						if (shopDetailResponse != null && shopDetailResponse.getSucc().equals("y")) {
							list.clear();
							list.addAll(shopDetailResponse.getResult().getData().getValues());
							// Every picture URL of the first value gets an ImageView loaded
							// through the shared options, and each URL is appended to imageUrls
							// for the pager.
							for (int i = 0; i < list.get(0).getItempic().length; i++) {	//商品图片处理
								image = new ImageView(context);
								imageLoader.displayImage(list.get(0).getItempic()[i], image, options);
								image.setScaleType(ImageView.ScaleType.FIT_XY);
								imageViewList.add(image);
								
								imageUrls.add(list.get(0).getItempic()[i]);
							}
							sroll_viewpager.setLooping(true);
							sroll_viewpager.setImgurls(imageUrls);
							// The pager is told how many pictures there are and which container
							// holds its indicator dots.
							sroll_viewpager.init(imageUrls.size(), layoutDot);
							// In all-buy mode tgoods_id replaces id, so cart entries made from
							// this page are keyed by it. Otherwise ctitle is copied into title, so
							// the pack title written by the plus button matches the name shown
							// here.
							if (ShareUtil.getBoolean(context, "MyApp", "isAllBuy", false)) {
								title.setText(list.get(0).getTitle()); // 商品名称
								list.get(0).setId(list.get(0).getTgoods_id());
							} else {
								title.setText(list.get(0).getCtitle()); // 商品名称
								list.get(0).setTitle(list.get(0).getCtitle());
							}
							
							price.setText("¥ " + list.get(0).getMprice()); // 商品单价
							// The description is read from the response again rather than from
							// list, though both point at the same first value.
							content.setText(shopDetailResponse.getResult().getData().getValues().get(0).getDetail());
						} else {
							ToastUtil.showToast(context, "请求出错");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						ToastUtil.showToast(context, "请求出错");
					}
				});
		mQueue.add(cookiesRequest);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_image: //返回上一页
			finish();
			break;
		case R.id.submit:
			// Opening the package screen needs the stored login flag, and isList01 is set to true
			// just before it starts.
			boolean isLogin = ShareUtil.getBoolean(context, "MyApp", "isLogin", false);
			if (isLogin) {
				ShareUtil.putBoolean(context, "MyApp", "isList01", true); 
				Intent intent = new Intent(context, ShopPackageActivity.class);
				startActivity(intent);
			} else {
				ToastUtil.showToast(context, "您还没有登录账户,请先登录账户再试~");
			}
			break;
		case R.id.btn_down: //减号减数量
			boolean isLogin01 = ShareUtil.getBoolean(context, "MyApp", "isLogin", false);
			if (isLogin01) {
				// An empty list means the details have not loaded yet, so there is no stock or
				// price to check against.
				if (list.isEmpty()) {
					break;
				}
				num = Integer.parseInt(number.getText().toString());
				// The count drops only while stock is at least the current count; for example,
				// amount 3 and a counter of 2 gives 1, and a counter of 0 stays 0.
				if (num > 0) {
					if (list.get(0).getAmount() >= num) {
						num--;
						number.setText(num + "");
					}
				} else {
					num = 0;
					number.setText("0");
				}
				// The cart is updated only when the new count is still within stock; otherwise the
				// over-stock toast shows.
				if (num >= 0 && list.get(0).getAmount() >= num) {
					Gson gson = new Gson();
					String myPack = ShareUtil.getString(context, "MyApp", "MyPack", ""); //获取
					PakcShopBean bean = gson.fromJson(myPack, PakcShopBean.class);
					// Only a stored cart with at least one shop is changed; a null cart, from a
					// missing string, skips both this block and the badge refresh below.
					if (bean != null && bean.getShopId().size() > 0) {
						LogUtil.showLog(".......购物车不为空..........");
						List<String> shopId = bean.getShopId();
						List<ShopBean> shopBean = bean.getShop(); //购物车
						if (shopId.contains(list.get(0).getCanteen_id())) {
							LogUtil.showLog(".....如果购物车里面有了该店家.......");
							for (int i = 0; i < shopBean.size(); i++) {
								if (shopBean.get(i).getId().equals(list.get(0).getCanteen_id())) {
									List<String> packId = shopBean.get(i).getPackId();
									List<PackBean> packBean = shopBean.get(i).getBean();
									if (packId.contains(list.get(0).getId())) {
										LogUtil.showLog(".....如果这家店有了这个商品.......");
										// The matching pack gets the new count, and the totals
										// drop by one item and one unit price. For example, allNum
										// 3, allPrice 7.5, mprice 2.5 and count 1 to 0 gives
										// allNum 2 and allPrice 5.0. A pack left at zero is
										// removed along with its id in packId.
										for (int j = 0; j < packBean.size(); j++) {
											if (list.get(0).getId().equals(packBean.get(j).getId())) {
												packBean.get(j).setNum(num);
												bean.setAllNum(bean.getAllNum() - 1);
												bean.setAllPrice(bean.getAllPrice() - list.get(0).getMprice());
											}
											if (packBean.get(j).getNum() == 0) {
												packBean.remove(j);
												for (int k = 0; k < packId.size(); k++) {
													if (list.get(0).getId().equals(packId.get(k))) {
														packId.remove(k);
													}
												}
											}
										}
									}
								}
								// A shop with no packs left is removed from shop and its id from
								// shopId, so an empty cart ends up with an empty shopId list.
								if(shopBean.get(i).getBean().size() == 0) {
									shopBean.remove(i);
									for (int j = 0; j < shopId.size(); j++) {
										if (list.get(0).getCanteen_id().equals(shopId.get(j))) {
											shopId.remove(j);
										}
									}
								}
								
								// The cart is serialised and stored on each pass of the shop loop,
								// so the stored copy reflects the state after the last pass.
								String message = gson.toJson(bean);
								LogUtil.showLog(".....这家店有了这个商品减数量....." + message);
								ShareUtil.putString(context, "MyApp", "MyPack", message);
							}
						}
					}
					// 购物车为空时没有可更新的数量
					if (bean != null) {
						// The badge, count and rounded total are refreshed from the cart as
						// changed above; a total of zero shows the plain badge.
						int packNum = bean.getAllNum();
						if (packNum == 0) {
							packet.setBackgroundResource(R.drawable.packet_nor);
							number01.setVisibility(View.INVISIBLE);
						} else {
							packet.setBackgroundResource(R.drawable.packet_check);
							number01.setVisibility(View.VISIBLE);
						}
						numbers.setText(packNum + "");
						packPrice.setText(toDouble(bean.getAllPrice()) + "");
					}
				} else {
					ToastUtil.showToast(context, "购买数量比商品库存高了~");
				}
			} else {
				ToastUtil.showToast(context, "您还没有登录账户,请先登录账户再试~");
			}
			break;
		case R.id.btn_add: //加号加数量
			boolean isLogin02 = ShareUtil.getBoolean(context, "MyApp", "isLogin", false);
			if (isLogin02) {
				if (list.isEmpty()) {
					break;
				}
				num = Integer.parseInt(number.getText().toString());
				// The count grows only while it is below stock; at amount 3 and counter 3 it stays
				// 3, and the cart check below decides what happens.
				if (list.get(0).getAmount() > num) {
					num++;
					number.setText(num + "");
				}
				if (num > 0 && list.get(0).getAmount() >= num) {
					Gson gson = new Gson();
					String myPack = ShareUtil.getString(context, "MyApp", "MyPack", ""); //获取
					PakcShopBean bean = gson.fromJson(myPack, PakcShopBean.class);
					if (bean != null && bean.getShopId().size() > 0) {
						LogUtil.showLog(".......购物车不为空..........");
						List<String> shopId = bean.getShopId();
						List<ShopBean> shopBean = bean.getShop(); //购物车
						if (shopId.contains(list.get(0).getCanteen_id())) {
							LogUtil.showLog(".....如果购物车里面有了该店家.......");
							for (int i = 0; i < shopBean.size(); i++) {
								if (shopBean.get(i).getId().equals(list.get(0).getCanteen_id())) {
									List<String> packId = shopBean.get(i).getPackId();
									List<PackBean> packBean = shopBean.get(i).getBean();
									if (packId.contains(list.get(0).getId())) {
										LogUtil.showLog(".....如果这家店有了这个商品.......");
										for (int j = 0; j < packBean.size(); j++) {
											if (list.get(0).getId().equals(packBean.get(j).getId())) {
												//当购物车商品数量小于仓库商品数量时
												if (list.get(0).getAmount() > packBean.get(j).getNum()) {
													LogUtil.showLog(".....库存大于购物车该商品数量.......");
													packBean.get(j).setNum(num);
													bean.setAllNum(bean.getAllNum() + 1);
													bean.setAllPrice(bean.getAllPrice() + list.get(0).getMprice());
												} else if (list.get(0).getAmount() == packBean.get(j).getNum()) {
													LogUtil.showLog(".....库存等于购物车该商品数量.......");
													ToastUtil.showToast(context, "库存只有这么多了~");
													return;
												} else {
													LogUtil.showLog(".....购物车该商品数量已超过库存.......");
													ToastUtil.showToast(context, "购物车该商品数量已超过库存,请重新购买~");
													bean.setAllNum(bean.getAllNum() - packBean.get(j).getNum());
													bean.setAllPrice(bean.getAllPrice() - list.get(0).getMprice() * packBean.get(j).getNum());
													packBean.remove(j);
													for (int k = 0; k < packId.size(); k++) {
														if (list.get(0).getId().equals(packId.get(k))) {
															packId.remove(k);
														}
													}
													
												}
											}
										}
									} else {
										// The product is new to this shop, so a pack with the
										// current count is added and the totals rise by one item
										// and one unit price.
										LogUtil.showLog(".....如果这家商店集合里面没有这个商品.......");
										packId.add(list.get(0).getId());
										PackBean packbean = new PackBean();
										packbean.setId(list.get(0).getId());
										packbean.setImage(list.get(0).getPic());
										packbean.setPrice(list.get(0).getMprice());
										packbean.setTitle(list.get(0).getTitle());
										packbean.setSign(list.get(0).getSign());
										packbean.setNum(num);
										packBean.add(packbean);
										packbean.setAmount(list.get(0).getAmount());
										bean.setAllNum(bean.getAllNum() + 1);
										bean.setAllPrice(bean.getAllPrice() + list.get(0).getMprice());
									}
									// Drops this shop when the above-stock branch left it with no
									// packs, and removes its id from shopId so the two lists stay
									// in step.
									if(shopBean.get(i).getBean().size() == 0) {
										shopBean.remove(i);
										for (int j = 0; j < shopId.size(); j++) {
											if (list.get(0).getCanteen_id().equals(shopId.get(j))) {
												shopId.remove(j);
											}
										}
									}
									// The badge and rounded total are refreshed and the cart is
									// stored for the matching shop before the loop moves on.
									int packNum = bean.getAllNum();
									packet.setBackgroundResource(R.drawable.packet_check);
									number01.setVisibility(View.VISIBLE);
									numbers.setText(packNum + "");
									packPrice.setText(toDouble(bean.getAllPrice()) + "");
									String message = gson.toJson(bean);
									LogUtil.showLog(".....商家集合有了该商店,而且商家ID相同......" + message);
									ShareUtil.putString(context, "MyApp", "MyPack", message);
								}
							}
						} else {
							// The cart has other shops but not this one, so a new shop entry is
							// made with this product as its only pack; it is named from ctitle in
							// team mode and from cnickname otherwise.
							LogUtil.showLog("......如果购物车不为空,但是没有该商家........");
							shopId.add(list.get(0).getCanteen_id());
							ShopBean shopbean = new ShopBean();
							shopbean.setId(list.get(0).getCanteen_id());
							if (isTeam) {
								shopbean.setName(list.get(0).getCtitle());
							} else {
								shopbean.setName(list.get(0).getCnickname());
							}
							List<String> packId = new ArrayList<String>();
							packId.add(list.get(0).getId());
							shopbean.setPackId(packId);
							List<PackBean> pack = new ArrayList<PackBean>();
							PackBean packbean = new PackBean();
							packbean.setId(list.get(0).getId());
							packbean.setImage(list.get(0).getPic());
							packbean.setPrice(list.get(0).getMprice());
							packbean.setTitle(list.get(0).getTitle());
							packbean.setSign(list.get(0).getSign());
							packbean.setNum(num);
							packbean.setAmount(list.get(0).getAmount());
							pack.add(packbean);
							shopbean.setBean(pack);
							shopBean.add(shopbean);
							bean.setAllNum(bean.getAllNum() + 1);
							bean.setAllPrice(bean.getAllPrice() + list.get(0).getMprice());
							String message = gson.toJson(bean);
							LogUtil.showLog(".....店家集合不为空,但是没有该商店......" + message);
							ShareUtil.putString(context, "MyApp", "MyPack", message);
						}
						int packNum = bean.getAllNum();
						packet.setBackgroundResource(R.drawable.packet_check);
						number01.setVisibility(View.VISIBLE);
						numbers.setText(packNum + "");
						packPrice.setText(toDouble(bean.getAllPrice()) + "");
					} else {
						// No stored cart, or one with no shops: a new cart is built holding only
						// this product, with allNum 1 and the unit price as total.
						LogUtil.showLog("........购物车为空..........");
						PakcShopBean bean1 = new PakcShopBean();
						List<ShopBean> listbean = new ArrayList<ShopBean>();
						List<String> ShopId = new ArrayList<String>();
						ShopId.add(list.get(0).getCanteen_id());
						ShopBean shopBean = new ShopBean();
						shopBean.setId(list.get(0).getCanteen_id());
						if (isTeam) {
							shopBean.setName(list.get(0).getCtitle());
						} else {
							shopBean.setName(list.get(0).getCnickname());
						}
						List<String> packId = new ArrayList<String>();
						packId.add(list.get(0).getId());
						List<PackBean> pack = new ArrayList<PackBean>();
						PackBean packBean = new PackBean();
						// 商品id
						packBean.setId(list.get(0).getId());
						// 图片
						packBean.setImage(list.get(0).getPic());
						// num here is the counter after the increment, which is 1 when the counter
						// started at 0.
						packBean.setNum(num);
						packBean.setPrice(list.get(0).getMprice());
						packBean.setTitle(list.get(0).getTitle());
						packBean.setSign(list.get(0).getSign());
						packBean.setAmount(list.get(0).getAmount());
						pack.add(packBean);
						shopBean.setBean(pack);
						shopBean.setPackId(packId);
						// 购物车中店家集合
						listbean.add(shopBean);
						bean1.setShop(listbean);
						bean1.setShopId(ShopId);
						bean1.setAllNum(1);
						// 购物车总价
						bean1.setAllPrice(list.get(0).getMprice());
						numbers.setText("1");
						packPrice.setText(list.get(0).getMprice() + "");
						// 数量圆点显示
						packet.setBackgroundResource(R.drawable.packet_check);
						number01.setVisibility(View.VISIBLE);
						// 传参
						String message = gson.toJson(bean1);
						LogUtil.showLog("...第一次添加..." + message);
						ShareUtil.putString(context, "MyApp", "MyPack", message);
					}
				} else {
					ToastUtil.showToast(context, "购买数量比商品库存高了~");
				}
			} else {
				ToastUtil.showToast(context, "您还没有登录账户,请先登录账户再试~");
			}
			break;
		default:
			break;
		}
	}


	private double toDouble(double dou) {
		// US symbols make the decimal separator a dot, so Double.valueOf can parse the text under
		// any device locale. DecimalFormat rounds half-even by default: 12.345 gives 12.3 and 2.25
		// gives 2.2.
		DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));// 格式化小数，不足的补0
		String result = df.format(dou);// 返回的是String类型的
		return Double.valueOf(result);
	}
	
	/**
	 * Runs on the main thread for events tagged "SHOP_STATE"; only state 0 reloads the counter and
	 * badge from the stored cart, and other states are ignored.
	 */
	@Subscriber(mode = ThreadMode.MAIN, tag = "SHOP_STATE")
	public void getInfo(int state) {
		if (state == 0) {
			setData();
		} 
	}
	/**
	 *   开始轮播
	 */
	@Override
	public void onStart() {
		super.onStart();
		sroll_viewpager.startScroll();
	}
	/**
	 *   停止轮播
	 */
	@Override
	public void onStop() {
		super.onStop();
		sroll_viewpager.stopScroll();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mQueue != null) {
			// Stops the queue's dispatch threads so requests still pending from this page are not
			// processed after it is destroyed.
			mQueue.stop();
		}
	}
}
