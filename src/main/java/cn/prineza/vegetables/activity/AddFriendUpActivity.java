/*
 * Shows the order-submission step: the back area finishes the activity, and the enter_order button
 * opens AddFriendPayActivity, leaving this screen on the back stack.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;

public class AddFriendUpActivity extends BaseActivity implements View.OnClickListener {
    private Context context;

    private LinearLayout left_image;
    private TextView title_registe;

    private Button enter_order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_up);
        changeStatusBarColor();
        context = this;
        activity = this;
        initView();
        setData();
    }

    private void initView() {
        left_image = (LinearLayout) findViewById(R.id.left_image);
        left_image.setOnClickListener(this);
        title_registe = (TextView) findViewById(R.id.title_registe);
        title_registe.setText("提交订单");
        title_registe.setVisibility(View.VISIBLE);

        enter_order = (Button)findViewById(R.id.enter_order);
        // Only these two views get click handling, so onClick only deals with their ids.
        enter_order.setOnClickListener(this);

    }

    private void setData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                finish();
                break;
            case R.id.enter_order:
                // No extras are passed; the pay screen reads the balance from stored preferences
                // itself.
                Intent intent = new Intent(context, AddFriendPayActivity.class);
                startActivity(intent);
                break;
        }
    }
}
