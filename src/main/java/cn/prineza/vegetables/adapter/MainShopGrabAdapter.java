/*
 * Shows a list of ShopTopicValuesBean items as grid cells, and lets each cell's button add one
 * unit of its item to a cart kept as JSON in shared preferences under "MyApp"/"MyPack". The cart
 * is a PakcShopBean: shopId holds shop ids that match the ShopBean entries in shop, and each
 * ShopBean holds packId ids that match its PackBean list, plus the running totals allNum and
 * allPrice. A click checks the login flag and stock, then parses the stored cart. It then takes
 * one of four paths: new cart, new shop, new item in a known shop, or more of an item already
 * there. It writes the whole cart back afterwards. Each path changes an id list together with its
 * bean list and moves the totals by the same units.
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
import cn.prineza.vegetables.bean.shop_class.ShopTopicValuesBean;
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

public class MainShopGrabAdapter extends BaseAdapter
{
	private Context context;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	/**
	 * ImageLoader is a process-wide singleton, so every adapter using it shares the same loader.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * The constructor replaces this list with the caller's list, which may be null; getCount
	 * treats null as empty.
	 */
	private List<ShopTopicValuesBean> values = new ArrayList<ShopTopicValuesBean>();

	public MainShopGrabAdapter(Context context, List<ShopTopicValuesBean> values)
	{
		this.context = context;
		// The loader must be initialised before displayImage is called in getView; here it uses
		// the library's default configuration.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		options = ImageUtil.getAvatarCircleImageOptions();
		inflater = LayoutInflater.from(context);
		// The list is kept by reference, so later changes by the caller show up once the adapter
		// is told to refresh.
		this.values = values;
	}

	@Override
	public int getCount()
	{
		// A null list yields zero cells, so getView and getItem are never asked for a position.
		return values == null ? 0 : values.size();
	}

	@Override
	public ShopTopicValuesBean getItem(int position)
	{
		return values.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The row id is just the position, so ids are not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		// A new cell is inflated only when there is no recycled view; its child lookups are cached
		// in a ViewHolder stored as the tag.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_grab_gridview, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.old_price = (TextView) convertView.findViewById(R.id.old_price);
			holder.number = (TextView) convertView.findViewById(R.id.number);
			holder.change = (Button) convertView.findViewById(R.id.change);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field is rebound on each call, so a recycled cell never keeps the previous item's
		// text or image.
		imageLoader.displayImage(values.get(position).getPic(), holder.image);
		holder.title.setText(values.get(position).getTitle());
		holder.price.setText("¥" + values.get(position).getMprice());
		holder.old_price.setText("¥" + values.get(position).getMprice());
		holder.number.setText("已抢 " + values.get(position).getVolume() + "件");
		// A new listener is set on each bind, so a recycled button acts on the current position
		// rather than the one it was first built for.
		holder.change.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The login flag defaults to false, so a missing preference counts as logged out
				// and nothing is stored.
				if (!ShareUtil.getBoolean(context, "MyApp", "isLogin", false))
				{
					ToastUtil.showToast(context, "您还没有登录账户,请先登录账户再试~");
				}
				else
				{
					// Amount is the item's stock; a zero or negative amount skips the cart
					// entirely and shows the stock toast below.
					if (values.get(position).getAmount() > 0)
					{
						Gson gson = new Gson();
						// Set only when an over-stock item is dropped, to hold back the success
						// toast at the end.
						boolean overStock = false;
						String myPack = ShareUtil.getString(context, "MyApp", "MyPack", "");
						PakcShopBean bean = gson.fromJson(myPack, PakcShopBean.class);
						// A cart that fails to parse to an object, or has no shops, goes to the
						// first-add branch, which builds a fresh cart and replaces whatever was
						// stored.
						if (bean != null && bean.getShopId().size() > 0)
						{
							LogUtil.showLog(".......购物车不为空..........");
							List<String> shopId = bean.getShopId();
							List<ShopBean> shopBean = bean.getShop();
							// Membership is tested on the id list, and the matching ShopBean is
							// then found by scanning shop for the same id.
							if (shopId.contains(values.get(position).getCanteen_id()))
							{
								LogUtil.showLog(".....如果购物车里面有了该店家.......");
								for (int i = 0; i < shopBean.size(); i++)
								{
									if (shopBean.get(i).getId().equals(values.get(position).getCanteen_id()))
									{
										List<String> packId = shopBean.get(i).getPackId();
										List<PackBean> packBean = shopBean.get(i).getBean();
										if (packId.contains(values.get(position).getId()))
										{
											LogUtil.showLog(".....如果这家店有了这个商品.......");
											for (int j = 0; j < packBean.size(); j++)
											{
												if (values.get(position).getId().equals(packBean.get(j).getId()))
												{
													// With amount 5 and num 3, num becomes 4 and totals
													// gain one unit. With 5 and 5, a toast shows and the
													// method returns, so nothing is saved and no success
													// toast appears. With 3 and 5, the item is dropped.
													if (values.get(position).getAmount() > packBean.get(j).getNum())
													{
														packBean.get(j).setNum(packBean.get(j).getNum() + 1);
														bean.setAllNum(bean.getAllNum() + 1);
														// Multiplying by 1.0 makes the addition
														// floating-point, whatever numeric type getMprice
														// returns.
														bean.setAllPrice(bean.getAllPrice() + 1.0 * values.get(position).getMprice());
													}
													else if (values.get(position).getAmount() == packBean.get(j).getNum())
													{
														ToastUtil.showToast(context, "库存只有这么多了~");
														return;
													}
													else if (values.get(position).getAmount() < packBean.get(j).getNum())
													{
														ToastUtil.showToast(context, "购物车该商品数量已超过库存,请重新购买~");
														overStock = true;
														// Totals lose every unit of the dropped item, priced
														// at the item's current mprice; e.g. num 5 at price
														// 2 takes 5 from allNum and 10 from allPrice.
														bean.setAllNum(bean.getAllNum() - packBean.get(j).getNum());
														bean.setAllPrice(bean.getAllPrice() - packBean.get(j).getNum() * values.get(position).getMprice());
														packBean.remove(j);

														// The item's id is also taken out of packId so the
														// id list keeps matching the bean list.
														for (int k = 0; k < packId.size(); k++)
														{
															if (values.get(position).getId().equals(packId.get(k)))
															{
																packId.remove(k);
															}
														}
													}
												}
											}
										}
										else
										{
											LogUtil.showLog(".....如果这家商店集合里面没有这个商品.......");
											// A new item gets its id appended to packId and a
											// PackBean with num 1 appended to the bean list, and
											// the totals grow by one unit.
											packId.add(values.get(position).getId());
											PackBean packbean = new PackBean();
											packbean.setId(values.get(position).getId());
											packbean.setImage(values.get(position).getPic());
											packbean.setPrice(values.get(position).getMprice());
											packbean.setTitle(values.get(position).getTitle());
											packbean.setSign(values.get(position).getSign());
											packbean.setAmount(values.get(position).getAmount());
											packbean.setNum(1);
											packBean.add(packbean);
											bean.setAllNum(bean.getAllNum() + 1);
											bean.setAllPrice(bean.getAllPrice() + 1.0 * values.get(position).getMprice());
										}
										// A shop left with no items, which follows only from the
										// over-stock drop, is removed from both shop and shopId.
										if (shopBean.get(i).getBean().size() == 0)
										{
											shopBean.remove(i);

											for (int j = 0; j < shopId.size(); j++)
											{
												if (values.get(position).getCanteen_id().equals(shopId.get(j)))
												{
													shopId.remove(j);
												}
											}
										}

										// The whole cart is re-serialised and saved inside the
										// loop, once the matching shop has been handled.
										String message = gson.toJson(bean);
										LogUtil.showLog(".....商家集合有了该商店,而且商家ID相同......" + message);
										ShareUtil.putString(context, "MyApp", "MyPack", message);
									}
								}
							}
							else
							{
								LogUtil.showLog("......如果购物车不为空,但是没有该商家........");
								// A shop not yet in the cart is appended to both shopId and shop,
								// holding a single item with num 1.
								shopId.add(values.get(position).getCanteen_id());

								ShopBean shopbean = new ShopBean();
								shopbean.setId(values.get(position).getCanteen_id());
								shopbean.setName(values.get(position).getCtitle());
								List<String> packId = new ArrayList<String>();
								packId.add(values.get(position).getId());
								shopbean.setPackId(packId);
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
								bean.setAllNum(bean.getAllNum() + 1);
								bean.setAllPrice(bean.getAllPrice() + 1.0 * values.get(position).getMprice());

								String message = gson.toJson(bean);
								LogUtil.showLog(".....店家集合不为空,但是没有该商店......" + message);
								ShareUtil.putString(context, "MyApp", "MyPack", message);
							}
						}
						else
						{
							LogUtil.showLog("........购物车为空..........");
							// The first item builds a cart with one shop and one item, allNum 1
							// and allPrice equal to the item's price.
							PakcShopBean bean1 = new PakcShopBean();

							List<ShopBean> listbean = new ArrayList<ShopBean>();
							List<String> ShopId = new ArrayList<String>();

							ShopId.add(values.get(position).getCanteen_id());

							ShopBean shopBean = new ShopBean();
							shopBean.setId(values.get(position).getCanteen_id());
							shopBean.setName(values.get(position).getCtitle());
							List<String> packId = new ArrayList<String>();
							packId.add(values.get(position).getId());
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
							bean1.setShop(listbean);
							bean1.setShopId(ShopId);
							bean1.setAllNum(1);
							bean1.setAllPrice(1.0 * values.get(position).getMprice());

							String message = gson.toJson(bean1);
							LogUtil.showLog("...第一次添加..." + message);
							ShareUtil.putString(context, "MyApp", "MyPack", message);
						}
						// Shown after every branch that does not return early or drop an item
						// held above stock.
						if (!overStock)
							ToastUtil.showToast(context, "添加成功~");
					}
					else
					{
						ToastUtil.showToast(context, "库存不足!");
					}
				}
			}
		});
		return convertView;
	}

	/**
	 * Caches the child views of one cell so rebinding a recycled view needs no further
	 * findViewById calls.
	 */
	class ViewHolder
	{
		ImageView image;
		TextView title;
		TextView price;
		TextView old_price;
		TextView number;
		Button change;
	}

}
