/*
 * Supplies ViewPager pages, one for each URL in the items array. instantiateItem builds an
 * ImageView, starts an asynchronous load with the app-wide display options and adds the view to
 * the container. The view itself is the page key: isViewFromObject compares by identity and
 * destroyItem removes that view.
 */
package com.calnolix.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnolix.AppApplication;

public class ImagePagerAdapter extends PagerAdapter {
	private Context context;	
	private String[] items;
	private ImageLoader imageLoader;
	
	public  ImagePagerAdapter(Context _context, String[] _items){
		context = _context;
		items = _items;
	}	
	public Object instantiateItem(ViewGroup container, int position) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageLoader = ImageLoader.getInstance();
		// The URL at the page's position is loaded into a new view each time the page is
		// instantiated.
		imageLoader.displayImage(items[position], imageView, AppApplication.options, AppApplication.animateFirstListener);
		container.addView(imageView, 0);

		return imageView;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
