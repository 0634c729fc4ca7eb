/*
 * Shows a full-screen list of InitValuesBean packages through CookPackageAdapter and remembers the
 * last row tapped. Tapping a row moves the adapter's highlight and stores its position in id.
 * Releasing a touch above the top edge of the given paren view posts that id over EventBus under
 * PACK_POPU and dismisses the popup. A window dismissed any other way posts nothing.
 */
package cn.prineza.vegetables.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.CookPackageAdapter;
import cn.prineza.vegetables.bean.cook.cook_init_order.InitValuesBean;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 下单顶部的弹框
 */

public class CookPackagePopup extends PopupWindow {

    private Context mContext;
    private LinearLayout pack_linear;
    public View view;
    private List<InitValuesBean> values;
    public ListView packList;
    private CookPackageAdapter adapter;
    private Activity activity;
    private String packag;
    /**
     * Last tapped list position; it starts at 0, so a release above the boundary with no row
     * tapped posts 0.
     */
    private int id;

    public CookPackagePopup(final Activity context, List<InitValuesBean> values,final View paren) {
        super(context);
        this.activity = context;
        this.values = values;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.cook_package_popupwindow, null);
        packList= (ListView) view.findViewById(R.id.packList);
        adapter = new CookPackageAdapter(context, values);
        packList.setAdapter(adapter);
        // 设置弹出窗体的View
        setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.mystyle);
        // 设置弹出窗体可点击
        this.setTouchable(true);
        // Focusable plus outside-touchable lets a touch outside the window close it, and that path
        // bypasses the PACK_POPU post.
        setFocusable(true);
        setOutsideTouchable(true);
        this.getBackground().setAlpha(200);

        // 点击列表上方区域时提交所选位置并关闭
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Example: paren top is 300, so a release at y 120 posts id and dismisses, while a
                // release at y 450 does nothing.
                int height = paren.getTop();
                int y=(int) event.getY();
                // Only the release counts, so a press that ends below the boundary leaves the
                // popup open.
                if(event.getAction()==MotionEvent.ACTION_UP){
                    if(y<height){
                        EventBus.getDefault().post(id, "PACK_POPU");
                        dismiss();
                    }
                }
                // Returning true for every event, ACTION_DOWN included, keeps this listener
                // receiving the later ACTION_UP.
                return true;
            }
        });

        packList.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
                adapter.setSelectedPosition(position);
                // Invalidating makes the list redraw its rows so the highlight follows the new
                // selected position.
                adapter.notifyDataSetInvalidated();
                // Stored for the boundary-touch handler, which posts it when the popup closes.
                id = position;
            }

        });
    }

}
