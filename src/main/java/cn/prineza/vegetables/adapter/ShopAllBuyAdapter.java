/*
 * Feeds a list view of all purchasable items, each row showing title, price and picture, and lets
 * a logged-in user add one unit of a row's item to a cart kept as one JSON string. getView binds a
 * recycled row through a ViewHolder, and the row button's handler reads the cart through ShareUtil
 * under MyApp/MyPack, parses it with Gson into a PakcShopBean, updates it and writes the whole
 * string back. The cart groups items by shop: parallel lists of shop IDs and ShopBean entries,
 * each shop holding parallel lists of item IDs and PackBean entries, plus running totals of item
 * count and price.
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

/**
 * 全部商品
 */
public class ShopAllBuyAdapter extends BaseAdapter {
    private Context context;
    /**
     * Backing rows for the list; getCount treats null as empty, while getItem and the click
     * handler index it directly, so each position used must be below its size.
     */
    private List<ShopAllValuesBean> values;
    private LayoutInflater inflater;
    private DisplayImageOptions options;
    /**
     * Shared singleton that loads each row's picture from the item's pic value.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public ShopAllBuyAdapter(Context context, List<ShopAllValuesBean> values) {
        this.context = context;
        this.values = values;
        inflater = LayoutInflater.from(context);
        // Configures the shared loader with default settings on each construction, before getView
        // calls displayImage.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    @Override
    public int getCount() {
        // A null list reports no rows instead of failing.
        return values == null ? 0 : values.size();
    }

    @Override
    public ShopAllValuesBean getItem(int position) {
        // Returns the bean at that position with no bounds or null check.
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its ID, so IDs follow positions rather than items if the
        // list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: views are looked up once when a row is inflated, then the holder
        // travels with the view as its tag.
        if (convertView == null) {
            // Inflated with no parent, so the parent's layout params are not applied to the row
            // root.
            convertView = inflater.inflate(R.layout.item_shop_allbuy, null);
            holder = new ViewHolder();
            holder.photo = (ImageView) convertView.findViewById(R.id.photo);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.change = (Button) convertView.findViewById(R.id.change);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //为控件进行赋值
        holder.title.setText(values.get(position).getTitle());
        // Price is prefixed with the yuan sign, so a price of 4.5 shows as ¥ 4.5.
        holder.money.setText("¥ " + values.get(position).getGprice());
        imageLoader.displayImage(values.get(position).getPic(), holder.photo);
        //点击事件
        holder.change.setOnClickListener(new View.OnClickListener() {
            // A new listener is set on every bind, replacing the one from the row's previous
            // position, and uses the captured final position so a click acts on the item now
            // shown.
            @Override
            public void onClick(View v) {
                //如果没有登陆
                if (!ShareUtil.getBoolean(context, "MyApp", "isLogin", false)) {
                    // Without the isLogin flag, which defaults to false, the cart is neither read
                    // nor written.
                    ToastUtil.showToast(context, "您还没有登录账户,请先登录账户再试~");
                } else {
                    // Only items with stock above zero reach the cart logic; others get the
                    // out-of-stock toast at the end.
                    if (values.get(position).getAmount() > 0) {
                        //得到购物车Gson
                        Gson gson = new Gson();
                        // Reads the whole cart JSON under MyApp/MyPack, with an empty string as
                        // default.
                        String prod = ShareUtil.getString(context, "MyApp", "MyPack", "");
                        //将其转化成PakcShopBean类
                        PakcShopBean bean = gson.fromJson(prod, PakcShopBean.class);
                        boolean added = true;
                        //如果购物车集合不为空
                        if (bean != null && bean.getShopId().size() > 0) {
                            // Handles a parsed cart with at least one shop ID; a null cart or an
                            // empty ID list falls to the last branch, which builds a fresh cart.
                            LogUtil.showLog(".......购物车不为空..........");
                            // The ID lists are checked with contains before the entity lists are
                            // searched, so they must mirror the ShopBean and PackBean entries.
                            List<String> shopId = bean.getShopId();//得到店家ID集合
                            List<ShopBean> shopBean = bean.getShop();//得到店家实体类
                            //查询购物车中是否有了该店家
                            if (shopId.contains(values.get(position).getCanteen_id())) {
                                // The cart is saved inside this loop, once for each shop entry
                                // whose ID equals the item's canteen_id.
                                LogUtil.showLog(".....如果购物车里面有了该店家.......");
                                //循环店家集合
                                for (int i = 0; i < shopBean.size(); i++) {
                                    //如果有了该店家(将数据保存在现有店家数据里面,修改数据)
                                    if (shopBean.get(i).getId().equals(values.get(position).getCanteen_id())) {
                                        List<String> packId = shopBean.get(i).getPackId();//得到该商家的商品ID集合
                                        List<PackBean> packBean = shopBean.get(i).getBean();//得到商品实体类集合
                                        //在循环中寻找该店家中是否含有该商品
                                        if (packId.contains(values.get(position).getId())) {
                                            // Worked cases for the checks below: stock 10, cart
                                            // count 3, group-buy limit 5 adds one unit to make 4;
                                            // count 5 with limit 5 gives the group-buy message;
                                            // stock 3 with count 3 gives the stock message; stock
                                            // 2 with count 3 removes the entry.
                                            LogUtil.showLog(".....如果这家店有了这个商品.......");
                                            //如果含有该商品(将该商品实体类中的数量或者个数或者价格进行改变)
                                            for (int j = 0; j < packBean.size(); j++) {
                                                //在商品实体类集合中查找,然后将其数量、个数、价格进行改变重新装载(如果所加的商品数量超过了库存,进行提示)
                                                if (values.get(position).getId().equals(packBean.get(j).getId())) {
                                                    //库存>数量
                                                    if (values.get(position).getAmount() > packBean.get(j).getNum()) {
                                                        // The group-buy limit (buycount) must also exceed
                                                        // the current count, so through this path the count
                                                        // never passes either the stock or the limit.
                                                        if (values.get(position).getBuycount() > packBean.get(j).getNum()) {
                                                            // One unit is added: the item count and both cart
                                                            // totals rise together, the price by one unit of
                                                            // gprice.
                                                            packBean.get(j).setNum(packBean.get(j).getNum() + 1);
                                                            bean.setAllNum(bean.getAllNum() + 1);
                                                            bean.setAllPrice(bean.getAllPrice() + 1.0 * values.get(position).getGprice());
                                                        } else {
                                                            // Returning here leaves the stored cart unchanged
                                                            // and skips the success toast.
                                                            ToastUtil.showToast(context, "已超过团购数量!");
                                                            return;
                                                        }

                                                        // 库存=数量
                                                    } else if (values.get(position).getAmount() == packBean.get(j).getNum()) {
                                                        ToastUtil.showToast(context, "库存只有这么多了~");
                                                        return;
                                                    } else if (values.get(position).getAmount() < packBean.get(j).getNum()) {
                                                        ToastUtil.showToast(context, "购物车该商品数量已超过库存,请重新购买~");
                                                        // The whole entry leaves the totals: with count 3
                                                        // and price 4.5, allNum drops by 3 and allPrice by
                                                        // 13.5.
                                                        bean.setAllNum(bean.getAllNum() - packBean.get(j).getNum());
                                                        bean.setAllPrice(bean.getAllPrice() - packBean.get(j).getNum() * values.get(position).getGprice());
                                                        // Entity and ID are removed together so the parallel
                                                        // lists stay matched; a later click adds the item
                                                        // again as new.
                                                        packBean.remove(j);
                                                        added = false;
                                                        //找到商品ID并删除
                                                        for (int k = 0; k < packId.size(); k++) {
                                                            if (values.get(position).getId().equals(packId.get(k))) {
                                                                packId.remove(k);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            // Item new to this shop: its ID and a PackBean with
                                            // count 1 are appended together, keeping both lists in
                                            // step.
                                            LogUtil.showLog(".....如果这家商店集合里面没有这个商品.......");
                                            //如果没有该商品(将该商品实体类进行新增和装载)
                                            packId.add(values.get(position).getId());//在这家店的商品ID集合中新增商品Id
                                            PackBean packbean = new PackBean();//新建商品实体类
                                            packbean.setId(values.get(position).getId());//对商品ID赋值
                                            packbean.setImage(values.get(position).getPic());//对商品图片赋值
                                            packbean.setPrice(values.get(position).getGprice());//对商品价格赋值
                                            packbean.setTitle(values.get(position).getTitle());//对商品名称赋值
                                            packbean.setSign(values.get(position).getSign());//对商品规格详细信息赋值
                                            // Stock is copied at add time; later checks compare
                                            // against the row's current amount instead.
                                            packbean.setAmount(values.get(position).getAmount());// 商品库存数量
                                            packbean.setNum(1);//商品数量为1
                                            packBean.add(packbean);//在商品实体类中添加一个数据
                                            bean.setAllNum(bean.getAllNum() + 1); //总件数+1
                                            bean.setAllPrice(bean.getAllPrice() + 1.0 * values.get(position).getGprice());//总价格+商品原价
                                        }
                                        //如果该商家商品集合数量为0,那么就从该商家中移除,如果商品集合不为0那么继续循环找寻,直至店家商品集合没有数据,那么就顺带移除ID集合和实体类集合
                                        if (shopBean.get(i).getBean().size() == 0) {
                                            // A shop left with no items, which can happen after
                                            // the over-stock removal, is dropped together with its
                                            // ID so shopId and shop stay in step.
                                            shopBean.remove(i);
                                            //删除ID集合中的数据
                                            for (int j = 0; j < shopId.size(); j++) {
                                                if (values.get(position).getCanteen_id().equals(shopId.get(j))) {
                                                    shopId.remove(j);
                                                }
                                            }
                                        }
                                        //保存数据并序列化
                                        String message = gson.toJson(bean);
                                        LogUtil.showLog(".....商家集合有了该商店,而且商家ID相同......" + message);
                                        // Overwrites the stored cart with the updated bean.
                                        ShareUtil.putString(context, "MyApp", "MyPack", message);
                                    }
                                }
                            } else {
                                LogUtil.showLog("......如果购物车不为空,但是没有该商家........");
                                // Shop not yet in the cart: the shop ID, a ShopBean with its item
                                // ID list and one PackBean of count 1 are created and linked.
                                shopId.add(values.get(position).getCanteen_id());//将商家ID添加到商家ID集合中
                                ShopBean shopbean = new ShopBean();//新建店家实体类
                                shopbean.setId(values.get(position).getCanteen_id());//对店家Id进行赋值
                                shopbean.setName(values.get(position).getCtitle());//对店家名称进行赋值
                                List<String> packId = new ArrayList<String>();//新建一个商品ID集合
                                packId.add(values.get(position).getId());//将商品ID添加到集合中
                                shopbean.setPackId(packId);//将总的商品ID集合赋值给总的商家实体类
                                List<PackBean> pack = new ArrayList<PackBean>();//新建商品实体类集合
                                PackBean packbean = new PackBean();//新建商品实体类
                                packbean.setId(values.get(position).getId());//对商品ID赋值
                                packbean.setImage(values.get(position).getPic());//对商品图片赋值
                                packbean.setPrice(values.get(position).getGprice());//对商品价格赋值
                                packbean.setTitle(values.get(position).getTitle());//对商品名称赋值
                                packbean.setSign(values.get(position).getSign());//对商品规格详细信息赋值
                                packbean.setAmount(values.get(position).getAmount());
                                packbean.setNum(1);//商品数量为1
                                pack.add(packbean);//向商品实体类集合中添加数据,并将添加的数据赋值给该商家
                                shopbean.setBean(pack);//向店家实体类集合中添加数据,赋值给总的商家实体类
                                shopBean.add(shopbean);//向最大的总的商家实体类集合中添加一条数据
                                // 件数+1，总额+1*购买价格
                                bean.setAllNum(bean.getAllNum() + 1); //总件数+1
                                // Totals grow by one unit, e.g. allNum 4 to 5 and allPrice 18.0 to
                                // 22.5 for a price of 4.5.
                                bean.setAllPrice(bean.getAllPrice() + 1.0 * values.get(position).getGprice());//总价格+商品原价
                                //序列化保存数据
                                String message = gson.toJson(bean);
                                LogUtil.showLog(".....店家集合不为空,但是没有该商店......" + message);
                                ShareUtil.putString(context, "MyApp", "MyPack", message);
                            }
                        } else {
                            LogUtil.showLog("........购物车为空..........");
                            //如果购物车为空
                            PakcShopBean bean1 = new PakcShopBean();//新建总的商家实体类
                            List<ShopBean> listbean = new ArrayList<ShopBean>();// 新建总的商家实体类集合
                            List<String> ShopId = new ArrayList<String>();//新建商家ID集合
                            ShopId.add(values.get(position).getCanteen_id());//将商家ID加到集合中
                            //向总的商家实体类中装载数据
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
                            packBean.setPrice(values.get(position).getGprice());
                            packBean.setTitle(values.get(position).getTitle());
                            packBean.setSign(values.get(position).getSign());
                            packBean.setAmount(values.get(position).getAmount());
                            pack.add(packBean);
                            shopBean.setBean(pack);
                            shopBean.setPackId(packId);
                            listbean.add(shopBean);
                            //在将店家实体类集合赋值给总店的实体类
                            bean1.setShop(listbean);
                            bean1.setShopId(ShopId);
                            bean1.setAllNum(1);//总个数
                            bean1.setAllPrice(1.0 * values.get(position).getGprice());//总金额
                            //序列化并且保存购物车的数据
                            String message = gson.toJson(bean1);
                            LogUtil.showLog("...第一次添加..." + message);
                            // Saved under the same MyApp/MyPack key read above, so the next click
                            // finds a non-empty cart.
                            ShareUtil.putString(context, "MyApp", "MyPack", message);
                        }

                        // This is shown after every path above except the stock-equals-count and
                        // group-buy-limit returns and the removal of an over-stock item.
                        if (added) {
                            ToastUtil.showToast(context, "添加成功~");
                        }
                    } else {
                        // Reached when the row's stock is zero or below; the cart is not read.
                        ToastUtil.showToast(context, "库存不足!");
                    }

                }
            }
        });

        // The returned row is either freshly inflated or the recycled one, now bound to this
        // position's data.
        return convertView;
    }

    /**
     * Caches a row's views so findViewById runs only when the row is inflated.
     */
    class ViewHolder {
        ImageView photo;
        TextView title, money;
        Button change;
    }
}
