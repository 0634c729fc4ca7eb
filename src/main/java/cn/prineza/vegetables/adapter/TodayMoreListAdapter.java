/*
 * Binds a list of today's goods to list rows and lets a logged-in user add one unit of a good to a
 * cart kept as JSON in shared preferences under "MyApp"/"MyPack". getView inflates or reuses a row
 * through a ViewHolder, fills its images, title and price, then attaches a click listener for the
 * add button. The listener checks the login flag and stock, parses the stored cart into a
 * PakcShopBean, and then builds a new cart, adds a new shop, adds a new good to a known shop, or
 * changes the count of a good already there. Each of these paths that changes the cart updates
 * allNum and allPrice to match, then writes the whole cart back as JSON.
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

public class TodayMoreListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	/**
	 * One shared loader instance; every adapter created calls init on it again in the constructor.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private List<TodayGoodValuesBean> goods;

	public TodayMoreListAdapter(Context context,
			List<TodayGoodValuesBean> goods) {
		this.context = context;
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		options = ImageUtil.getAvatarCircleImageOptions();
		this.inflater = LayoutInflater.from(context);
		this.goods = goods;
	}

	@Override
	public int getCount() {
		// A null list shows no rows, while getItem relies on callers passing a position below this
		// count.
		return goods == null ? 0 : goods.size();
	}

	@Override
	public TodayGoodValuesBean getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow row order and not the goods themselves.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflating with a null parent drops the layout parameters set on the item layout's
			// root.
			convertView = inflater.inflate(R.layout.item_today_morel, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);// 商品图片
			holder.tip = (ImageView) convertView.findViewById(R.id.tip);// 图片标签
			holder.title = (TextView) convertView.findViewById(R.id.title);// 商品名字
			holder.price = (TextView) convertView.findViewById(R.id.price);// 商品价格
			holder.change = (Button) convertView.findViewById(R.id.change);// 添加
			convertView.setTag(holder);
		} else {
			// A recycled row brings its holder back from the tag; every field is rebound below, so
			// content left from another position is overwritten.
			holder = (ViewHolder) convertView.getTag();
		}
		imageLoader.displayImage(goods.get(position).getPic(), holder.image);
		imageLoader.displayImage(goods.get(position).getQuality(), holder.tip);
		holder.title.setText(goods.get(position).getTitle());
		// The price is concatenated after the yuan sign, so a value of 12.5 shows as "¥ 12.5".
		holder.price.setText("¥ " + goods.get(position).getMprice());
		// A new listener replaces the old one on every bind, so a click always acts on the
		// position captured for this row.
		holder.change.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The login flag is read at click time, defaulting to false when it was never
				// stored.
				boolean islogin = ShareUtil.getBoolean(context, "MyApp",
						"isLogin", false);
				if (!islogin) {
					ToastUtil.showToast(context, "您还没有登录账户,请先登录账户再试~");
				} else {
					// Amount acts as stock here; zero or a negative value falls through to the
					// out-of-stock toast.
					if (goods.get(position).getAmount() > 0) {
						Gson gson = new Gson();
						boolean removed = false;
						String mypack = ShareUtil.getString(context, "MyApp",
								"MyPack", "");
						// Gson returns null for the empty default string, so a user with no saved
						// cart takes the empty-cart branch.
						PakcShopBean bean = gson.fromJson(mypack,
								PakcShopBean.class);
						// An empty shopId list is treated as an empty cart, and whatever shop list
						// was stored is replaced by a fresh cart.
						if (null == bean || 0 >= bean.getShopId().size()) {
							LogUtil.showLog("........购物车为空..........");
							PakcShopBean bean2 = new PakcShopBean();
							// 商家ID
							List<String> ShopId = new ArrayList<String>();
							ShopId.add(goods.get(position).getCanteen_id());
							// 商家集合
							List<ShopBean> listbean = new ArrayList<ShopBean>();
							ShopBean shopBean = new ShopBean();
							shopBean.setId(goods.get(position).getCanteen_id());
							shopBean.setName(goods.get(position).getCtitle());
							// 商品Id
							List<String> packId = new ArrayList<String>();
							packId.add(goods.get(position).getId());
							// 一家商家的所有商品
							List<PackBean> pack = new ArrayList<PackBean>();
							// 某件商品的基本信息
							PackBean packBean = new PackBean();
							packBean.setId(goods.get(position).getId());
							packBean.setImage(goods.get(position).getPic());
							packBean.setNum(1);
							packBean.setPrice(goods.get(position).getMprice());
							packBean.setTitle(goods.get(position).getTitle());
							packBean.setSign(goods.get(position).getSign());
							packBean.setAmount(goods.get(position).getAmount());
							pack.add(packBean);
							shopBean.setBean(pack);
							shopBean.setPackId(packId);
							listbean.add(shopBean);
							bean2.setShop(listbean);
							bean2.setShopId(ShopId);
							// A fresh cart holds exactly one unit, so its totals are 1 and one
							// times the unit price.
							bean2.setAllNum(1);
							bean2.setAllPrice(1
									* goods.get(position).getMprice());
							String message = gson.toJson(bean2);
							LogUtil.showLog("...第一次添加..." + message);
							ShareUtil.putString(context, "MyApp", "MyPack",
									message);
						} else {
							LogUtil.showLog(".......购物车不为空..........");
							List<String> shopId = bean.getShopId();// 获取购物车商家ID集合
							List<ShopBean> shopBean = bean.getShop();// 获取购物车商家集合
							// The shopId list serves as the index of shops in the cart, so it must
							// hold the same ids as the shop list for this check to be right.
							if (shopId.contains(goods.get(position)
									.getCanteen_id())) {
								LogUtil.showLog(".....如果购物车里面有了该店家.......");
								// Finds the shop entry with this good's canteen id; saving happens
								// inside the match, so an id missing from the shop list saves
								// nothing.
								for (int i = 0; i < shopBean.size(); i++) {
									if (shopBean.get(i).getId()
											.equals(goods.get(position)
													.getCanteen_id())) {
										List<String> packId = shopBean.get(i)
												.getPackId();// 获取这个商家里面的商品ID集合
										List<PackBean> packBean = shopBean
												.get(i).getBean();// 获取这家商家商品集合
										// packId mirrors the shop's PackBean list and decides
										// whether the good is already in the cart.
										if (packId.contains(goods
												.get(position).getId())) {
											LogUtil.showLog(".....如果这家店有了这个商品.......");
											for (int j = 0; j < packBean.size(); j++) {
												if (goods.get(position).getId()
														.equals(packBean.get(j)
																.getId())) {
													// Compares stock with the cart count: stock 3 with
													// count 2 raises the count to 3, adds 1 to allNum
													// and adds one unit price to allPrice.
													if (goods.get(position)
															.getAmount() > packBean
															.get(j).getNum()) {
														LogUtil.showLog(".....库存大于购物车该商品数量.......");
														packBean.get(j)
																.setNum(packBean
																		.get(j)
																		.getNum() + 1);
														bean.setAllNum(bean
																.getAllNum() + 1);
														bean.setAllPrice(bean
																.getAllPrice()
																+ 1
																* goods.get(
																		position)
																		.getMprice());
													} else if (goods.get(
															position).getAmount() == packBean
															.get(j).getNum()) {
														// Stock equal to the count, such as 3 and 3, leaves
														// the cart unsaved and returns before the success
														// toast.
														LogUtil.showLog(".....库存等于购物车该商品数量.......");
														ToastUtil.showToast(
																context,
																"库存只有这么多了~");
														return;
													} else if (goods.get(
															position).getAmount() < packBean
															.get(j).getNum()) {
														LogUtil.showLog(".....购物车该商品数量已超过库存.......");
														ToastUtil.showToast(
																context,
																"购物车该商品数量已超过库存,请重新购买~");
														// Stock below the count drops the whole line: a
														// count of 3 at a current price of 4 lowers allNum
														// by 3 and allPrice by 12.
														bean.setAllNum(bean
																.getAllNum()
																- packBean
																		.get(j)
																		.getNum());
														bean.setAllPrice(bean
																.getAllPrice()
																- packBean
																		.get(j)
																		.getNum()
																* goods.get(
																		position)
																		.getMprice());
														// The good leaves both the pack list and its id
														// index, and the flag stops the success toast from
														// showing.
														packBean.remove(j);
														removed = true;
														for (int k = 0; k < packId
																.size(); k++) {
															if (goods
																	.get(position)
																	.getId()
																	.equals(packId
																			.get(k))) {
																packId.remove(k);
															}
														}
													}
												}
											}
										} else {
											LogUtil.showLog(".....如果这家商店集合里面没有这个商品.......");
											// A good new to a known shop is added to the id index
											// and the pack list with a count of one.
											packId.add(goods.get(position)
													.getId());
											PackBean packbean = new PackBean();
											packbean.setId(goods.get(position)
													.getId());
											packbean.setImage(goods
													.get(position).getPic());
											packbean.setPrice(goods
													.get(position).getMprice());
											packbean.setTitle(goods
													.get(position).getTitle());
											packbean.setSign(goods
													.get(position).getSign());
											packbean.setAmount(goods.get(position).getAmount());
											packbean.setNum(1);
											packBean.add(packbean);
											bean.setAllNum(bean.getAllNum() + 1);
											bean.setAllPrice(bean.getAllPrice()
													+ 1
													* goods.get(position)
															.getMprice());
										}
										// 如果这家商家里的已存数为0,则删除这家商家
										if (shopBean.get(i).getBean().size() == 0) {
											// A shop left with no goods is removed together with
											// its id, so the two lists stay in step.
											shopBean.remove(i);
											for (int j = 0; j < shopId.size(); j++) {
												if (goods.get(position)
														.getCanteen_id()
														.equals(shopId.get(j))) {
													shopId.remove(j);
												}
											}
										}
										// The whole cart, with any counts or removals made above,
										// is saved back under the same key.
										String message = gson.toJson(bean);
										LogUtil.showLog(".....商家集合有了该商店,而且商家ID相同......"
												+ message);
										ShareUtil.putString(context, "MyApp",
												"MyPack", message);
									}
								}
							} else {
								LogUtil.showLog("......如果购物车不为空,但是没有该商家........");
								// An unknown shop is appended with its id and a single good at a
								// count of one, and the totals grow by one unit.
								shopId.add(goods.get(position).getCanteen_id());
								ShopBean shopbean = new ShopBean();
								shopbean.setId(goods.get(position)
										.getCanteen_id());
								shopbean.setName(goods.get(position)
										.getCtitle());
								// 商品Id
								List<String> packId = new ArrayList<String>();
								packId.add(goods.get(position).getId());
								List<PackBean> pack = new ArrayList<PackBean>();
								PackBean packbean = new PackBean();
								packbean.setId(goods.get(position).getId());
								packbean.setImage(goods.get(position).getPic());
								packbean.setPrice(goods.get(position)
										.getMprice());
								packbean.setTitle(goods.get(position)
										.getTitle());
								packbean.setSign(goods.get(position).getSign());
								packbean.setAmount(goods.get(position).getAmount());
								packbean.setNum(1);
								pack.add(packbean);
								shopbean.setBean(pack);
								shopbean.setPackId(packId);
								shopBean.add(shopbean);
								bean.setAllNum(bean.getAllNum() + 1);
								bean.setAllPrice(bean.getAllPrice() + 1
										* goods.get(position).getMprice());
								String message = gson.toJson(bean);
								LogUtil.showLog(".....店家集合不为空,但是没有该商店......"
										+ message);
								ShareUtil.putString(context, "MyApp", "MyPack",
										message);
							}
						}
						// Reached by every path that did not return early or remove the item.
						if (!removed) {
							// Shown after a new cart, a new shop, a new good or a raised count.
							ToastUtil.showToast(context, "添加成功~");
						}
					} else {
						// Reached only when the good's stock is not above zero.
						ToastUtil.showToast(context, "库存不足!");
					}
				}
			}
		});
		return convertView;
	}

	/**
	 * Caches the row's views so findViewById runs once per inflated row instead of on every bind.
	 */
	class ViewHolder {
		ImageView image;
		ImageView tip;
		TextView title;
		TextView price;
		Button change;
	}
}
