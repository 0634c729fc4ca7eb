package cn.prineza.vegetables.json.search_shop;

import cn.prineza.vegetables.json.gps.GpsActsBean;

/**
 * A shop offer in the search results: the same offer as GpsActsBean.
 */
public class ShopSearchActsBean extends GpsActsBean {

}
