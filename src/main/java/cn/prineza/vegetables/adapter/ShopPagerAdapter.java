/*
 * Serves a list of fragments to a pager by position, the count being the list size. The
 * one-argument constructor leaves the list null, so getItem and getCount need the two-argument
 * form.
 */
package cn.prineza.vegetables.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class ShopPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> foods;
	
	public ShopPagerAdapter(FragmentManager fm) {
		super(fm);
	}
	
	public ShopPagerAdapter(FragmentManager fm, List<Fragment> foods) { 
		super(fm); 
		this.foods= foods; 
	}
	
	@Override
	public Fragment getItem(int position) { 
		return foods.get(position); 
	}
	
	@Override 
	public int getCount() { 
		return foods.size(); 
	}
	
}
