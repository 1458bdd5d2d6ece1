/*
 * Shows saved search keywords with their dates and a remove icon per row, reusing row views
 * through a ViewHolder kept as the row's tag. Tapping the icon passes that row's position and
 * keyword to the hot-keyword fragment's onRemoveKeyword. removeList deletes an entry from the list
 * the adapter was built with.
 */
package com.calnolix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnolix.R;
import com.calnolix.object.Class_ShopSearch;
import com.calnolix.subfragment.Fragment_Tab_Shop_Search_HotKeyword;
import com.calnolix.utils.Utils;

import java.util.ArrayList;

public class SearchMyListAdapter extends ArrayAdapter<Class_ShopSearch>{

	private LayoutInflater mInflater = null;
	private ArrayList<Class_ShopSearch> mKeywordList;
	/**
	 * Holds only the holder of the row bound by the latest getView call, not per-row state.
	 */
	private ViewHolder mViewHolder;
	private Fragment_Tab_Shop_Search_HotKeyword mFragment;

	public SearchMyListAdapter( Context context, int textViewResourceId, ArrayList<Class_ShopSearch> keywordList, Fragment_Tab_Shop_Search_HotKeyword fragment){ 
		super( context, textViewResourceId, keywordList);
		mInflater = LayoutInflater.from(context);
		mKeywordList = keywordList;
		mFragment = fragment;
	}
	
	/**
	 * Removes by index from the backing list; a position outside the list throws
	 * IndexOutOfBoundsException. No change notification is sent here.
	 */
	public void removeList(int position){
		mKeywordList.remove(position);
	}
	
	@Override
	public View getView(int position, View convertview, ViewGroup parent){ 
		if(convertview==null){
			convertview = mInflater.inflate(R.layout.searchmylist_child_menu, null);
			mViewHolder = new ViewHolder();
			mViewHolder.keywordTV = (TextView)convertview.findViewById(R.id.keyword);
			mViewHolder.dateTV = (TextView)convertview.findViewById(R.id.date);
			mViewHolder.removeIV = (ImageView)convertview.findViewById(R.id.remove);
			convertview.setTag(mViewHolder);
		}else{
			mViewHolder = (ViewHolder)convertview.getTag();
		}

		mViewHolder.keywordTV.setText(mKeywordList.get(position).keyword);
		mViewHolder.dateTV.setText(mKeywordList.get(position).date);
		// Position and keyword are stored on the icon under two resource-id keys and rewritten on
		// every bind. The listener therefore reads the row's current values at click time; a tap
		// on row 2 passes 2 and that row's keyword.
		mViewHolder.removeIV.setTag(R.string.optionStock, position);
		mViewHolder.removeIV.setTag(R.string.optionIdx, mKeywordList.get(position).keyword);
		mViewHolder.removeIV.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// Unboxes the Integer that was stored under the same key.
				int position = (int)v.getTag(R.string.optionStock);
				String keyword = (String)v.getTag(R.string.optionIdx);
				mFragment.onRemoveKeyword(position, keyword);
				Utils.log("Remove Click = " + position + " Keyword : " + keyword);
			}
			
		});
		
		// A tag keyed by a resource id sits beside the keyless tag, so the ViewHolder read back in
		// getView is not replaced.
		convertview.setTag(R.string.상점명, mKeywordList.get(position).keyword );

		return convertview;
	}
	/**
	 * A view holder inner class
	 * Child list item View class
	 *
	 */
	protected class ViewHolder{
		public TextView  keywordTV;
		public TextView  dateTV;
		public ImageView removeIV;
	}
	
}
