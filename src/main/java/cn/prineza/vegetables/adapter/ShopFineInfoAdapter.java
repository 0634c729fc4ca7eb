/*
 * Binds a list of ShopFineValuesBean items to rows that show a picture, title, subtitle and price,
 * and gives each row a button that adds one unit of that item to a shopping cart stored as JSON in
 * shared preferences under "MyApp"/"MyPack". On click, the handler first checks the saved login
 * flag and the item's stock. It then reads and parses the stored cart and takes one of four paths:
 * empty cart, known shop with a known item, known shop with a new item, or new shop. The cart
 * keeps a list of shop ids in step with its list of ShopBean entries, each entry keeps its item
 * ids in step with its PackBean list, and running totals allNum and allPrice are updated
 * alongside. The result is written back to the same preference key.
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
import cn.prineza.vegetables.bean.shop_class.ShopFineValuesBean;
import cn.prineza.vegetables.utils.LogUtil;
import cn.prineza.vegetables.utils.ShareUtil;
import cn.prineza.vegetables.utils.ToastUtil;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class ShopFineInfoAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<ShopFineValuesBean> values;

	/**
	 * The shared ImageLoader singleton is initialised with a default configuration in the
	 * constructor before any row asks it to display a picture.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	
	public ShopFineInfoAdapter(Context context, List<ShopFineValuesBean> values) {
		this.context = context;
		this.values = values;
		this.inflater = LayoutInflater.from(context);

		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is never reached with null values.
		return values == null ? 0 : values.size();
	}

	@Override
	public ShopFineValuesBean getItem(int position) {
		return values.get(position);
	}

	@Override
	public long getItemId(final int position) {
		// The row position doubles as the id, so ids are not tied to items and change when the
		// list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row reuses the ViewHolder stored in its tag instead of repeating the
		// findViewById lookups.
		if (convertView == null) {
			// Inflating with no parent means the root layout params of item_fine_info are not
			// applied.
			convertView = inflater.inflate(R.layout.item_fine_info, null);
			holder = new ViewHolder();

			holder.photo = (ImageView) convertView.findViewById(R.id.photo);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.ctitle = (TextView) convertView.findViewById(R.id.ctitle);
			holder.money = (TextView) convertView.findViewById(R.id.money);
			holder.change = (Button) convertView.findViewById(R.id.change);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		imageLoader.displayImage((values.get(position).getPic()), holder.photo);
		holder.title.setText(values.get(position).getTitle());
		holder.ctitle.setText(values.get(position).getCtitle());
		holder.money.setText("¥ " + values.get(position).getMprice());
		// A fresh listener is set on every bind, replacing the one left by the row's previous
		// position so the click acts on the item now shown.
		holder.change.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Adding requires the isLogin flag in the "MyApp" preferences; without it the cart
				// is not read or changed.
				if (!ShareUtil.getBoolean(context, "MyApp", "isLogin", false)) {
					ToastUtil.showToast(context, "您还没有登录账户,请先登录账户再试~");
					return;
				}
				// Items with zero or negative stock are refused before the cart is touched.
				if (values.get(position).getAmount() <= 0) {
					ToastUtil.showToast(context, "库存不足!");
					return;
				}

				PakcShopBean shopbean_serial;
				List<ShopBean> shopBean;
				Gson gson = new Gson();
				// Set only when the cart held more of this item than stock allows; it suppresses
				// the success toast at the end.
				boolean overStock = false;
				// 获取已保存的购物车信息
				String pack_shop_info = ShareUtil.getString(context, "MyApp",
						"MyPack", "");
				// When no stored cart parses into an object, shopbean_serial is null and the
				// empty-cart branch further down builds a new one.
				shopbean_serial = gson.fromJson(pack_shop_info,
						PakcShopBean.class);
				if (shopbean_serial != null
						&& shopbean_serial.getShopId().size() > 0) {
					LogUtil.showLog(".......购物车不为空..........");
					List<String> shopIds = shopbean_serial.getShopId();
					shopBean = shopbean_serial.getShop();
					// shopIds mirrors the ids of the ShopBean entries, so a hit here means one of
					// those entries belongs to this item's canteen.
					if (shopIds.contains(values.get(position).getCanteen_id())) {
						LogUtil.showLog(".....如果购物车里面有了该店家.......");
						for (int i = 0; i < shopBean.size(); i++) {
							if (shopBean
									.get(i)
									.getId()
									.equals(values.get(position)
											.getCanteen_id())) {
								List<String> chooseIds = shopBean.get(i)
										.getPackId();
								List<PackBean> packBean = shopBean.get(i)
										.getBean();
								// chooseIds mirrors the ids in packBean, so this tests whether the
								// item is already in this shop's part of the cart.
								if (chooseIds.contains(values.get(position)
										.getId())) {
									LogUtil.showLog(".....如果这家店有了这个商品.......");
									for (int j = 0; j < packBean.size(); j++) {
										if (values.get(position).getId()
												.equals(packBean.get(j).getId())) {
											// Adds one unit when stock allows. For example, with
											// amount 5 and num 3 in the cart, num becomes 4,
											// allNum grows by 1 and allPrice grows by one mprice.
											if (values.get(position)
													.getAmount() > packBean.get(j).getNum()) {
												packBean.get(j).setNum(packBean
														.get(j).getNum() + 1);
												shopbean_serial
														.setAllNum(shopbean_serial
																.getAllNum() + 1);
												shopbean_serial
														.setAllPrice(shopbean_serial
																.getAllPrice()
																+ 1
																* values.get(
																		position)
																		.getMprice());
											} else if (values.get(position)
													.getAmount() == packBean
													.get(j).getNum()) {
												// With the cart already holding the whole stock,
												// nothing is saved and the success toast is skipped.
												ToastUtil.showToast(context,
														"库存只有这么多了~");
												return;
											} else if (values.get(position)
													.getAmount() < packBean
													.get(j).getNum()) {
												// The cart holds more than the current stock, so the
												// whole entry is dropped. For example, num 4 with
												// amount 2 and mprice 3 subtracts 4 from allNum and
												// 12 from allPrice.
												ToastUtil.showToast(context,
														"购物车该商品数量已超过库存,请重新购买~");
												overStock = true;
												shopbean_serial
														.setAllNum(shopbean_serial
																.getAllNum()
																- packBean
																		.get(j)
																		.getNum());
												shopbean_serial
														.setAllPrice(shopbean_serial
																.getAllPrice()
																- packBean
																		.get(j)
																		.getNum()
																* values.get(
																		position)
																		.getMprice());
												packBean.remove(j);
												// Removes the dropped item's id so chooseIds stays
												// in step with packBean.
												for (int k = 0; k < chooseIds
														.size(); k++) {
													if (values
															.get(position)
															.getId()
															.equals(chooseIds
																	.get(k))) {
														chooseIds.remove(k);
													}
												}
											}
										}
									}
								} else {
									LogUtil.showLog(".....如果这家商店集合里面没有这个商品.......");
									// A new item for a shop already in the cart starts at num 1,
									// and its price is added once to the totals.
									chooseIds.add(values.get(position).getId());
									PackBean packbean = new PackBean();
									packbean.setId(values.get(position)
											.getId());
									packbean.setImage(values.get(position)
											.getPic());
									packbean.setPrice(values.get(position)
											.getMprice());
									packbean.setTitle(values.get(position)
											.getTitle());
									packbean.setSign(values.get(position)
											.getSign());
									packbean.setAmount(values.get(position)
											.getAmount());
									packbean.setNum(1);
									packBean.add(packbean);
									shopbean_serial
											.setAllNum(shopbean_serial
													.getAllNum() + 1);
									shopbean_serial
											.setAllPrice(shopbean_serial
													.getAllPrice()
													+ 1
													* values.get(position)
															.getMprice());
								}
								// When the overstock removal leaves the shop with no items, the
								// shop entry and its id are both removed so the two lists stay
								// parallel.
								if (shopBean.get(i).getBean().size() == 0) {
									shopBean.remove(i);
									for (int j = 0; j < shopIds.size(); j++) {
										if (values.get(position)
												.getCanteen_id()
												.equals(shopIds.get(j))) {
											shopIds.remove(j);
										}
									}
								}
								// The cart is saved inside the match, so it is written only when a
								// ShopBean with this canteen id was found.
								pack_shop_info = gson.toJson(shopbean_serial);
								LogUtil.showLog(".....商家集合有了该商店,而且商家ID相同......"
										+ pack_shop_info);
								ShareUtil.putString(context, "MyApp", "MyPack",
										pack_shop_info);
							}
						}
					} else {
						LogUtil.showLog("......如果购物车不为空,但是没有该商家........");
						// A new shop is appended to both parallel lists, with its name taken from
						// the item's ctitle and one unit of the item.
						shopIds.add(values.get(position).getCanteen_id());
						ShopBean shopbean = new ShopBean();
						shopbean.setId(values.get(position).getCanteen_id());
						shopbean.setName(values.get(position).getCtitle());
						List<String> chooseIds = new ArrayList<String>();
						chooseIds.add(values.get(position).getId());
						shopbean.setPackId(chooseIds);

						List<PackBean> pack = new ArrayList<PackBean>();
						PackBean packbean = new PackBean();
						packbean.setId(values.get(position).getId());
						packbean.setImage(values.get(position).getPic());
						packbean.setPrice(values.get(position).getMprice());
						packbean.setTitle(values.get(position).getTitle());
						packbean.setSign(values.get(position).getSign());
						packbean.setAmount(values.get(position).getAmount());
						packbean.setNum(1);
						pack.add(packbean);
						shopbean.setBean(pack);
						shopBean.add(shopbean);
						shopbean_serial.setAllNum(shopbean_serial.getAllNum()
								+ 1);
						shopbean_serial.setAllPrice(shopbean_serial
								.getAllPrice() + 1
								* values.get(position).getMprice());
						pack_shop_info = gson.toJson(shopbean_serial);
						LogUtil.showLog(".....店家集合不为空,但是没有该商店......"
								+ pack_shop_info);
						ShareUtil.putString(context, "MyApp", "MyPack",
								pack_shop_info);
					}
				} else {
					LogUtil.showLog("........购物车为空..........");
					// The first add creates a cart with one shop and one item at num 1, so allNum
					// is 1 and allPrice equals one mprice.
					shopbean_serial = new PakcShopBean();
					List<ShopBean> listbean = new ArrayList<ShopBean>();
					List<String> ShopId = new ArrayList<String>();
					ShopId.add(values.get(position).getCanteen_id());

					ShopBean shopBean1 = new ShopBean();
					shopBean1.setId(values.get(position).getCanteen_id());
					shopBean1.setName(values.get(position).getCtitle());

					List<String> packidShopId = new ArrayList<String>();
					packidShopId.add(values.get(position).getId());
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
					shopBean1.setBean(pack);
					shopBean1.setPackId(packidShopId);
					listbean.add(shopBean1);
					shopbean_serial.setShop(listbean);
					shopbean_serial.setShopId(ShopId);
					shopbean_serial.setAllNum(1);
					shopbean_serial.setAllPrice(1
							* values.get(position).getMprice());
					pack_shop_info = gson.toJson(shopbean_serial);
					LogUtil.showLog("...第一次添加..." + pack_shop_info);
					ShareUtil.putString(context, "MyApp", "MyPack",
							pack_shop_info);
				}
				// The success toast is shown after every path that did not end in an early return,
				// except the overstock removal.
				if (!overStock) {
					ToastUtil.showToast(context, "添加成功~");
				}
			}
		});

		return convertView;
	}

	/**
	 * Holds the row's child views and is stored as the row's tag so recycled rows skip the view
	 * lookups.
	 */
	class ViewHolder {
		ImageView photo;
		TextView title;
		TextView ctitle;
		TextView money;
		Button change;
	}
}
