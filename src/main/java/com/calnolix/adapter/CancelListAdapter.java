/*
 * Renders one row per cancelled or refunded order. getView inflates the row layout only when no
 * row is recycled, and keeps an mViewHolder as the row's tag so reused rows skip the lookups. It
 * then picks a badge and a status label from the order's status code and loads the goods image
 * through the shared ImageLoader. Finally it writes the total price in won with an approximate
 * yuan amount, and the registration date.
 */
package com.calnolix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.object.Class_CancelList;
import com.calnolix.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

public class CancelListAdapter extends ArrayAdapter<Class_CancelList> {
	
	private Context context;
	private int layout;
 	private LayoutInflater inflater = null;
	/**
	 * This is the same list given to the superclass, and getView reads rows from this reference by
	 * position.
	 */
	private ArrayList<Class_CancelList> mDataList;
	private ImageLoader imageLoader;

	public CancelListAdapter(Context context,
			int resource,
			ArrayList<Class_CancelList> objects) {
		super(context, resource, objects);
		this.context = context;
		this.layout = resource;
		inflater = LayoutInflater.from(context);
		mDataList = objects;
		imageLoader = ImageLoader.getInstance();
	}
 	
 	/**
 	 * Static, so it keeps no reference to the adapter. Its fields are filled by the generated
 	 * ViewBinder when the constructor calls ButterKnife.bind.
 	 */
 	protected static class mViewHolder {
 		@Bind(R.id.wallet_cancel_badge) ImageView wallet_cancel_badge;
 		@Bind(R.id.wallet_cancel_image) ImageView wallet_cancel_image;
 		@Bind(R.id.wallet_cancel_title) TextView wallet_cancel_title;
 		@Bind(R.id.wallet_cancel_shopName) TextView wallet_cancel_shopName;
 		@Bind(R.id.wallet_cancel_realPrice) TextView wallet_cancel_realPrice;
 		@Bind(R.id.wallet_cancel_regDate) TextView wallet_cancel_regDate;
 		@Bind(R.id.wallet_cancel_status) TextView wallet_cancel_status;
 		public mViewHolder(View v) {
 			 ButterKnife.bind(this, v);
 		}
	}
 	
	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		View v = convertview;
 		Class_CancelList data = mDataList.get(position);
		
		mViewHolder viewHolder;
		// A null convertview means there is nothing to recycle. The holder is built once here and
		// stored as the tag, so later calls for this row view only read the tag.
		if(v == null){
			v = inflater.inflate(layout, null);
			viewHolder = new mViewHolder(v);
			v.setTag(viewHolder);
		} else {
			viewHolder = (mViewHolder) v.getTag();
		}

		// Only status codes "5" to "8" set the badge and status text. Any other code leaves
		// whatever a recycled row showed for its previous item.
		if("5".equals(data.status)) {
			viewHolder.wallet_cancel_badge.setImageResource(R.drawable.refund_finish_badge);
			viewHolder.wallet_cancel_status.setText(context.getString(R.string.환불완료));
		} else if("6".equals(data.status)) {
			viewHolder.wallet_cancel_badge.setImageResource(R.drawable.refund_badge);
			viewHolder.wallet_cancel_status.setText(context.getString(R.string.환불접수));
		} else if("7".equals(data.status)) {
			viewHolder.wallet_cancel_badge.setImageResource(R.drawable.cancel_badge);
			viewHolder.wallet_cancel_status.setText(context.getString(R.string.결제취소));
		} else if("8".equals(data.status)) {
			viewHolder.wallet_cancel_badge.setImageResource(R.drawable.cancel_badge);
			viewHolder.wallet_cancel_status.setText(context.getString(R.string.주문취소));
		}
		imageLoader.displayImage(data.goodsImage, viewHolder.wallet_cancel_image, AppApplication.options, AppApplication.animateFirstListener);
		viewHolder.wallet_cancel_title.setText(data.goodsName);
		viewHolder.wallet_cancel_shopName.setText(data.shopName);
		String won = Currency.getInstance(Locale.KOREA).getSymbol();
		// Each amount is unit price times count. For example, realPrice 1500 with cnt 2 gives
		// 3000, which goes to Utils.numberFormat with "," as its separator argument. The yuan
		// figure goes through the same multiply-then-format path with "." instead.
		viewHolder.wallet_cancel_realPrice.setText(won + Utils.numberFormat(Integer.toString((data.realPrice*data.cnt)), ",") + "(約￥" + Utils.numberFormat(Integer.toString((data.realPriceChn*data.cnt)), ".") + ")");
		// A new formatter is built on every call. Its pattern yields a four-digit year and
		// two-digit month and day, joined by hyphens.
		SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd");
		viewHolder.wallet_cancel_regDate.setText(sdFormat.format(data.regDate));
		return v;
	}
	
}
