/*
 * Shows today's goods as item views with picture, name and price, and lets the user add a good to
 * a shopping cart kept as JSON through ShareUtil under file "MyApp", key "MyPack". The cart is a
 * PakcShopBean holding a list of shop ids parallel to a list of ShopBean, each ShopBean holding a
 * list of good ids parallel to a list of PackBean, plus a total count and total price. Each click
 * reads the cart, changes it for the good in that row and writes it back, so the parallel lists
 * and the totals must be changed together.
 */
package cn.prineza.vegetables.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.bean.shop_class.PackBean;
import cn.prineza.vegetables.bean.shop_class.PakcShopBean;
import cn.prineza.vegetables.bean.shop_class.ShopBean;
import cn.prineza.vegetables.bean.today_choose.TodayGoodValuesBean;
import cn.prineza.vegetables.utils.ImageUtil;
import cn.prineza.vegetables.utils.LogUtil;
import cn.prineza.vegetables.utils.ShareUtil;
import cn.prineza.vegetables.utils.ToastUtil;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class TodayHorizontalListViewAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private Context context;

	/**
	 * Selected ids are kept only as a list the caller can read or replace; the setter swaps the
	 * reference rather than copying the list.
	 */
	private List<Integer> mSelectedId = new ArrayList<Integer>();

	public List<Integer> getmSelectedId() {
		return mSelectedId;
	}

	public void setmSelectedId(List<Integer> mSelectedId) {
		this.mSelectedId = mSelectedId;
	}

	private DisplayImageOptions options;

	private List<TodayGoodValuesBean> goods;

	private int[] mData;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	public interface Callback {
		public void clickHook(View v, int position);
	}

	public TodayHorizontalListViewAdapter(Context context,List<TodayGoodValuesBean> goods) {
		mInflater = LayoutInflater.from(context);
		this.context=context;
		options=ImageUtil.getAvatarCircleImageOptions();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		this.goods=goods;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is never asked for a row then.
		return goods==null?0:goods.size();
	}

	@Override
	public TodayGoodValuesBean getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.today_viewitem, null);
			viewHolder = new ViewHolder();
			viewHolder.imageview = (ImageView) convertView
					.findViewById(R.id.imageview);
			viewHolder.pack = (ImageView) convertView
					.findViewById(R.id.pack);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.price = (TextView) convertView
					.findViewById(R.id.price);
			viewHolder.layout = (RelativeLayout) convertView
					.findViewById(R.id.layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Only when there are exactly three goods is each item set to a third of the screen width,
		// e.g. 1080 pixels gives 360 per item; with other counts the layout keeps its own width.
		if(goods.size()==3) {
			DisplayMetrics dm =context.getResources().getDisplayMetrics();
			int width = dm.widthPixels;// 屏幕宽度（像素）
			int heightPixels = dm.heightPixels;
			RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)viewHolder.layout.getLayoutParams();
			layoutParams.width=width/3;

			LogUtil.showLog("....width......"+width);
			LogUtil.showLog("....layout......"+layoutParams.width);
			viewHolder.layout.setLayoutParams(layoutParams);
		}
		imageLoader.displayImage(goods.get(position).getPic(),viewHolder.imageview);
		viewHolder.name.setText(goods.get(position).getTitle());
		viewHolder.price.setText("¥ "+goods.get(position).getMprice());
		//添加商品
		viewHolder.pack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Adding needs the "isLogin" flag in "MyApp" to be true; it counts as false when
				// never stored.
				if(!ShareUtil.getBoolean(context,"MyApp","isLogin",false)){
					ToastUtil.showToast(context,"您还没有登录账户,请先登录账户再试~");
				}else {
					// A good with stock of zero or less can't be added at all, whatever the cart
					// holds.
					if (goods.get(position).getAmount() > 0) {
						Gson gson = new Gson();
						boolean added = true;
						String myPack = ShareUtil.getString(context, "MyApp", "MyPack", "");
						PakcShopBean bean = gson.fromJson(myPack, PakcShopBean.class);
						// A null bean or one with no shop ids is handled as an empty cart in the
						// else branch below.
						if (bean != null && bean.getShopId().size() > 0) {
							LogUtil.showLog(".......购物车不为空..........");
							List<String> shopId = bean.getShopId();
							List<ShopBean> shopBean = bean.getShop();
							// Shop ids are looked up in the id list, then the matching ShopBean is
							// found by scanning the shop list for the same id, so both lists must
							// stay in step.
							if (shopId.contains(goods.get(position).getCanteen_id())) {
								LogUtil.showLog(".....如果购物车里面有了该店家.......");
								for (int i = 0; i < shopBean.size(); i++) {
									if (shopBean.get(i).getId().equals(goods.get(position).getCanteen_id())) {
										List<String> packId = shopBean.get(i).getPackId();
										List<PackBean> packBean = shopBean.get(i).getBean();
										if (packId.contains(goods.get(position).getId())) {
											LogUtil.showLog(".....如果这家店有了这个商品.......");
											for (int j = 0; j < packBean.size(); j++) {
												if (goods.get(position).getId().equals(packBean.get(j).getId())) {
													// The cart count is compared to the stock: below it,
													// the count goes up by one and the totals by one
													// unit and its price, e.g. stock 5, count 2, price
													// 3.5 and total 7.0 give count 3 and total 10.5.
													if (goods.get(position).getAmount() > packBean.get(j).getNum()) {
														LogUtil.showLog(".....库存大于购物车该商品数量.......");
														packBean.get(j).setNum(packBean.get(j).getNum() + 1);
														bean.setAllNum(bean.getAllNum() + 1);
														bean.setAllPrice(bean.getAllPrice() + 1d * goods.get(position).getMprice());

													} else if (goods.get(position).getAmount() == packBean.get(j).getNum()) {
														LogUtil.showLog(".....库存等于购物车该商品数量.......");
														ToastUtil.showToast(context, "库存只有这么多了~");
														return;

													} else if (goods.get(position).getAmount() < packBean.get(j).getNum()) {
														LogUtil.showLog(".....购物车该商品数量已超过库存.......");
														ToastUtil.showToast(context, "购物车该商品数量已超过库存,请重新购买~");
														bean.setAllNum(bean.getAllNum() - packBean.get(j).getNum());
														bean.setAllPrice(bean.getAllPrice() - packBean.get(j).getNum() * goods.get(position).getMprice());
														packBean.remove(j);
														added = false;
														for (int k = 0; k < packId.size(); k++) {
															if (goods.get(position).getId().equals(packId.get(k))) {
																packId.remove(k);
															}
														}
													}
												}
											}
										} else {
											LogUtil.showLog(".....如果这家商店集合里面没有这个商品.......");
											// A new good enters with count 1, and its id goes into
											// packId as well as its object into the good list.
											packId.add(goods.get(position).getId());
											PackBean packbean = new PackBean();
											packbean.setId(goods.get(position).getId());
											packbean.setImage(goods.get(position).getPic());
											packbean.setPrice(goods.get(position).getMprice());
											packbean.setTitle(goods.get(position).getTitle());
											packbean.setSign(goods.get(position).getSign());
											packbean.setNum(1);
											packBean.add(packbean);
											bean.setAllNum(bean.getAllNum() + 1);
											bean.setAllPrice(bean.getAllPrice() + 1d * goods.get(position).getMprice());
										}
										// The shop is dropped, with its id, only when removing the
										// over-stock line left it with no goods.
										if (shopBean.get(i).getBean().size() == 0) {
											shopBean.remove(i);
											for (int j = 0; j < shopId.size(); j++) {
												if (goods.get(position).getCanteen_id().equals(shopId.get(j))) {
													shopId.remove(j);
												}
											}
										}
										// Saving happens inside the matching shop's loop pass,
										// after whichever branch above did not return.
										String message = gson.toJson(bean);
										LogUtil.showLog(".....商家集合有了该商店,而且商家ID相同......" + message);
										ShareUtil.putString(context, "MyApp", "MyPack", message);

									}

								}
							} else {
								LogUtil.showLog("......如果购物车不为空,但是没有该商家........");
								// A new shop gets a fresh id list and good list holding just this
								// good, and is appended to both cart lists.
								shopId.add(goods.get(position).getCanteen_id());
								ShopBean shopbean = new ShopBean();
								shopbean.setId(goods.get(position).getCanteen_id());
								shopbean.setName(goods.get(position).getCtitle());
								List<String> packId = new ArrayList<>();
								packId.add(goods.get(position).getId());
								List<PackBean> pack = new ArrayList<>();
								PackBean packbean = new PackBean();
								packbean.setId(goods.get(position).getId());
								packbean.setImage(goods.get(position).getPic());
								packbean.setPrice(goods.get(position).getMprice());
								packbean.setTitle(goods.get(position).getTitle());
								packbean.setSign(goods.get(position).getSign());
								packbean.setNum(1);
								pack.add(packbean);
								shopbean.setBean(pack);
								shopbean.setPackId(packId);
								shopBean.add(shopbean);
								bean.setAllNum(bean.getAllNum() + 1);
								bean.setAllPrice(bean.getAllPrice() + 1d * goods.get(position).getMprice());
								String message = gson.toJson(bean);
								LogUtil.showLog(".....店家集合不为空,但是没有该商店......" + message);
								ShareUtil.putString(context, "MyApp", "MyPack", message);
							}

						} else {
							LogUtil.showLog("........购物车为空..........");
							// The first add builds the whole cart: one shop with one good of count
							// 1, total count 1 and total price equal to the good's price.
							PakcShopBean bean1 = new PakcShopBean();
							List<ShopBean> listbean = new ArrayList<>();

							List<String> ShopId = new ArrayList<>();
							ShopId.add(goods.get(position).getCanteen_id());

							ShopBean shopBean = new ShopBean();
							shopBean.setId(goods.get(position).getCanteen_id());
							shopBean.setName(goods.get(position).getCtitle());

							List<String> packId = new ArrayList<>();
							packId.add(goods.get(position).getId());

							List<PackBean> pack = new ArrayList<>();
							PackBean packBean = new PackBean();
							packBean.setId(goods.get(position).getId());
							packBean.setImage(goods.get(position).getPic());
							packBean.setNum(1);
							packBean.setPrice(goods.get(position).getMprice());
							packBean.setTitle(goods.get(position).getTitle());
							packBean.setSign(goods.get(position).getSign());
							pack.add(packBean);
							shopBean.setBean(pack);
							shopBean.setPackId(packId);
							listbean.add(shopBean);
							bean1.setShop(listbean);
							bean1.setShopId(ShopId);
							bean1.setAllNum(1);
							// Multiplying by 1d makes the price a double before it becomes the
							// total.
							bean1.setAllPrice(1d * goods.get(position).getMprice());
							String message = gson.toJson(bean1);
							LogUtil.showLog("...第一次添加..." + message);
							ShareUtil.putString(context, "MyApp", "MyPack", message);
						}
						// Shown on every path that does not return early, except when an
						// over-stock line is removed.
						if (added) {
							ToastUtil.showToast(context, "添加成功~");
						}
					} else {
						ToastUtil.showToast(context, "库存不足!");
					}
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView imageview;
		ImageView pack;
		RelativeLayout layout;
		TextView name;
		TextView price;
	}


}
