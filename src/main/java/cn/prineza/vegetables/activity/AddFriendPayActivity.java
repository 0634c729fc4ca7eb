/*
 * Shows a payment confirmation screen with the stored balance and four payment buttons that act as
 * a single-choice group. Each pay-button click in onClick gives the tapped button select_yes and
 * resets the other three to select_no, so after any such tap exactly one looks selected. The
 * choice is kept only in those backgrounds; no field records it. The back area finishes the
 * activity.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.utils.ShareUtil;

public class AddFriendPayActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout left_image;
    private TextView title_registe;

    private Context context;

    private TextView MyMoney;

    private Button mine_pay;
    private Button weixin_pay;
    private Button zhifubao_pay;
    private Button daofu_pay;

    private LinearLayout enter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addfriend_pay);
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
        title_registe.setText("确认支付");
        title_registe.setVisibility(View.VISIBLE);

        MyMoney = (TextView) findViewById(R.id.money);
        // The balance is read as a stored string from "MyApp" preferences under "money" and shown
        // as "0" when nothing is stored; no request or number formatting happens here.
        MyMoney.setText("可用余额: ¥" + ShareUtil.getString(context, "MyApp", "money", "0"));

        mine_pay = (Button) findViewById(R.id.mine_pay);
        weixin_pay = (Button) findViewById(R.id.weixin_pay);
        zhifubao_pay = (Button) findViewById(R.id.zhifubao_pay);
        daofu_pay = (Button) findViewById(R.id.daofu_pay);

        mine_pay.setOnClickListener(this);
        weixin_pay.setOnClickListener(this);
        zhifubao_pay.setOnClickListener(this);
        daofu_pay.setOnClickListener(this);

        enter = (LinearLayout)findViewById(R.id.enter);
        // The confirm area is enabled and given the button selector here, so it always starts in
        // its active look.
        enter.setEnabled(true);
        enter.setBackgroundResource(R.drawable.login_btn_selector);
    }

    private void setData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The selected button gets select_yes and each of the others gets select_no; adding a
            // fifth method means updating every case.
            case R.id.mine_pay:
                mine_pay.setBackgroundResource(R.drawable.select_yes);
                weixin_pay.setBackgroundResource(R.drawable.select_no);
                zhifubao_pay.setBackgroundResource(R.drawable.select_no);
                daofu_pay.setBackgroundResource(R.drawable.select_no);
                break;
            case R.id.weixin_pay:
                mine_pay.setBackgroundResource(R.drawable.select_no);
                weixin_pay.setBackgroundResource(R.drawable.select_yes);
                zhifubao_pay.setBackgroundResource(R.drawable.select_no);
                daofu_pay.setBackgroundResource(R.drawable.select_no);
                break;
            case R.id.zhifubao_pay:
                mine_pay.setBackgroundResource(R.drawable.select_no);
                weixin_pay.setBackgroundResource(R.drawable.select_no);
                zhifubao_pay.setBackgroundResource(R.drawable.select_yes);
                daofu_pay.setBackgroundResource(R.drawable.select_no);
                break;
            case R.id.daofu_pay:
                mine_pay.setBackgroundResource(R.drawable.select_no);
                weixin_pay.setBackgroundResource(R.drawable.select_no);
                zhifubao_pay.setBackgroundResource(R.drawable.select_no);
                daofu_pay.setBackgroundResource(R.drawable.select_yes);
                break;
            // Back finishes the activity without recording any selection.
            case R.id.left_image:
                finish();
                break;
        }
    }
}
