/*
 * Renders each popup entry as a list row. The row layout passed to the constructor is inflated
 * only when no view is offered for reuse. Each row is then filled from the item at that position:
 * its background colour, radio indicator visibility and name text.
 */
package com.calnolix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calnolix.R;
import com.calnolix.object.Class_PopupItem;

import java.util.ArrayList;

public class PopupListAdapter extends ArrayAdapter<Class_PopupItem>{
	private Context context;
	private int layout;
	private LayoutInflater inflater = null;
	private ArrayList<Class_PopupItem> popupList;
	
	public PopupListAdapter( Context _context, int textViewResourceId, ArrayList<Class_PopupItem> arrays ){ 
		super( _context, textViewResourceId, arrays);
		context = _context;
		layout = textViewResourceId;
		inflater = LayoutInflater.from(context);
		popupList = arrays;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent){
		Class_PopupItem pi = popupList.get(position);
		// Inflate only when the list has no row to reuse; every shown property is overwritten
		// below, so a recycled row keeps no stale state.
		if(convertview==null){
			convertview = inflater.inflate(layout, null);
		}
		
		convertview.setBackgroundColor(pi.bg);
		
		View v = convertview.findViewById(R.id.popup_radio);
		// GONE rather than INVISIBLE, so rows without a radio leave no empty space for it.
		v.setVisibility(pi.bRadio ? View.VISIBLE : View.GONE);
		
		TextView tv = (TextView)convertview.findViewById(R.id.popup_name);
		// Concatenating with an empty string makes a null name show as the text "null" instead of
		// throwing.
		tv.setText(""+pi.name);
	    
		return convertview;
	}

}
