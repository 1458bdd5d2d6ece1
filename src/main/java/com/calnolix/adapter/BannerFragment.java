/*
 * Shows one banner image on a pager page and opens a screen chosen by the banner's moving type
 * when the image is tapped. newInstance copies a Class_Banner's fields, the page position and the
 * pager type into the argument bundle. onCreate reads them back into fields, and onCreateView
 * inflates the page, wires the tap handler and starts the image load. Because the data lives in
 * the arguments, a fragment the system recreates gets the same values back, provided it was built
 * through newInstance.
 */
package com.calnolix.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.activity.NoticeDetailActivity;
import com.calnolix.activity.ShopDetailActivity;
import com.calnolix.activity.ShopListActivity;
import com.calnolix.object.Class_Banner;

/**
 * 배너 프레그먼트
 */
public class BannerFragment extends Fragment {

	private int mPosition;
	private int mPagerType;
	/**
	 * This banner's own title, set by newInstance and again from the arguments in onCreate; the
	 * tap handler and view tag read it.
	 */
	public String mTitle;
	private String bannerImageUrl;
	private String movingType;
	private String movingPage;
	private ImageView bannerImage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Each field falls back only when there is no argument bundle at all: position 0, empty
		// strings, and PAGER_DEFAULT. If a bundle exists but lacks a string key, getString yields
		// null, not "".
		mPosition = getArguments() != null ? getArguments().getInt("position") : 0;
		mTitle = getArguments() != null ? getArguments().getString("title") : "";
		bannerImageUrl = getArguments() != null ? getArguments().getString("imageUrl") : "";
		movingType = getArguments() != null ? getArguments().getString("movingType") : "";
		movingPage = getArguments() != null ? getArguments().getString("movingPage") : "";
		mPagerType = getArguments() != null ? getArguments().getInt("pagerType") : AppApplication.PAGER_DEFAULT;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.banner_item, container, false);
		
		bannerImage = (ImageView)v.findViewById(R.id.banner_imageView);
		// The tap handler reads movingType at tap time. "1" opens a shop detail, "2" a notice
		// detail, "3" treats movingPage as a URL, and "4" opens a shop list. Any other value, null
		// included, does nothing.
		bannerImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("1".equals(movingType)) { //제휴점
				 	Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
	                intent.putExtra("category", "");
	                intent.putExtra("status", "");
	                // movingPage must be a decimal integer here. A non-numeric value makes
	                // parseInt throw NumberFormatException, which this branch does not catch,
	                // unlike branch "4".
	                intent.putExtra("shop_idx", Integer.parseInt(movingPage));
	                startActivity(intent);
				} else if ("2".equals(movingType)) { //공지사항
					Intent intent = new Intent(getActivity(), NoticeDetailActivity.class);
		            intent.setAction("GET_FAQ_DETAIL");
		            intent.putExtra("notice_idx", Integer.parseInt(movingPage));
		            startActivity(intent);
				} else if ("3".equals(movingType)) { //URL
					// If no installed app can handle the VIEW intent for the parsed URI, the
					// ActivityNotFoundException is only logged, so the tap has no visible effect.
					try {
					    Intent intent= new Intent(Intent.ACTION_VIEW, Uri.parse(movingPage));
					    startActivity(intent);
					} catch (ActivityNotFoundException e) {
					    e.printStackTrace();
					}
				} else if ("4".equals(movingType)) { //분류
					// idx keeps 0 when movingPage is not a number. For example, "abc" opens the
					// shop list with idx 0 and the banner title as its name.
					int idx = 0;  
					try {  
					    idx = Integer.parseInt(movingPage);
					    
					} catch(NumberFormatException nfe) {
						nfe.printStackTrace();
					}
					 
					startActivity(new Intent(getActivity(), ShopListActivity.class)
	                .setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
	                .putExtra("idx", idx)
	                .putExtra("name", mTitle));
				}
			}
		});
		ImageLoader imageLoader=ImageLoader.getInstance();
		
		// Goods-detail pagers build their own options, with the noimage_goods_detail drawable
		// shown while loading, on failure and for an empty URI, plus memory and disk caching.
		// Every other pager type uses the shared AppApplication.options. Both paths use the same
		// first-display listener.
		if (mPagerType == AppApplication.PAGER_GOODS_DETAIL) {
			imageLoader.displayImage(bannerImageUrl, bannerImage, new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.noimage_goods_detail)
						.showImageOnFail(R.drawable.noimage_goods_detail)
						.showImageForEmptyUri(R.drawable.noimage_goods_detail)
						.cacheInMemory(true)
						.cacheOnDisk(true)
						.resetViewBeforeLoading(true)
						.considerExifParams(true)
						.build(), AppApplication.animateFirstListener);
		} else {
			imageLoader.displayImage(bannerImageUrl, bannerImage, AppApplication.options, AppApplication.animateFirstListener);
		}
		
		// Tagging the page view with the title makes the banner readable through getTag on the
		// view alone.
		v.setTag(mTitle);
		return v;
	}
	
	/**
	 * The keys written here must match the ones onCreate reads. mTitle is also set directly so it
	 * is available before onCreate runs. A null banner fails on the first getter.
	 */
	static BannerFragment newInstance(int position, Class_Banner banner, int pagerType) {
		BannerFragment f = new BannerFragment();
		
		Bundle b = new Bundle();
		
		b.putInt("position", position);
		b.putString("title", banner.getTitle());
		b.putString("imageUrl", banner.getImageUrl());
		b.putString("movingType", banner.getMovingType());
		b.putString("movingPage", banner.getMovingPage());
		b.putInt("pagerType", pagerType);
		
		f.setArguments(b);
		f.mTitle = banner.getTitle();
		
		return f;
	}
}
