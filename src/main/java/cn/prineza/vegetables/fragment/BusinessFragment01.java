package cn.prineza.vegetables.fragment;

import cn.prineza.vegetables.activity.TakeFoodActivity01;

/**
 * 商家: the canteen-information tab of the group-mode canteen page, TakeFoodActivity01.
 */
public class BusinessFragment01 extends BusinessFragment {

	@Override
	protected void atTop(boolean top) {
		if (top) {
			((TakeFoodActivity01) getActivity()).changeState();
		} else {
			((TakeFoodActivity01) getActivity()).changeState01();
		}
	}
}
