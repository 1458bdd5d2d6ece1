/*
 * Displays setting menu labels one per row, inflating the setting row layout only when no row is
 * offered for reuse and setting its text to the string at that position.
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

public class SettingListAdapter extends ArrayAdapter<String>{
	private LayoutInflater inflater = null;
	private ArrayList<String> menuList;

	public SettingListAdapter( Context context, int textViewResourceId, ArrayList<String> arrays){ 
		super( context, textViewResourceId, arrays);
		inflater = LayoutInflater.from(context);
		menuList = arrays;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent){ 
		if(convertview==null){
			convertview = inflater.inflate(R.layout.setting_child_menu, null);	
		}

		// The TextView is looked up on every call, because rows carry no holder tag.
		TextView tv =((TextView)convertview.findViewById(R.id.settingmenu_text));
		tv.setText(menuList.get(position));


		return convertview;
	}
}
