/*
 * Builds slide-menu rows, each pairing a label from the given list with an icon taken from a fixed
 * drawable array at the same position.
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

import java.util.ArrayList;

public class SlideMenuAdapter extends ArrayAdapter<String> {
	private ArrayList<String> menuList;
	private LayoutInflater inflater = null;
	private int[] intRes;

	public SlideMenuAdapter(Context context, int textViewResourceId,
			ArrayList<String> arrays) {
		super(context, textViewResourceId, arrays);
				
		// Eight icons in menu order; position indexes this array directly, so the label list can
		// hold at most eight entries.
		int[] dataRes = { R.drawable.slidemenu_menu_00_n,
				R.drawable.slidemenu_menu_01, R.drawable.slidemenu_menu_02,
				R.drawable.slidemenu_menu_03, R.drawable.slidemenu_menu_04,
				R.drawable.slidemenu_menu_05, R.drawable.slidemenu_menu_06,
				R.drawable.slidemenu_menu_07 };
		intRes = dataRes;

		inflater = LayoutInflater.from(context);
		menuList = arrays;
	}

	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
		View v = convertview;

		// Only new rows are inflated; recycled ones keep their layout and just receive a new icon
		// and label.
		if (v == null) {
			v = inflater.inflate(R.layout.slidemenu_child_menu, null);
		}
		((ImageView) v.findViewById(R.id.searchpopular_icon))
				.setImageResource(intRes[position]);

		TextView menu = ((TextView) v.findViewById(R.id.slidemenu_text));
		menu.setText(menuList.get(position));
		return v;
	}
}
