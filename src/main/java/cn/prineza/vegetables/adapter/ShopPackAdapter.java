/*
 * Binds one shop's PackBean lines to swipeable rows. Each row has a check box, add and minus
 * controls, and a delete button that a swipe reveals. Every click edits the shared state in place:
 * the PakcShopBean totals (count and price), the ShopBean's selected count and packId list, and
 * the backing list. It then posts 1 under the tag "SHOP_PACK" through EventBus. When a shop's last
 * line goes, that shop and its id leave PakcShopBean. When no shop remains, the lists and total
 * price are reset and the stored "MyPack" value is emptied.
 */
package cn.prineza.vegetables.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.bean.shop_class.PackBean;
import cn.prineza.vegetables.bean.shop_class.PakcShopBean;
import cn.prineza.vegetables.bean.shop_class.ShopBean;
import cn.prineza.vegetables.utils.ImageUtil;
import cn.prineza.vegetables.utils.ShareUtil;
import cn.prineza.vegetables.utils.SwipeItemLayout;
import cn.prineza.vegetables.utils.ToastUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

import org.simple.eventbus.EventBus;

public class ShopPackAdapter extends BaseAdapter {
    
    private LayoutInflater inflater;
    private List<PackBean> list = null;
    private Context context;
    /**
     * The shared ImageLoader singleton is given a default configuration in the constructor, before
     * any row asks it to display an image.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private PakcShopBean shopbean;
    private String shopId;
    private ShopBean shop;
    /**
     * Holds the quantity of the row bound most recently. The add and minus handlers step it along
     * with the bean, so one value is shared by all rows rather than kept per row.
     */
    private int number;

    /**
     * shopbean carries the cart-wide totals and shop list. shop is the entry for this adapter's
     * shop. shopId is matched against each shop's getId() when that shop must be dropped.
     */
    public ShopPackAdapter(Context context, List<PackBean> list, PakcShopBean shopbean,String shopId,ShopBean shop) {
        this.context = context;
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        options = ImageUtil.getAvatarCircleImageOptions();
        inflater = LayoutInflater.from(context);   
        this.list = list; 
        this.shopbean = shopbean;
        this.shopId = shopId;
        this.shop = shop;
      
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, but getItem and the click handlers still expect a non-null
        // list.
        return list == null ? 0 : list.size();
    }

    @Override
    public PackBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {   
    	final ViewHolder holder;
        if (convertView ==null) {
            holder = new ViewHolder();
            // Two views are inflated: view01 is the visible row content and view02 the panel
            // holding the delete button. SwipeItemLayout wraps both, and the holder sits on that
            // wrapper's tag, so recycled rows must be read from the wrapper.
            View view01 = LayoutInflater.from(context).inflate(R.layout.item_team_pack, null);
            View view02 = LayoutInflater.from(context).inflate(R.layout.right_item, null);
            holder.check = (CheckBox) view01.findViewById(R.id.check);
            holder.image = (ImageView) view01.findViewById(R.id.images);
            holder.title = (TextView) view01.findViewById(R.id.title);
            holder.price = (TextView) view01.findViewById(R.id.price);
            holder.number = (TextView) view01.findViewById(R.id.number);
            holder.add = (LinearLayout) view01.findViewById(R.id.add);
            holder.down = (LinearLayout) view01.findViewById(R.id.down);
            holder.btn = (TextView) view02.findViewById(R.id.btn);
            convertView = new SwipeItemLayout(view01, view02, null, null);
            convertView.setTag(holder);
        } else {
            holder=(ViewHolder) convertView.getTag();
        }
        
        // bean and position are captured by the listeners created below, so every bind installs
        // fresh listeners for the row's current item.
        final PackBean bean=getItem(position);
        
        imageLoader.displayImage(bean.getImage(), holder.image, options);
        
        holder.title.setText(bean.getTitle());
        holder.price.setText("¥ " + bean.getPrice());
        holder.number.setText(bean.getNum() + "");
        number = bean.getNum();
        
        for (int i = 0; i < list.size(); i++) {
			if (bean.isCheck()) {
				holder.check.setChecked(true);
			}else {
				holder.check.setChecked(false);
			}
		}
        
        // 购物车删除按钮
        holder.btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Takes this line's whole contribution off the totals. For example, with num 3 and
				// price 4, allNum drops by 3 and allPrice by 12.
				shopbean.setAllNum(shopbean.getAllNum()-bean.getNum());
	    		shopbean.setAllPrice(shopbean.getAllPrice()-(bean.getNum()*bean.getPrice()));
	    		// A checked line was counted in the shop's select count, so deleting it lowers
	    		// that count by one.
	    		if (bean.isCheck()) {
	    			shop.setSelect(shop.getSelect() - 1);
	    		}
	    		
	    		// Removes by the position captured at bind time. notifyDataSetChanged then rebinds
	    		// the rows, so later items shift down one position and get new listeners.
	    		list.remove(position);
	    		shop.getPackId().remove(bean.getId());
	    		notifyDataSetChanged();
	    		
	    		// Once this shop has no lines left, its entry in getShop() and the equal id in
	    		// getShopId() are removed, matching on shopId.
	    		if (list.size() == 0) {
                	for (int i = 0; i < shopbean.getShop().size(); i++) {
						if (shopbean.getShop().get(i).getId().equals(shopId)) {
							shopbean.getShop().remove(i);
							for (int j = 0; j < shopbean.getShopId().size(); j++) {
								if (shopId.equals(shopbean.getShopId().get(j))) {
									shopbean.getShopId().remove(j);
								}
							}
						}
					}
	                // With no shop left, both lists and the total price are cleared, and an empty
	                // string is written under "MyPack" through ShareUtil.
	                if (shopbean.getShop().size() == 0) {
	                	shopbean.getShop().clear();
	                	shopbean.getShopId().clear();
	                	shopbean.setAllPrice(0);
	                	ShareUtil.putString(context, "MyApp", "MyPack", "");
	                }
				}
                Toast.makeText(context, "删除成功", Toast.LENGTH_LONG).show();
                EventBus.getDefault().post(1, "SHOP_PACK");
			}
		});
        
        // 增加
        holder.add.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Adding works only while getAmount() is above the current num. For example,
				// amount 5 with num 5 shows the toast instead. Each step adds one unit to allNum
				// and one unit price to allPrice.
				if (bean.getAmount()>bean.getNum()) {
					number = number + 1;
				bean.setNum(bean.getNum() + 1);
				shopbean.setAllNum(shopbean.getAllNum() + 1);
				shopbean.setAllPrice(shopbean.getAllPrice()+bean.getPrice());
				
				EventBus.getDefault().post(1, "SHOP_PACK");
				}else {
					ToastUtil.showToast(context, "库存只有这么多了~");
				}
			}
		});
        
        // 减少
        holder.down.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The bean's num never goes below zero; at zero the row text is forced to "0".
				if (bean.getNum()>0) {
					number = number - 1;
					bean.setNum(bean.getNum() - 1);
				}else {
					holder.number.setText("0");
					bean.setNum(0);
				}
				// While allNum is positive, the totals drop by one unit and one unit price;
				// otherwise both are set to 0.
				if (shopbean.getAllNum() > 0) {
					shopbean.setAllNum(shopbean.getAllNum() - 1);
					shopbean.setAllPrice(shopbean.getAllPrice() - bean.getPrice());
				} else {
					shopbean.setAllNum(0);
					shopbean.setAllPrice(0);
				}
				
				// A line brought down to zero leaves the list, and its id is removed from the
				// packId list of the shop whose getId() equals shopId.
				if (bean.getNum() == 0) {
					list.remove(position);
	                for (int i = 0; i < shopbean.getShop().size(); i++) {
						if (shopbean.getShop().get(i).getId().equals(shopId)) {
						   for (int j = 0; j < shopbean.getShop().get(i).getPackId().size(); j++) {
								if (bean.getId().equals(shopbean.getShop().get(i).getPackId().get(j))) {
									shopbean.getShop().get(i).getPackId().remove(j);
								}
							}
						}
					}
				
	                // The same shop cleanup as on delete runs when this was the shop's last line.
	                if (list.size() == 0) {
	                	for (int i = 0; i < shopbean.getShop().size(); i++) {
							if (shopbean.getShop().get(i).getId().equals(shopId)) {
								shopbean.getShop().remove(i);
								for (int j = 0; j < shopbean.getShopId().size(); j++) {
									if (shopId.equals(shopbean.getShopId().get(j))) {
										shopbean.getShopId().remove(j);
									}
								}
							}
						}
	                    if (shopbean.getShop().size() == 0) {
	                    	shopbean.getShop().clear();
	                    	shopbean.getShopId().clear();
	                    	shopbean.setAllPrice(0);
	                    	ShareUtil.putString(context, "MyApp", "MyPack", "");
	                    }
					}
				}
				EventBus.getDefault().post(1, "SHOP_PACK");
			}
		});
        
        // Toggling sets the bean's check flag and moves the shop's select count by one in the
        // matching direction, so the count tracks how many lines are checked.
        holder.check.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CheckBox cb = (CheckBox) v;
	    			if (cb.isChecked()) {
	    				list.get(position).setCheck(true);
		    			shop.setSelect(shop.getSelect() + 1);
					} else {
						list.get(position).setCheck(false);
						shop.setSelect(shop.getSelect() - 1);
					}
	    			notifyDataSetChanged();
	    			 EventBus.getDefault().post(1, "SHOP_PACK");
			}
		});
        
        // The check state is set again from the bean after the listeners are attached, so a
        // recycled row shows this item's state, not the one it showed before.
        if (bean.isCheck()) {
			holder.check.setChecked(true);
		} else {
			holder.check.setChecked(false);
		}
        
        return convertView;
    }
    

    class ViewHolder {
        /**
         * 选择框
         */
        private CheckBox check;
        /**
         * 图片
         */
        private ImageView image;
        /**
         * 标题
         */
        private TextView title;
        /**
         * 价格
         */
    	private TextView price;
    	/**
    	 * 数量
    	 */
    	private TextView number;
    	/**
    	 * 删除按钮
    	 */
    	private TextView btn;
    	/**
    	 * 减数量按钮
    	 */
    	private LinearLayout down;
    	/**
    	 * 加数量按钮
    	 */
    	private LinearLayout add;
    }
    
}
