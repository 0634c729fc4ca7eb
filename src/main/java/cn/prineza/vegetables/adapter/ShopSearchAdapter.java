/*
 * Renders shop search results: logo, name, monthly order count, score as a rating, delivery terms
 * for shops that deliver, and up to two promotions. Each row is inflated once and its views are
 * cached in a ViewHolder stored as the view tag. getView then fills the row from the
 * ShopSearchValuesBean at that position. It sets visibility on both branches, so a recycled row
 * never keeps an earlier shop's badges.
 */
package cn.prineza.vegetables.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.json.search_shop.ShopSearchActsBean;
import cn.prineza.vegetables.json.search_shop.ShopSearchValuesBean;
import cn.prineza.vegetables.utils.ColoredRatingBar;
import cn.prineza.vegetables.utils.ImageUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class ShopSearchAdapter extends BaseAdapter {

    /**
     * 上下文
     */
    private Context context;
    private LayoutInflater inflater;
    private List<ShopSearchValuesBean> list = null;

    /**
     * 初始化imageLoader
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;

    /**
     * The constructor initialises the shared ImageLoader with a default configuration. The circle
     * image options are used for both logos and promotion icons.
     */
    public ShopSearchAdapter(Context context, List<ShopSearchValuesBean> list) {
        this.list = list;
        this.context = context;
        this.options = ImageUtil.getAvatarCircleImageOptions();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must be non-null; no empty fallback is applied.
        return list.size();
    }

    @Override
    public ShopSearchValuesBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
    	ViewHolder holder;
    	
    	if (convertView == null) {
    		convertView = inflater.inflate(R.layout.item_search_list, null);
    		holder = new ViewHolder();
    		holder.picture = (ImageView) convertView.findViewById(R.id.picture);
            holder.price = (ImageView) convertView.findViewById(R.id.price);
            holder.jian = (ImageView) convertView.findViewById(R.id.jian);
            holder.sou = (ImageView) convertView.findViewById(R.id.sou);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.num = (TextView) convertView.findViewById(R.id.num);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.content01 = (TextView) convertView.findViewById(R.id.content01);
            holder.send_price = (TextView) convertView.findViewById(R.id.send_price);
            holder.send_pay = (TextView) convertView.findViewById(R.id.send_pay);
            holder.lin_pay = (LinearLayout) convertView.findViewById(R.id.lin_pay);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
            holder.lay = (LinearLayout) convertView.findViewById(R.id.lay);
            holder.coloredRatingBar = (ColoredRatingBar) convertView.findViewById(R.id.coloredRatingBar);
    		convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
    	
    	ShopSearchValuesBean bean = getItem(position);
    	
    	// 店名
        holder.name.setText(bean.getTitle() + "");
        // The order count is placed between fixed prefix and suffix text.
        holder.num.setText("月售" + bean.getOrdercount() + "单");
        // distance is looked up again on every bind instead of at inflation, and no text is set on
        // it here.
        holder.distance = (TextView) convertView.findViewById(R.id.distance);
        // 图片
        imageLoader.displayImage(bean.getLogo(), holder.picture, options);
        
        // 评分
        float weight = Float.parseFloat(bean.getScore());
        // Float.parseFloat throws if the score string is null or not numeric. For example, "4.5"
        // gives a rating of 4.5.
        holder.coloredRatingBar.setRating(weight);
        
        
        // 专送
        if (bean.getSendflag()==0) {
        	holder.price.setVisibility(View.INVISIBLE);
        	holder.lin_pay.setVisibility(View.GONE);
		}else {
			holder.price.setVisibility(View.VISIBLE);
			holder.lin_pay.setVisibility(View.VISIBLE);
			holder.send_price.setText("起送价"+" ¥"+bean.getSendrule().getMinprice());
			holder.send_pay.setText("配送费"+" ¥"+bean.getSendrule().getFreeprice());
		}
        
        // 优惠
        holder.layout.setVisibility(View.GONE);
        // Both promotion rows are hidden first, so a recycled row ends up correct when the new
        // shop has fewer promotions. One act shows the first row; two or more show both; acts past
        // the second are not shown.
        holder.lay.setVisibility(View.GONE);
        if (bean.getActs().size()>0) {
        	if (bean.getActs().size()==1) {
        		holder.layout.setVisibility(View.VISIBLE);
    			imageLoader.displayImage(bean.getActs().get(0).getAsrc(), holder.jian,options);
    			holder.content.setText(bean.getActs().get(0).getTitle());
			}else if (bean.getActs().size()>1) {
				holder.layout.setVisibility(View.VISIBLE);
				holder.lay.setVisibility(View.VISIBLE);
				imageLoader.displayImage(bean.getActs().get(0).getAsrc(), holder.jian,options);
				holder.content.setText(bean.getActs().get(0).getTitle());
    			imageLoader.displayImage(bean.getActs().get(1).getAsrc(), holder.sou,options);
    			holder.content01.setText(bean.getActs().get(1).getTitle());
			}
		} 
        
		return convertView;
    }

    /**
     * Holds the views of one result row, looked up once per inflation. distance is the exception
     * and is refreshed on each bind.
     */
    class ViewHolder {
        ImageView picture;
        TextView name;
        /**
         * 月销量
         */
        private TextView num;
        private ColoredRatingBar coloredRatingBar;
        /**
         * 距离
         */
        private TextView distance;
        /**
         * 价格
         */
        private ImageView price;
        /**
         * 减
         */
        private ImageView jian;
        /**
         * 搜
         */
        private ImageView sou;

        private LinearLayout layout;
        /**
         * 减
         */
        private TextView content;
        /**
         * 搜
         */
        private TextView content01;
        /**
         * 配送费
         */
        private TextView send_pay;
        /**
         * 起送价
         */
        private TextView send_price;
        /**
         * 配送费
         */
        private LinearLayout lin_pay;
        /**
         * 第二条优惠
         */
        private LinearLayout lay;
    }

}
