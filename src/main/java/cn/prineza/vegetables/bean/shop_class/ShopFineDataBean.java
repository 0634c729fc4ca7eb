/*
 * Bundles a list of ShopFineBrandBean, one ShopFineGoodsBean and an int vcount into one
 * serializable holder; ShopFineResultBean carries it as its data.
 */
package cn.prineza.vegetables.bean.shop_class;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:商品精选databean
 */

public class ShopFineDataBean implements Serializable {

    private List<ShopFineBrandBean> brand;
    private ShopFineGoodsBean goods;
    /**
     * Set independently of brand and goods, and 0 until set; nothing here ties it to any list
     * size.
     */
    private int vcount;

    public List<ShopFineBrandBean> getBrand() {
        return brand;
    }

    public void setBrand(List<ShopFineBrandBean> brand) {
        this.brand = brand;
    }

    public ShopFineGoodsBean getGoods() {
        return goods;
    }

    public void setGoods(ShopFineGoodsBean goods) {
        this.goods = goods;
    }

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }
}
