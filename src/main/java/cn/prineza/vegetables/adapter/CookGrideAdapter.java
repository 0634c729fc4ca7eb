/*
 * Binds CookValuesBean titles into grid cells and styles each cell by a parallel boolean selection
 * array. Selected cells get white text on pingjia02, and the others get title_color text on
 * pingjia_nomal. chiceState flips one entry and redraws the grid. The array is the caller's own,
 * so the caller sees every toggle.
 */
package cn.prineza.vegetables.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.bean.cook.cook_gohome.CookValuesBean;

import java.util.List;

public class CookGrideAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private List<CookValuesBean> foodTitle;
    /**
     * Entry i describes item i of foodTitle; an array shorter than the list makes getView throw
     * ArrayIndexOutOfBoundsException.
     */
    private boolean[] isChice;
    public CookGrideAdapter(Context context,List<CookValuesBean> foodTile,boolean[] chicestate)
    {
        this.isChice = chicestate;
        this.context = context;
        this.foodTitle = foodTile;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return foodTitle.size();
    }

    @Override
    public CookValuesBean getItem(int position) {
        return foodTitle.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            convertView = inflater.inflate(R.layout.item_gridview_cook,null);
            holder = new ViewHolder();
            holder.item_grid_text = (TextView) convertView.findViewById(R.id.item_grid_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CookValuesBean values = foodTitle.get(position);
        holder.item_grid_text.setText(values.getTitle());

        // Both branches set colour and background, so a recycled cell never keeps the other
        // state's look.
        if (isChice[position]){
            holder.item_grid_text.setTextColor(context.getResources().getColor(R.color.white));
            holder.item_grid_text.setBackgroundResource(R.drawable.pingjia02);

        } else {
            holder.item_grid_text.setTextColor(context.getResources().getColor(R.color.title_color));
            holder.item_grid_text.setBackgroundResource(R.drawable.pingjia_nomal);

        }

        return convertView;
    }
    class ViewHolder{
        TextView item_grid_text;
    }

    /**
     * Flips one flag and rebinds the visible cells. For example, isChice[2] going from false to
     * true redraws cell 2 with white text on pingjia02.
     */
    public void chiceState(int post)
    {
       isChice[post] = !isChice[post];
        notifyDataSetChanged();
    }
}
