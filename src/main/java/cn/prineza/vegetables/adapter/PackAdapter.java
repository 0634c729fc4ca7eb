/*
 * Lists cart entries grouped by shop. Each row has a select-all checkbox, the shop name, the total
 * of checked items and a nested SwipeListView driven by ShopPackAdapter. getView recomputes the
 * shop total from the checked PackBean entries and stores it with setPrice. It ticks the checkbox
 * when the shop's select count equals its item count. Toggling the checkbox marks all of that
 * shop's items checked or unchecked, redraws the list and posts 1 tagged SHOP_PACK on the
 * EventBus; the buy button posts the row position tagged SHOP_INIT when the stored total is
 * non-zero.
 */
package cn.prineza.vegetables.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.bean.shop_class.PackBean;
import cn.prineza.vegetables.bean.shop_class.PakcShopBean;
import cn.prineza.vegetables.bean.shop_class.ShopBean;
import cn.prineza.vegetables.utils.SwipeListView;
import cn.prineza.vegetables.utils.ToastUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import org.simple.eventbus.EventBus;

public class PackAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<ShopBean> shop;
    /**
     * Holds the items of whichever row was bound last; each getView reassigns it.
     */
    private List<PackBean> bean;
    private ShopPackAdapter adapter;
    private String shopId;
    private PakcShopBean shopbean;
    /**
     * Running sum for one row's total, reset to zero after each row so totals don't carry over
     * between rows.
     */
    private double allMoney = 0;

    public PackAdapter(Context context, List<ShopBean> shop, PakcShopBean shopbean) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.shop = shop;
        this.shopbean = shopbean;
    }

    @Override
    public int getCount() {
        // shop must be non-null; its size is the row count.
        return shop.size();
    }

    @Override
    public ShopBean getItem(int position) {
        return shop.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    final class ViewHolder {
        CheckBox check;
        TextView name;
        TextView all_money;
        SwipeListView list;
        Button to_buy;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pack, null);
            holder = new ViewHolder();
            holder.check = (CheckBox) convertView.findViewById(R.id.check);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.all_money = (TextView) convertView.findViewById(R.id.all_money);
            holder.list = (SwipeListView) convertView.findViewById(R.id.list);
            holder.to_buy = (Button) convertView.findViewById(R.id.to_buy);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ShopBean shopBean = getItem(position);
        bean = shopBean.getBean();
        holder.name.setText(shopBean.getName());

        // An empty shop skips both the select test and the sum, leaving a total of 0.
        if (bean.size() > 0) {
            // A shop is fully selected when its select counter equals its item count: 3 of 3 ticks
            // the box, while 2 of 3 clears it.
            if (shop.get(position).getSelect() == shopBean.getBean().size()) {
                holder.check.setChecked(true);
                shop.get(position).setChecked(true);
            } else {
                holder.check.setChecked(false);
                shop.get(position).setChecked(false);
            }
            // Only checked items add price times quantity. For example, checked items at 3.5 x 2
            // and 1.0 x 4 give 7.0 + 4.0 = 11.0.
            for (int i = 0; i < bean.size(); i++) {
                if (bean.get(i).isCheck()) {
                    allMoney += bean.get(i).getPrice() * bean.get(i).getNum();
                }
            }
        }

        holder.all_money.setText("¥ " + toDouble(allMoney));
        // The total is stored on the ShopBean so the buy button, which runs later, can test it
        // without recomputing.
        shop.get(position).setPrice(allMoney);
        allMoney = 0;
        shopId = shop.get(position).getId();
        // A fresh ShopPackAdapter on every bind gives the nested list this shop's items and id.
        adapter = new ShopPackAdapter(context, bean, shopbean, shopId, shopBean);
        holder.list.setAdapter(adapter);
        holder.to_buy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A stored total of exactly 0 counts as nothing selected and only shows a toast.
                // Otherwise the position is posted for a SHOP_INIT subscriber.
                if (shop.get(position).getPrice() == 0) {
                    ToastUtil.showToast(context, "您还没有选择结算的商品");
                } else {
                    EventBus.getDefault().post(position, "SHOP_INIT");
                }
            }
        });

        holder.check.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                
                // The click has already toggled the box, so isChecked gives the new state. Checked
                // sets select to the item count and checks every item; unchecked sets select to 0
                // and clears them all, which keeps the rule used in getView true.
                if (cb.isChecked()) {
                    holder.check.setChecked(true);
                    shopBean.setSelect(shopBean.getBean().size());
                    shop.get(position).setChecked(true);
                    for (int i = 0; i < shopBean.getBean().size(); i++) {
                        shopBean.getBean().get(i).setCheck(true);
                    }
                } else {
                    holder.check.setChecked(false);
                    shopBean.setSelect(0);
                    shop.get(position).setChecked(false);
                    for (int i = 0; i < shopBean.getBean().size(); i++) {
                        shopBean.getBean().get(i).setCheck(false);
                    }
                }
                // The redraw recomputes totals and rebuilds the nested lists; the SHOP_PACK event
                // tells a subscriber that the selection changed.
                notifyDataSetChanged();
                EventBus.getDefault().post(1, "SHOP_PACK");
            }
        });

        // Applied after the listeners are set, so the box shows the ShopBean's stored checked
        // flag.
        holder.check.setChecked(shop.get(position).isChecked());
        return convertView;
    }

    /**
     * Formats to one decimal using DecimalFormat's default half-even rounding and parses the
     * result back; Locale.US forces a dot separator so Double.valueOf can read it. For example,
     * 12.34 becomes 12.3.
     */
    private double toDouble(double dou) {
        DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
        String result = df.format(dou);
        return Double.valueOf(result);
    }

}
