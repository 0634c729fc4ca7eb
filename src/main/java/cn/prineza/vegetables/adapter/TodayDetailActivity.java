/*
 * Screen with a title bar whose left item closes it and whose title reads "商品"; it sets its
 * layout, then binds the views, then calls setData.
 */
package cn.prineza.vegetables.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.activity.BaseActivity;

public class TodayDetailActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout left_image;
    private Context context;
    private TextView title_registe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since the findViewById calls there search this
        // layout.
        setContentView(R.layout.activity_today_detail);
        changeStatusBarColor();
        context=this;
        initView();
        setData();
    }

    private void initView(){

        left_image=(LinearLayout)this.findViewById(R.id.left_image);
        left_image.setOnClickListener(this);
        title_registe=(TextView) this.findViewById(R.id.title_registe);
        title_registe.setText("商品");
        title_registe.setVisibility(View.VISIBLE);
    }

    private void setData(){

    }

    @Override
    public void onClick(View v) {
        // Only left_image is given this listener, so any other id falls to default and does
        // nothing.
        switch (v.getId()){
            case R.id.left_image:
                this.finish();
                break;
            default:
                break;
        }
    }
}
