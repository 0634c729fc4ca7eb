/*
 * Lets the user pick a recharge amount and passes it on to the payment-type screen. The chosen
 * amount lives in the string field moneys, which three paths write: its default of 50, the six
 * preset buttons handled in onClick, and every edit of the custom-amount field. Whichever path ran
 * last wins. The money label mirrors that value, setMoney repaints the preset buttons, and the
 * confirm button forwards moneys as the "money" extra to PutMoneyTypeActivity. The current balance
 * is read once through ShareUtil when the views are built.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.utils.ShareUtil;
import cn.prineza.vegetables.utils.ToastUtil;

/**
 * 功能描述：账户充值
 * 
 */
public class PutMoneyActivity extends BaseActivity implements View.OnClickListener {

	private Context context;
	private LinearLayout left_image;
	private TextView title_registe;
	private TextView mymoney;
	private TextView btn_01, btn_02, btn_03, btn_04, btn_05, btn_06;
	private TextView money;
	private Button enter;
	private EditText other_money;

	/**
	 * Amount sent to the next screen, kept as text exactly as it is displayed. It starts at 50 to
	 * match the "¥ 50" label set in initView.
	 */
	private String moneys = "50";// 默认充值

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_put_money);
		changeStatusBarColor();
		context = this;
		MainActivity.mainlist.add(this);
		initView();
		setData();
	}

	private void initView() {
		left_image = (LinearLayout) findViewById(R.id.left_image);
		left_image.setOnClickListener(this);

		title_registe = (TextView) findViewById(R.id.title_registe);
		title_registe.setText("充值管理");
		title_registe.setVisibility(View.VISIBLE);

		other_money = (EditText) findViewById(R.id.other_money);
		money = (TextView) findViewById(R.id.money);
		money.setText("¥ 50");
		mymoney = (TextView) findViewById(R.id.mymoney);
		// The balance is read from ShareUtil under "MyApp" and "money". If nothing is stored, the
		// empty default leaves the label showing only the currency sign.
		mymoney.setText("¥ " + ShareUtil.getString(context, "MyApp", "money", ""));

		enter = (Button) findViewById(R.id.enter);
		enter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only the empty string and the exact text "0" are refused with a toast. Any other
				// text, such as "0.5" or "00", is passed on unchanged.
				if (!moneys.equals("0") && moneys.length() > 0) {
					Intent intent = new Intent(context,
							PutMoneyTypeActivity.class);
					intent.putExtra("money", moneys + "");
					startActivity(intent);
				} else {
					ToastUtil.showToast(context, "请选择充值金额");
				}
			}
		});

		btn_01 = (TextView) findViewById(R.id.btn_01);
		btn_02 = (TextView) findViewById(R.id.btn_02);
		btn_03 = (TextView) findViewById(R.id.btn_03);
		btn_04 = (TextView) findViewById(R.id.btn_04);
		btn_05 = (TextView) findViewById(R.id.btn_05);
		btn_06 = (TextView) findViewById(R.id.btn_06);
		btn_01.setOnClickListener(this);
		btn_02.setOnClickListener(this);
		btn_03.setOnClickListener(this);
		btn_04.setOnClickListener(this);
		btn_05.setOnClickListener(this);
		btn_06.setOnClickListener(this);
		other_money.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				money.setText("¥ " + other_money.getText().toString().trim());
				// This runs on every edit, so a typed amount replaces any preset choice. The
				// preset highlight is not reset here. Clearing the field leaves moneys empty,
				// which the confirm button then rejects.
				moneys = other_money.getText().toString().trim();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	private void setData() {

	}

	@Override
	public void onClick(View v) {
		// Each preset case keeps the label and moneys in step and repaints the buttons through
		// setMoney. Picking a preset does not clear the custom field, so after typing 80 and then
		// tapping btn_03, moneys is "150" while the field still shows 80.
		switch (v.getId()) {
		case R.id.left_image:
			finish();
			break;
		case R.id.btn_01:
			setMoney(1);
			money.setText("¥ 50");
			moneys = "50";
			break;
		case R.id.btn_02:
			setMoney(2);
			money.setText("¥ 100");
			moneys = "100";
			break;
		case R.id.btn_03:
			setMoney(3);
			money.setText("¥ 150");
			moneys = "150";
			break;
		case R.id.btn_04:
			setMoney(4);
			money.setText("¥ 200");
			moneys = "200";
			break;
		case R.id.btn_05:
			setMoney(5);
			money.setText("¥ 250");
			moneys = "250";
			break;
		case R.id.btn_06:
			// Here setMoney runs after the assignments. The order has no effect because setMoney
			// changes only button styles, not moneys or the label.
			money.setText("¥ 300");
			moneys = "300";
			setMoney(6);
			break;
		}
	}

	/**
	 * Highlights one preset: button i, for i from 1 to 6, gets the money_on background and
	 * title_color text, and the other five get money_of and liujiu_txt. Any other i changes
	 * nothing. The code never highlights btn_01 at start, even though 50 is the default amount.
	 */
	private void setMoney(int i) {
		// Each branch resets all six buttons instead of only the previously chosen one, so no
		// record of the last selection is needed.
		if (i == 1) {
			btn_01.setBackgroundResource(R.drawable.money_on);
			btn_02.setBackgroundResource(R.drawable.money_of);
			btn_03.setBackgroundResource(R.drawable.money_of);
			btn_04.setBackgroundResource(R.drawable.money_of);
			btn_05.setBackgroundResource(R.drawable.money_of);
			btn_06.setBackgroundResource(R.drawable.money_of);

			btn_01.setTextColor(getResources().getColor(R.color.title_color));
			btn_02.setTextColor(getResources().getColor(R.color.liujiu_txt));
			btn_03.setTextColor(getResources().getColor(R.color.liujiu_txt));
			btn_04.setTextColor(getResources().getColor(R.color.liujiu_txt));
			btn_05.setTextColor(getResources().getColor(R.color.liujiu_txt));
			btn_06.setTextColor(getResources().getColor(R.color.liujiu_txt));
		} else if (i == 2) {
			btn_02.setBackgroundResource(R.drawable.money_on);
			btn_01.setBackgroundResource(R.drawable.money_of);
			btn_03.setBackgroundResource(R.drawable.money_of);
			btn_04.setBackgroundResource(R.drawable.money_of);
			btn_05.setBackgroundResource(R.drawable.money_of);
			btn_06.setBackgroundResource(R.drawable.money_of);

			btn_02.setTextColor(getResources().getColor(R.color.title_color));
			btn_01.setTextColor(getResources().getColor(R.color.liujiu_txt));
			btn_03.setTextColor(getResources().getColor(R.color.liujiu_txt));
			btn_04.setTextColor(getResources().getColor(R.color.liujiu_txt));
			btn_05.setTextColor(getResources().getColor(R.color.liujiu_txt));
			btn_06.setTextColor(getResources().getColor(R.color.liujiu_txt));
		} else if (i == 3) {
			btn_03.setBackgroundResource(R.drawable.money_on);
			btn_02.setBackgroundResource(R.drawable.money_of);
			btn_01.setBackgroundResource(R.drawable.money_of);
			btn_04.setBackgroundResource(R.drawable.money_of);
			btn_05.setBackgroundResource(R.drawable.money_of);
			btn_06.setBackgroundResource(R.drawable.money_of);

			btn_03.setTextColor(getResources().getColor(R.color.title_color));
			btn_02.setTextColor(getResources().getColor(R.color.liujiu_txt));
			btn_01.setTextColor(getResources().getColor(R.color.liujiu_txt));
			btn_04.setTextColor(getResources().getColor(R.color.liujiu_txt));
			btn_05.setTextColor(getResources().getColor(R.color.liujiu_txt));
			btn_06.setTextColor(getResources().getColor(R.color.liujiu_txt));
		} else if (i == 4) {
			btn_04.setBackgroundResource(R.drawable.money_on);
			btn_02.setBackgroundResource(R.drawable.money_of);
			btn_01.setBackgroundResource(R.drawable.money_of);
			btn_03.setBackgroundResource(R.drawable.money_of);
			btn_05.setBackgroundResource(R.drawable.money_of);
			btn_06.setBackgroundResource(R.drawable.money_of);

			btn_04.setTextColor(getResources().getColor(R.color.title_color));
			btn_02.setTextColor(getResources().getColor(R.color.liujiu_txt));
			btn_01.setTextColor(getResources().getColor(R.color.liujiu_txt));
			btn_03.setTextColor(getResources().getColor(R.color.liujiu_txt));
			btn_05.setTextColor(getResources().getColor(R.color.liujiu_txt));
			btn_06.setTextColor(getResources().getColor(R.color.liujiu_txt));
		} else if (i == 5) {
			btn_05.setBackgroundResource(R.drawable.money_on);
			btn_02.setBackgroundResource(R.drawable.money_of);
			btn_01.setBackgroundResource(R.drawable.money_of);
			btn_03.setBackgroundResource(R.drawable.money_of);
			btn_04.setBackgroundResource(R.drawable.money_of);
			btn_06.setBackgroundResource(R.drawable.money_of);

			btn_05.setTextColor(getResources().getColor(R.color.title_color));
			btn_02.setTextColor(getResources().getColor(R.color.liujiu_txt));
			btn_01.setTextColor(getResources().getColor(R.color.liujiu_txt));
			btn_03.setTextColor(getResources().getColor(R.color.liujiu_txt));
			btn_04.setTextColor(getResources().getColor(R.color.liujiu_txt));
			btn_06.setTextColor(getResources().getColor(R.color.liujiu_txt));
		} else if (i == 6) {
			btn_06.setBackgroundResource(R.drawable.money_on);
			btn_02.setBackgroundResource(R.drawable.money_of);
			btn_01.setBackgroundResource(R.drawable.money_of);
			btn_03.setBackgroundResource(R.drawable.money_of);
			btn_04.setBackgroundResource(R.drawable.money_of);
			btn_05.setBackgroundResource(R.drawable.money_of);

			btn_06.setTextColor(getResources().getColor(R.color.title_color));
			btn_02.setTextColor(getResources().getColor(R.color.liujiu_txt));
			btn_01.setTextColor(getResources().getColor(R.color.liujiu_txt));
			btn_03.setTextColor(getResources().getColor(R.color.liujiu_txt));
			btn_04.setTextColor(getResources().getColor(R.color.liujiu_txt));
			btn_05.setTextColor(getResources().getColor(R.color.liujiu_txt));
		}
	}
}
