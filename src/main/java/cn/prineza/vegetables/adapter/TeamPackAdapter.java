/*
 * Shows a list of title strings as rows that each pair a content view with a delete button view,
 * and lets the delete button remove its row. The adapter keeps a reference to the caller's list,
 * so a delete changes that same list. It then asks the list view to redraw and posts an event
 * tagged "SHOP_PACK" on the default EventBus. Every row's check box is set from one flag on each
 * binding.
 */
package cn.prineza.vegetables.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.utils.ImageUtil;
import cn.prineza.vegetables.utils.SwipeItemLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

import org.simple.eventbus.EventBus;

public class TeamPackAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied, so removals in getView change the list the caller passed in.
     */
    private List<String> titles;
    private boolean isAll;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private LayoutInflater inflater;
    public TeamPackAdapter(Context context, List<String> title){
        this.context=context;
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        options= ImageUtil.getAvatarCircleImageOptions();
        inflater = LayoutInflater.from(context);
        this.titles=title;
        this.isAll=isAll;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public String getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's position, so after a delete every later row's id moves down by one.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // 若缓存为空，则通过inflater加载布局；反之，则重用
        if (convertView == null) {
            // The holder keeps the widgets of both inflated views so recycled rows skip
            // findViewById.
            holder = new ViewHolder();
            // 取得左右子项布局
            View view01 = LayoutInflater.from(context).
                    inflate(R.layout.item_team_pack, null);
            View view02 = LayoutInflater.from(context).
                    inflate(R.layout.right_item, null);
            //获得控件
            holder.check= (CheckBox) view01.findViewById(R.id.check);
            holder.image=(ImageView) view01.findViewById(R.id.image);
            holder.title=(TextView) view01.findViewById(R.id.title);
            holder.price=(TextView) view01.findViewById(R.id.price);
            holder.number=(TextView) view01.findViewById(R.id.number);
            holder.add=(LinearLayout) view01.findViewById(R.id.add);
            holder.down=(LinearLayout) view01.findViewById(R.id.down);
            holder.btn = (Button) view02.findViewById(R.id.btn);
            // 创建item
            convertView = new SwipeItemLayout(view01, view02, null, null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //设置内容
        holder.title.setText(titles.get(position));
        // This sets the box from isAll on every binding, so a recycled row does not keep the
        // check state from its previous binding.
        if(isAll){
            holder.check.setChecked(true);
        } else {
            holder.check.setChecked(false);
        }
        // 添加点击事件响应
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Toast.makeText(context,"删除成功", Toast.LENGTH_LONG)
                        .show();
                // Removing by position shifts every later title up one, and notifyDataSetChanged
                // rebinds the rows with their new positions; the post sends the value 0 under the
                // tag "SHOP_PACK".
                titles.remove(position);
                notifyDataSetChanged();
                EventBus.getDefault().post(0,"SHOP_PACK");
            }
        });
        return convertView;
    }
    class ViewHolder {
        LinearLayout add,down;
        CheckBox check;
        TextView price,title,number;
        Button btn;
        ImageView image;
    }
}
