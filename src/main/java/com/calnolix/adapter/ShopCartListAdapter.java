/*
 * Shows cart items as rows with a thumbnail, a title, a shop name, three price totals, a count, a
 * date, and minus and plus buttons. Tapping plus or minus changes the item's cnt in place and
 * rewrites the row's totals. It also sends the Handler a Message whose what is the row position
 * and whose "is_add" value is 2 for add, 1 for subtract or 0 for delete. Deletion goes only
 * through a confirm dialog, opened by minus at count 1 or by a long press, and the Handler does
 * the actual removal. No message is sent until setOnPressedHandler has supplied a Handler.
 */
package com.calnolix.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.object.Class_CartList;
import com.calnolix.utils.Utils;

import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

public class ShopCartListAdapter extends ArrayAdapter<Class_CartList>{
	private Context context;
	private int layout;
	private LayoutInflater inflater = null;
	private ArrayList<Class_CartList> classCartList;

	private Handler handler = null;
	/**
	 * Every getView call shares this field, so it holds whichever row was bound last; the click
	 * listeners therefore read their TextViews from button tags instead.
	 */
	protected ViewHolder mViewHolder;
	/**
	 * Symbol of the Korean won for the default locale, placed in front of the real price total.
	 */
	private String mWon = Currency.getInstance(Locale.KOREA).getSymbol();
	public ShopCartListAdapter(Context context, int textViewResourceId, ArrayList<Class_CartList> arrays) {
		super(context, textViewResourceId, arrays);
		this.context = context;
		this.layout = textViewResourceId;
		this.inflater = LayoutInflater.from(context);
		this.classCartList = arrays;
		this.imageLoader = ImageLoader.getInstance();
	}
	public void setOnPressedHandler(Handler handler){
		this.handler = handler;
	}
	
	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		final Class_CartList c_cl = classCartList.get(position);
		final int pos = position;
		View v = convertview;
		if (v == null) {
			v = inflater.inflate(layout, null);
			mViewHolder =  new ViewHolder(v);
			v.setTag(mViewHolder);
		} else {
			mViewHolder =  (ViewHolder) v.getTag();
		}
		// With no photo, the pending load is cancelled and the image cleared, so a recycled row
		// neither keeps the previous item's picture nor receives its late download.
		if(c_cl.primaryPhotos != null && c_cl.primaryPhotos.length > 0){
			imageLoader.displayImage(c_cl.primaryPhotos[0], mViewHolder.thumbIV, AppApplication.options, AppApplication.animateFirstListener);
		} else {
			imageLoader.cancelDisplayTask(mViewHolder.thumbIV);
			mViewHolder.thumbIV.setImageDrawable(null);
		}
		mViewHolder.titleTV.setText(c_cl.title);
		mViewHolder.shopNameTV.setText(c_cl.shopName);
		
		// Every shown price is the unit price times cnt; with originalPrice 12000 and cnt 3, the
		// string "36000" is passed to Utils.numberFormat with a comma separator.
		mViewHolder.originalPriceTV.setText(Utils.numberFormat(Integer.toString(c_cl.originalPrice * c_cl.cnt),","));
		// ORing in the strike-through flag keeps the other paint flags, so rebinding the same view
		// has no further effect.
		mViewHolder.originalPriceTV.setPaintFlags(mViewHolder.originalPriceTV.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		mViewHolder.realPriceTV.setText(mWon+Utils.numberFormat(Integer.toString(c_cl.realprice * c_cl.cnt),","));
		mViewHolder.originalPriceChnTV.setText("(約￥"+Utils.numberFormat(Integer.toString(c_cl.realpriceChn *c_cl.cnt),",")+")");
		mViewHolder.countTV.setText(""+c_cl.cnt);
		mViewHolder.tvDate.setText(""+c_cl.reserveDate);
		// The four TextViews are stored on the button under resource-id keys, so the listener
		// updates the row this button actually sits in.
		mViewHolder.subIB.setTag(R.string.가격,mViewHolder.realPriceTV);
		mViewHolder.subIB.setTag(R.string.n개, mViewHolder.countTV);
		mViewHolder.subIB.setTag(R.string.할인총액, mViewHolder.originalPriceChnTV);
		mViewHolder.subIB.setTag(R.id.cart_goods_original_price, mViewHolder.originalPriceTV);
		mViewHolder.subIB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// At cnt 1, minus asks to delete instead of going to 0. Otherwise the message is
				// sent before the decrement, so cnt 3 sends is_add 1 and then shows 2.
				if(c_cl.cnt == 1) deleteGoods(pos);
				else{
					final Bundle data = new Bundle();
					final Message msg = new Message();
					data.putInt("is_add", 1);
					msg.what = pos;
					msg.setData(data);
					if(handler != null) handler.sendMessage(msg);
					if(c_cl.cnt > 1) c_cl.cnt--;
				}
				((TextView)v.getTag(R.string.가격)).setText(mWon+Utils.numberFormat(Integer.toString(c_cl.realprice  * c_cl.cnt),","));
				((TextView)v.getTag(R.string.할인총액)).setText("(約￥"+Utils.numberFormat(Integer.toString(c_cl.realpriceChn  * c_cl.cnt),",")+")");
				((TextView)v.getTag(R.id.cart_goods_original_price)).setText(Utils.numberFormat(Integer.toString(c_cl.originalPrice * c_cl.cnt),","));
				((TextView)v.getTag(R.string.n개)).setText(""+c_cl.cnt);
			}
		});
		mViewHolder.addIB.setTag(R.string.가격, mViewHolder.realPriceTV);
		mViewHolder.addIB.setTag(R.string.n개, mViewHolder.countTV);
		mViewHolder.addIB.setTag(R.string.할인총액, mViewHolder.originalPriceChnTV);
		mViewHolder.addIB.setTag(R.id.cart_goods_original_price, mViewHolder.originalPriceTV);
		mViewHolder.addIB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Plus has no upper limit: cnt is incremented, is_add 2 is sent, and the four
				// TextViews are redrawn from the new cnt.
				c_cl.cnt++;
				final Bundle data = new Bundle();
				final Message msg = new Message();
				data.putInt("is_add", 2);
				msg.what = pos;
				msg.setData(data);
				if(handler != null) handler.sendMessage(msg);
				((TextView)v.getTag(R.string.가격)).setText(mWon+Utils.numberFormat(Integer.toString(c_cl.realprice  * c_cl.cnt),","));
				((TextView)v.getTag(R.string.할인총액)).setText("(約￥"+Utils.numberFormat(Integer.toString(c_cl.realpriceChn   * c_cl.cnt),",")+")");
				((TextView)v.getTag(R.id.cart_goods_original_price)).setText(Utils.numberFormat(Integer.toString(c_cl.originalPrice * c_cl.cnt),","));
				((TextView)v.getTag(R.string.n개)).setText(""+c_cl.cnt);
			}
		});
		
		v.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Returning false leaves the long press unconsumed, so other long-press handling
				// on the row can still run after the dialog opens.
				deleteGoods(pos);
				return false;
			}
		});
		return v;
	}
	protected class ViewHolder{
		@Bind(R.id.cart_goods_thumbnail) ImageView thumbIV;
		@Bind(R.id.cart_goods_title) TextView titleTV;
		@Bind(R.id.cart_goods_shop_name) TextView shopNameTV;
		@Bind(R.id.cart_goods_real_price) TextView realPriceTV;
		@Bind(R.id.cart_goods_real_price_chn) TextView originalPriceChnTV;
		@Bind(R.id.cart_goods_original_price) TextView originalPriceTV;
		@Bind(R.id.cart_goods_count) TextView countTV;
		@Bind(R.id.cart_goods_sub) ImageButton subIB;
		@Bind(R.id.cart_goods_add) ImageButton addIB;
		@Bind(R.id.cart_goods_date) TextView tvDate;
		public ViewHolder(View v){
			ButterKnife.bind(this, v);
		}
	}
	ImageLoader imageLoader;
	/**
	 * Builds a non-cancelable confirm dialog; only the positive button sends is_add 0 with what
	 * set to pos, and the negative button just closes it without touching the cart.
	 */
	private void deleteGoods(final int pos){
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(context);
		alt_bld.setMessage(context.getString(R.string.해당상품을장바구니에서삭제하시겠습니까)).setCancelable(false)
		.setPositiveButton(context.getString(R.string.확인),
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					final Bundle data = new Bundle();
					final Message msg = new Message();
					data.putInt("is_add", 0);	//if is_add is 0 delete goods
					msg.what = pos;
					msg.setData(data);
					if(handler != null) handler.sendMessage(msg);
				}
			}).setNegativeButton(context.getString(R.string.취소),
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
		AlertDialog alert = alt_bld.create();
		alert.setTitle(context.getString(R.string.상품삭제));
		alert.show();
	}
}
