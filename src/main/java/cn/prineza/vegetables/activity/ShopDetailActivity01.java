/*
 * Shows one product's detail page: it reads the product and shop ids from the launching Intent,
 * requests the product record and a paged list of its comments over Volley, and fills a carousel
 * header above a pull-to-refresh comment list. The cart is kept as a Gson-serialized JSON string
 * in shared preferences under "MyApp"/"MyPack". setData reads it to show the totals and this
 * product's quantity, and the add and minus buttons reload it, change it and write it back.
 * onCreate runs getBundle, initView, both requests and setData in that order, so the ids and views
 * exist before anything uses them. A "SHOP_STATE" event with state 0 reruns setData to redraw the
 * cart.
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
import cn.prineza.vegetables.bean.shop_class.ShopDetailResponse01;
import cn.prineza.vegetables.bean.shop_class.ShopDetailValuesBean01;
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
 */
public class ShopDetailActivity01 extends BaseActivity implements
		View.OnClickListener {

	/**
	 * The activity itself, assigned in onCreate before any helper runs; the inflater, the Volley
	 * queue, the toasts and the preference reads all take it.
	 */
	private Context context;

	/**
	 * Built in initView and used only to inflate the list header.
	 */
	private LayoutInflater inflater;
	//标题
	private TextView title_registe;
	// 返回
	private LinearLayout left_image;
	//下一步
	private TextView submit;
	// 上下拉控件
	private PullToRefreshListView listview;
	// 网络请求对象
	private RequestQueue mQueue;
	// 自定义请求方式
	private CookiesRequest cookiesRequest;
	// 传入数据
	private Map<String, String> mMap = new HashMap<String, String>();
	// 刷新标志
	private int refreshFlag = 1;
	// 当前页数
	private int page = 1;
	// 传递数据
	private Bundle bundle;
	// 商品集合
	private List<ShopDetailValuesBean01> list = new ArrayList<ShopDetailValuesBean01>();
	// 淘论
	private List<ShopTakeValuesBean> values = new ArrayList<ShopTakeValuesBean>();
	// 图片
	private ImageView image;
	// 轮播
	private AutoScrollViewPager sroll_viewpager;
	// 轮播控件
	private LinearLayout layoutDot;
	// 轮播控件集合
	private List<ImageView> imageViewList = new ArrayList<ImageView>();
	// 轮播网址集合
	private List<String> imageUrls = new ArrayList<String>();
	// 下载网络图片
	private ImageLoader imageLoader;
	// 网络图片选项配置
	private DisplayImageOptions options;
	// 获取淘论网络集合
	private ShopTakeResponse shopTakeResponse;
	// 获取商品详情网络集合
	private ShopDetailResponse01 shopDetailResponse01;
	// 淘论适配器
	private ShopTakeAdapter adapter;
	// 淘论
	private ListView sortListView;
	// 商品id
	private String id;
	// 标题，
	private TextView title;
	// 金钱
	private TextView price;
	// 加
	private Button btn_add;
	// 减
	private Button btn_down;
	// 设置个数
	private TextView number;
	// 内容
	private TextView content;
	//购物车头部图片
	private ImageView packet;
	//显示集合中商品的总数
	private TextView numbers;
	//底部显示总价
	private TextView packPrice;
	//商品数量
	private int num;
	//商品所在的店铺id
	private String canteen_id;
	/**
	 * Wrapper around the cart badge; it is VISIBLE while the cart total is above zero and
	 * INVISIBLE, so it still keeps its space, when the total is zero.
	 */
	private LinearLayout number01;

	/**
	 * The calls below depend on their order: getBundle fills id and canteen_id, initView creates
	 * every view the later steps write to, and setData attaches the button listeners last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_detail);
		// 自定义通知栏颜色
		changeStatusBarColor();
		context = this;

		// Adds this instance to the static shoplist held by ShopFragment before any data is
		// loaded.
		ShopFragment.shoplist.add(this);
		// 获取传来的数据
		getBundle();
		// 初始化控件
		initView();
		//商品详情
		getData();
		//获取淘论消息集合
		getList();
		//设置数据
		setData();

	}

	/**
	 * 获取传入的数据
	 */
	private void getBundle() {
		// getExtras can return null when the Intent carries no extras; id and canteen_id then stay
		// null, as each also does when its own key is absent.
		bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("id")) {
				id = bundle.getString("id");
			}
			if (bundle.containsKey("canteen_id")) {
				canteen_id = bundle.getString("canteen_id");
			}
		}
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// 获取展开式
		inflater = LayoutInflater.from(context);
		// 获取网络图片选项配置
		options = ImageUtil.getDisplayImageOptions();
		// 获取下载网络图片
		imageLoader = ImageLoader.getInstance();
		// 标题
		title_registe = (TextView) findViewById(R.id.title_registe);
		// The title is a fixed label, not the product name, which goes into the header's title
		// view once the detail request succeeds.
		title_registe.setText("商品");
		title_registe.setVisibility(View.VISIBLE);
		// 下一步
		submit = (TextView) findViewById(R.id.submit);
		// 点击事件
		submit.setOnClickListener(this);
		// 返回
		left_image = (LinearLayout) findViewById(R.id.left_image);
		// 点击事件
		left_image.setOnClickListener(this);

		// 上下拉控件
		listview = (PullToRefreshListView) findViewById(R.id.listview);

		// 设置顶部视图
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);

		// The header is inflated with no parent, so it gets no list layout params of its own; the
		// AbsListView params built above are applied to it before it is added to the list.
		View headerView = inflater.inflate(R.layout.item_shop_detail, null);

		// 获取轮播控件
		sroll_viewpager = (AutoScrollViewPager) headerView
				.findViewById(R.id.viewPager);

		// 获取轮播
		layoutDot = (LinearLayout) headerView.findViewById(R.id.layout_dots);
		// 图片
		image = (ImageView) headerView.findViewById(R.id.image);
		// 标题，
		title = (TextView) headerView.findViewById(R.id.title);
		// 金钱
		price = (TextView) headerView.findViewById(R.id.price);
		// 加
		btn_add = (Button) headerView.findViewById(R.id.btn_add);
		// 减
		btn_down = (Button) headerView.findViewById(R.id.btn_down);
		// 设置个数
		number = (TextView) headerView.findViewById(R.id.number);
		// 内容
		content = (TextView) headerView.findViewById(R.id.content);
		//设置视图宽高
		headerView.setLayoutParams(layoutParams);
		// 淘论
		sortListView = listview.getRefreshableView();
		//添加头部视图
		sortListView.addHeaderView(headerView);
		// 设置模式
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		
		//购物车头部图片
		packet = (ImageView) findViewById(R.id.packet);
		//初始化空间
		number01 = (LinearLayout) findViewById(R.id.number01);
		//显示集合中商品的总数
		numbers = (TextView) findViewById(R.id.numbers);
		//底部显示总价
		packPrice = (TextView) findViewById(R.id.packPrice);
		
		// Both pull directions reload comments through getList. The page number travels as "cp" in
		// the shared mMap, and refreshFlag tells the response handlers whether to replace the list
		// (1) or append to it (2).
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			// Example: on page 2, a pull-up makes page 3 and sends cp=3. If the request fails, the
			// error listener steps page back to 2, so the next pull-up asks for 3 again.
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 设置页数叠加
				page = page + 1;
				// 设置标志为2
				refreshFlag = 2;
				// 传递数据
				mMap.put("cp", page + "");
				// 获取淘论集合
				getList();

			}

			// A pull-down always restarts from page 1 and replaces the whole comment list.
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> arg0) {
				// 刷新标志为1
				refreshFlag = 1;
				// 设置页数
				page = 1;
				// BOTH is restored here because setResponse narrows the mode to PULL_FROM_START
				// once a page comes back with no comments, which turns pull-up off.
				listview.setMode(PullToRefreshBase.Mode.BOTH);
				// 传递数据
				mMap.put("cp", page + "");
				// 获取淘论集合
				getList();
			}
		});

	}
	/**
	 * 设置数据
	 */
	private void setData() {
		//判断集合中是否为空
		if(!ShareUtil.getString(context, "MyApp", "MyPack", "").equals("")){
			//获取集合
			String myPack = ShareUtil.getString(context, "MyApp", "MyPack", "");
			// The stored cart is parsed on each call, so a "SHOP_STATE" event shows changes saved
			// by other screens. The on-screen count changes only when a shop matches canteen_id
			// and an item in it matches id; otherwise it keeps its current text.
			Gson gson = new Gson();
			//将json格式转换成javabean
			PakcShopBean bean = gson.fromJson(myPack, PakcShopBean.class);
			
			//底部显示总价钱
			packPrice.setText(toDouble(bean.getAllPrice())+ "");
			//显示集合中商品的总数
			int allNum = bean.getAllNum();
			// A positive total shows the checked cart icon and the badge; zero shows the plain
			// icon and hides the badge while still writing 0 into it.
			if(allNum > 0){
			//显示购物车头部图片
			packet.setBackgroundResource(R.drawable.packet_check);
			//显示商品数量布局
			number01.setVisibility(View.VISIBLE);
			//显示商品 数量
			numbers.setVisibility(View.VISIBLE);
			//显示集合中商品的总数
			numbers.setText(allNum + "");
			//获取店铺集合
			List<ShopBean> shopBean = bean.getShop();
			//循环店铺集合
			for (int i = 0; i < shopBean.size(); i++) {
				//判断店铺id
				if(shopBean.get(i).getId().equals(canteen_id)){
					//获取购物车集合
					List<PackBean> packBean = shopBean.get(i).getBean();
					//循环购物车集合
					for (int j = 0; j < packBean.size(); j++) {
						//判断购物车商品id
						if(id.equals(packBean.get(j).getId())){
							//设置商品数量
							number.setText(packBean.get(j).getNum() + "");
						}
					}
				}
			}
			}else{
				//不显示购物车头部图片
				packet.setBackgroundResource(R.drawable.packet_nor);
				//隐藏商品数量布局
				number01.setVisibility(View.INVISIBLE);
				//显示集合中商品的总数
				numbers.setText(allNum + "");
			}
			
		}
		//添加
		btn_add.setOnClickListener(this);
		//减少
		btn_down.setOnClickListener(this);
		//点击进入购物车
		packet.setOnClickListener(this);
	}
	/**
	 * 获取淘论集合
	 */
	private void getList() {
		// mMap is shared with getData, so both requests send the same "uparam". The first call
		// from onCreate has no "cp" yet, because "cp" is put only by the pull listeners.
		mMap.put("uparam", id);
		JSONObject jsonObject = new JSONObject(mMap);

		// The queue is created by whichever of getData or getList runs first, and both reuse it.
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		// The cookiesRequest field is overwritten by each request; the queue holds its own
		// reference to the request it was given.
		cookiesRequest = new CookiesRequest(UrlHelper.SHOP_TALK, jsonObject,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						LogUtil.showLog(".....SHOP_TALK........" + response);
						// 使用gson解析数据
						Type type = new TypeToken<ShopTakeResponse>() {
						}.getType();
						Gson gson = new Gson();
						// The whole JSON response is mapped onto ShopTakeResponse. It counts as
						// success only when succ is "y" and bcode is "0".
						shopTakeResponse = gson.fromJson(response.toString(),
								type);
						// 成功获取数据
						if (shopTakeResponse != null
								&& shopTakeResponse.getSucc().equals("y")
								&& shopTakeResponse.getResult().getBcode()
										.equals("0")) {
							// An empty first page (a fresh load or a pull-down, with vcount 0)
							// swaps the list for a single bean that carries only the marker
							// nickname, instead of leaving it empty. A later empty page goes to
							// setResponse.
							if (refreshFlag == 1
									&& shopTakeResponse.getResult().getData()
											.getVcount() == 0) {
								// The refresh indicator must be closed on every path, or the pull
								// header stays spinning.
								listview.onRefreshComplete();
								// 先清空
								values.clear();
								// 设置昵称
								ShopTakeValuesBean bean = new ShopTakeValuesBean();
								// 设置数据
								bean.setNickname("@#$%^");
								// 添加数据
								values.add(bean);
								// 设置适配器
								adapter = new ShopTakeAdapter(context, values);
								// 设置适配器
								sortListView.setAdapter(adapter);
								//通知适配器
								adapter.notifyDataSetChanged();
							} else {
								// Every other successful reply, including an empty pull-up page,
								// is handled by setResponse.
								setResponse();
							}
						} else {
							// A reply that parses but fails the succ/bcode check ends the refresh
							// and shows the same error toast as a network failure, but page is not
							// rolled back here.
							listview.onRefreshComplete();
							ToastUtil.showToast(context, "请求出错");
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// On a network error only a pull-up undoes its page increment; a pull-down
						// already set page to 1.
						listview.onRefreshComplete();
						if (refreshFlag == 2) {
							page--;
						}
						ToastUtil.showToast(context, "请求出错");
					}
				});
		mQueue.add(cookiesRequest);
	}

	/**
	 * 设置数据
	 */
	private void setResponse() {
		// Closes the refresh indicator first so that every branch below ends it.
		listview.onRefreshComplete();
		// With vcount 0 the current list is left as it is and only pull-down stays enabled, until
		// onPullDownToRefresh restores BOTH.
		if (shopTakeResponse.getResult().getData().getVcount() == 0) {
			listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			// A pull-down (flag 1) replaces the list; a pull-up (flag 2) keeps the earlier pages
			// and appends to them.
			if (refreshFlag == 1) {
				values.clear();
			}
			if (shopTakeResponse.getResult().getData().getValues().size() > 0) {
				values.addAll(shopTakeResponse.getResult().getData().getValues());
			}
			// A new adapter is set on every reply, which resets the list's scroll position. That
			// is why a pull-up then moves the selection to the last comment.
			adapter = new ShopTakeAdapter(context, values);
			sortListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			if (refreshFlag == 2) {
				// 上拉时定位到最后一条
				sortListView.setSelection(values.size() - 1);
			}
		}

	}

	/**
	 * 获取网络商品内容
	 */
	private void getData() {
		// Runs once from onCreate; the product detail is not reloaded by pulls.
		LogUtil.showLog("......id......" + id);
		// 传入数据
		mMap.put("uparam", id);
		// The body is built from mMap as it stands at this moment, which holds only "uparam".
		JSONObject jsonObject = new JSONObject(mMap);
		// Shares the request queue with getList; this request and the comment request run
		// independently, in no set order.
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		// Only the first element of the returned values is ever read. Its itempic array becomes
		// the carousel pages, its title and gprice fill the header, and the add and minus buttons
		// later read its stock, price and shop.
		cookiesRequest = new CookiesRequest(UrlHelper.SHOP_ALLBUY_INFO,
				jsonObject, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						LogUtil.showLog(".....response........" + response);
						// 使用gson解析数据
						Type type = new TypeToken<ShopDetailResponse01>() {
						}.getType();
						Gson gson = new Gson();
						// Parsed the same way as the comment reply, and counted as success only
						// when succ is "y" and bcode is "0".
						shopDetailResponse01 = gson
								.fromJson(response.toString(), type);
						// 成功获取数据
						if (shopDetailResponse01 != null
								&& shopDetailResponse01.getSucc().equals("y")
								&& shopDetailResponse01.getResult().getBcode()
										.equals("0")) {
							// 清空集合数据
							list.clear();
							// 添加数据
							list.addAll(shopDetailResponse01.getResult()
									.getData().getValues());
							// 获取样式
							for (int i = 0; i < list.get(0).getItempic().length; i++) {
								// 获取图片
								image = new ImageView(context);
								// 网络获取图片
								imageLoader.displayImage(list.get(0).getItempic()[i],
										image, options);
								// 设置图片显示样式
								image.setScaleType(ImageView.ScaleType.FIT_XY);
								// 添加图片到集合
								imageViewList.add(image);
								// 添加图片地址到集合
								imageUrls.add(list.get(0).getItempic()[i]);
							}
							// 设置循环
							sroll_viewpager.setLooping(true);
							// 设置传递数据
							sroll_viewpager.setImgurls(imageUrls);
							// 初始化
							sroll_viewpager.init(imageUrls.size(), layoutDot);
							// 设置标题
							title.setText(list.get(0).getTitle());
							// 设置金钱
							price.setText("¥ " + list.get(0).getGprice());

						} else {
							// A failed business result leaves list empty, and the add and minus
							// handlers then stop at their isEmpty guard.
							ToastUtil.showToast(context, "请求出错");
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// A network failure likewise leaves the header unfilled and list empty.
						ToastUtil.showToast(context, "请求出错");
					}
				});
		mQueue.add(cookiesRequest);
	}

	/**
	 * Handles back, the cart button and the add and minus buttons; listeners for the last two are
	 * attached in setData.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_image:
			// Back only closes this page; the cart is already saved on each change.
			finish();
			break;
		// The cart page opens only when the login flag is true and the bottom total is not "0.0".
		case R.id.submit:
			//判断是否已经登录账户
			if(ShareUtil.getBoolean(context, "MyApp", "isLogin", false)){
				//判断购物车中是否有商品
				if(!packPrice.getText().toString().trim().equals("0.0")){
					// Sets the isList01 flag before the cart page starts.
					ShareUtil.putBoolean(context, "MyApp", "isList01", true);
					//跳转购物车页面
					Intent intent = new Intent(context, ShopPackageActivity.class);
					startActivity(intent);
				}else{
					//购物车为空时提醒
					ToastUtil.showToast(context, "购物车空空如也~");
				}
			}else{
				//未登录会提醒
				ToastUtil.showToast(context, "您还没有登录账户,请先登录账户再试~");
			}
			
			break;
		// The minus path first adjusts the on-screen count, then applies the same change to the
		// stored cart.
		case R.id.btn_down:// 减少
			// Until the detail request succeeds there is no stock or price to check against, so
			// the click does nothing.
			if (list.isEmpty()) {
				break;
			}
			//获取商品数量
			num = Integer.parseInt(number.getText().toString());
			// Example: the count reads "3" with stock 5, so num becomes 2. A count of "0" stays at
			// 0, and the cart branch below then runs with num 0.
			if(num > 0){
				if(list.get(0).getAmount() >= num){
					//逐渐减少
					num = num - 1;
					//字符串显示
					number.setText(num + "");
				}
			}else{
				// Resets num and the text to 0 whenever the count was not positive.
				num = 0;
				//字符串显示
				number.setText("0");
			}
			//数量在库存范围内
			if(num >= 0 && list.get(0).getAmount() >= num){
			//获取集合
			Gson gson = new Gson();
			// The cart is read again from preferences on each click rather than from a cached
			// copy.
			String myPack = ShareUtil.getString(context, "MyApp", "MyPack", "");
			//将json格式化成javabean
			PakcShopBean bean = gson.fromJson(myPack, PakcShopBean.class);
			// Gson returns null for the empty default string, so a missing cart skips all cart
			// changes; only a cart with at least one shop id goes on.
			if(bean != null && bean.getShopId().size() > 0){
				LogUtil.showLog(".......购物车不为空..........");
				//获取商家集合
				List<String> shopId = bean.getShopId();
				//获取商店集合
				List<ShopBean> shopBean = bean.getShop();
				//先判断购物车里面是否有这个店家
				if(shopId.contains(list.get(0).getCanteen_id())){
					// The shop is found by the product's canteen_id and the item by the product
					// id. The item's count is set to num, and the totals drop by one piece and one
					// mprice. Example: allNum 4 and allPrice 12.0 with mprice 2.5 become 3 and
					// 9.5.
					LogUtil.showLog(".....如果购物车里面有了该店家.......");
					//如果购物车里面有了该店家
					for (int i = 0; i <shopBean.size(); i++) {
						//判断店家id是否相等
						if(shopBean.get(i).getId().equals(list.get(0).getCanteen_id())){
							//获取当前店家购物车商品集合
							List<String> packId = shopBean.get(i).getPackId();
							List<PackBean> packBean = shopBean.get(i).getBean();
							//判断当前集合是否含有这个商品
							if(packId.contains(list.get(0).getId())){
								LogUtil.showLog(".....如果这家店有了这个商品.......");
								//如果当前集合是否含有这个商品
								for (int j = 0; j < packBean.size(); j++) {
									//判断商品id
									if(list.get(0).getId().equals(packBean.get(j).getId())){
									//设置当前商品数量
									packBean.get(j).setNum(num);
									//购物车总数减少
									bean.setAllNum(bean.getAllNum() - 1);
									//购物车总价钱减少
									bean.setAllPrice(bean.getAllPrice() - list.get(0).getMprice());
									}
									// An item whose count reaches 0 is dropped from the item list,
									// and its id is dropped from packId, so both lists stay in
									// step.
									if(packBean.get(j).getNum() == 0){
										//删除商品
										packBean.remove(j);
										//删除商品id
										for (int k = 0; k < packId.size(); k++) {
											if(list.get(0).getId().equals(packId.get(k))){
												packId.remove(k);
											}
										}
										
									}
								}
							}
						}
						//判断当前店家购物车是否为空
						if(shopBean.get(i).getBean().size() == 0){
							//删除当前店家
							shopBean.remove(i);
							//删除店家id
							for (int j = 0; j < shopId.size(); j++) {
								// After the shop's item list becomes empty, the shop is dropped,
								// and its id is dropped from shopId too, so a later add builds the
								// shop again from scratch.
								if(list.get(0).getCanteen_id().equals(shopId.get(j))){
									shopId.remove(j);
								}
							}
						
						}
						// The whole cart is serialized and saved inside the shop loop, after each
						// shop it visits.
						String message = gson.toJson(bean);
						LogUtil.showLog(".....这家店有了这个商品减数量....." + message);
						//保持到本地
						ShareUtil.putString(context, "MyApp", "MyPack", message);
					}
				}
				
			}
			//判断当前购物车数量
			if (bean != null) {
			// The badge and the bottom total are redrawn from the bean, even when the loop above
			// changed nothing.
			int packNum = bean.getAllNum();
			if (packNum == 0) {
				//显示购物车头部图片
				packet.setBackgroundResource(R.drawable.packet_nor);
				//隐藏商品数量布局
				number01.setVisibility(View.INVISIBLE);
			}else{
				//显示购物车头部图片
				packet.setBackgroundResource(R.drawable.packet_check);
				//显示商品数量布局
				number01.setVisibility(View.VISIBLE);
			}
			//显示集合中商品的总数
			numbers.setText(packNum +"");
			//底部显示总价钱
			packPrice.setText(toDouble(bean.getAllPrice())+"");
			}
			}
			else{
				// The on-screen count is outside the range from 0 to stock, so the stored cart is
				// left untouched.
				ToastUtil.showToast(context, "购买数量比商品库存高了~");
			}
			break;
		// The add path raises the on-screen count up to the stock limit, then writes the product
		// into the cart, creating the cart or the shop entry if needed.
		case R.id.btn_add:// 添加
			if (list.isEmpty()) {
				break;
			}
			//获取商品数量
			num = Integer.parseInt(number.getText().toString());
			// Example: stock 5. A count of "4" becomes 5, but a count of "5" stays 5, and the cart
			// logic still runs with num 5.
			if(num < list.get(0).getAmount()){
				//逐渐添加
				num = num + 1;
				//字符串显示
				number.setText(num + "");
			}
			//数量在库存范围内
			if(num > 0 && list.get(0).getAmount() >= num){
			//获取集合
			Gson gson = new Gson();
			// Read fresh on each click, as in the minus path.
			String myPack = ShareUtil.getString(context, "MyApp", "MyPack", "");
			//将json格式化成javabean
			PakcShopBean bean = gson.fromJson(myPack, PakcShopBean.class);
			// A missing or unparsable cart, or one with no shop ids, goes to the last branch,
			// which builds a new cart.
			if(bean != null && bean.getShopId().size() > 0){
				LogUtil.showLog(".......购物车不为空..........");
				//获取商家集合
				List<String> shopId = bean.getShopId();
				//获取商店集合
				List<ShopBean> shopBean = bean.getShop();
				//先判断购物车里面是否有这个店家
				if(shopId.contains(list.get(0).getCanteen_id())){
					// The shop is already in the cart, so the code looks for it in the shop list
					// by id.
					LogUtil.showLog(".....如果购物车里面有了该店家.......");
					//如果购物车里面有了该店家
					for (int i = 0; i <shopBean.size(); i++) {
						//判断店家id是否相等
						if(shopBean.get(i).getId().equals(list.get(0).getCanteen_id())){
							//获取当前店家购物车商品集合
							List<String> packId = shopBean.get(i).getPackId();
							List<PackBean> packBean = shopBean.get(i).getBean();
							//判断当前集合是否含有这个商品
							if(packId.contains(list.get(0).getId())){
								LogUtil.showLog(".....如果这家店有了这个商品.......");
								//如果当前集合是否含有这个商品
								for (int j = 0; j < packBean.size(); j++) {
									//判断商品id
									if(list.get(0).getId().equals(packBean.get(j).getId())){
									// Compares stock with the stored count. Below stock, the count
									// is set to num and the totals rise by one piece and one
									// mprice. Equal to stock, a toast is shown and the method
									// returns without saving. Above stock, the item is removed and
									// its whole share is subtracted.
									if(list.get(0).getAmount() > packBean.get(j).getNum()){
									LogUtil.showLog(".....库存大于购物车该商品数量.......");
									//当前商品购物车数量小于库存
									//告知修改购物车数量
									//设置当前商品数量
									packBean.get(j).setNum(num);
									//购物车总数加1
									bean.setAllNum(bean.getAllNum() + 1);
									//购物车总价钱增加
									bean.setAllPrice(bean.getAllPrice() + list.get(0).getMprice());
									
									}else if(list.get(0).getAmount() == packBean.get(j).getNum()){
										//库存等于当前购物车商品数量
										LogUtil.showLog(".....库存等于购物车该商品数量.......");
										// Returning here skips the save and the badge update
										// below, so the stored cart stays as it was.
										ToastUtil.showToast(context, "库存只有这么多了~");
										return;
									}else{
										LogUtil.showLog(".....购物车该商品数量已超过库存.......");
										// Example: stored count 7, stock 5, mprice 2.0, so allNum
										// drops by 7 and allPrice by 14.0 before the item is
										// removed.
										ToastUtil.showToast(context, "购物车该商品数量已超过库存,请重新购买~");
										//购物车总数减去
										bean.setAllNum(bean.getAllNum() - packBean.get(j).getNum());
										//购物车总价钱减去
										bean.setAllPrice(bean.getAllPrice() - list.get(0).getMprice() * packBean.get(j).getNum());
										//删除一个商品
										packBean.remove(j);
										//删除商品id
										for (int k = 0; k < packId.size(); k++) {
											// Removes the id from packId as well, matching the
											// item removed above.
											if(list.get(0).getId().equals(packId.get(k))){
												packId.remove(k);
											}
										}
									}
									}
								}
							}else{
								//如果这家商店集合里面没有这个商品
								//提醒逐渐添加
								LogUtil.showLog(".....如果这家商店集合里面没有这个商品.......");
								//添加商品id
								packId.add(list.get(0).getId());
								//设置商品值
								PackBean packbean = new PackBean();
								// A new item in an existing shop copies its fields from the loaded
								// product, with the on-screen count as its quantity.
								packbean.setId(list.get(0).getId());
								packbean.setImage(list.get(0).getPic());
								packbean.setPrice(list.get(0).getMprice());
								packbean.setTitle(list.get(0).getTitle());
								packbean.setSign(list.get(0).getSign());
								// The totals below still rise by just one piece and one mprice,
								// whatever num is.
								packbean.setNum(num);
								//添加到集合
								packBean.add(packbean);
								//设置最多能购买的数量
								packbean.setAmount(list.get(0).getAmount());
								//购物车总数加1
								bean.setAllNum(bean.getAllNum() + 1);
								//购物车总金额增加
								bean.setAllPrice(bean.getAllPrice() + list.get(0).getMprice());
	
							}
						//判断当前店家购物车是否为空
						if(shopBean.get(i).getBean().size() == 0){
							//删除当前店家
							shopBean.remove(i);
							//删除店家id
							for (int j = 0; j < shopId.size(); j++) {
								// Removes the emptied shop's id, in step with the shop removed
								// above.
								if(list.get(0).getCanteen_id().equals(shopId.get(j))){
									shopId.remove(j);
								}
							}
						
						}
						// The badge is always shown as checked here, since this branch has just
						// added to the cart.
						int packNum = bean.getAllNum();
						//显示购物车头部图片
						packet.setBackgroundResource(R.drawable.packet_check);
						//显示商品数量布局
						number01.setVisibility(View.VISIBLE);
						//显示集合中商品的总数
						numbers.setText(packNum +"");
						//底部显示总价钱
						packPrice.setText(toDouble(bean.getAllPrice())+"");
						// Saved inside the loop once the matching shop is handled.
						String message = gson.toJson(bean);
						LogUtil.showLog(".....商家集合有了该商店,而且商家ID相同......" + message);
						//保持到本地
						ShareUtil.putString(context, "MyApp", "MyPack", message);
						}
					}
				}else{
					// The cart has shops but not this one, so a new shop entry is built with this
					// product as its only item.
					LogUtil.showLog("......如果购物车不为空,但是没有该商家........");
					//如果购物车里面没有该店家
					//添加店家id
					shopId.add(list.get(0).getCanteen_id());
					// The shop entry takes its id from canteen_id and its name from ctitle.
					ShopBean shopbean = new ShopBean();
					shopbean.setId(list.get(0).getCanteen_id());
					shopbean.setName(list.get(0).getCtitle());
					//设置店家商品id集合
					List<String> packId = new ArrayList<String>();
					packId.add(list.get(0).getId());
					shopbean.setPackId(packId);
					//设置店家商品集合
					List<PackBean> pack = new ArrayList<PackBean>();
					//设置商品值
					PackBean packbean = new PackBean();
					packbean.setId(list.get(0).getId());
					packbean.setImage(list.get(0).getPic());
					packbean.setPrice(list.get(0).getMprice());
					packbean.setTitle(list.get(0).getTitle());
					packbean.setSign(list.get(0).getSign());
					packbean.setNum(num);
					//设置最多能购买数量
					packbean.setAmount(list.get(0).getAmount());
					//添加值到集合
					pack.add(packbean);
					// packId and the item list each start with exactly one entry, so they stay in
					// step.
					shopbean.setBean(pack);
					//添加到商家集合
					shopBean.add(shopbean);
					//购物车总数加1
					bean.setAllNum(bean.getAllNum() + 1);
					//购物车总金额增加
					bean.setAllPrice(bean.getAllPrice() + list.get(0).getMprice());
					// Saves the enlarged cart before the shared badge update below.
					String message = gson.toJson(bean);
					LogUtil.showLog(".....店家集合不为空,但是没有该商店......" + message);
					//保存到本地
					ShareUtil.putString(context, "MyApp", "MyPack", message);
				}
				//判断当前购物车数量
				int packNum = bean.getAllNum();
				//显示购物车头部图片
				packet.setBackgroundResource(R.drawable.packet_check);
				//显示商品数量布局
				number01.setVisibility(View.VISIBLE);
				//显示集合中商品的总数
				numbers.setText(packNum +"");
				//底部显示总价钱
				packPrice.setText(toDouble(bean.getAllPrice())+"");
			}else{
				// Builds a brand-new cart with one shop and one item, and starts the totals at one
				// piece and one mprice.
				LogUtil.showLog("........购物车为空..........");
				//如果购物车为空
				//设置店家值
				PakcShopBean bean1 = new PakcShopBean();
				//设置店家商品集合
				List<ShopBean> listbean = new ArrayList<ShopBean>();
				//店家id集合
				List<String> ShopId = new ArrayList<String>();
				//添加店家id
				ShopId.add(list.get(0).getCanteen_id());
				//店家
				ShopBean shopBean = new ShopBean();
				shopBean.setId(list.get(0).getCanteen_id());
				shopBean.setName(list.get(0).getCtitle());
				//设置商品id集合
				List<String> packId = new ArrayList<String>();
				packId.add(list.get(0).getId());
				//设置商品集合
				List<PackBean> pack = new ArrayList<PackBean>();
				//设置商品值
				PackBean packBean = new PackBean();
				packBean.setId(list.get(0).getId());
				packBean.setImage(list.get(0).getPic());
				// The item's count comes from the on-screen counter, while allNum below is fixed
				// at 1.
				packBean.setNum(num);
				packBean.setPrice(list.get(0).getMprice());
				packBean.setTitle(list.get(0).getTitle());
				packBean.setSign(list.get(0).getSign());
				//最多能够购买数量
				packBean.setAmount(list.get(0).getAmount());
				//添加商品到商品集合
				pack.add(packBean);
				//添加商品集合到店家
				shopBean.setBean(pack);
				//添加设置的商品id
				shopBean.setPackId(packId);
				//添加到店家集合
				listbean.add(shopBean);
				//添加到店家总值
				bean1.setShop(listbean);
				//添加商家id集合
				bean1.setShopId(ShopId);
				//设置购物车总数
				bean1.setAllNum(1);
				//设置购物车总金额
				bean1.setAllPrice(list.get(0).getMprice());
				//显示集合中商品的总数
				numbers.setText(1+"");
				//底部显示总价钱
				packPrice.setText(list.get(0).getMprice()+"");
				//显示购物车头部图片
				packet.setBackgroundResource(R.drawable.packet_check);
				//显示商品数量布局
				number01.setVisibility(View.VISIBLE);
				// Replaces whatever was stored under "MyPack", including an unparsable value, with
				// the new cart.
				String message = gson.toJson(bean1);
				LogUtil.showLog("...第一次添加..." + message);
				//保存到本地
				ShareUtil.putString(context, "MyApp", "MyPack", message);
			}
			
		}else{
			// The count is 0 or above stock, so nothing is saved.
			ToastUtil.showToast(context, "购买数量比商品库存高了~");
		}
			break;
		}
	}
	/**
	 * 保留一位小数
	 * @param dou
	 * @return
	 */
	private double toDouble(double dou) {
		//最多保留一位小数
		DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
		String result = df.format(dou);
		// Rounds to one decimal with the default half-even mode. Example: 12.36 formats to "12.4"
		// and parses back to 12.4. US symbols keep '.' as the separator, which Double.valueOf
		// needs.
		return Double.valueOf(result);
	} 


	/**
	 * The carousel scrolls only while the page is visible; onStop pauses it.
	 */
	@Override
	public void onStart() {
		super.onStart();
		// 开始轮播
		sroll_viewpager.startScroll();
	}

	@Override
	public void onStop() {
		// Stops the automatic paging when the page is no longer visible.
		super.onStop();
		// 停止轮播
		sroll_viewpager.stopScroll();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue's dispatchers when the page is destroyed; the queue is null only if
		// neither request was started.
		if (mQueue != null) {
			mQueue.stop();
		}
	}
	// 接收到通知
		@Subscriber(mode = ThreadMode.MAIN, tag = "SHOP_STATE")
		public void getInfo(int state) {
			// Runs on the main thread; any state other than 0 is ignored, and 0 rereads the stored
			// cart into the badge, the total and the count.
			if (state == 0) {
				setData( );
			}
		}
}
