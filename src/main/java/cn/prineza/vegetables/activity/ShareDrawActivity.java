package cn.prineza.vegetables.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;

/**
 * 抽奖: the lottery page at the "url" extra that ShareActivity passes, in a WebView. The page
 * closes this screen through JavaScriptinterface, which reaches it by the static
 * shareDrawActivity.
 */
public class ShareDrawActivity extends BaseActivity implements View.OnClickListener {
	public static ShareDrawActivity shareDrawActivity;
	private LinearLayout left_image;
	private TextView title_registe;
	private WebView webView;

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_draw);
		changeStatusBarColor();
		shareDrawActivity = this;
		//返回键
		left_image = (LinearLayout) findViewById(R.id.left_image);
		left_image.setOnClickListener(this);

		//标题
		title_registe = (TextView) findViewById(R.id.title_registe);
		title_registe.setText("抽奖");
		title_registe.setVisibility(View.VISIBLE);

		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// The page reaches JavaScriptinterface as "android" to close this screen after the draw.
		webView.addJavascriptInterface(new JavaScriptinterface(this), "android");
		// Links open in this WebView, not in a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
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
	protected void onDestroy() {
		if (shareDrawActivity == this) {
			shareDrawActivity = null;
		}
		super.onDestroy();
	}
}
