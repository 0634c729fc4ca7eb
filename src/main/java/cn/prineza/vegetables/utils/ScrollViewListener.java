/*
 * Callback that receives a MyScrollView together with its current and old x and y values.
 */
package cn.prineza.vegetables.utils;

public interface ScrollViewListener {
	void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx,
						 int oldy);

}
