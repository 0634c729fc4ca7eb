/*
 * Shows the share-rules screen with a title and a back control that finishes the activity; getData
 * has an empty body, so nothing is loaded.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;

public class RuleActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout left_image;
    private TextView title_registe;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule);
        changeStatusBarColor();
        context = this;
        initView();
        getData();
    }

    private void initView() {
        //返回键
        left_image = (LinearLayout) findViewById(R.id.left_image);
        left_image.setOnClickListener(this);

        //标题
        title_registe = (TextView) findViewById(R.id.title_registe);
        title_registe.setText("分享规则");
        title_registe.setVisibility(View.VISIBLE);
    }

    private void getData() {

    }

    @Override
    public void onClick(View v) {
        // Only the back control is handled; other ids fall through.
        switch (v.getId()){
            case R.id.left_image:
                finish();
                break;
        }
    }
}
