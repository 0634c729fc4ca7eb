/*
 * onCreate sets the layout, tints the status bar and fills the shared title bar with this page's
 * title. Tapping the back area finishes the screen.
 */
package cn.prineza.vegetables.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;

/**
 * 服务条款: a fixed text page, its text in the layout.
 */
public class ServiceActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout left_image;
	private TextView title_registe;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service);
		changeStatusBarColor();
		initView();
	}

	private void initView() {
		//返回键
		left_image = (LinearLayout) findViewById(R.id.left_image);
		// The back area is the only view wired to this listener, the only id onClick handles.
		left_image.setOnClickListener(this);

		//标题
		title_registe = (TextView) findViewById(R.id.title_registe);
		title_registe.setText("服务条款");
		title_registe.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_image:
			finish();
			break;
		}
	}
}
