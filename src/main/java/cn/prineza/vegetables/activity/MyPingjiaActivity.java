/*
 * Shows the user's reviews split across three tabs: a RadioGroup header and a ViewPager over three
 * fragments (buy, cook, shop), kept in step by two listeners. initView also configures the image
 * loader and shows the avatar and phone read through ShareUtil. Page index i is the i-th fragment
 * added to fragments and is also the i-th radio id in both listeners. Reordering tabs therefore
 * means changing all three places together.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.MyPagerAdapter;
import cn.prineza.vegetables.fragment.PJBuyFragment;
import cn.prineza.vegetables.fragment.PJCookFragment;
import cn.prineza.vegetables.fragment.PJShopFragment;
import cn.prineza.vegetables.utils.CircleBitmapDisplayer;
import cn.prineza.vegetables.utils.ShareUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评价
 * 
 */
public class MyPingjiaActivity extends BaseActivity implements View.OnClickListener {
	private Context context;
	private RadioGroup radioGroup;
	private ViewPager viewPager;
	private ImageView image;
	private TextView phone;

	private TextView title_registe;
	private LinearLayout left_image;

	private DisplayImageOptions options;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	private PJBuyFragment pJBuyFragment;
	private PJShopFragment pJShopFragment;
	private PJCookFragment pJCookFragment;
	private List<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_pingjia);
		context = this;
		changeStatusBarColor();
		initView();
		getData();
	}

	private void initView() {
		// Images are cached in memory and on disk and drawn through CircleBitmapDisplayer. Both a
		// failed load and an empty URI fall back to the toux drawable.
		options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().displayer(new CircleBitmapDisplayer())
				.showImageOnFail(R.drawable.toux).showImageForEmptyUri(R.drawable.toux).build();
		// The loader must be initialised before the displayImage call below uses it.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		left_image = (LinearLayout) findViewById(R.id.left_image);
		left_image.setOnClickListener(this);
		title_registe = (TextView) findViewById(R.id.title_registe);
		title_registe.setText("我的评价");
		title_registe.setVisibility(View.VISIBLE);
		
		image = (ImageView) findViewById(R.id.image);
		phone = (TextView) findViewById(R.id.phone);
		// The avatar and phone are read through ShareUtil under the keys pic and phone, with an
		// empty default for each.
		imageLoader.displayImage(ShareUtil.getString(context, "MyApp", "pic", ""), image, options);
		phone.setText(ShareUtil.getString(context, "MyApp", "phone", ""));

		radioGroup = (RadioGroup) findViewById(R.id.make_title);
		viewPager = (ViewPager) findViewById(R.id.viewPager);

		pJBuyFragment = new PJBuyFragment();
		pJCookFragment = new PJCookFragment();
		pJShopFragment = new PJShopFragment();

		// Clearing first keeps fragments at exactly three entries, matching positions 0 to 2 in
		// the listeners.
		fragments.clear();
		fragments.add(pJBuyFragment);
		fragments.add(pJCookFragment);
		fragments.add(pJShopFragment);

		MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		// With three pages, a limit of 2 keeps every fragment alive once created, so switching
		// tabs does not rebuild them.
		viewPager.setOffscreenPageLimit(2);
		adapter.notifyDataSetChanged();

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				// Pager to header: a swipe to page n checks the n-th radio button. Positions other
				// than 0 to 2 leave the header unchanged.
				switch (position) {
				case 0:
					radioGroup.check(R.id.pj_buy);
					break;
				case 1:
					radioGroup.check(R.id.pj_cook);
					break;
				case 2:
					radioGroup.check(R.id.pj_shop);
					break;
				}
			}
		});

		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Header to pager: passing false jumps straight to the page without the scroll
				// animation. For example, tapping pj_shop shows page 2, the PJShopFragment.
				if (checkedId == R.id.pj_buy) {
					viewPager.setCurrentItem(0, false);
				} else if (checkedId == R.id.pj_cook) {
					viewPager.setCurrentItem(1, false);
				} else if (checkedId == R.id.pj_shop) {
					viewPager.setCurrentItem(2, false);
				}
			}
		});
	}

	private void getData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_image:
			finish();
			break;

		default:
			break;
		}
	}
}
