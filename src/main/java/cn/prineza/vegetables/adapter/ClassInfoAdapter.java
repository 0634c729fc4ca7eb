/*
 * Fills one list row per ClaValuesBean with picture, title and price, and wires each row's button
 * to add one unit of that item to a cart stored as JSON in shared preferences. On a click, the
 * handler first checks the "isLogin" flag under "MyApp". It then reads the "MyPack" string, parses
 * it into a PakcShopBean, and updates one of three shapes: a brand-new cart, a new shop entry, or
 * an existing shop, where it raises, blocks or drops the item's count against the item's amount.
 * Each successful path writes the whole cart back as JSON, adjusting allNum and allPrice in step
 * with every count change.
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
import cn.prineza.vegetables.bean.shop_class.ClaValuesBean;
import cn.prineza.vegetables.bean.shop_class.PackBean;
import cn.prineza.vegetables.bean.shop_class.PakcShopBean;
import cn.prineza.vegetables.bean.shop_class.ShopBean;
import cn.prineza.vegetables.utils.ImageUtil;
import cn.prineza.vegetables.utils.LogUtil;
import cn.prineza.vegetables.utils.ShareUtil;
import cn.prineza.vegetables.utils.ToastUtil;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class ClassInfoAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Backing rows, kept as the caller's own list reference, so click handlers read whatever item
     * sits at a position at click time.
     */
    private List<ClaValuesBean> list;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public ClassInfoAdapter(Context context,List<ClaValuesBean> list)
    {
        this.list = list;
        this.context = context;
        // The shared loader is initialised with the library's default configuration for this
        // context before any row calls displayImage.
        this.imageLoader = ImageLoader.getInstance();
        this.imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        this.options = ImageUtil.getDisplayImageOptions();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ClaValuesBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids match items only while the list order stays
        // unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A row is inflated and its views cached in a ViewHolder only when no recycled row is
        // passed in; recycled rows carry their holder in the tag.
        if (convertView == null){
            // With a null parent, the layout root's own layout parameters are not applied.
            convertView = inflater.inflate(R.layout.item_class_info,null);

            holder = new ViewHolder();

            holder.photo = (ImageView) convertView.findViewById(R.id.photo);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.change = (Button) convertView.findViewById(R.id.change);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every bound field is set on each call, so a recycled row never keeps text or a picture
        // from its previous position.
        ClaValuesBean bean = getItem(position);

        holder.title.setText(bean.getTitle());
        holder.money.setText("¥ "+bean.getMprice());
        imageLoader.displayImage(bean.getPic(),holder.photo);
        /** 加入购物车 */
        holder.change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /** (1) 判断是否登录 */
                if (!ShareUtil.getBoolean(context, "MyApp", "isLogin", false)) {
                    ToastUtil.showToast(context, "您还没有登录账户,请先登录账户再试~");
                } else {//else -- 1

                    /** (2) 判断库存是否达到下限 */
                    if (list.get(position).getAmount() > 0) { //if -- 2

                        PakcShopBean bean;
                        // Set only when an over-amount entry is dropped, so that "添加成功" is not
                        // shown for that click.
                        boolean removed = false;
                        Gson gson = new Gson();
                        // A null cart, or one whose shopId list is empty, is rebuilt from scratch
                        // in the last branch.
                        String sharestring = ShareUtil.getString(context, "MyApp", "MyPack", "");
                        bean = gson.fromJson(sharestring, PakcShopBean.class);

                        /**** (3) 判断购物车是否为空 ****/
                        if (bean != null && bean.getShopId().size() > 0) { //if -- 3
                            LogUtil.showLog(".......购物车不为空..........");
                            List<String> shopId;
                            List<ShopBean> shopBean;
                            // shopId and shop are parallel: each shop entry's id also appears in
                            // shopId. Both lists are edited in place, so the later
                            // gson.toJson(bean) sees every change.
                            shopId = bean.getShopId();
                            shopBean = bean.getShop();
                            /** (4) 购物车中是否有商家ID 与之相符合 */
                            if (shopId.contains(list.get(position).getCanteen_id())) {//if -- 4
                                LogUtil.showLog(".....如果购物车里面有了该店家.......");
                                // Scans every shop entry; only a matching entry is updated, and
                                // the cart is saved inside that match.
                                for (int i = 0; i < shopBean.size(); i++) {
                                    if (shopBean.get(i).getId().equals(list.get(position).getCanteen_id())) {
                                        /** (5) 商家ID相同 ,看商品菜是否相同 */
                                        List<String> packId;
                                        List<PackBean> packBean;
                                        packId = shopBean.get(i).getPackId();
                                        packBean = shopBean.get(i).getBean();
                                        // packId holds the ids of this shop's PackBean entries and
                                        // decides between raising a count and adding a new entry.
                                        if (packId.contains(list.get(position).getId())) {
                                            /** (6) 如果菜品相同,匹配出商品 */
                                            LogUtil.showLog(".....如果这家店有了这个商品.......");
                                            for (int j = 0; j < packBean.size(); j++) {
                                                if (list.get(position).getId().equals(packBean.get(j).getId())) {
                                                    // The current amount is compared with the count
                                                    // already in the cart. For example, with amount 3
                                                    // and num 2, num becomes 3, allNum rises by 1 and
                                                    // allPrice by one mprice. A second click then finds
                                                    // amount 3 equal to num 3.
                                                    if (list.get(position).getAmount() > packBean.get(j).getNum()) {
                                                        packBean.get(j).setNum(packBean.get(j).getNum() + 1);
                                                        bean.setAllNum(bean.getAllNum() + 1);
                                                        bean.setAllPrice(bean.getAllPrice() + 1.0 * list.get(position).getMprice());
                                                    } else if (list.get(position).getAmount() == packBean.get(j).getNum()) {
                                                        ToastUtil.showToast(context, "库存只有这么多了~");
                                                        // Leaves the handler before saving and before the
                                                        // success toast, so the stored cart is unchanged.
                                                        return;
                                                    } else if (list.get(position).getAmount() < packBean.get(j).getNum()) {
                                                        /*** 购物车中的数量已经超过了库存 ***/
                                                        ToastUtil.showToast(context, "购物车该商品数量已超过库存,请重新购买~");
                                                        // If the cart holds more than the current amount,
                                                        // for example amount 2 but num 4, allNum drops by 4
                                                        // and allPrice by 4 times the current mprice. The
                                                        // entry is then removed.
                                                        bean.setAllNum(bean.getAllNum() - packBean.get(j).getNum());
                                                        bean.setAllPrice(bean.getAllPrice() - packBean.get(j).getNum() * list.get(position).getMprice());
                                                        packBean.remove(j);
                                                        removed = true;
                                                        // Removes the item's id from packId as well, keeping
                                                        // it in step with packBean.
                                                        for (int k = 0; k < packId.size(); k++) {
                                                            if (list.get(position).getId().equals(packId.get(k))) {
                                                                packId.remove(k);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            LogUtil.showLog(".....如果这家商店集合里面没有这个商品.......");
                                            // For an item new to this shop, its id is recorded and
                                            // a PackBean with num 1 copies title, picture, price,
                                            // sign and amount. The totals then rise by one unit.
                                            packId.add(list.get(position).getId());
                                            PackBean packbean = new PackBean();
                                            packbean.setId(list.get(position).getId());
                                            packbean.setImage(list.get(position).getPic());
                                            packbean.setPrice(list.get(position).getMprice());
                                            packbean.setTitle(list.get(position).getTitle());
                                            packbean.setSign(list.get(position).getSign());
                                            packbean.setAmount(list.get(position).getAmount());
                                            packbean.setNum(1);
                                            packBean.add(packbean);
                                            bean.setAllNum(bean.getAllNum() + 1);
                                            bean.setAllPrice(bean.getAllPrice() + 1.0 * list.get(position).getMprice());
                                        }
                                        // A shop left with no items after the change is dropped
                                        // from shop, and its id from shopId, so no empty shop
                                        // entry is saved.
                                        if (shopBean.get(i).getBean().size() == 0) {
                                            shopBean.remove(i);
                                            for (int j = 0; j < shopId.size(); j++) {
                                                if (list.get(position).getCanteen_id().equals(shopId.get(j))) {
                                                    shopId.remove(j);
                                                }
                                            }
                                        }
                                        // The whole cart object is serialised and overwrites the
                                        // previous "MyPack" string.
                                        String message = gson.toJson(bean);
                                        LogUtil.showLog(".....商家集合有了该商店,而且商家ID相同......" + message);
                                        ShareUtil.putString(context, "MyApp", "MyPack", message);
                                    }
                                }
                            } else {
                                /** 店家集合中没有本店家 */
                                LogUtil.showLog("......如果购物车不为空,但是没有该商家........");
                                // For a shop not yet in the cart, a ShopBean named from getCtitle
                                // is built with a single-item list. Its id is appended to shopId
                                // so the parallel lists stay aligned.
                                shopId.add(list.get(position).getCanteen_id());
                                ShopBean shopbean = new ShopBean();
                                shopbean.setId(list.get(position).getCanteen_id());
                                shopbean.setName(list.get(position).getCtitle());
                                List<String> packId = new ArrayList<String>();
                                packId.add(list.get(position).getId());
                                List<PackBean> pack = new ArrayList<PackBean>();
                                PackBean packbean = new PackBean();
                                packbean.setId(list.get(position).getId());
                                packbean.setImage(list.get(position).getPic());
                                packbean.setPrice(list.get(position).getMprice());
                                packbean.setTitle(list.get(position).getTitle());
                                packbean.setSign(list.get(position).getSign());
                                packbean.setAmount(list.get(position).getAmount());
                                packbean.setNum(1);
                                pack.add(packbean);
                                shopbean.setBean(pack);
                                shopbean.setPackId(packId);
                                shopBean.add(shopbean);
                                // Totals rise by exactly one unit of the clicked item, matching
                                // the new entry's num of 1.
                                bean.setAllNum(bean.getAllNum() + 1);
                                bean.setAllPrice(bean.getAllPrice() + 1.0 * list.get(position).getMprice());
                                String message = gson.toJson(bean);
                                LogUtil.showLog(".....店家集合不为空,但是没有该商店......" + message);
                                ShareUtil.putString(context, "MyApp", "MyPack", message);
                            }
                        } else {
                            LogUtil.showLog("........购物车为空..........");
                            /*** 第一次添加购物车 ***/
                            PakcShopBean bean1 = new PakcShopBean();
                            List<ShopBean> listbean = new ArrayList<ShopBean>();
                            List<String> ShopId = new ArrayList<String>();
                            ShopId.add(list.get(position).getCanteen_id());
                            ShopBean shopBean = new ShopBean();
                            shopBean.setId(list.get(position).getCanteen_id());
                            shopBean.setName(list.get(position).getCtitle());
                            List<String> packId = new ArrayList<String>();
                            packId.add(list.get(position).getId());
                            List<PackBean> pack = new ArrayList<PackBean>();
                            PackBean packBean = new PackBean();
                            packBean.setId(list.get(position).getId());
                            packBean.setImage(list.get(position).getPic());
                            packBean.setNum(1);
                            packBean.setPrice(list.get(position).getMprice());
                            packBean.setTitle(list.get(position).getTitle());
                            packBean.setSign(list.get(position).getSign());
                            packBean.setAmount(list.get(position).getAmount());
                            pack.add(packBean);
                            shopBean.setBean(pack);
                            shopBean.setPackId(packId);
                            listbean.add(shopBean);
                            bean1.setShop(listbean);
                            bean1.setShopId(ShopId);
                            bean1.setAllNum(1);
                            bean1.setAllPrice(1.0 * list.get(position).getMprice());
                            String message = gson.toJson(bean1);
                            LogUtil.showLog("...第一次添加..." + message);
                            ShareUtil.putString(context, "MyApp", "MyPack", message);
                        }
                        // Reached by every path except the early return. The toast is skipped only
                        // when an over-amount entry was removed.
                        if (!removed) {
                            ToastUtil.showToast(context, "添加成功~");
                        }
                    } else {
                        ToastUtil.showToast(context, "库存不足!");
                    }
                }//else -- 1

            }
        });

        return convertView;
    }

    /**
     * Caches the four child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    class ViewHolder{
        ImageView photo;//图片
        TextView title;//名字
        TextView money;
        Button change;
    }
}
