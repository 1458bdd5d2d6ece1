/*
 * Shows UserHistory entries as rows with a type icon, title, description and registration date.
 * Title and content may be JSON objects holding one string per language; getView picks the entry
 * for AppApplication.lanMode and keeps the raw text when parsing or lookup fails. The entry type
 * then chooses the icon and may wrap the description in a localized sentence or extend the title
 * with a product count. Each row also carries the entry's idx and product idx as keyed view tags.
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

import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.db.UserHistory;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletListAdapter extends ArrayAdapter<UserHistory> {
	private Context context;
	private int layout;
	private LayoutInflater inflater = null;

	/**
	 * getCount and getView read this list, not the one held by the superclass; setList replaces
	 * it.
	 */
	public ArrayList<UserHistory> classNoticeList = new ArrayList<>();
	
	public WalletListAdapter(Context _context, int textViewResourceId,
			ArrayList<UserHistory> objects) {
		super(_context, textViewResourceId, objects);
		this.context = _context;
		this.layout = textViewResourceId;
		this.inflater = LayoutInflater.from(this.context);
		this.classNoticeList = objects;
	}

	public void setList(ArrayList<UserHistory> classShopList) {
		this.classNoticeList = classShopList;
	}

	@Override
	public int getCount() {
		return this.classNoticeList.size();
	}

	/**
	 * ButterKnife.bind fills the fields from the row view, so a holder is built once per inflated
	 * row and then kept in the view's tag.
	 */
	public static class WalletListViewHolder {
		@Bind(R.id.item_wallet_type_image) ImageView typeImage;
		@Bind(R.id.item_wallet_title) TextView title;
		@Bind(R.id.item_wallet_description) TextView description;
		@Bind(R.id.item_wallet_regdate) TextView regDate;

		public WalletListViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

	}

	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
		final UserHistory data = this.classNoticeList.get(position);
		View v = convertview;

		WalletListViewHolder mViewHolder;
		if (v == null) {
			v = this.inflater.inflate(this.layout, null);
			mViewHolder = new WalletListViewHolder(v);
			v.setTag(mViewHolder);
		} else {
			mViewHolder = (WalletListViewHolder) v.getTag();
		}

		// Stays null when the text is not a JSON object, which sends the lookups below to the raw
		// text.
		JSONObject titleJo=null;
		JSONObject contentJo=null;

		String title = data.getTitle();
		String description = data.getContent();

		try {
			titleJo = new JSONObject(data.getTitle());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			contentJo = new JSONObject(data.getContent());
		} catch (JSONException e) {
			e.printStackTrace();
		}


		// Example: a JSON title with an entry under the lanMode key shows that entry. A plain
		// title never parses and is kept. A JSON title without that key throws here and keeps the
		// raw JSON text assigned above.
		try {
			if (titleJo != null) {
				title = titleJo.getString(AppApplication.lanMode);
			} else {
				title = data.getTitle();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			if (contentJo != null) {
				description = contentJo.getString(AppApplication.lanMode);
			} else {
				description = data.getContent();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String regDate = data.getRegDateStr();

		// Types without a case leave the icon unchanged and keep the title and description
		// computed above.
		switch (data.getType()) {
			case AppApplication.HISTORY_FAVORITE_ADD:
				mViewHolder.typeImage.setImageResource(R.drawable.like_badge);
				// The localized description is passed as the format argument of the string
				// resource.
				description = this.context.getString(R.string.즐겨찾기에추가하였습니다, description);
				break;
			case AppApplication.HISTORY_FAVORITE_REMOVE:
				mViewHolder.typeImage.setImageResource(R.drawable.like_badge);
				description = this.context.getString(R.string.즐겨찾기를해제하였습니다, description);
				break;
			case AppApplication.HISTORY_COUPON:
				mViewHolder.typeImage.setImageResource(R.drawable.coupon_badge);
				description = this.context.getString(R.string.쿠폰을다운받았습니다, description);
				break;
			case AppApplication.HISTORY_MEMBERSHIP:
				mViewHolder.typeImage.setImageResource(R.drawable.barcode_badge);
				break;
			case AppApplication.HISTORY_ONE_PRODUCT:
				// Parses the description once more for a lanMode entry. If the lookup above
				// already localized it, the text is no longer JSON, parsing fails and it stays as
				// it is.
				try {
					JSONObject jo = new JSONObject(description);
					description = jo.getString(AppApplication.lanMode);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				mViewHolder.typeImage.setImageResource(R.drawable.market_badge);
				break;
			case AppApplication.HISTORY_PRODUCTS:
				// With a positive product count, the title becomes title, space, first word,
				// space, count, second word. Each word is the lanMode entry of a string resource
				// that holds a JSON object.
				if (data.getProductCnt() > 0) {
					try {
						title = title
								+ " "
								+ new JSONObject(this.context
										.getString(R.string.외))
										.getString(AppApplication.lanMode)
								+ " "
								+ data.getProductCnt()
								+ new JSONObject(this.context
										.getString(R.string.건))
								.getString(AppApplication.lanMode);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				mViewHolder.typeImage.setImageResource(R.drawable.market_badge);
				break;
		}

		settingView(mViewHolder,title, description, regDate);

		// String resource ids serve as tag keys because View.setTag with a key requires an id from
		// the app's resources.
		v.setTag(R.string.상점명, Integer.valueOf(data.getIdx()));
		v.setTag(R.string.공동구매, Integer.valueOf(data.getProductIdx()));

		return v;
	}

	private void settingView(WalletListViewHolder mViewHolder, String title, String description, String regDate){
		mViewHolder.title.setText(title);
		mViewHolder.description.setText(description);
		mViewHolder.regDate.setText(regDate);
	}
}
