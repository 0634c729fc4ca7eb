/*
 * Hosts two child tabs in the speek_shop container: TakeShopFragment at index 0 and
 * TakeFoodFragment at index 1. Index 0 is added at start, and index 1 is added the first time it
 * is chosen. After that, switching only shows one tab and hides the other. The post button opens
 * TakeShopActivity when the "isLogin" preference is true, and otherwise offers a dialog that leads
 * to LoginActivity.
 */
package cn.prineza.vegetables.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.activity.LoginActivity;
import cn.prineza.vegetables.activity.TakeShopActivity;
import cn.prineza.vegetables.utils.CustomDialog;
import cn.prineza.vegetables.utils.ShareUtil;

import java.util.ArrayList;
import java.util.List;

public class TakeFragment extends BaseFragment implements View.OnClickListener{
	private FrameLayout speek_shop;
	private FragmentTransaction ft;
	private TakeFoodFragment takeFoodFragment;
	private TakeShopFragment takeShopFragment;
	private TextView take_shop, take_food;
	/**
	 * Order matters: a fragment's index here is the number passed to changeTab by the tab buttons.
	 */
	private List<Fragment> takes = new ArrayList<Fragment>();
	/**
	 * Index of the visible tab in takes. changeTab uses it to pause the old tab before showTab
	 * updates it.
	 */
	private int currentTab = 0; // 当前Tab页面索引
	private int id;
	private Context context;
	private ImageView post;


	@Override
	public int getLayoutId() {
		return R.layout.fragment_hot;
	}

	@Override
	public void intViews() {
		speek_shop = (FrameLayout) rootView.findViewById(R.id.speek_shop);
		take_shop = (TextView) rootView.findViewById(R.id.take_shop);
		take_food = (TextView) rootView.findViewById(R.id.take_food);
		post = (ImageView) rootView.findViewById(R.id.post);
		post.setOnClickListener(this);

		// 加载默认商店界面
		takeFoodFragment = new TakeFoodFragment();
		takeShopFragment = new TakeShopFragment();
		takes.add(takeShopFragment);
		takes.add(takeFoodFragment);
		ft = getFragmentManager().beginTransaction();
		ft.add(R.id.speek_shop, takes.get(0));
		ft.commitAllowingStateLoss();

		take_shop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeTab(0);
			}
		});

		take_food.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeTab(1);
			}
		});
	}

	/**
	 * Acts only on i == idx. It calls onPause directly on the current tab, then resumes the target
	 * if it is already added, or adds it to speek_shop. Choosing the current tab pauses and
	 * resumes the same fragment.
	 */
	protected void changeTab(int idx) {
		FragmentTransaction ft;
		for (int i = 0; i < takes.size(); ++i) {
			if (i == idx) {
				Fragment fragment = takes.get(i);
				ft = getFragmentManager().beginTransaction();
				takes.get(currentTab).onPause(); // 旧的fragment状态
				if (fragment.isAdded()) {
					fragment.onResume(); // 启动目标tab的onResume()
				} else {
					ft.add(R.id.speek_shop, fragment);
				}
				// showTab commits its own transactions and updates currentTab before this
				// transaction, which may hold the add, is committed.
				showTab(i); // 修改索引
				ft.commitAllowingStateLoss();
			}
		}
	}

	private void showTab(int idx) {
		for (int i = 0; i < takes.size(); ++i) {
			Fragment fragment = takes.get(i);
			// Each tab gets a separate transaction that either shows or hides it, all committed
			// with state loss allowed.
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			if (idx == i) {
				ft.show(fragment);
			} else {
				ft.hide(fragment);
			}
			ft.commitAllowingStateLoss();
		}
		currentTab = idx; // 更新当前tab索引
	}

	@Override
	public void getData() {

	}



	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.post:
			// "isLogin" defaults to false, so a missing flag leads to the login dialog.
			if (ShareUtil.getBoolean(mContext, "MyApp", "isLogin", false)) {
				Intent intent = new Intent(mContext, TakeShopActivity.class);
				startActivity(intent);
			} else {
				CustomDialog.Builder builder = new CustomDialog.Builder( mContext);
				builder.setMessage("您还没有登录,是否现在前往登录?");
				builder.setTitle("温馨提示");
				builder.setPositiveButton("确定",
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

								dialog.dismiss();
								Intent intent = new Intent(mContext, LoginActivity.class);
								// The login screen is started from mContext after the dialog is
								// dismissed.
								mContext.startActivity(intent);
							}
						});
				builder.setNegativeButton("取消",

						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});

				builder.create().show();

			}
		
			break;
		}

	}
}
