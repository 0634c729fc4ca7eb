/*
 * Shows a full-screen popup with a grid of food entries, built from the given list and a boolean
 * array that is handed to CookGrideAdapter. A tap on a grid cell passes its position to the
 * adapter's chiceState. The two buttons report the outcome over EventBus under the tag
 * CHANGE_POPU, cancel as 1 and confirm as 0, and then dismiss. The posted integer carries no
 * selection data, so subscribers must read any choice from the shared array or the adapter.
 */
package cn.prineza.vegetables.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.CookGrideAdapter;
import cn.prineza.vegetables.bean.cook.cook_gohome.CookValuesBean;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 弹出窗口实现的类
 */
public class AddPopupWindow extends PopupWindow {

    private Context mContext;
    private GridView grid;
    public View view;
    private boolean[] isChiced;
    public ListView mListView;
    private CookGrideAdapter adapter;
    private List<String> text;
    private List<String> isfoods;
    private int position;
    private Activity activity;
    private Button cancel;
    private Button enter;
    private List<CookValuesBean> foodTitle;



    /**
     * The isChiced array is passed to the adapter by reference, so the caller, this popup and the
     * adapter all refer to the same array object.
     */
    public AddPopupWindow(final Activity context, List<CookValuesBean> food, List<String> isfoods, boolean[] isChiced) {
        super(context);
        this.activity = context;
        this.foodTitle=food;
        this.isChiced = isChiced;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.cook_food_popupwindow, null);
        grid = (GridView) view.findViewById(R.id.grid);
        cancel= (Button) view.findViewById(R.id.cancel);
        enter= (Button) view.findViewById(R.id.enter);
        adapter = new CookGrideAdapter(context, foodTitle, isChiced);
        grid.setAdapter(adapter);
        // 设置弹出窗体的View
        setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.mystyle);
        // Alpha runs from 0 to 255, so 200 leaves the popup background partly see-through.
        this.getBackground().setAlpha(200);

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // Only the tapped position is forwarded; the adapter decides how the cell's state
                // changes.
                adapter.chiceState(position);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Post first, then dismiss, so subscribers to CHANGE_POPU learn of the cancel
                // (value 1) even though the window closes right after.
                EventBus.getDefault().post(1, "CHANGE_POPU");
                dismiss();
            }
        });
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm posts 0 under the same tag, so subscribers tell the two buttons apart
                // only by the value.
                EventBus.getDefault().post(0, "CHANGE_POPU");
                dismiss();
            }
        });
    }

}
