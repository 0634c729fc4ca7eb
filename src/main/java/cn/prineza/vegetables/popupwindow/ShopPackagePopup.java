/*
 * Shows a bottom popup with a badge counting the saved food changes for one shop. The constructor
 * reads the JSON string stored under MyApp/spData and parses it with Gson into
 * TakeFoodChangeSaveResponse. It then looks for an entry whose id equals the given shop id. If
 * that entry has items, the badge shows how many; otherwise the badge row is hidden. All of this
 * happens once at construction, so later changes to the stored data do not show until a new popup
 * is built.
 */
package cn.prineza.vegetables.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.ShopPopupAdapter;
import cn.prineza.vegetables.bean.TakeFoodChangeBean;
import cn.prineza.vegetables.bean.TakeFoodChangeSaveBean;
import cn.prineza.vegetables.bean.TakeFoodChangeSaveResponse;
import cn.prineza.vegetables.utils.LogUtil;
import cn.prineza.vegetables.utils.ShareUtil;

import com.google.gson.Gson;

import java.util.List;

/**
 * 弹出窗口实现的类
 */
public class ShopPackagePopup extends PopupWindow {

    private LinearLayout linear;
    public View view;
    private ShopPopupAdapter adapter;
    private Activity activity;
    private Context context;
    /**
     * Shop id used both for the string membership test and for the numeric match against each
     * entry's id.
     */
    private int shopIds;
    private Gson gson;
    private String sp;
    private TextView number;
    private List<TakeFoodChangeBean> data;
    private LinearLayout number01;
    private ListView listview;
    private String dish;

    /**
     * mContext inflates the layout and reads preferences, while activity backs the PopupWindow
     * itself.
     */
    public ShopPackagePopup(Context mContext, Activity activity, int id, LinearLayout linear) {
        super(activity);
        this.activity = activity;
        this.context = mContext;
        this.shopIds=id;
        this.linear=linear;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.shop_pack_popupwindow, null);
        number= (TextView) view.findViewById(R.id.number);
        number01= (LinearLayout) view.findViewById(R.id.number01);
        listview= (ListView) view.findViewById(R.id.listview);
        gson=new Gson();
        // Defaults to an empty string when nothing is stored; Gson then yields null, which the rs
        // check below handles.
        sp=ShareUtil.getString(mContext,"MyApp","spData","");
        LogUtil.showLog(".....sp........"+sp);
        dish=ShareUtil.getString(mContext,"MyApp","dishs","");
        TakeFoodChangeSaveResponse rs=gson.fromJson(sp,TakeFoodChangeSaveResponse.class);
        // The id list is compared by string form, so shop 12 matches only the entry "12".
        if(rs!=null&&rs.getShopIdList().contains(shopIds+"")){
            // The loop does not stop at a match, so if several entries share the id, the last
            // one's data wins.
            for(int i=0;i<rs.getData().size();i++){
                if(shopIds==rs.getData().get(i).getId()){
                    data=rs.getData().get(i).getData();
                }
            }
        }
        // Example: a matched list of 3 changes sets the badge text to "3".
        if(data!=null&&data.size()>0){
            number.setText(data.size()+"");
        }else{
            // INVISIBLE hides the badge but keeps its layout space, so the surrounding views do
            // not shift.
            number01.setVisibility(View.INVISIBLE);
        }

        // 设置弹出窗体的View
        setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottoms);
        // Alpha 200 of 255 keeps the popup background partly see-through.
        this.getBackground().setAlpha(200);
    }

}
