/*
 * Shows purchasable items as item_shop_life rows with a picture, a title and a price prefixed with
 * "¥ ", and makes each row's button add one unit of that item to a cart kept as JSON through
 * ShareUtil under "MyApp"/"MyPack". The cart is a PakcShopBean holding parallel lists of shop ids
 * and ShopBean objects, plus running totals allNum and allPrice. Each ShopBean in turn holds
 * parallel lists of item ids and PackBean entries that carry a quantity. A click reads the cart,
 * changes it in memory and writes the whole cart back. Nothing is written when the user is not
 * logged in, when the item shows no stock, or when the cart already holds as many units as the
 * stock.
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
import cn.prineza.vegetables.utils.LogUtil;
import cn.prineza.vegetables.utils.ShareUtil;
import cn.prineza.vegetables.utils.ToastUtil;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class ShopTopicAdapter extends BaseAdapter
{
	private Context context;
	private List<ShopTopicValuesBean> values;
	private LayoutInflater inflater;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public ShopTopicAdapter(Context context, List<ShopTopicValuesBean> values)
	{
		this.values = values;
		this.context = context;
		inflater = LayoutInflater.from(context);
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		
	}
	
	@Override
	public int getCount()
	{
		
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
		
		return position; 
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_shop_life, null);
			holder = new ViewHolder();
			holder.photo = (ImageView)convertView.findViewById(R.id.photo);
			holder.title = (TextView)convertView.findViewById(R.id.title);
			holder.money = (TextView)convertView.findViewById(R.id.money);
			holder.change = (Button)convertView.findViewById(R.id.change);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}
		imageLoader.displayImage(values.get(position).getPic(), holder.photo);
		holder.title.setText(values.get(position).getTitle());
		// The price gets the yuan sign and a space in front, so an mprice of 12 shows as "¥ 12".
		holder.money.setText("¥ " + values.get(position).getMprice());
		
		// A new listener is attached on every bind, so a recycled button always acts on the
		// position now bound to it.
		holder.change.setOnClickListener(new View.OnClickListener()
		{			
			@Override
			public void onClick(View v)
			{
				//如果没有登陆
				if(!ShareUtil.getBoolean(context, "MyApp", "isLogin", false))
				{
					// The login flag is read from "MyApp"/"isLogin" with a default of false, so an
					// unset flag also stops here, with only a toast.
					ToastUtil.showToast(context, "您还没有登录账户,请先登录账户再试~");
				}
				//可以点击，添加商品
				else
				{
					//首先判断库存量是否大于0
					if(values.get(position).getAmount() > 0)
					{
						// Reached only when the listed stock is above zero. overStock records that
						// the item was dropped from the cart, which suppresses the success toast.
						Gson gson = new Gson();
						boolean overStock = false;
						String myPack = ShareUtil.getString(context, "MyApp", "MyPack", "");
						// A missing cart and a cart with an empty shop id list are handled alike:
						// both go to the branch below that builds a fresh cart.
						PakcShopBean pack = gson.fromJson(myPack, PakcShopBean.class);
						//购物车不为空
						if(pack != null && pack.getShopId().size() > 0)
						{
							// The cart has shops, so the next decision is whether this item's
							// canteen id is already among them. The shopId list is checked for
							// this and must stay in step with the shop list.
							LogUtil.showLog(".......购物车不为空..........");
							//得到商家ID集合
							List<String> shopId = pack.getShopId();
							//得到商家集合
							List<ShopBean> shop = pack.getShop();
							//如果购物车里面有了该店家
							if(shopId.contains(values.get(position).getCanteen_id()))
							{
								// The shop list is scanned for the ShopBean whose id equals the
								// canteen id. All cart edits, and the save, happen inside that
								// match.
								LogUtil.showLog(".....如果购物车里面有了该店家.......");
								//循环商家集合
								for(int i = 0; i < shop.size(); i++)
								{
									//如果当前商家ID等于该商家ID
									if(shop.get(i).getId().equals(values.get(position).getCanteen_id()))
									{
										//得到商品ID集合
										List<String> packId = shop.get(i).getPackId();
										//得到商品集合
										List<PackBean> packBeans = shop.get(i).getBean();
										//如果该商品集合里面存在该商品
										if(packId.contains(values.get(position).getId()))
										{
											// The item is already in this shop's list. Its
											// PackBean is found by id and its quantity is compared
											// against the item's current stock amount.
											LogUtil.showLog(".....如果这家店有了这个商品.......");
											//循环商品集合
											for(int j = 0; j < packBeans.size(); j++)
											{
												//找到该商品
												if(values.get(position).getId().equals(packBeans.get(j).getId()))
												{
													//如果库存量大于购物车该商品数量
													if(values.get(position).getAmount() > packBeans.get(j).getNum())
													{
														// Example: stock 3 and cart quantity 2 give quantity
														// 3, raise allNum by one and raise allPrice by one
														// unit price. Multiplying by 1.0 promotes the price
														// to double first.
														LogUtil.showLog(".....库存大于购物车该商品数量.......");
														//相应的数量加1
														packBeans.get(j).setNum(packBeans.get(j).getNum() + 1);
														//总数量加1
														pack.setAllNum(pack.getAllNum() + 1);
														//总价格加上该商品的价格
														pack.setAllPrice(pack.getAllPrice() + 1.0 * values.get(position).getMprice());
													}
													//如果库存等于购物车该商品数量
													else if(values.get(position).getAmount() == packBeans.get(j).getNum())
													{
														LogUtil.showLog(".....库存等于购物车该商品数量.......");
														ToastUtil.showToast(context, "库存只有这么多了~");
														// When stock equals the cart quantity, for example 3
														// and 3, onClick returns at once, so the cart is not
														// written back and no success toast appears.
														return;
														
													}
													//购物车超过库存
													else if(values.get(position).getAmount() < packBeans.get(j).getNum())
													{
														LogUtil.showLog(".....购物车该商品数量已超过库存.......");
														ToastUtil.showToast(context, "购物车该商品数量已超过库存,请重新购买~");
														// The stored quantity is above the current stock, so
														// the whole entry is dropped. For quantity 4 at
														// price 5 with stock 2, allNum falls by 4 and
														// allPrice by 20, and then the PackBean and its id
														// leave the shop's parallel lists.
														overStock = true;
														pack.setAllNum(pack.getAllNum() - packBeans.get(j).getNum());
														pack.setAllPrice(pack.getAllPrice() - packBeans.get(j).getNum() * values.get(position).getMprice());
														packBeans.remove(j);
														for(int s = 0; s < packId.size(); s++)
														{
															if(values.get(position).getId().equals(packId.get(s)))
															{
																packId.remove(s);
															}
														}
													}
												}
											}
										}
										//如果该集合里面没有该商品
										else
										{
											// For an item not yet in a known shop, its id and a
											// PackBean with quantity 1 are appended to the shop's
											// parallel lists. The PackBean copies the item's
											// price, image, title, sign and stock, and the totals
											// grow by one unit.
											LogUtil.showLog(".....如果这家商店集合里面没有这个商品.......");
											//存储商品ID
											packId.add(values.get(position).getId());
											//新建商品
											PackBean packbean = new PackBean();
											packbean.setId(values.get(position).getId());
											packbean.setImage(values.get(position).getPic());
											packbean.setPrice(values.get(position).getMprice());
											packbean.setTitle(values.get(position).getTitle());
											packbean.setSign(values.get(position).getSign());
											packbean.setAmount(values.get(position).getAmount());
											packbean.setNum(1);
											packBeans.add(packbean);
											//总数量加1
											pack.setAllNum(pack.getAllNum() + 1);
											//总价格加上该商品的价格
											pack.setAllPrice(pack.getAllPrice() + 1.0 * values.get(position).getMprice());
										}
										//如果该商家里面没有商品
										if(shop.get(i).getBean().size() == 0)
										{
											//移除该商家
											shop.remove(i);
											// A shop left with no items, for example after the
											// over-stock removal, is dropped from the shop list,
											// and its id is dropped from shopId so the two lists
											// stay aligned.
											for(int j = 0; j < shopId.size(); j++)
											{
												if(values.get(position).getCanteen_id().equals(shopId.get(j)))
												{
													shopId.remove(j);
												}
												
											}
										}
										// The whole cart is serialised with Gson and stored under
										// the same key, replacing the previous JSON.
										String packPebean = gson.toJson(pack);
										LogUtil.showLog(".....商家集合有了该商店,而且商家ID相同......" + packPebean);
										ShareUtil.putString(context, "MyApp", "MyPack", packPebean);
									}
								}
							}
							//如果购物车不为空,但是没有该商家
							else
							{
								// The cart has other shops but not this one. A new ShopBean named
								// by the item's ctitle is built with one-entry id and item lists
								// and appended, keeping shopId and shop in the same order.
								LogUtil.showLog("......如果购物车不为空,但是没有该商家........");
								//在商家ID集合里面添加商家ID
								shopId.add(values.get(position).getCanteen_id());
								//在商家集合里面添加商家
								ShopBean shopbean = new ShopBean();
								shopbean.setId(values.get(position).getCanteen_id());
								shopbean.setName(values.get(position).getCtitle());
								//商品ID集合
								List<String> packId = new ArrayList<String>();
								packId.add(values.get(position).getId());
								shopbean.setPackId(packId);
								
								//商品集合
								List<PackBean> pbean = new ArrayList<PackBean>();
								PackBean packbean = new PackBean();
								packbean.setId(values.get(position).getId());
								packbean.setImage(values.get(position).getPic());
								packbean.setPrice(values.get(position).getMprice());
								packbean.setTitle(values.get(position).getTitle());
								packbean.setSign(values.get(position).getSign());
								packbean.setAmount(values.get(position).getAmount());
								//商品数量
								packbean.setNum(1);
								pbean.add(packbean);
								shopbean.setBean(pbean);
								
								//添加进去
								shop.add(shopbean);
								//总数量加1
								pack.setAllNum(pack.getAllNum() + 1);
								//总价格加上该商品的价格
								pack.setAllPrice(pack.getAllPrice() + 1.0 * values.get(position).getMprice());
								
								String packPb = gson.toJson(pack);
								LogUtil.showLog(".....店家集合不为空,但是没有该商店......" + packPb);
								ShareUtil.putString(context, "MyApp", "MyPack", packPb);
							}
						}
						//如果为空
						else
						{
							// There is no usable cart, so a fresh one is built holding just this
							// shop and this item at quantity 1, with allNum 1 and allPrice equal
							// to the unit price.
							LogUtil.showLog("........购物车为空..........");
							PakcShopBean pakcShopBean = new PakcShopBean();
							List<ShopBean> shopBean = new ArrayList<ShopBean>();
							List<String> ShopId = new ArrayList<String>();
							ShopId.add(values.get(position).getCanteen_id());
							ShopBean shop = new ShopBean();
							shop.setId(values.get(position).getCanteen_id());
							shop.setName(values.get(position).getCtitle());
							List<String> packId = new ArrayList<String>();
							packId.add(values.get(position).getId());
							List<PackBean> pBean = new ArrayList<PackBean>();
							PackBean packbean = new PackBean();
							packbean.setId(values.get(position).getId());
							packbean.setImage(values.get(position).getPic());
							packbean.setNum(1);
							packbean.setPrice(values.get(position).getMprice());
							packbean.setTitle(values.get(position).getTitle());
							packbean.setSign(values.get(position).getSign());
							packbean.setAmount(values.get(position).getAmount());
							pBean.add(packbean);
							shop.setBean(pBean);
							shop.setPackId(packId);
							shopBean.add(shop);
							pakcShopBean.setShop(shopBean);
							pakcShopBean.setShopId(ShopId);
							//总数量
							pakcShopBean.setAllNum(1);
							//总金额
							pakcShopBean.setAllPrice(1.0 * values.get(position).getMprice());
							String packPb = gson.toJson(pakcShopBean);
							LogUtil.showLog("...第一次添加..." + packPb);
							ShareUtil.putString(context, "MyApp", "MyPack", packPb);
						}
						// The success toast is shown on every path that does not return early and did
						// not remove the item for exceeding stock.
						if(!overStock)
						{
							ToastUtil.showToast(context, "添加成功~");
						}
					}
					else
					{
						// A stock amount of zero or less stops the add with a toast, before the
						// cart is read.
						ToastUtil.showToast(context, "库存不足!");
					}
				}
			}
		});
		return convertView;
	}

	class ViewHolder
	{
		ImageView photo;
		TextView title;
		TextView money;
		Button change;
	}
}
