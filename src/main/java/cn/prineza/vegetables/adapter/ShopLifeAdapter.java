/*
 * Binds a list of shop topic items to rows that show a picture, a title and a price, and gives
 * each row a button that adds the item to a shopping cart. The cart is stored in shared
 * preferences as one JSON string under the "MyPack" key. Each click reads that string, parses it
 * with Gson into a PakcShopBean, changes it and writes it back. The cart keeps a list of shop ids
 * beside its list of shops, and each shop keeps a list of pack ids beside its list of PackBean
 * entries. Every change updates both lists of a pair and the running totals allNum and allPrice.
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

public class ShopLifeAdapter extends BaseAdapter {

    /**
     * Backing data. It may be null, in which case getCount reports no rows, but getItem and
     * getView index it directly.
     */
    private List<ShopTopicValuesBean> values;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Universal Image Loader singleton, shared by the whole process and initialized in the
     * constructor before any row is bound.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;

    public ShopLifeAdapter(Context context, List<ShopTopicValuesBean> values) {
        this.values = values;
        this.context=context;
        this.inflater = LayoutInflater.from(context);
        // Initializes the singleton with default settings, which has to happen before displayImage
        // is called in getView.
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(context);
        imageLoader.init(config);
    }
    @Override
    public int getCount() {
        return values == null ? 0 : values.size();
    }

    @Override
    public ShopTopicValuesBean getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not follow an item if the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Reuses a recycled row when one is passed in, so findViewById runs only when a new row is
        // inflated. The holder travels with the view through its tag.
        if (convertView == null) {
            // Inflated without a parent, so layout params that would come from the parent are not
            // applied to the row root.
            convertView = inflater.inflate(R.layout.item_shop_life, null);
            holder = new ViewHolder();
            holder.photo = (ImageView) convertView.findViewById(R.id.photo);
            holder.title = (TextView)convertView.findViewById(R.id.title);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.change = (Button) convertView.findViewById(R.id.change);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        imageLoader.displayImage(values.get(position).getPic(), holder.photo);
        holder.title.setText(values.get(position).getTitle());
        // The price is prefixed with the yuan sign, so a price of 12 shows as "¥ 12".
        holder.money.setText("¥ " + values.get(position).getMprice());
        // A new listener is set on every bind and replaces the one left from the row's previous
        // position. Position is captured as final, so the click acts on the item this row shows
        // now.
        holder.change.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Login state is read from the "MyApp" preferences at click time. Without it the
                // cart is neither read nor written.
                if (!ShareUtil.getBoolean(context, "MyApp", "isLogin", false)) {
                    ToastUtil.showToast(context, "您还没有登录账户,请先登录账户再试~");
                } else {
                    // Items with zero or negative stock are never added and only show the
                    // out-of-stock toast.
                    if (values.get(position).getAmount()>0) {
                        Gson gson = new Gson();
                        // Set only when the cart already held more than the stock, so that the
                        // success toast is suppressed.
                        boolean overStock = false;
                        String value = ShareUtil.getString(context, "MyApp", "MyPack", "");
                        PakcShopBean bean = gson.fromJson(value,PakcShopBean.class);
                        // A null parse result and an empty shop id list both count as no cart. A
                        // fresh cart is then built and overwrites whatever was stored.
                        if (bean == null || bean.getShopId().size()<=0) {
                            //购物车为空
                            LogUtil.showLog("........购物车为空..........");
                            PakcShopBean pake = new PakcShopBean();
                            List<ShopBean> listbean = new ArrayList<ShopBean>();
                            List<String> ShopId = new ArrayList<String>();
                            ShopId.add(values.get(position).getCanteen_id());
                            ShopBean in = new ShopBean();
                            in.setId(values.get(position).getCanteen_id());
                            in.setName(values.get(position).getCtitle());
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
                            in.setBean(pack);
                            in.setPackId(packId);
                            listbean.add(in);
                            pake.setShop(listbean);
                            pake.setShopId(ShopId);
                            pake.setAllNum(1);
                            // Multiplying by 1.0 makes the total a double. With one item in the
                            // cart, the total equals the unit price.
                            pake.setAllPrice(1.0 * values.get(position).getMprice());
                            String result = gson.toJson(pake);
                            LogUtil.showLog("...第一次添加..."+result);
                            ShareUtil.putString(context, "MyApp", "MyPack", result);
                        } else {
                            //购物车不为空
                            LogUtil.showLog(".......购物车不为空..........");
                            List<String> ShopId = bean.getShopId();//商家ID集合
                            List<ShopBean> shop = bean.getShop();//购物车商店集合
                            // The shop id list is the index that decides whether a shop entry
                            // exists. The loop below then finds the matching ShopBean by comparing
                            // ids.
                            if (ShopId.contains(values.get(position).getCanteen_id())) { //如果商家ID集合里面有了该商店ID,而且商家ID相同
                                LogUtil.showLog(".....如果购物车里面有了该店家.......");
                                for (int i = 0; i < shop.size(); i++) {
                                    if (shop.get(i).getId().equals(values.get(position).getCanteen_id())) {
                                        List<String> packId = shop.get(i).getPackId();
                                        List<PackBean> pack = shop.get(i).getBean();
                                        if (packId.contains(values.get(position).getId())) {
                                            LogUtil.showLog(".....如果这家店有了这个商品.......");
                                            //购物车有该商家,并且有了这个商品
                                            for (int j = 0; j < pack.size(); j++) {
                                                if (values.get(position).getId().equals(pack.get(j).getId())) {
                                                    // Compares the stock with the quantity already in
                                                    // the cart. With stock 5 and 3 in the cart, the
                                                    // quantity goes to 4, allNum rises by 1 and allPrice
                                                    // by one unit price.
                                                    if (values.get(position).getAmount()>pack.get(j).getNum()) {
                                                    	LogUtil.showLog(".....库存大于购物车该商品数量.......");
                                                        pack.get(j).setNum(pack.get(j).getNum() + 1);
                                                        bean.setAllNum(bean.getAllNum()+1);
                                                        bean.setAllPrice(bean.getAllPrice()+1.0*values.get(position).getMprice());
                                                    } else if (values.get(position).getAmount() == pack.get(j).getNum()) {
                                                    	LogUtil.showLog(".....库存等于购物车该商品数量.......");
                                                    	ToastUtil.showToast(context, "库存只有这么多了~");
                                                    	return;
                                                    } else if (values.get(position).getAmount() < pack.get(j).getNum()) {
                                                    	LogUtil.showLog(".....购物车该商品数量已超过库存.......");
                                                    	ToastUtil.showToast(context, "购物车该商品数量已超过库存,请重新购买~");
                                                        overStock = true;
                                                        bean.setAllNum(bean.getAllNum()-pack.get(j).getNum());
                                                        bean.setAllPrice(bean.getAllPrice()-pack.get(j).getNum()*values.get(position).getMprice());
                                                    	pack.remove(j);
                                                        for (int k = 0; k < packId.size(); k++) {
                                                            if (values.get(position).getId().equals(packId.get(k))) {
                                                                packId.remove(k);
                                                            }

                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                        	LogUtil.showLog(".....如果这家商店集合里面没有这个商品.......");
                                            //购物车有该商家,但是购物车没有该商品	
                                            packId.add(values.get(position).getId());
                                            PackBean in = new PackBean();
                                            in.setId(values.get(position).getId());
                                            in.setImage(values.get(position).getPic());
                                            in.setPrice(values.get(position).getMprice());
                                            in.setTitle(values.get(position).getTitle());
                                            in.setSign(values.get(position).getSign());
                                            in.setAmount(values.get(position).getAmount());
                                            in.setNum(1);
                                            pack.add(in);
                                            bean.setAllNum(bean.getAllNum()+1);
                                            bean.setAllPrice(bean.getAllPrice()+1.0*values.get(position).getMprice());
                                        }
                                        // A shop left with no items after a removal is dropped
                                        // together with its id, so an empty shop does not stay in
                                        // the cart.
                                        if (shop.get(i).getBean().size() == 0) {
                                            shop.remove(i);
                                            for (int j = 0; j < ShopId.size(); j++) {
                                                if (values.get(position).getCanteen_id().equals(ShopId.get(j))) {
                                                    ShopId.remove(j);
                                                }
                                            }
                                        }
                                        // Saved inside the matching-shop branch, after any change
                                        // to the totals.
                                        String result = gson.toJson(bean);
                                        LogUtil.showLog(".....商家集合有了该商店,而且商家ID相同......"+result);
                                        ShareUtil.putString(context, "MyApp", "MyPack", result);
                                    }
                                }
                            } else {
                                //商家结合不为空,但是没有该商店
                            	LogUtil.showLog("......如果购物车不为空,但是没有该商家........");
                                // For a new shop, its id joins the index list and a ShopBean
                                // holding this single item at quantity 1 is appended.
                                ShopId.add(values.get(position).getCanteen_id());
                                ShopBean in = new ShopBean();
                                in.setId(values.get(position).getCanteen_id());
                                in.setName(values.get(position).getCtitle());
                                List<String> packId = new ArrayList<String>();
                                packId.add(values.get(position).getId());
                                in.setPackId(packId);
                                List<PackBean> pack = new ArrayList<PackBean>();
                                PackBean packBean = new PackBean();
                                packBean.setId(values.get(position).getId());
                                packBean.setImage(values.get(position).getPic());
                                packBean.setPrice(values.get(position).getMprice());
                                packBean.setTitle(values.get(position).getTitle());
                                packBean.setSign(values.get(position).getSign());
                                packBean.setAmount(values.get(position).getAmount());
                                packBean.setNum(1);
                                pack.add(packBean);
                                in.setBean(pack);
                                shop.add(in);
                                bean.setAllNum(bean.getAllNum()+1);
                                bean.setAllPrice(bean.getAllPrice()+1.0*values.get(position).getMprice());
                                String result = gson.toJson(bean);
                                LogUtil.showLog(".....店家集合不为空,但是没有该商店......"+result);
                                ShareUtil.putString(context, "MyApp", "MyPack", result);
                            }
                        }
                        // Shown after every add branch; skipped after the over-stock removal and
                        // the at-stock early return.
                        if (!overStock) {
                            // This toast only reports the add; the cart has already been written
                            // before it shows.
                            ToastUtil.showToast(context, "添加成功~");
                        }
                    }else {
                        // Shown when the stock is zero or less at click time, before the stored
                        // cart is read.
                        ToastUtil.showToast(context, "库存不足!");
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the four child views of one row so that rebinding a recycled row skips the lookups.
     */
    class ViewHolder {
        ImageView photo;
        TextView title;
        TextView money;
        Button change;
    }
}
