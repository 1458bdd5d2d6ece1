/*
 * Fills a grid from the caller's list of GridDataList. getView reuses the recycled cell when one
 * is given and inflates the layout otherwise.
 */
package com.calnolix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.object.GridDataList;

import java.util.ArrayList;

/**
 * Home icon grid: each cell shows its GridDataList's drawable and, under it, the categoryMap label of
 * its idx; getItem gives the GridDataList back.
 */
public class HomeGridAdapter extends ArrayAdapter<GridDataList> {
	private LayoutInflater inflater;
	private int layout;

	public HomeGridAdapter(Context context, int layoutRes, ArrayList<GridDataList> arrays) {
		super(context, layoutRes, arrays);
		inflater = LayoutInflater.from(context);
		layout = layoutRes;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		// Image and label are set on every call, so a recycled cell never keeps the previous
		// item's content.
		if (convertview == null)
			convertview = inflater.inflate(layout, parent, false);
		((ImageView) convertview.findViewById(R.id.mainicon_image)).setImageResource(getItem(position).imgSrcId);
		((TextView) convertview.findViewById(R.id.mainicon_text)).setText(AppApplication.Constants.categoryMap.get(getItem(position).idx));
		return convertview;
	}
}
