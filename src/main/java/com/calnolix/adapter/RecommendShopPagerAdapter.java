/*
 * Supplies ViewPager pages of recommended shops, each showing three shops with an image and a text
 * apiece. instantiateItem inflates a page and binds this adapter's six view fields to it;
 * SettingItem then loads the images, sets the texts and attaches tap handlers from the item at
 * that position. The type given at construction decides whether a tap opens shop details (0) or a
 * shop's product (any other value). The view fields are shared and rebound by every
 * instantiateItem, so they point at the most recently created page.
 */
package com.calnolix.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.activity.ShopDetailActivity;
import com.calnolix.activity.ShopProductActivity;
import com.calnolix.object.Class_RecommendShopList;
import com.calnolix.utils.Utils;

import java.util.ArrayList;

public class RecommendShopPagerAdapter extends PagerAdapter {
	
	private Context context;
	private ArrayList<Class_RecommendShopList> items;	
	private ImageLoader imageLoader;
	/**
	 * 0 selects the shop-detail screen on tap; every other value selects the product screen.
	 */
	private int mType = 0;
	
	/**
	 * Overwritten by each ButterKnife.bind call in instantiateItem, so these refer to the page
	 * being built at that moment.
	 */
	@Bind(R.id.recommend_stroe_text_1) TextView text_1;
	@Bind(R.id.recommend_stroe_text_2) TextView text_2;
	@Bind(R.id.recommend_stroe_text_3) TextView text_3;
	@Bind(R.id.recommend_stroe_image_1) ImageView image_1;
	@Bind(R.id.recommend_stroe_image_2) ImageView image_2;
	@Bind(R.id.recommend_stroe_image_3) ImageView image_3;
	
	public RecommendShopPagerAdapter(Context context, ArrayList<Class_RecommendShopList> items, int type) {
		this.context = context;
		this.items = items;
		this.mType = type;
	}
		
	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		View convertview = inflater.inflate(R.layout.item_pager_recommend_store, null);
		
		// Must run before SettingItem, which writes through the bound fields; without it they
		// would still refer to an earlier page or be null.
		ButterKnife.bind(this, convertview);
		
		final Class_RecommendShopList data = items.get(position);
		
		SettingItem(data);
				
		// Index 0 inserts the new page before the container's existing children.
		container.addView(convertview, 0);
		// The page view itself serves as the key object, which is why isViewFromObject compares by
		// identity.
		return convertview;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Removes the page view that instantiateItem returned as its key.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}
	
	
	
	/**
	 * Fills the current page from one list item. Slot n (1 to 3) shows shopImage_n and shopText_n.
	 * On tap it sends shopIdx_n together with either category_n and status_n, or goodsIdx_n.
	 */
	private void SettingItem(final Class_RecommendShopList data){
		
		// Images load through the shared loader with the application-wide display options and
		// first-display listener.
		imageLoader = ImageLoader.getInstance();
		
		imageLoader.displayImage( data.shopImage_1 , image_1, AppApplication.options, AppApplication.animateFirstListener);
		imageLoader.displayImage( data.shopImage_2 , image_2, AppApplication.options, AppApplication.animateFirstListener);
		imageLoader.displayImage( data.shopImage_3 , image_3, AppApplication.options, AppApplication.animateFirstListener);
						
		text_1.setText(data.shopText_1);
		text_2.setText(data.shopText_2);
		text_3.setText(data.shopText_3);
		
		image_1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				Intent intent;
				// mType is read at click time. With 0 the detail screen receives category, status
				// and shop_idx; otherwise the product screen receives shop_idx and goods_idx. For
				// example, tapping image 1 with mType 1 sends shopIdx_1 and goodsIdx_1.
				if(mType == 0) {
					intent = new Intent(context, ShopDetailActivity.class);
					intent.putExtra("category", data.category_1);
					intent.putExtra("status", data.status_1);
					intent.putExtra("shop_idx", data.shopIdx_1);
				} else {
					intent = new Intent(context, ShopProductActivity.class);
					intent.putExtra("shop_idx", data.shopIdx_1);
					intent.putExtra("goods_idx", data.goodsIdx_1);
					Utils.log("Goods Idx = " + data.goodsIdx_1 + "  ShopIdx = " + data.shopIdx_1);
				}
				
				context.startActivity(intent);
			}
			
		});
		
		// Same as image 1, using the second shop's fields.
		image_2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				Intent intent;
				if(mType == 0) {
					intent = new Intent(context, ShopDetailActivity.class);
					intent.putExtra("category", data.category_2);
					intent.putExtra("status", data.status_2);
					intent.putExtra("shop_idx", data.shopIdx_2);
				} else {
					intent = new Intent(context, ShopProductActivity.class);
					intent.putExtra("shop_idx", data.shopIdx_2);
					intent.putExtra("goods_idx", data.goodsIdx_2);
					Utils.log("Goods Idx = " + data.goodsIdx_2 + "  ShopIdx = " + data.shopIdx_2);
				}
				context.startActivity(intent);
			}
			
		});
		
		// Same again, using the third shop's fields.
		image_3.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				Intent intent;
				if(mType == 0) {
					intent = new Intent(context, ShopDetailActivity.class);
					intent.putExtra("category", data.category_3);
					intent.putExtra("status", data.status_3);
					intent.putExtra("shop_idx", data.shopIdx_3);
				} else {
					intent = new Intent(context, ShopProductActivity.class);
					intent.putExtra("shop_idx", data.shopIdx_3);
					intent.putExtra("goods_idx", data.goodsIdx_3);
					Utils.log("Goods Idx = " + data.goodsIdx_3 + "  ShopIdx = " + data.shopIdx_3);
				}
				context.startActivity(intent);
			}
			
		});
	}

}
