/*
 * Builds the about screen once in onCreate. The base class registers the screen first, then the
 * layout is set, the status bar tinted and the shared title bar filled. The app's own package
 * record then supplies the label and version text. The back area closes the screen.
 */
package cn.prineza.vegetables.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;

/**
 * 关于我们: the app's name and version, as the PackageManager reports them.
 */
public class AboutAcitvity extends BaseActivity implements View.OnClickListener {
	private LinearLayout left_image;
	private TextView title_registe;
	private TextView name;
	private TextView tv_version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		changeStatusBarColor();
		initView();
	}

	private void initView() {
		//返回键
		left_image = (LinearLayout) findViewById(R.id.left_image);
		left_image.setOnClickListener(this);

		//标题
		title_registe = (TextView) findViewById(R.id.title_registe);
		title_registe.setText("关于我们");
		title_registe.setVisibility(View.VISIBLE);

		name = (TextView) findViewById(R.id.name);
		tv_version = (TextView) findViewById(R.id.tv_version);
		PackageManager pm = getPackageManager();
		try {
			// Flags 0 asks only for the basic package record. If the lookup throws, the stack
			// trace is printed and both text views keep whatever text the layout gave them.
			PackageInfo packinfo = pm.getPackageInfo(getPackageName(), 0);
			name.setText(packinfo.applicationInfo.loadLabel(pm));
			// A versionName of "1.2" shows as "V1.2". Java string concatenation turns a null
			// versionName into "Vnull".
			tv_version.setText("V" + packinfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the back area is registered with this listener, so any other id falls through
		// without action.
		case R.id.left_image:
			finish();
			break;
		}
	}
}
