/*
 * Hosts two child fragments, a TakeFragment at index 0 and an EatFragment at index 1, in the
 * take_frameLayout container and switches between them from two text-view tabs. intViews builds
 * the takes list and adds only the first fragment, so the second is added the first time its tab
 * is chosen. Each tab's click handler swaps the two tabs' background and text colours and then
 * calls changeTab. changeTab pauses the current tab and hands off to showTab, which shows the
 * target, hides the other one and records it in currentTab.
 */
package cn.prineza.vegetables.fragment;

import android.app.FragmentManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.prineza.vegetables.R;

import java.util.ArrayList;
import java.util.List;

public class TakeFragment01 extends BaseFragment implements View.OnClickListener{

	private List<Fragment> takes = new ArrayList<Fragment>();
	private TakeFragment hotFragment;
	private EatFragment eatFragment;
	private int currentTab = 0; // 当前Tab页面索引

	private RadioGroup make_title;
	private FrameLayout take_frameLayout;
	private FragmentTransaction ft;
	private Context context;
	private TextView hot,eat;
	private FragmentManager fragmentManager;
	private int id;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_take;
	}

	@Override
	public void intViews() {
		take_frameLayout=(FrameLayout) rootView.findViewById(R.id.take_frameLayout);
		hot = (TextView) rootView.findViewById(R.id.hot);
		eat = (TextView) rootView.findViewById(R.id.eat);
		hotFragment = new TakeFragment();
		eatFragment = new EatFragment();
		// Cleared before filling so that a second intViews call still leaves exactly two entries,
		// at indices 0 and 1, matching the tab indices used by changeTab and currentTab.
		takes.clear();
		takes.add(hotFragment);
		takes.add(eatFragment);
		ft = getFragmentManager().beginTransaction();
		// Only the hot fragment is added up front; changeTab adds the eat fragment the first time
		// it is selected.
		ft.add(R.id.take_frameLayout, takes.get(0));
		ft.commitAllowingStateLoss();
		hot.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hot.setBackgroundResource(R.color.take_title_text);
				eat.setBackgroundResource(R.color.title_color);
				hot.setTextColor(getActivity().getResources().getColor(R.color.white));
				eat.setTextColor(getActivity().getResources().getColor(R.color.take_green_text));
				changeTab(0);
			}
		});
		eat.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hot.setBackgroundResource(R.color.title_color);
				eat.setBackgroundResource(R.color.take_title_text);
				hot.setTextColor(getActivity().getResources().getColor(R.color.take_green_text));
				eat.setTextColor(getActivity().getResources().getColor(R.color.white));
				changeTab(1);
			}
		});
	}

	/**
	 * The loop only finds idx. For idx 1 on first use, fragment 0 gets onPause, EatFragment is not
	 * yet added so it is queued for adding, showTab(1) shows it and hides fragment 0, and
	 * currentTab becomes 1. An idx outside 0..1 matches nothing and does nothing.
	 */
	protected void changeTab(int idx) {
		for (int i = 0; i < takes.size(); i++) {
			if (i == idx) { // 目标tab
				Fragment fragment = takes.get(i);
				FragmentTransaction ft = getActivity()
						.getSupportFragmentManager().beginTransaction();
				// Lifecycle callbacks are called directly here rather than by the fragment
				// manager, so the outgoing tab is paused and a re-shown tab is resumed.
				takes.get(currentTab).onPause(); // 暂停当前tab
				if (fragment.isAdded()) {
					fragment.onResume(); // 启动目标tab的onResume()
				} else {
					ft.add(R.id.take_frameLayout, fragment);
				}
				showTab(i); // 显示目标tab
				ft.commitAllowingStateLoss();
			}
		}
	}

	/**
	 * 切换tab
	 * 显示目标tab，隐藏其余tab
	 * @param idx
	 */
	private void showTab(int idx) {
		// Commits a separate transaction for each fragment, so every tab other than idx ends up
		// hidden.
		for (int i = 0; i < takes.size(); i++) {
			Fragment fragment = takes.get(i);
			FragmentTransaction ft = getActivity()
					.getSupportFragmentManager().beginTransaction();
			if (idx == i) {
				ft.show(fragment);
			} else {
				ft.hide(fragment);
			}
			ft.commitAllowingStateLoss();
		}
		currentTab = idx; // 更新目标tab为当前tab
	}

	@Override
	public void getData() {

	}

	@Override
	public void onClick(View v) {
		int id=v.getId();
	}
}
