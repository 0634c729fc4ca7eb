/*
 * Binds a list of items to rows showing a picture, a title and a price, and gives each row a
 * button that adds that item to a shopping cart stored as JSON in shared preferences under
 * "MyApp"/"MyPack". getView inflates a row or reuses one through its ViewHolder tag, then attaches
 * a click listener. The listener checks the "isLogin" flag, parses the stored cart into a
 * PakcShopBean, updates it along one of three branches (new cart, new shop, existing shop) and
 * writes the whole cart back. The cart keeps id lists beside the object lists (shopId beside shop,
 * packId beside each shop's bean list), and contains checks on those id lists choose the branch.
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
 * 
 * 商品列表的适配器,可将商品加入购物车
 * */
public class ShopHealthAdapter extends BaseAdapter {

	private List<ShopTopicValuesBean> values;
	private LayoutInflater inflater;
	/**
	 * A shared singleton that the constructor initializes with the default configuration, so it is
	 * ready before getView first calls displayImage.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private Context context;
	private DisplayImageOptions options;
	public ShopHealthAdapter(Context context, List<ShopTopicValuesBean> values) {
		this.values = values;
		this.context = context;
		inflater = LayoutInflater.from(context);
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		
	}

	@Override
	public int getCount() {
		// A null list shows no rows instead of throwing.
		return values == null ? 0 : values.size();
	}

	@Override
	public ShopTopicValuesBean getItem(int position) {
		return values.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids are not stable if the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Only a fresh row is inflated and has its views looked up; a recycled row gets its holder
		// back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_shop_life, null);
			holder = new ViewHolder();
			holder.photo = (ImageView) convertView.findViewById(R.id.photo);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.money = (TextView) convertView.findViewById(R.id.money);
			holder.change = (Button) convertView.findViewById(R.id.change);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		imageLoader.displayImage(values.get(position).getPic(), holder.photo);
		holder.title.setText(values.get(position).getTitle());
		holder.money.setText("¥ "+values.get(position).getMprice());
		
		// The listener is set again on every bind so that it captures the current position; a
		// recycled row would otherwise add the item it showed before.
		holder.change.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A missing flag reads as false, so the user is treated as logged out.
				if(ShareUtil.getBoolean(context, "MyApp", "isLogin", false)==false){
					ToastUtil.showToast(context, "您还没有登录账户,请先登录账户再试~");
				}else{
					/***********检测整个购物车里面是是否有该商品,并替换个数*****************/
					Gson gson = new Gson();
					String myPack = ShareUtil.getString(context, "MyApp", "MyPack", "");
					PakcShopBean bean = gson.fromJson(myPack, PakcShopBean.class);
					
					// A null parse result or an empty shop-id list sends the click to the branch
					// that builds a new cart.
					if(bean!=null&&bean.getShopId().size()>0){
						LogUtil.showLog(".......购物车不为空..........");
						List<String> shopId = bean.getShopId();
						List<ShopBean> shopBean = bean.getShop();
						// Branch choice relies on shopId holding the id of every ShopBean in the
						// shop list.
						if(shopId.contains(values.get(position).getCanteen_id())){
							LogUtil.showLog(".....如果购物车里面有了该店家.......");
							for(int i = 0;i<shopBean.size();i++){
								// The matching shop is found by scanning the object list, because
								// shopId only tells whether the shop is present.
								if(shopBean.get(i).getId().equals(values.get(position).getCanteen_id())){
									List<String> packId = shopBean.get(i).getPackId();
									List<PackBean> packBean = shopBean.get(i).getBean();
									// packId mirrors this shop's bean list, so it decides whether
									// to raise a count or append a new entry.
									if(packId.contains(values.get(position).getId())){
										LogUtil.showLog(".....如果这家店有了这个商品.......");
										for(int j = 0;j<packBean.size();j++){
											if(values.get(position).getId().equals(packBean.get(j).getId())){
												// Raises the quantity of the entry whose id matches
												// the clicked item.
												packBean.get(j).setNum(packBean.get(j).getNum()+1);
												
											}
										}
									}else{
										LogUtil.showLog(".....如果这家商店集合里面没有这个商品.......");
										packId.add(values.get(position).getId());
										PackBean packbean= new  PackBean();
										packbean.setId(values.get(position).getId());
										packbean.setImage(values.get(position).getPic());
										packbean.setPrice(values.get(position).getMprice());
										packbean.setTitle(values.get(position).getTitle());
										packbean.setSign(values.get(position).getSign());
										packbean.setNum(1);
										packBean.add(packbean);
									}
									
									// Totals grow by one unit and one unit price, for example
									// allNum 3 and allPrice 10.0 with mprice 4 become 4 and 14.0;
									// multiplying by 1.0 makes the price arithmetic floating
									// point.
									bean.setAllNum(bean.getAllNum()+1);
									bean.setAllPrice(bean.getAllPrice()+1.0*values.get(position).getMprice());
									String message = gson.toJson(bean);
									LogUtil.showLog(".....商家集合有了该商店,而且商家ID相同......"+message);
									
									// The save happens inside the loop, only when a shop with a
									// matching id was found.
									ShareUtil.putString(context, "MyApp", "MyPack", message);
								}
							}
							
						}else{
							LogUtil.showLog("......如果购物车不为空,但是没有该商家........");
							// The id is appended to shopId and the new ShopBean to the shop list,
							// so that later contains checks find this shop.
							shopId.add(values.get(position).getCanteen_id());
							ShopBean shopbean = new ShopBean();
							shopbean.setId(values.get(position).getCanteen_id());
							shopbean.setName(values.get(position).getCtitle());
							List<String> packId = new ArrayList<String>();
							packId.add(values.get(position).getId());
							List<PackBean> pack = new ArrayList<PackBean>();
							PackBean packbean= new  PackBean();
							packbean.setId(values.get(position).getId());
							packbean.setImage(values.get(position).getPic());
							packbean.setPrice(values.get(position).getMprice());
							packbean.setTitle(values.get(position).getTitle());
							packbean.setSign(values.get(position).getSign());
							packbean.setNum(1);
							pack.add(packbean);
							shopbean.setBean(pack);
							shopbean.setPackId(packId);
							shopBean.add(shopbean);
							
							bean.setAllNum(bean.getAllNum()+1);
							bean.setAllPrice(bean.getAllPrice()+1.0*values.get(position).getMprice());
							
							String message = gson.toJson(bean);
							LogUtil.showLog(".....店家集合不为空,但是没有该商店......"+message);
							ShareUtil.putString(context, "MyApp", "MyPack", message);
						}
					}else{
						LogUtil.showLog("........购物车为空..........");
						// Builds a cart holding one shop with one item of quantity 1, and sets the
						// totals to exactly that item.
						PakcShopBean bean1 = new PakcShopBean();
						List<ShopBean> listbean = new ArrayList<ShopBean>();
						List<String> ShopId = new ArrayList<String>();
						ShopId.add(values.get(position).getCanteen_id());
						
						ShopBean shopBean =new ShopBean();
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
						
						pack.add(packBean);
						shopBean.setBean(pack);
						shopBean.setPackId(packId);
						listbean.add(shopBean);
						bean1.setShop(listbean);
						bean1.setShopId(ShopId);
						bean1.setAllNum(1);
						bean1.setAllPrice(1.0*values.get(position).getMprice());
						
						String message = gson.toJson(bean1);
						LogUtil.showLog("...第一次添加..."+message);
						ShareUtil.putString(context, "MyApp", "MyPack", message);
					}
					
					// Shown after every click from a logged-in user, whichever branch ran.
					ToastUtil.showToast(context, "添加成功~");
					/***********检测整个购物车里面是是否有该商品,并替换个数*****************/
				}
			}
		});
		return convertView;
	}

	/**
	 * Holds the row's views so that each inflated row looks them up only once.
	 */
	class ViewHolder {
		ImageView photo;
		TextView title;
		TextView money;
		Button change;
		
	}

}
