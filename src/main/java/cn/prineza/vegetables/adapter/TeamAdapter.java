/*
 * Lists group-buy items in item_team rows, showing a picture, a title and a "¥ " price, and offers
 * one button per row that adds one unit to a shopping cart. The cart is a PakcShopBean saved as
 * JSON under "MyPack" in the "MyApp" preferences. It holds a shopId list that mirrors its shop
 * list, and each ShopBean holds a packId list that mirrors its PackBean list. The cart also keeps
 * running allNum and allPrice totals. Each tap reads and parses the saved cart, changes it in
 * place and writes it back, so any mirrored id list must be edited together with its bean list.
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
import cn.prineza.vegetables.bean.shop_class.ShopAllValuesBean;
import cn.prineza.vegetables.bean.shop_class.ShopBean;
import cn.prineza.vegetables.utils.LogUtil;
import cn.prineza.vegetables.utils.ShareUtil;
import cn.prineza.vegetables.utils.ToastUtil;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class TeamAdapter extends BaseAdapter{
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private Context context;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	private List<ShopAllValuesBean> values;
	public TeamAdapter(Context context, List<ShopAllValuesBean> list) {
		this.context = context;
		this.values = list;
		inflater = LayoutInflater.from(context);
		// ImageLoader is a singleton, and each new adapter calls init on it with a default
		// configuration.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}

	@Override
	public int getCount() {
		return values.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public ShopAllValuesBean getItem(int position) {
		return values.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_team, null);
			holder = new ViewHolder();
			holder.photo = (ImageView) convertView.findViewById(R.id.photo);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.money = (TextView) convertView.findViewById(R.id.money);			
			holder.change = (Button) convertView.findViewById(R.id.change);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// No display options are passed, so the loader's defaults apply.
		imageLoader.displayImage(values.get(position).getPic(), holder.photo);
		holder.title.setText(values.get(position).getTitle());
		// The row shows mprice, while the cart totals add gprice.
		holder.money.setText("¥ "+values.get(position).getMprice());
		holder.change.setOnClickListener(new View.OnClickListener() {
			
			// Adds the item to the cart stored as JSON in the "MyPack" preference
			@Override
			public void onClick(View v) {
				if(ShareUtil.getBoolean(context, "MyApp", "isLogin", false)){
					// Stock (amount) must be positive before any cart work; otherwise only a stock
					// warning is shown.
					if(values.get(position).getAmount()>0){
						Gson gson = new Gson();
						// Stays true unless one of the three refusal branches below clears it.
						boolean added = true;
						// Gson returns null for an empty string, so a missing cart takes the
						// branch that builds a new one. A cart whose shopId list is empty also
						// takes that branch and is replaced.
						String MyPack = ShareUtil.getString(context, "MyApp", "MyPack", "");
						PakcShopBean bean = gson.fromJson(MyPack, PakcShopBean.class);	
						if(bean != null && bean.getShopId().size()>0){
							LogUtil.showLog(".......购物车不为空..........");
							List<String> shopIdBean = bean.getShopId();
							List<ShopBean> shopBeans = bean.getShop();
							// The shop is looked up by canteen id in shopId, and then located in
							// the shop list by matching ids.
							if(shopIdBean.contains(values.get(position).getCanteen_id())){
								LogUtil.showLog(".....如果购物车里面有了该店家.......");
								for(int j = 0;j<shopBeans.size();j++){	
									if(shopBeans.get(j).getId().equals(values.get(position).getCanteen_id())){
										List<String> packIdBean = shopBeans.get(j).getPackId();								
										List<PackBean> packBeans = shopBeans.get(j).getBean();
										// The same lookup by goods id, one level down within the
										// matching shop.
										if(packIdBean.contains(values.get(position).getTgoods_id())){							
											LogUtil.showLog(".....如果这家店有了这个商品.......");
											for(int i =0;i<packBeans.size();i++){
												if(values.get(position).getTgoods_id().equals(packBeans.get(i).getId())){
													// Three outcomes for a unit already in the cart.
													// While num is below stock and below buycount, num
													// and allNum rise by one and allPrice by gprice;
													// with amount 5, buycount 3 and num 2, num becomes
													// 3, and the next tap hits the buycount limit. A num
													// equal to stock is refused.
													if (values.get(position).getAmount()>packBeans.get(i).getNum()){
														if(values.get(position).getBuycount()>packBeans.get(i).getNum()){
															packBeans.get(i).setNum(packBeans.get(i).getNum()+1);											
									         				bean.setAllNum(bean.getAllNum()+1);
									         				bean.setAllPrice(bean.getAllPrice()+1.0*values.get(position).getGprice());
														}else{
															ToastUtil.showToast(context, "已超过团购数量!");
															added = false;
														}					         				
													}else if (values.get(position).getAmount()==packBeans.get(i).getNum()){
														ToastUtil.showToast(context, "库存只有这么多了~");
														added = false;
													}else if(values.get(position).getAmount()<packBeans.get(i).getNum()){
														ToastUtil.showToast(context, "购物车该商品数量已超过库存,请重新购买~");
														added = false;
														bean.setAllNum(bean.getAllNum()-packBeans.get(i).getNum());
														bean.setAllPrice(bean.getAllPrice()-packBeans.get(i).getNum()*values.get(position).getGprice());
														packBeans.remove(i);
														for (int x=0;x<packIdBean.size();x++){
															if(values.get(position).getTgoods_id().equals(packIdBean.get(x))){
																packIdBean.remove(x);
															}
														}
													}
												}
											}									
										}else{
											LogUtil.showLog(".....如果这家商店集合里面没有这个商品.......");
											packIdBean.add(values.get(position).getTgoods_id());
											PackBean packbean = new PackBean();
											packbean.setId(values.get(position).getTgoods_id());
											packbean.setImage(values.get(position).getPic());
											packbean.setPrice(values.get(position).getGprice());
											packbean.setTitle(values.get(position).getTitle());
											packbean.setSign(values.get(position).getSign());
											packbean.setAmount(values.get(position).getAmount());
											packbean.setNum(1);							
											packBeans.add(packbean);
											bean.setAllNum(bean.getAllNum()+1);
											bean.setAllPrice(bean.getAllPrice()+1.0*values.get(position).getGprice());
										}
										// A shop left with no packs is removed along with its id,
										// so shopId keeps mirroring the shop list.
										if(shopBeans.get(j).getBean().size() == 0){
											shopBeans.remove(j);
											for(int i =0;i<shopIdBean.size();i++){
												if(values.get(position).getCanteen_id().equals(shopIdBean.get(i))){
													shopIdBean.remove(i);
												}
											}
										}
										// Saved inside the loop once the matching shop is handled,
										// so every branch for an existing shop persists its
										// changes.
										String json = gson.toJson(bean);
										LogUtil.showLog(".....商家集合有了该商店,而且商家ID相同......".concat(json));
										ShareUtil.putString(context, "MyApp", "MyPack", json);
									}								
								}
							}else{
								LogUtil.showLog("......如果购物车不为空,但是没有该商家........");
								// An unknown shop is appended with its id and a single pack of num
								// 1, and the totals grow by one unit.
								shopIdBean.add(values.get(position).getCanteen_id());							
								ShopBean shopbean = new ShopBean();
								shopbean.setId(values.get(position).getCanteen_id());
								shopbean.setName(values.get(position).getCtitle());
								List<String> packId = new ArrayList<String>();
								packId.add(values.get(position).getTgoods_id());
								shopbean.setPackId(packId);
								List<PackBean> pack = new ArrayList<PackBean>();
								PackBean packbean = new PackBean();
								packbean.setId(values.get(position).getTgoods_id());
								packbean.setImage(values.get(position).getPic());
								packbean.setPrice(values.get(position).getGprice());
								packbean.setTitle(values.get(position).getTitle());
								packbean.setSign(values.get(position).getSign());
								packbean.setAmount(values.get(position).getAmount());
								packbean.setNum(1);
								pack.add(packbean);
								shopbean.setBean(pack);
								shopBeans.add(shopbean);
								bean.setAllNum(bean.getAllNum()+1);
								// Multiplying by 1.0 makes the price addition use double
								// arithmetic before it is stored in allPrice.
								bean.setAllPrice(bean.getAllPrice()+1.0*values.get(position).getGprice());
								String json = gson.toJson(bean);
								LogUtil.showLog(".....店家集合不为空,但是没有该商店......".concat(json));
								ShareUtil.putString(context, "MyApp", "MyPack", json);
							}
						}else{
							// Builds a fresh cart holding one shop with one pack of num 1, so
							// allNum starts at 1 and allPrice at one gprice.
							LogUtil.showLog("........购物车为空..........");
							PakcShopBean shopBean = new PakcShopBean();
							List<ShopBean> shopBeans = new ArrayList<ShopBean>();
							List<String> ShopId = new ArrayList<String>();
							ShopId.add(values.get(position).getCanteen_id());							
			                ShopBean bean2 = new ShopBean();
			                bean2.setId(values.get(position).getCanteen_id());
			                bean2.setName(values.get(position).getCtitle());
			                List<String> packId = new ArrayList<String>();
			                packId.add(values.get(position).getTgoods_id());
			                List<PackBean> packBeans = new ArrayList<PackBean>(); 
			                PackBean packBean = new PackBean();
			                packBean.setId(values.get(position).getTgoods_id());
			                packBean.setImage(values.get(position).getPic());
			                packBean.setNum(1);   
			                packBean.setPrice(values.get(position).getGprice());
			                packBean.setTitle(values.get(position).getTitle());
			                packBean.setSign(values.get(position).getSign());
			                packBean.setAmount(values.get(position).getAmount());
			                packBeans.add(packBean);
			                bean2.setBean(packBeans);
			  			    bean2.setPackId(packId);
	         				shopBeans.add(bean2);
	         				shopBean.setShop(shopBeans);
	         				shopBean.setShopId(ShopId);
	         				shopBean.setAllNum(1);
	         				shopBean.setAllPrice(1.0*values.get(position).getGprice());
	         				String json = gson.toJson(shopBean);
	         				LogUtil.showLog("...第一次添加...".concat(json));
	         				ShareUtil.putString(context, "MyApp", "MyPack", json);
						}
						// Shown only when a unit was actually added.
						if(added){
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
	class ViewHolder{
		ImageView photo;
		TextView title,money;
		Button change;
	}
}
