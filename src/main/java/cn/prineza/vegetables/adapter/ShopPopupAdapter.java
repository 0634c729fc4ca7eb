/*
 * Lists cart lines with their name and quantity, and lets the user change each quantity with minus
 * and add controls. The handlers leave the displayed list alone. Each one reads the cart stored as
 * JSON under "ShopPacketBean" through ShareUtil and parses it with Gson. It then changes the
 * matching stored line and the cart totals, writes the JSON back, posts 100 under "SHOP_STATE" and
 * calls notifyDataSetChanged. An empty stored string skips the edit, but the event and refresh
 * still happen.
 */
package cn.prineza.vegetables.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.bean.FoodPackListBean;
import cn.prineza.vegetables.bean.ShopPacketBean;
import cn.prineza.vegetables.bean.TakeFoodChangeSaveResponse;
import cn.prineza.vegetables.utils.LogUtil;
import cn.prineza.vegetables.utils.ShareUtil;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.simple.eventbus.EventBus;

public class ShopPopupAdapter extends BaseAdapter {
    private List<FoodPackListBean> data = null;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private Context context;
    private LayoutInflater inflater;
    private Gson gson;
    private TakeFoodChangeSaveResponse rs;
    private String dish;
    private int num;
    private String sp;
    // 商菜id
    private String foodSign;
    // 图片设置选项 
    private DisplayImageOptions options;

    public ShopPopupAdapter(Context context, List<FoodPackListBean> data) {    	
    	this.data = data;
        this.context = context;   
        inflater = LayoutInflater.from(context);
    }    

    @Override
    public int getCount() {       
        return data.size();
    }

    @Override
    public FoodPackListBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	ViewHolder holder;
        if (convertView == null) {  
        	convertView  = inflater.inflate(R.layout.item_shop_popu, null);
        	holder = new ViewHolder();
        	holder.title = (TextView) convertView.findViewById(R.id.title);
        	holder.number01 = (TextView) convertView.findViewById(R.id.number01);
        	holder.down = (LinearLayout) convertView.findViewById(R.id.down);
        	holder.add = (LinearLayout) convertView.findViewById(R.id.add);
        	convertView.setTag(holder);
        } else {
        	holder = (ViewHolder) convertView.getTag();
        }
        // The gson field is replaced on every bind. The minus handler uses whatever instance the
        // field holds when it is clicked.
        gson = new Gson();
        
        holder.title.setText(data.get(position).getFoodName());
        // The number shown comes from the adapter's own data, which neither handler changes.
        holder.number01.setText(data.get(position).getNumber() + "");
        
        holder.down.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The line is identified by its sign, which is looked up in both the stored sign
				// list and the stored lines.
				foodSign = data.get(position).getSign();				
    			String shopPop = ShareUtil.getString(context, "MyApp", "ShopPacketBean", "");
    			if (!(TextUtils.isEmpty(shopPop))) {
    				ShopPacketBean spb = gson.fromJson(shopPop, ShopPacketBean.class);
    				List<String> foodSignList =   spb.getFoodSignList();
    				List<FoodPackListBean> foodList =   spb.getData();
    				// A sign missing from the stored sign list leaves the cart as it was, though
    				// it is still serialised and saved.
    				if (foodSignList.contains(foodSign)) {
    					LogUtil.showLog("......购物车有这件商品......");
    					 for (int i = 0; i < foodList.size(); i++) {
    						if (foodList.get(i).getSign().equals(foodSign)) {
    							LogUtil.showLog("......数量减一......");
								// Each stored line with this sign loses one unit. Any line found
								// at 0 during the scan is dropped together with its sign.
								foodList.get(i).setNumber(foodList.get(i).getNumber()-1);
							}
    						if (foodList.get(i).getNumber() == 0) {
								for (int j = 0; j < foodSignList.size(); j++) {
  				    				if (foodSignList.get(j).equals(foodList.get(i).getSign())) {
  				    					foodSignList.remove(j);
  				    				}
  				    			}
								foodList.remove(i);
							}
						}
    					 // Totals fall by one unit and by the price of the displayed item, not the
    					 // price held in the stored line.
    					 spb.setAllMoney(spb.getAllMoney()-data.get(position).getPrice());
    					 spb.setAllNumber(spb.getAllNumber()-1);
					}
    				String spJson = gson.toJson(spb);
    				LogUtil.showLog("........减..........."+ spJson);
    				ShareUtil.putString(context, "MyApp", "ShopPacketBean", spJson);
				}
    			EventBus.getDefault().post(100,"SHOP_STATE");
    			notifyDataSetChanged();
			}
		});
        
        holder.add.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				foodSign = data.get(position).getSign();
				// A new Gson is assigned to the shared field here, so this path does not depend on
				// the instance set at bind time.
				gson = new Gson();
				String shopPop = ShareUtil.getString(context, "MyApp", "ShopPacketBean", "");
    			if (!(TextUtils.isEmpty(shopPop))) {
    				ShopPacketBean spb = gson.fromJson(shopPop, ShopPacketBean.class);
    				List<String> foodSignList =   spb.getFoodSignList();
    				List<FoodPackListBean> foodList =   spb.getData();
    				// The line's number rises, and the totals by one unit, as "-" lowers them.
    				if (foodSignList.contains(foodSign)) {
    					 for (int i = 0; i < foodList.size(); i++) {
    						if (foodSign.equals(foodList.get(i).getSign())) {
    							LogUtil.showLog("...数量加一....");
    							foodList.get(i).setNumber(foodList.get(i).getNumber() + 1);
							}
						}
    					 // Totals rise by the displayed item's price and by one unit, mirroring
    					 // the minus path.
    					 spb.setAllMoney(spb.getAllMoney()+data.get(position).getPrice());
    					 spb.setAllNumber(spb.getAllNumber()+1);
					}
    				String spJson = gson.toJson(spb);
    				LogUtil.showLog("........加..........."+ spJson);
    				ShareUtil.putString(context, "MyApp", "ShopPacketBean", spJson);
				}
    			EventBus.getDefault().post(100,"SHOP_STATE");
    			notifyDataSetChanged();
			}
		});
        
        return convertView;
    }
    
    class ViewHolder {
    	private TextView title;
    	private TextView number01;
    	private LinearLayout down;
    	private LinearLayout add;
    }
    

}
