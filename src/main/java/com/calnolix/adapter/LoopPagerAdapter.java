/*
 * Drives an endlessly swipeable banner pager from count banners. getItem wraps any position onto a
 * banner index, and getCount reports Integer.MAX_VALUE when there is more than one banner.
 * Fragments the pager drops are collected in destroyItem and removed from the FragmentManager in
 * finishUpdate.
 */
package com.calnolix.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.calnolix.object.Class_Banner;

import java.util.ArrayList;

public class LoopPagerAdapter extends FragmentPagerAdapter {
	private Context context;
	private int count;
	private int mPagerType;
	private ArrayList<Class_Banner> banners = new ArrayList<Class_Banner>();
	private FragmentManager mFragmentManager;
	private ArrayList<Fragment> mDestroyed = new ArrayList<Fragment>();
	
	public LoopPagerAdapter(FragmentManager fm, Context _context, int _count, ArrayList<Class_Banner> _banners, int pagerType) {
		super(fm);
		mFragmentManager = fm;
		context = _context;
		count = _count;
		banners = _banners;
		mPagerType = pagerType;
	}

	@Override
	public Fragment getItem(int position) {		
		// position % count wraps the position onto a banner: with count 3, position 7 gives banner
		// 1. count must be at least 1, and banners must hold count items.
		return BannerFragment.newInstance(position % count, banners.get(position % count), mPagerType);
	}

	@Override
	public int getCount() {
		return count > 1 ? Integer.MAX_VALUE : 1;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		 super.destroyItem(container, position, object);
		 mDestroyed.add((Fragment) object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		// The superclass commits its own transaction first. The dropped fragments are then removed
		// outright, so the manager does not keep one for every position passed.
		super.finishUpdate(container);
		if (!mDestroyed.isEmpty()) {
			FragmentTransaction ft = mFragmentManager.beginTransaction();
			for (Fragment f : mDestroyed) {
				ft.remove(f);
			}
			mDestroyed.clear();
			ft.commitNowAllowingStateLoss();
		}
	}
}
