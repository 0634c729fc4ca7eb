/*
 * Lets the user edit an order note. The note is filled in from the "notice" extra, and both the
 * submit button and the back control return the trimmed text under "notice_cont" with RESULT_OK,
 * then finish.
 */
package cn.prineza.vegetables.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;

public class TakeNoticeActivity extends BaseActivity implements OnClickListener{
	private LinearLayout left_image;
	private TextView  title_registe;
	private String notice;
	private EditText notice_cont;
	private Bundle bundle;
	private Button submit;
	private Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);
		context  = TakeNoticeActivity.this;	
		changeStatusBarColor();
		// Must run before initView, so notice is already set when the text field is filled in.
		getBundle();		
		initView();
		
	}

	private void getBundle() {
		bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("notice")) {
			notice = bundle.getString("notice");
		}
	}

	private void initView() {
		left_image = (LinearLayout)findViewById(R.id.left_image);		
		left_image.setVisibility(View.VISIBLE);
		left_image.setOnClickListener(this);
		title_registe = (TextView) findViewById(R.id.title_registe);
		title_registe.setText("订单备注");
		title_registe.setVisibility(View.VISIBLE);	
		notice_cont = (EditText) findViewById(R.id.notice_cont);		
		if (!TextUtils.isEmpty(notice)) {	
			notice_cont.setText(notice);
		}
		submit = (Button) findViewById(R.id.submit);
		submit.setEnabled(true);
		submit.setBackgroundResource(R.drawable.login_btn_selector);
		submit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				notice = notice_cont.getText().toString().trim();
				// The launch intent is reused for the result, so its own extras, such as "notice",
				// are returned along with "notice_cont".
				Intent intent = getIntent();
				Bundle bundle = new Bundle();
				bundle.putString("notice_cont", notice);
				intent.putExtras(bundle);
				setResult(Activity.RESULT_OK,intent);
				finish();				
			}		
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_image:
			// Going back also saves the note; an empty field returns an empty string rather than
			// leaving the note out.
			notice = notice_cont.getText().toString().trim();
			Intent intent = getIntent();
			Bundle bundle = new Bundle();
			bundle.putString("notice_cont", notice);
			intent.putExtras(bundle);
			setResult(Activity.RESULT_OK,intent);
			finish();	
			break;
		}		
	}

}
