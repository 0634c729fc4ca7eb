/*
 * Binds FoodShopValuesBean items to item_food_shop rows, and each row's button adds that item to a
 * cart stored as JSON under the "MyPack" key in the "MyApp" preferences. getView reuses rows
 * through a ViewHolder. The click listener checks a login flag in the same preferences, parses the
 * cart into a PakcShopBean and edits it in place. The cart holds a shop-id list that runs
 * alongside a list of ShopBean entries, and each ShopBean holds a packId list that runs alongside
 * its PackBean list. The cart also keeps a running item count and price total, and the listener
 * writes the whole cart back as JSON.
 */
package cn.prineza.vegetables.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.bean.FoodShopValuesBean;
import cn.prineza.vegetables.bean.shop_class.PackBean;
import cn.prineza.vegetables.bean.shop_class.PakcShopBean;
import cn.prineza.vegetables.bean.shop_class.ShopBean;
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

import org.simple.eventbus.EventBus;

/**
 * Each row shows a picture, title, price and sold volume. The list given to the constructor is
 * kept as is rather than copied.
 */
public class ShopListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * May be null, in which case getCount reports zero rows. getItem and getView index it
	 * directly, so they are reached only when it is non-null.
	 */
	private List<FoodShopValuesBean> values;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private LayoutInflater inflater;
	private Gson gson;
	

	public ShopListAdapter(Context context, List<FoodShopValuesBean> values) {
		this.context = context;
		// Every construction calls init on the shared ImageLoader singleton with a default
		// configuration built from this context.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		options = ImageUtil.getAvatarCircleImageOptions();
		inflater = LayoutInflater.from(context);
		this.values = values;
	}

	@Override
	public int getCount() {
		// A null list yields an empty adapter instead of an exception.
		return values == null ? 0 : values.size();
	}

	@Override
	public FoodShopValuesBean getItem(int position) {
		return values.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids are not stable when the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A new row is inflated only when there is no recycled view. Its child views are cached in
		// a ViewHolder kept as the view's tag, so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_food_shop, null);
			holder = new ViewHolder();

			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.number = (TextView) convertView.findViewById(R.id.number);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.change = (Button) convertView.findViewById(R.id.change);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// All fields are rebound on every call, so a recycled row never shows the previous item's
		// data. The number view gets the yen-prefixed mprice and the price view gets the sold
		// volume.
		imageLoader.displayImage(values.get(position).getPic(), holder.image);
		holder.title.setText(values.get(position).getTitle());
		holder.number.setText("¥ " + values.get(position).getMprice());
		holder.price.setText("已售  " + values.get(position).getVolume() + "  件");
		// Each bind replaces the row's listener. The listener reads values at click time using the
		// captured position, so it acts on whichever item sits at that index when the button is
		// pressed.
		holder.change.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The flag defaults to false when it was never stored, so the first add without a
				// login only shows a toast.
				boolean mIsLogin = ShareUtil.getBoolean(context,
						"MyApp", "isLogin", false);
				if (!mIsLogin) {
					ToastUtil.showToast(context,
							"您还没有登录账户,请先登录账户再试~");
				} else
				{
					// Only items with positive stock reach the cart logic. Zero or negative stock
					// jumps to the shortage toast at the end.
					if (values.get(position).getAmount() > 0) {
						Gson gson = new Gson();
						String packjson = ShareUtil.getString(context,
								"MyApp", "MyPack", "");
						// Gson returns null for the empty default string, and the next test treats
						// null the same as a cart with no shop ids.
						PakcShopBean bb = gson.fromJson(packjson, PakcShopBean.class);
						boolean removed = false;
						// Builds a fresh cart with one shop, one product at quantity 1, allNum 1
						// and allPrice equal to the item's price.
						if (bb == null || bb.getShopId().size() <= 0) {
							// 如果购物车为空
							LogUtil.showLog("........购物车为空..........");
							
							PakcShopBean bean = new PakcShopBean();
							
							// 商家
							List<ShopBean> listbean = new ArrayList<ShopBean>();
							List<String> ShopId = new ArrayList<String>();
							ShopId.add(values.get(position).getCanteen_id());
							ShopBean shopBean = new ShopBean();
							shopBean.setId(values.get(position).getCanteen_id());
							shopBean.setName(values.get(position).getCtitle());
							// 食品id
							List<String> packId = new ArrayList<String>();
							packId.add(values.get(position).getId());
							// 商品
							List<PackBean> pack = new ArrayList<PackBean>();
							PackBean packBean = new PackBean();
							packBean.setId(values.get(position).getId());
							packBean.setImage(values.get(position).getPic());
							packBean.setNum(1);
							packBean.setPrice(values.get(position).getMprice());
							packBean.setTitle(values.get(position).getTitle());
							packBean.setSign(values.get(position).getSign());
							packBean.setAmount(values.get(position).getAmount());
							pack.add(packBean);
							shopBean.setBean(pack);
							shopBean.setPackId(packId);
							listbean.add(shopBean);
							bean.setShop(listbean);
							bean.setShopId(ShopId);
							bean.setAllNum(1);
							// 1 times the price, so an item priced 3.5 starts the cart at a total
							// of 3.5.
							bean.setAllPrice(Double.valueOf(1)
									* Double.valueOf(values.get(position).getMprice()));
							String json = gson.toJson(bean);
							LogUtil.showLog("...第一次添加..." + json);
							// This write replaces any earlier cart. The stored string is the only
							// copy kept between clicks.
							ShareUtil.putString(context, "MyApp",
									"MyPack", json);
						} else {
							
							LogUtil.showLog(".......购物车不为空..........");
							
							// bean and bb are the same object, so the list edits below change the
							// object that is later serialized.
							PakcShopBean bean = bb;
							
							List<String> shopId = bean.getShopId();
							List<ShopBean> shopBean = bean.getShop();
							
							
							LogUtil.showLog("....."+ "Canteen_id"+"....."+ values.get(position).getCanteen_id());
							// shopId works as the membership index for the shop list. Each id in
							// it is expected to match exactly one ShopBean id.
							if (shopId.contains(values.get(position).getCanteen_id())) {
								
								LogUtil.showLog(".....如果购物车里面有了该店家.......");
								// 如果集合中有该商家
								for (int i = 0; i < shopBean.size(); i++) {

									// 遍历所有的商家,如果商家ID相同
									if (shopBean.get(i).getId()
											.equals(values.get(position)
													.getCanteen_id())) {

										List<String> packId = shopBean.get(i)
												.getPackId();
										List<PackBean> pb = shopBean.get(i)
												.getBean();
										
										// packId mirrors the ids in this shop's PackBean list, so
										// a hit means a matching PackBean should exist in pb.
										if (packId.contains(values.get(position)
												.getId())) {
											
											LogUtil.showLog(".....如果这家店有了这个商品.......");
											// 如果这家店有了这个商品
											// 判断这家店的食品是否与数据食品是否相同
											for (int k = 0; k < pb.size(); k++) {

												if (values.get(position)
														.getId()
														.equals(pb.get(k).getId())) {

													// Stock is compared with the quantity already in the
													// cart. For example, stock 5 and quantity 3 raise
													// the quantity to 4, add 1 to allNum and add one
													// unit price to allPrice.
													if (values.get(position)
															.getAmount() > pb
															.get(k).getNum()) {
														
														LogUtil.showLog(".....库存大于购物车该商品数量.......");
														// 库存大于购物车该商品数量
														pb.get(k).setNum(
																pb.get(k)
																		.getNum() + 1);

														bean.setAllNum(bean
																.getAllNum() + 1);
														bean.setAllPrice(bean
																.getAllPrice()
																+ 1
																* values.get(
																		position)
																		.getMprice());

													} else if (values.get(
															position).getAmount() == pb
															.get(k).getNum()) {
														
														LogUtil.showLog(".....库存等于购物车该商品数量.......");
														// 库存等于购物车该商品数量
														ToastUtil.showToast(
																context,
																"库存只有这么多了~");
														// Returning here skips the save, the success toast
														// and the event, so the stored cart stays as it was.
														return;

													} else if (values.get(
															position).getAmount() < pb
															.get(k).getNum()) {
														
														LogUtil.showLog(".....购物车该商品数量已超过库存.......");
														// 购物车该商品数量已超过库存
														ToastUtil
																.showToast(
																		context,
																		"购物车该商品数量已超过库存,请重新购买~");
														// Marks the click as a removal so the final success
														// toast is suppressed.
														removed = true;

														// 那么减去购物车该商品
														bean.setAllNum(bean
																.getAllNum()
																- pb.get(k)
																		.getNum());
														// This subtracts num × the price stored in the
														// PackBean. For example, 3
														// units at price 2 take 6 off the total.
														bean.setAllPrice(bean
																.getAllPrice()
																- pb.get(k)
																		.getNum()
																* pb.get(k)
																		.getPrice());

														// 购物车删除该商品
														pb.remove(k);
														// 删除食品id
														for (int l = 0; l < packId
																.size(); l++) {

															// Drops the product's id from packId so it stays
															// aligned with the PackBean list after the removal
															// above.
															if (values
																	.get(position)
																	.getId()
																	.equals(packId
																			.get(l))) {

																packId.remove(l);
															}

														}

													}

												}

											}

										} else {
											
											LogUtil.showLog(".....如果这家商店集合里面没有这个商品.......");
											// 如果这家商店集合里面没有这个商品
											// 商品Id添加到集合
											packId.add(values.get(position)
													.getId());
											// A product new to this shop enters at quantity 1 with
											// a copy of the item's fields. The totals grow by one
											// unit and one price.
											PackBean packbean = new PackBean();
											// 食品id
											packbean.setId(values.get(position)
													.getId());
											packbean.setImage(values.get(
													position).getPic());
											packbean.setPrice(values.get(
													position).getMprice());
											packbean.setTitle(values.get(
													position).getTitle());
											packbean.setSign(values.get(
													position).getSign());
											packbean.setAmount(values.get(
													position).getAmount());
											packbean.setNum(1);
											pb.add(packbean);
											bean.setAllNum(bean.getAllNum() + 1);
											bean.setAllPrice(bean.getAllPrice()
													+ 1
													* values.get(position)
															.getMprice());

										}

										// 如果该商家已没有商品,将其移除
										if (shopBean.get(i).getBean().size() == 0) {

											// A shop left with no products is removed, and its id
											// is deleted from shopId so the two lists stay in
											// step.
											shopBean.remove(i);

											for (int j = 0; j < shopId.size(); j++) {

												if (values.get(position)
														.getCanteen_id()
														.equals(shopId.get(j))) {

													shopId.remove(j);

												}

											}

										}
										// Saved inside the loop for each shop whose id matches.
										// The over-stock removal path is saved here too.
										String json = gson.toJson(bean);
										LogUtil.showLog(".....商家集合有了该商店,而且商家ID相同......"+ json);
										ShareUtil.putString(context,
												"MyApp", "MyPack", json);
									}
								}

							} else {
								// The cart has shops but not this one, so a new ShopBean with one
								// product at quantity 1 is appended and its id is added to shopId.
								LogUtil.showLog("......如果购物车不为空,但是没有该商家........");
								// 如果购物车不为空,但是没有该商家
								// 将商家id添加添加到商家id集合
								shopId.add(values.get(position)
										.getCanteen_id());
								// 将食品信息提交添加到商品集合
								// 商家
								ShopBean shopbean = new ShopBean();
								shopbean.setId(values.get(position)
										.getCanteen_id());
								shopbean.setName(values.get(position)
										.getCtitle());
								// 食品id
								List<String> packId = new ArrayList<String>();
								packId.add(values.get(position).getId());

								shopbean.setPackId(packId);
								// 商品
								List<PackBean> pack = new ArrayList<PackBean>();
								PackBean packbean = new PackBean();
								packbean.setId(values.get(position).getId());
								packbean.setImage(values.get(position).getPic());
								packbean.setPrice(values.get(position)
										.getMprice());
								packbean.setTitle(values.get(position)
										.getTitle());
								packbean.setSign(values.get(position)
										.getSign());
								packbean.setAmount(values.get(position)
										.getAmount());
								packbean.setNum(1);
								pack.add(packbean);
								shopbean.setBean(pack);
								shopBean.add(shopbean);
								bean.setAllNum(bean.getAllNum() + 1);
								bean.setAllPrice(bean.getAllPrice() + 1
										* values.get(position).getMprice());
								String json = gson.toJson(bean);
								LogUtil.showLog(".....店家集合不为空,但是没有该商店......"+ json);
								ShareUtil.putString(context, "MyApp",
										"MyPack", json);

							}

						}
						// The success toast is skipped when an over-stock line was removed; the
						// event is posted on every path except the equal-stock return.
						if (!removed) {
							ToastUtil.showToast(context, "添加成功~");
						}
						EventBus.getDefault().post(2, "SHOP_LOVE");
					} else {
						ToastUtil.showToast(context, "库存不足!");
					}
					
				}
							
			}
		});

		return convertView;
	}

	/**
	 * Caches one row's child views so rebinding does not search the view tree again.
	 */
	class ViewHolder {
		ImageView image;
		TextView title, number, price;
		Button change;

	}

}
