/*
 * Fills membership rows from a layout resource; each row is inflated once and then reused. Every
 * bind shows the "no" membership panel and hides the "yes" panel, so all rows look alike whatever
 * item sits at the position.
 */
package com.calnolix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.calnolix.R;
import com.calnolix.object.Class_MembershipList;

import java.util.ArrayList;

public class ShopDetailMembershipListAdapter extends ArrayAdapter<Class_MembershipList> {

	private int layout;
	private LayoutInflater inflater = null;
	private ArrayList<Class_MembershipList> classMembershipList;

	public ShopDetailMembershipListAdapter(Context context, int textViewResourceId, ArrayList<Class_MembershipList> arrays) {
		super(context, textViewResourceId, arrays);
		this.layout = textViewResourceId;
		this.inflater = LayoutInflater.from(context);
		this.classMembershipList = arrays;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		Class_MembershipList c_ml = classMembershipList.get(position);

		// A recycled view is reused as it is; the two visibility calls below then reset whatever
		// state that view had.
		if (v == null) {
			v = inflater.inflate(layout, null);
		}
		
		((RelativeLayout) v.findViewById(R.id.Relative_membership_no)).setVisibility(View.VISIBLE);
		((RelativeLayout) v.findViewById(R.id.Relative_membership_yes)).setVisibility(View.GONE);

		return v;
	}
}
