/*
 * Feeds a list view of limited-time goods, one row per ShopTopicValuesBean, showing picture, title
 * and price, with a button that adds the item to a cart. The cart is stored as JSON under key
 * "MyPack" in the "MyApp" store; each click reads it through ShareUtil, parses it with Gson into a
 * PakcShopBean, edits it and writes it back. The cart keeps parallel lists: shop ids beside shop
 * objects, and inside each shop, goods ids beside goods objects, plus running totals of item count
 * and price that each branch adjusts together. A click changes the cart only when the stored login
 * flag is true and the item's stock is above zero.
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

/**
 * 限时购
 */
public class ShopBuyFastAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Backing list for the rows; it is read by position both when binding and later inside the
	 * click handler, so it must still match the rows when a button is pressed.
	 */
	private List<ShopTopicValuesBean> values;
	/**
	 * Shared singleton loader; the constructor configures it so displayImage in getView has a
	 * configuration to work with.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options; 
	/**
	 * Kept for the click handler, which needs it for the ShareUtil reads and writes and for
	 * toasts.
	 */
	private Context context;
	
	public ShopBuyFastAdapter(Context context,List<ShopTopicValuesBean> values){
		this.context = context;
		this.values = values;
		inflater = LayoutInflater.from(context);
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}
	
	@Override
	public int getCount() {
		return values.size();
	}

	@Override
	public ShopTopicValuesBean getItem(int position) {
		return values.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids stay tied to rows only while the list order is
		// unchanged.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Recycled rows reuse the holder stored as the view tag, skipping inflation and the
		// findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_shop_buy, null);
			holder = new ViewHolder();
			holder.photo = (ImageView) convertView.findViewById(R.id.photo);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.money = (TextView) convertView.findViewById(R.id.money);
			holder.change = (Button) convertView.findViewById(R.id.change);//购买
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		imageLoader.displayImage(values.get(position).getPic(), holder.photo);
		holder.title.setText(values.get(position).getTitle());//商品名称
		holder.money.setText("¥ "+values.get(position).getMprice());
		// A new listener is set on every bind because a recycled button would otherwise keep the
		// listener holding the previous row's position.
		holder.change.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Login state is read fresh on each click and counts as false if it was never
				// stored.
				boolean isLogin = ShareUtil.getBoolean(context, "MyApp", "isLogin", false);
				if(isLogin){//已登录，可将商品加入购物车
					// Zero or negative stock skips the cart entirely and ends in the stock toast
					// below.
					if(values.get(position).getAmount() > 0){//库存不足时不可将该商品加入购物车
						
						//取得购物车
						Gson gson = new Gson();
						// Set only by the over-stock branch, to suppress the success toast at the
						// end.
						boolean overStock = false;//购物车数量超过库存
						String PackShop = ShareUtil.getString(context, "MyApp", "MyPack","");
						// Gson returns null for an empty string, so a missing cart sends the click
						// to the empty-cart branch below.
						PakcShopBean PackShopbean = gson.fromJson(PackShop, PakcShopBean.class);//转换成对象
						
						//如果购物车不为空
						if(PackShopbean != null && PackShopbean.getShopId().size() > 0){
							LogUtil.showLog(".......购物车不为空..........");
							List<String> ShopId = PackShopbean.getShopId();//购物车中的店家ID集合
							List<ShopBean> ShopBeanList = PackShopbean.getShop();//购物车中的店家集合
							
							//如果购物车里面有了该店家
							if(ShopId.contains(values.get(position).getCanteen_id())){
								LogUtil.showLog(".....如果购物车里面有了该店家.......");
								//找到该店家
								for(int i = 0;i < ShopBeanList.size();i++){
									if(ShopBeanList.get(i).getId().equals(values.get(position).getCanteen_id())){
										
										List<String> packId = ShopBeanList.get(i).getPackId();//商品ID集合
										List<PackBean> packBeanList = ShopBeanList.get(i).getBean();//店家内商品集合
										
										//看是否有了该商品
										if(packId.contains(values.get(position).getId())){
											LogUtil.showLog(".....如果这家店有了这个商品.......");
											//找到该商品
											for(int j = 0;j < packBeanList.size();j++){
												if(values.get(position).getId().equals(packBeanList.get(j).getId())){
													
													//看库存
													if(values.get(position).getAmount() > packBeanList.get(j).getNum()){
														//库存足够，数量加1
														packBeanList.get(j).setNum(packBeanList.get(j).getNum()+1);
														//总数量加1
														PackShopbean.setAllNum(PackShopbean.getAllNum()+1);
														//总价格加商品价格
														PackShopbean.setAllPrice(PackShopbean.getAllPrice()+values.get(position).getMprice() * 1);
													}else if(values.get(position).getAmount() == packBeanList.get(j).getNum()){
														//已达到库存上限
														ToastUtil.showToast(context,"库存只有这么多了~");
														// Returning here skips both the save and the success
														// toast, so the stored cart stays exactly as it was.
														return;
													}else if(values.get(position).getAmount() < packBeanList.get(j).getNum()){
														//库存不足
														ToastUtil.showToast(context,"购物车该商品数量已超过库存,请重新购买~");
														// The whole goods line is dropped: with 7 in the
														// cart and stock 5, the total count falls by 7, the
														// total price by 7 times the unit price, and the
														// goods id leaves the shop's id list as well.
														overStock = true;
														//全部减去
														PackShopbean.setAllNum(PackShopbean.getAllNum() - packBeanList.get(j).getNum());
														//总价格减
														PackShopbean.setAllPrice(PackShopbean.getAllPrice()-packBeanList.get(j).getNum() * values.get(position).getMprice());
														packBeanList.remove(j);//移除不足的该商品
														
														//从店家商品ID集合里面移除该商品
														for(int k = 0;k < packId.size();k++){
															if(values.get(position).getId().equals(packId.get(k))){
																packId.remove(k);
															}
														}
													}
												}
											}
										}else{//店家商品池里面没有该商品
											// Same shop, new goods: the goods id and a goods line
											// with quantity 1 are appended, then the totals rise
											// by one item and one unit price.
											LogUtil.showLog(".....如果这家商店集合里面没有这个商品.......");
											//店家增加该商品ID
											packId.add(values.get(position).getId());
											//店家增加该商品
											PackBean goods = new PackBean();
											goods.setId(values.get(position).getId());//商品ID
											goods.setImage(values.get(position).getPic());//商品图片
											goods.setPrice(values.get(position).getMprice());//商品单价
											goods.setTitle(values.get(position).getTitle());//商品标题
											goods.setSign(values.get(position).getSign());//商品标签
											goods.setAmount(values.get(position).getAmount());//商品库存
											goods.setNum(1);//加入商品数量为1
											packBeanList.add(goods);//将商品加入该商家
											
											//总数量加1
											PackShopbean.setAllNum(PackShopbean.getAllNum()+1);
											//总价格加商品价格
											PackShopbean.setAllPrice(PackShopbean.getAllPrice()+ values.get(position).getMprice() * 1);
										}
										//如果该店家已没有商品
										if (ShopBeanList.get(i).getBean().size() == 0) {
											ShopBeanList.remove(i);
											//店家集合中移除该家店家
											for (int j = 0; j < ShopId.size(); j++) {
												if (values.get(position).getCanteen_id().equals(ShopId.get(j))) {
													ShopId.remove(j);
												}
											}
										}
										// Saved inside the scan, right after the matching shop is
										// updated, so the cart written back includes any removals
										// made above.
										String message = gson.toJson(PackShopbean);
										LogUtil.showLog(".....商家集合有了该商店,而且商家ID相同......"+ message);
										ShareUtil.putString(context, "MyApp", "MyPack", message);
									}
								}
							}else{//如果购物车不为空,但是没有该商家
								LogUtil.showLog("......如果购物车不为空,但是没有该商家........");
								//增加该商家
								ShopId.add(values.get(position).getCanteen_id());
								ShopBean shopbean = new ShopBean();
								shopbean.setId(values.get(position).getCanteen_id());//店家ID
								shopbean.setName(values.get(position).getCtitle());//店家名称
								List<String> packId = new ArrayList<>();//商品ID集合
								packId.add(values.get(position).getId());
								shopbean.setPackId(packId);
								List<PackBean> bean = new ArrayList<>();//商品集合
								
								//创建该商品
								PackBean goods = new PackBean();
								goods.setId(values.get(position).getId());//商品ID
								goods.setImage(values.get(position).getPic());//商品图片
								goods.setPrice(values.get(position).getMprice());//商品单价
								goods.setTitle(values.get(position).getTitle());//商品标题
								goods.setSign(values.get(position).getSign());//商品标签
								goods.setAmount(values.get(position).getAmount());//商品库存
								goods.setNum(1);//加入商品数量为1
								bean.add(goods);//将该商品加入商品集合
								
								shopbean.setBean(bean);
								ShopBeanList.add(shopbean);
								//总数量加1
								PackShopbean.setAllNum(PackShopbean.getAllNum()+1);
								//总价格加商品价格
								PackShopbean.setAllPrice(PackShopbean.getAllPrice()+ values.get(position).getMprice() * 1);
								String message = gson.toJson(PackShopbean);
								LogUtil.showLog(".....店家集合不为空,但是没有该商店......"+ message);
								ShareUtil.putString(context, "MyApp", "MyPack", message);
							}
						}else{//如果购物车为空
							LogUtil.showLog("........购物车为空..........");
							// Reached with no stored cart or one whose shop id list is empty; a
							// fresh cart is built with one shop holding one goods line, count 1
							// and total price equal to the unit price, replacing whatever was
							// stored.
							PakcShopBean PackShopbeans = new PakcShopBean();
							List<ShopBean> ShopBeanList = new ArrayList<>();//商家集合
							List<String> ShopId = new ArrayList<>();//商家Id集合
							ShopId.add(values.get(position).getCanteen_id());//商家ID
								
							//创建商家
							ShopBean shopbean = new ShopBean();
							shopbean.setId(values.get(position).getCanteen_id());//店家ID
							shopbean.setName(values.get(position).getCtitle());//店家名称
							List<String> packId = new ArrayList<>();//商品ID集合
							packId.add(values.get(position).getId());
							List<PackBean> bean = new ArrayList<>();//商品集合
							
							//创建一个商品
							PackBean goods = new PackBean();
							goods.setId(values.get(position).getId());//商品ID
							goods.setImage(values.get(position).getPic());//商品图片
							goods.setNum(1);//商品数量
							goods.setPrice(values.get(position).getMprice());//商品单价
							goods.setTitle(values.get(position).getTitle());//商品标题
							goods.setSign(values.get(position).getSign());//商品标签
							goods.setAmount(values.get(position).getAmount());//商品库存
							bean.add(goods);//商品集合中加入该商品
							
							shopbean.setBean(bean);
							shopbean.setPackId(packId);
							ShopBeanList.add(shopbean);//商家集合中加入该商家
							PackShopbeans.setShop(ShopBeanList);//购物车加入商家集合
							PackShopbeans.setShopId(ShopId);//购物车加入商家ID集合
							PackShopbeans.setAllNum(1);
							PackShopbeans.setAllPrice(1*values.get(position).getMprice());

							String message = gson.toJson(PackShopbeans);
							LogUtil.showLog("...第一次添加..."+message);
							ShareUtil.putString(context, "MyApp", "MyPack",message);
							
						}
						// Every path that reaches here has saved the cart; only the over-stock
						// removal suppresses the success message.
						if(!overStock){
							ToastUtil.showToast(context, "添加成功~");
						}
					}else{
						ToastUtil.showToast(context, "库存不足!");
					}
				}else{
					ToastUtil.showToast(context, "您还没有登录账户,请先登录账户再试~");
				}
			}
		});
		
		return convertView;
	}

	/**
	 * Caches the row's child views so rebinding a recycled row needs no view lookups.
	 */
	class ViewHolder {
		ImageView photo;
		TextView title,money;
		Button change;
	}

}
