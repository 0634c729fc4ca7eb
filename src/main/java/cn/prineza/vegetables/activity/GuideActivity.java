/*
 * Shows a swipeable guide of three full-screen pictures, then lets the user enter the main screen.
 * An inner adapter builds one ImageView per drawable in pic as pages are needed. An inner listener
 * shows the entry button only while the last page is selected. Tapping the button starts
 * MainActivity and finishes this screen.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import cn.prineza.vegetables.R;

public class GuideActivity extends BaseActivity {
	private ViewPager viewPager;
	/**
	 * Pictures in page order. Its length sets the page count, so with these three entries the last
	 * page index is 2.
	 */
	private int[] pic = { R.drawable.yindao01, R.drawable.yindao02,R.drawable.yindao3  };
	public String networkType;
	private Button goin;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Drops the title bar. Android only accepts window features requested before content is
		// set, so this call must stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash01);
		super.onCreate(savedInstanceState);
		mContext = GuideActivity.this;
		goin = (Button) findViewById(R.id.goin);
		goin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext,MainActivity.class);
				startActivity(intent);
				// Finishing after the start removes the guide from the back stack, so Back from
				// the main screen does not return here.
				GuideActivity.this.finish();
			}
		});
		
		viewPager = (ViewPager) this.findViewById(R.id.viewPager);

		ViewPager.OnPageChangeListener listener = new MyOnPageChangeListener();
		viewPager.addOnPageChangeListener(listener);

		ImagePagerAdaper imagePagerAdaper = new ImagePagerAdaper();
		viewPager.setAdapter(imagePagerAdaper);
	}

	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int pos) {
				// Index 2 is tied to the three entries in pic. If a picture is added or removed,
				// this number must change or the button appears on the wrong page.
				if(pos == 2){
					goin.setVisibility(View.VISIBLE);
				}else{
					goin.setVisibility(View.GONE);
				}
			

		}

	}

	private class ImagePagerAdaper extends PagerAdapter {

		@Override
		public int getCount() {
			return pic.length;
		}

		/**
		 * Each page is a new ImageView added to the container and returned as the page's key, so
		 * isViewFromObject can match view and key by identity.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// 新建一个Imageview对象
			ImageView iv = new ImageView(getBaseContext());
			// 为Imageview设置背景
			iv.setBackgroundResource(pic[position]);
			// 把Imageview添加到pager容器中
			container.addView(iv);
			// 返回一个和当前视图有关的对象
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// 把Imageview对象从pager容器中移除
			container.removeView((ImageView) object);

		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}
}
