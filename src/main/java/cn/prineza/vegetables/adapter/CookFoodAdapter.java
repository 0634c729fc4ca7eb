/*
 * Shows each string of an array as one text row of item_list_cook. Recycled rows are reused
 * through a ViewHolder kept in the view's tag, so findViewById runs only when a row is first
 * inflated.
 */
package cn.prineza.vegetables.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.prineza.vegetables.R;

public class CookFoodAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Kept by reference; getCount reads its length on every call.
     */
    private String[] food;

    public CookFoodAdapter(Context context, String[] values)
    {
        this.context = context;
        this.food = values;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return food.length;
    }

    @Override
    public String getItem(int position) {
        return food[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a null convertView causes inflation; otherwise the cached holder is taken from the
        // tag.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.item_list_cook,null);
            holder = new ViewHolder();
            holder.item_grid_text = (TextView) convertView.findViewById(R.id.item_grid_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String values = food[position];
        // The text is set on every bind, so a reused row shows the string for its current
        // position.
        holder.item_grid_text.setText(values);
        return convertView;
    }
    class ViewHolder{
        TextView item_grid_text;
    }
}
