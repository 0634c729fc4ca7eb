/*
 * Shows one TextView row per ShopListGoodsBean, holding the goods title from item_order_food_list.
 * Rows are recycled through a ViewHolder kept in the view's tag, and a null goods list shows as
 * empty.
 */
package cn.prineza.vegetables.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.bean.shop_class.ShopListGoodsBean;

import java.util.List;

public class OrderShopAdapter extends BaseAdapter {

    private List<ShopListGoodsBean> goods = null;
    private Context context;
    
    public OrderShopAdapter(Context context, List<ShopListGoodsBean> goods) {
        this.goods = goods;
        this.context = context;
    }
    
    @Override
    public int getCount() {
        return goods == null ? 0 : goods.size();
    }

    @Override
    public ShopListGoodsBean getItem(int position) {
        // No null guard; ListView only asks for positions below getCount.
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the root's layout parameters are not resolved
            // against the ListView.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_food_list, null);
            holder = new ViewHolder();
            holder.food = (TextView) convertView.findViewById(R.id.food);
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // The title is set on every call, so a recycled row never keeps the previous item's title.
        holder.food.setText(goods.get(position).getTitle());
        
        return convertView;
    }

    
    class ViewHolder {
        TextView food;
    }
}
