/*
 * Shows the invitation screen: a static scrolling layout under a titled bar whose left button
 * closes the activity, reset to the top each time it resumes.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.prineza.vegetables.R;

public class MyInviteActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout left_image;
	private Context context;
	private TextView title_registe;
	private ScrollView scroll;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_invite);
		changeStatusBarColor();
		context = this;
		initView();// 初始化控件
		setData();// 加载数据
	}
	private void initView() {
		scroll = (ScrollView) findViewById(R.id.scroll);
		left_image = (LinearLayout) findViewById(R.id.left_image);
		left_image.setOnClickListener(this);
		title_registe = (TextView) findViewById(R.id.title_registe);
		title_registe.setText("我的邀请");
		title_registe.setVisibility(View.VISIBLE);
	}
	private void setData() {

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_image:
			finish();
			break;
		}
	}
	@Override
	protected void onResume() {
		// Returning to the screen always starts at the top of the scroll view instead of where it
		// was left.
		scroll.smoothScrollTo(0,0);
		super.onResume();
	}
}
