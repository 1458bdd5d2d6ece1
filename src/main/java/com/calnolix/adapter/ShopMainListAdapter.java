/*
 * Shows goods as rows with a photo, name, struck-through original price, discount, sale price with
 * a second price, purchase count and an optional badge. Tapping the photo opens
 * ShopProductActivity for that shop and goods item. Rows are recycled through a view holder that
 * also remembers the last photo URL it loaded, so an unchanged photo is not fetched again.
 */
package com.calnolix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.activity.ShopProductActivity;
import com.calnolix.object.Class_GoodsList;
import com.calnolix.utils.Utils;

import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

public class ShopMainListAdapter extends ArrayAdapter<Class_GoodsList> {
	/**
	 * getCount and getView read this field instead of the list given to the superclass, so setList
	 * changes what is shown once the view is refreshed.
	 */
	private ArrayList<Class_GoodsList> classGoodsList;
	private Context context;
	private int layout;
	private LayoutInflater inflater = null;
	/**
	 * Reassigned on every getView call, so it only refers to the row currently being bound.
	 */
	private ViewHolder mViewHolder;
	private ImageLoader imageLoader;

	public ShopMainListAdapter(Context _context, int textViewResourceId,
			ArrayList<Class_GoodsList> arrays) {
		super(_context, textViewResourceId, arrays);
		this.context = _context;
		this.layout = textViewResourceId;
		this.inflater = LayoutInflater.from(_context);
		this.classGoodsList = arrays;
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * Swaps only the reference; the list does not redraw until notifyDataSetChanged is called.
	 */
	public void setList(ArrayList<Class_GoodsList> arrays) {
		this.classGoodsList = arrays;
	}

	@Override
	public int getCount() {
		return this.classGoodsList.size();
	}

	protected class ViewHolder {
		ImageView thumbIV, badgeIV;
		TextView nameTV, originalPriceTV, discountTV, realPriceTV, purchaseTV;
		/**
		 * URL last handed to the image loader for this row, compared against the item's photo on
		 * each bind.
		 */
		String photoUrl;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		final Class_GoodsList c_gl = this.classGoodsList.get(position);

		if (v == null) {
			v = inflater.inflate(this.layout, null);
			mViewHolder = new ViewHolder();

			mViewHolder.thumbIV = (ImageView) v
					.findViewById(R.id.shop_main_primaryPhotos);
			mViewHolder.nameTV = (TextView) v.findViewById(R.id.shop_main_name);
			mViewHolder.originalPriceTV = (TextView) v
					.findViewById(R.id.shop_main_originalPrice);
			mViewHolder.discountTV = (TextView) v
					.findViewById(R.id.shop_main_discountPercent);
			mViewHolder.realPriceTV = (TextView) v
					.findViewById(R.id.shop_main_realPrice);
			mViewHolder.purchaseTV = (TextView) v
					.findViewById(R.id.shop_main_purchaseCnt);
			mViewHolder.badgeIV = (ImageView) v
					.findViewById(R.id.shop_main_badge);
			v.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) v.getTag();
		}

		// Set again on each bind so the captured item always matches the row's current goods, even
		// on a recycled view.
		mViewHolder.thumbIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ShopProductActivity.class);
				intent.putExtra("shop_idx", c_gl.shopIdx);
				intent.putExtra("goods_idx", c_gl.idx);
				context.startActivity(intent);
			}
		});

		/* 이미지를 거의 처음 한번만 받도록 해야 한다. */
		String photo = c_gl.primaryPhotos;
		// Example: a recycled row whose holder already loaded the same URL skips displayImage. A
		// different URL, or none loaded yet, starts a new load and is remembered.
		if (null == mViewHolder.photoUrl || (!mViewHolder.photoUrl.equals(photo))) {
			mViewHolder.photoUrl = photo;
			imageLoader.displayImage(photo, mViewHolder.thumbIV,
					AppApplication.goodsOptions, AppApplication.animateFirstListener);
		}

		mViewHolder.nameTV.setText(c_gl.name);

		// Symbol taken from the Korean locale and prefixed to both prices formatted below.
		String won = Currency.getInstance(Locale.KOREA).getSymbol();

		mViewHolder.originalPriceTV.setText(won
				+ Utils.numberFormat(Integer.toString(c_gl.originalPrice), ","));
		// The flag is OR-ed into the current flags, so binding the same recycled view again leaves
		// them unchanged.
		mViewHolder.originalPriceTV.setPaintFlags(mViewHolder.originalPriceTV
				.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		// The sale price is followed in parentheses by realPriceChn after the fixed literal; both
		// numbers are formatted with comma separators.
		mViewHolder.realPriceTV.setText(won
				+ Utils.numberFormat(Integer.toString(c_gl.realPrice), ",")
				+ "(約￥"
				+ Utils.numberFormat(Integer.toString(c_gl.realPriceChn), ",")
				+ ")");
		mViewHolder.discountTV.setText(c_gl.discountPercent + "");
		// The single-argument fromHtml is the deprecated call that the method's warning
		// suppression covers; both text parts are drawn in the same gray.
		mViewHolder.purchaseTV.setText(Html.fromHtml("<font color='#8b8b8b'>"
				+ context.getString(R.string.판매)
				+ " </font><font color='#8b8b8b'>"
				+ context.getString(R.string.n개, c_gl.purchaseCnt)
				+ "</font>"));

		// Badge values 1, 2 and 3 choose the new, hot and cashback drawables. Any other value
		// hides the badge, which also hides one left visible on a recycled row.
		if (c_gl.badge == 1) {
			mViewHolder.badgeIV.setVisibility(View.VISIBLE);
			mViewHolder.badgeIV.setBackgroundResource(R.drawable.shop_badge_new);
		} else if (c_gl.badge == 2) {
			mViewHolder.badgeIV.setVisibility(View.VISIBLE);
			mViewHolder.badgeIV.setBackgroundResource(R.drawable.shop_badge_hot);
		} else if (c_gl.badge == 3) {
			mViewHolder.badgeIV.setVisibility(View.VISIBLE);
			mViewHolder.badgeIV.setBackgroundResource(R.drawable.shop_badge_cashback);
		} else {
			mViewHolder.badgeIV.setVisibility(View.GONE);
		}

		return v;
	}
}
