package cn.prineza.vegetables.adapter;

import android.content.Context;

import cn.prineza.vegetables.bean.shop_class.OrderInitGoodsdataBean;

import java.util.List;

/**
 * The goods of the group-buy order being paid: picture, title, price and count, as for a mall order.
 */
public class TeamBuyAdapter extends ShopOrderAdapter {

	public TeamBuyAdapter(Context context, List<OrderInitGoodsdataBean> goods) {
		super(context, goods);
	}
}
