/*
 * Builds one row per ListValuesBean: an avatar loaded with avatar display options, the name,
 * scount, a non-interactive GridView of the sids strings, and a ColoredRatingBar shown only for a
 * nonzero score. Each bind creates a fresh CookFoodAdapter for that row's grid. The food and
 * adapter fields are overwritten on every call, so they only hold the most recently bound row's
 * values.
 */
package cn.prineza.vegetables.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.bean.cook.cook_list.ListValuesBean;
import cn.prineza.vegetables.utils.ColoredRatingBar;
import cn.prineza.vegetables.utils.ImageUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class CookListAdapter extends BaseAdapter {
    /**
     * Reassigned on every bind that has sids; not tied to any single row.
     */
    private String[] food ;
    private Context context;
    private LayoutInflater inflater;
    private List<ListValuesBean> valuesList;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private CookFoodAdapter adapter ;
    public CookListAdapter(Context context,List<ListValuesBean> values)
    {
        this.context = context;
        this.valuesList =values;
        this.imageLoader = ImageLoader.getInstance();
        // The shared loader is initialised with the library's default configuration before any
        // avatar is displayed.
        this.imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        this.options = ImageUtil.getAvatarDisplayImageOptions();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return valuesList.size();
    }

    @Override
    public ListValuesBean getItem(int position) {
        return valuesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null){
            convertView = inflater.inflate(R.layout.item_cook_gohome,null);
            holder = new ViewHolder();
            holder.Rela_photo = (ImageView) convertView.findViewById(R.id.Rela_photo);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.ser_number = (TextView) convertView.findViewById(R.id.ser_number);
            holder.grid = (GridView) convertView.findViewById(R.id.grid);
            holder.RatingBar = (ColoredRatingBar) convertView.findViewById(R.id.coloredRatingBar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, so the nested grid neither takes clicks nor shows a pressed state,
        // whether the row is new or recycled.
        holder.grid.setClickable(false);
        holder.grid.setPressed(false);
        holder.grid.setEnabled(false);
        ListValuesBean valuesBean = getItem(position);
        imageLoader.displayImage(valuesBean.getHeadpic(),holder.Rela_photo,options);
        // Concatenating with a string makes the value text; a plain int passed to setText would be
        // taken as a string resource id.
        holder.name.setText(valuesBean.getName()+"");
        holder.ser_number.setText(valuesBean.getScount()+"");
        // An empty sids array clears the grid's adapter, so a recycled row does not keep the tags
        // of the row it last showed.
        if (valuesBean.getSids().length > 0){
            food = new String[valuesBean.getSids().length];
            food = valuesBean.getSids();
            adapter = new CookFoodAdapter(context,food);
            holder.grid.setAdapter(adapter);
        } else {
            holder.grid.setAdapter(null);
        }
        // A score of exactly 0.0 hides the bar; any other value, such as 3.5, shows it at that
        // rating.
        if (valuesBean.getScore() != 0.0){
            holder.RatingBar.setVisibility(View.VISIBLE);
            holder.RatingBar.setRating(valuesBean.getScore());
        } else {
            holder.RatingBar.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the row's five child views so each lookup runs once per inflated row.
     */
    class ViewHolder{
        ImageView Rela_photo;//头像
        TextView name;//名字
        TextView ser_number;//服务数量
        GridView grid;
        ColoredRatingBar RatingBar;
    }
}
