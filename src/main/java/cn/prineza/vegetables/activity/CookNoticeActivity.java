/*
 * Edits a free-text order note stored under the "noti" preference. The screen starts with any
 * saved note, three tag buttons add fixed phrases to it, and the confirm button saves the trimmed
 * text and closes the screen.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.utils.ShareUtil;

public class CookNoticeActivity extends BaseActivity implements OnClickListener{
	private Context context;
	private LinearLayout left_image;
	private TextView title_registe;
	private TextView buyfood,ownfood,nohot;
	private EditText notice_cont;
	private Button enter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cook_notice);
		changeStatusBarColor();
		context = this;
		initView();
	}
	private void initView(){
		left_image = (LinearLayout) findViewById(R.id.left_image);
		left_image.setOnClickListener(this);
		title_registe = (TextView) findViewById(R.id.title_registe);
		title_registe.setText("订单备注");
		title_registe.setVisibility(View.VISIBLE);
		notice_cont = (EditText) findViewById(R.id.notice_cont);
		buyfood = (TextView) findViewById(R.id.buyfood);
		ownfood = (TextView) findViewById(R.id.ownfood);
		nohot = (TextView) findViewById(R.id.nohot);
		buyfood.setOnClickListener(this);
		ownfood.setOnClickListener(this);
		nohot.setOnClickListener(this);
		enter = (Button) findViewById(R.id.enter);
		// The saved note is set before the TextWatcher is added, so pre-filling it does not enable
		// the confirm button.
		if(!ShareUtil.getString(context, "MyApp", "noti", "").equals("")){
			notice_cont.setText(ShareUtil.getString(context, "MyApp", "noti", ""));
		}
		notice_cont.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,int count) {  
				// Text made only of spaces is trimmed to empty and does not enable confirm; a
				// setText from a tag button also passes through this check.
				if(!"".equals(notice_cont.getText().toString().trim())){
					enter.setEnabled(true);
					enter.setBackgroundResource(R.drawable.login_btn_selector);
				}
	        }  
	        public void beforeTextChanged(CharSequence s, int start, int count,int after) {  
	        }  
	        public void afterTextChanged(Editable s) {  
	        }  
		});
		enter.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String notice = notice_cont.getText().toString().trim();
				// The trimmed text overwrites the stored note, even if the new text is shorter.
				ShareUtil.putString(context, "MyApp", "noti", notice);
				finish();
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buyfood:
			// The current text is trimmed, then the tag is added at the end; tapping the same tag
			// twice adds it twice.
			notice_cont.setText(notice_cont.getText().toString().trim()+"(购买食材)");
			break;
		case R.id.ownfood:
			notice_cont.setText(notice_cont.getText().toString().trim()+"(自带烹调餐具)");
			break;
		case R.id.nohot:
			notice_cont.setText(notice_cont.getText().toString().trim()+"(不要辣)");
			break;
		case R.id.left_image:
			// Going back does not write to "noti", so any earlier saved note stays unchanged.
			finish();
			break;
		default:
			break;
		}
	}
}
