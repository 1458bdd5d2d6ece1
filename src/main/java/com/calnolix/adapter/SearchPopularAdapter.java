/*
 * Shows popular search terms as a numbered list: the number is the 1-based rank taken from the row
 * position, and the text is the string at that position. Reused rows get their TextViews from a
 * ViewHolder kept as the row's tag, and each row also carries its term under a keyed tag.
 */
package com.calnolix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calnolix.R;

import java.util.ArrayList;

public class SearchPopularAdapter extends ArrayAdapter<String>{
	private LayoutInflater inflater = null;
	private ArrayList<String> menuList;
	private ViewHolder mViewHolder;

	public SearchPopularAdapter( Context context, int textViewResourceId, ArrayList<String> arrays){ 
		super( context, textViewResourceId, arrays);
		inflater = LayoutInflater.from(context);
		menuList = arrays;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent){ 
		if(convertview==null){
			convertview = inflater.inflate(R.layout.searchpopular_child_menu, null);
			mViewHolder = new ViewHolder();
			mViewHolder.numberTV =(TextView)convertview.findViewById(R.id.searchpopular_number);
			mViewHolder.nameTV = (TextView)convertview.findViewById(R.id.searchpopular_text);
			convertview.setTag(mViewHolder);
		}else{
			mViewHolder = (ViewHolder)convertview.getTag();
		}

		// Position is 0-based, so the first row shows "1" and position 9 shows "10".
		mViewHolder.numberTV.setText(""+(position+1));
		mViewHolder.nameTV.setText(menuList.get(position));
		// The keyed tag leaves the keyless ViewHolder tag untouched, so getTag() above still
		// returns the holder.
		convertview.setTag(R.string.상점명, menuList.get(position) );
		
		return convertview;
	}
	/**
	 * A view holder inner class
	 * Child list item View class
	 *
	 */
	protected class ViewHolder{
		public TextView  numberTV;
		public TextView  nameTV;
	}
}
