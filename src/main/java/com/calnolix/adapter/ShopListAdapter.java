/*
 * Binds shops to rows that show a thumbnail, name, coupon and membership text, distance and like
 * count, and lets the user toggle a favorite from the row's heart image. getView fills a cached
 * view holder and then attaches a click listener. The listener disables the heart and asks
 * AppApplication.networkModule to add or remove the favorite. On success it updates the app-wide
 * favoriteList, the shop's like count and the history, then refreshes the list. The shop's isClick
 * flag keeps the heart disabled while a request is pending.
 */
package com.calnolix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.object.Class_ShopList;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class ShopListAdapter extends ArrayAdapter<Class_ShopList> {
	private Context context;
	private int layout;
	private LayoutInflater inflater = null;
	/**
	 * Static, so every adapter instance reads the same list, and the latest constructor or setList
	 * call decides what all of them show.
	 */
	public static ArrayList<Class_ShopList> classShopList;
	/**
	 * Reassigned on every getView call, so it only refers to the row currently being bound.
	 */
	protected ShopListViewHolder mViewHolder;
	private String key;
	private ImageLoader imageLoader;
	/**
	 * Outer callback that is told only when a favorite change succeeds; error paths do not forward
	 * to it.
	 */
	private asyncTaskCatch asyncTaskCatch;

	public ShopListAdapter(Context _context, int textViewResourceId,
			ArrayList<Class_ShopList> objects, String keyName,
			asyncTaskCatch asyncTaskCatch) {
		super(_context, textViewResourceId, objects);
		this.context = _context;
		this.layout = textViewResourceId;
		this.inflater = LayoutInflater.from(this.context);
		this.key = keyName;
		classShopList = objects;
		this.imageLoader = ImageLoader.getInstance();
		this.asyncTaskCatch = asyncTaskCatch;
	}

	/**
	 * Swaps only the static list that getView reads. The superclass keeps the list it was built
	 * with, and that list still drives the row count.
	 */
	public void setList(ArrayList<Class_ShopList> arrays) {
		classShopList = arrays;
	}

	/**
	 * Clears first, so this overload replaces the adapter's contents instead of appending to them.
	 */
	@Override
	public void addAll(Class_ShopList... items) {
		clear();
		super.addAll(items);
	}
	
	protected class ShopListViewHolder {
		public ImageView thumbIV, likeIV;
		public TextView nameTV, couponTV, membershiipTV, distanceTV,
				likeCountTV;
	}

	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
		final View v;
		Class_ShopList c_sl;

		// If the static list is shorter than the adapter's count, get throws and an empty
		// Class_ShopList is bound, so the row still renders.
		try {
			c_sl = classShopList.get(position);
		} catch (Exception e) {
			c_sl = new Class_ShopList();
		}

		// Final copy so the click listener and its callbacks can change this shop's like count and
		// isClick flag.
		final Class_ShopList f_c_sl = c_sl;
		final int shopIdx = c_sl.idx;
		v = convertview;

		// A new row is inflated and its views are looked up once; recycled rows get the holder
		// back from their tag.
		if (v == null) {
			convertview = inflater.inflate(this.layout, null);

			mViewHolder = new ShopListViewHolder();

			mViewHolder.thumbIV = (ImageView) convertview
					.findViewById(R.id.location_thumbnail);
			mViewHolder.likeIV = (ImageView) convertview
					.findViewById(R.id.location_like_Image);
			mViewHolder.nameTV = (TextView) convertview
					.findViewById(R.id.location_name);
			mViewHolder.couponTV = (TextView) convertview
					.findViewById(R.id.location_couponDesc);
			mViewHolder.membershiipTV = (TextView) convertview
					.findViewById(R.id.location_membershipDesc);
			mViewHolder.distanceTV = (TextView) convertview
					.findViewById(R.id.location_distance);
			mViewHolder.likeCountTV = (TextView) convertview
					.findViewById(R.id.location_like_count);

			convertview.setTag(mViewHolder);
		} else {
			mViewHolder = (ShopListViewHolder) convertview.getTag();
		}

		this.imageLoader.displayImage(c_sl.thumbnail, mViewHolder.thumbIV,
				AppApplication.loadingOptions, AppApplication.animateFirstListener);

		mViewHolder.nameTV.setText(c_sl.name);
		mViewHolder.couponTV.setText(c_sl.couponDesc);
		mViewHolder.membershiipTV.setText(c_sl.membershipDesc);
		mViewHolder.distanceTV.setText(c_sl.distance + "m");
		mViewHolder.likeCountTV.setText(Integer.toString(c_sl.like));
	
		// Values of 1000 or more are divided by 1000 and shown with one decimal and a km suffix;
		// smaller values drop their fraction and get an m suffix.
		if (c_sl.distance >= 1000) {
			mViewHolder.distanceTV.setText(String.format("%.1f",
					(c_sl.distance / 1000))
					+ "km");
		} else {
			mViewHolder.distanceTV.setText((int) c_sl.distance + "m");
		}

		// The heart reflects whether the app-wide favoriteList holds this shop idx, not any field
		// of the row's own data.
		if (AppApplication.favoriteList.containsKey(shopIdx)) {
			mViewHolder.likeIV.setImageResource(R.drawable.like_on);
		} else {
			mViewHolder.likeIV.setImageResource(R.drawable.like_off);
		}

		// isClick is false while a favorite request for this shop is pending, so the heart stays
		// disabled until a callback restores it and refreshes.
		if (f_c_sl.isClick) {
			mViewHolder.likeIV.setEnabled(true);
		} else {
			mViewHolder.likeIV.setEnabled(false);
		}

		// The idx travels on the view tag so the listener reads it from the view that was actually
		// clicked.
		mViewHolder.likeIV.setTag(shopIdx);

		// A fresh listener is set on every bind, which also re-attaches it after the click handler
		// below has cleared it.
		mViewHolder.likeIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Disabling and removing the listener at once stops repeated taps from sending a
				// second request before this one returns.
				v.setEnabled(false);
				v.setOnClickListener(null);

				final int shopIdx = (Integer) v.getTag();
				final boolean isContain;
				
				if (AppApplication.favoriteList.containsKey(shopIdx)) {
					isContain = true;

				} else {
					isContain = false;
				}

				// Every callback path below sets this back to true and calls notifyDataSetChanged,
				// which re-binds the row and re-enables the heart.
				f_c_sl.isClick = false;

				// isContain tells the network call which way to change the favorite: true removes
				// it and false adds it.
				if (isContain) {
					AppApplication.networkModule.JSONDOWN_MY_FAVORITE_CHANGE(
							context, isContain, f_c_sl, new asyncTaskCatch() {
								@Override
								public void processFinish(int taskCode,
										String message) {
									// Removal success records a history entry, drops the idx from
									// favoriteList, shows a toast and decrements the count before
									// forwarding to the outer callback.
									AppApplication.setHistory(context,
											f_c_sl.idx, 0, 0, AppApplication.HISTORY_FAVORITE_REMOVE,
											f_c_sl.nameWorld, f_c_sl.nameWorld);
									AppApplication.favoriteList.remove(
											Integer.valueOf(f_c_sl.idx));
									Toast.makeText(
											context,
											context.getString(R.string.action_remove_favorite),
											Toast.LENGTH_SHORT).show();
									f_c_sl.like--;
									f_c_sl.isClick = true;
									notifyDataSetChanged();
									asyncTaskCatch.processFinish(taskCode, message);
								}

								// Failure only restores the heart; the count, favoriteList and
								// history are left as they were.
								@Override
								public void onError(int taskCode, String message) {
									f_c_sl.isClick = true;
									notifyDataSetChanged();
								}
							});

				} else {
					AppApplication.networkModule.JSONDOWN_MY_FAVORITE_CHANGE(
							context, isContain, f_c_sl, new asyncTaskCatch() {
								@Override
								public void processFinish(int taskCode,
										String message) {
									try {
										// The stored favorite is the shop parsed from data.shop in
										// the response, keyed by this row's idx. If the response
										// does not parse, the list and count are left
										// unchanged.
										Class_ShopList cl = AppApplication.setJSONtoClassShopList(
												new JSONObject(message)
														.getJSONObject("data")
														.getJSONObject("shop"));
										AppApplication.setHistory(context,
												cl.idx, 0, 0, AppApplication.HISTORY_FAVORITE_ADD, cl.nameWorld,
												cl.nameWorld);
										// Keyed by this row's idx, which the containsKey check on
										// the next bind relies on.
										AppApplication.favoriteList.put(
												f_c_sl.idx, cl);
										Toast.makeText(
												context,
												context.getString(R.string.action_add_favorite),
												Toast.LENGTH_SHORT).show();
										f_c_sl.like++;
										f_c_sl.isClick = true;
										notifyDataSetChanged();
										asyncTaskCatch.processFinish(taskCode, message);
									} catch (JSONException e) {
										// A response that does not parse is handled like an error:
										// only the heart is restored.
										e.printStackTrace();
										f_c_sl.isClick = true;
										notifyDataSetChanged();
									}
								}

								@Override
								public void onError(int taskCode, String message) {
									f_c_sl.isClick = true;
									notifyDataSetChanged();
								}
							});
				}
			}
		});
		return convertview;
	}
}
