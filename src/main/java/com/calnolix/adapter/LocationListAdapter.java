/*
 * Fills a list with rows inflated from location_child_menu. getView returns a recycled row
 * unchanged and inflates a new one only when none is given, so every row shows the same layout.
 */
package com.calnolix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.calnolix.R;

import java.util.ArrayList;

public class LocationListAdapter extends ArrayAdapter<String> {
	private LayoutInflater inflater = null;
	private ArrayList<String> menuList;

	public LocationListAdapter(Context context, int textViewResourceId, ArrayList<String> arrays) {
		super(context, textViewResourceId, arrays);
		inflater = LayoutInflater.from(context);
		menuList = arrays;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		View v = convertview;
		if (v == null) {
			v = inflater.inflate(R.layout.location_child_menu, null);
		}

		return v;
	}
}
