/*
 * Shows membership entries, each with a name, a close button and a card image that toggles a point
 * area. getView inflates or reuses a row, makes both areas visible again and sets the name. It
 * then attaches listeners that change visibility only within that row.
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
import com.calnolix.object.Class_MembershipList;

import java.util.ArrayList;

public class MembershipListAdapter extends ArrayAdapter<Class_MembershipList> {
	private LayoutInflater inflater = null;
	private ArrayList<Class_MembershipList> classMembershipList;
	private int layout;

	public MembershipListAdapter(Context context, int textViewResourceId, ArrayList<Class_MembershipList> arrays) {
		super(context, textViewResourceId, arrays);
		layout = textViewResourceId;
		inflater = LayoutInflater.from(context);
		classMembershipList = arrays;

	}

	@SuppressWarnings("null")
	public View getView(final int position, View convertview, ViewGroup parent) {
		Class_MembershipList c_ml = classMembershipList.get(position);

		View v = convertview;
		if (v == null) {
			v = inflater.inflate(layout, null);
		}
		// Both areas are reset to visible because a recycled row may have had them hidden by
		// earlier clicks.
		v.findViewById(R.id.membership_relative_all).setVisibility(View.VISIBLE);
		v.findViewById(R.id.RelativeLayout_Point).setVisibility(View.VISIBLE);
		// The row is captured here because each listener's own parameter is named v, which hides
		// the outer variable.
		final View conView = v;

		TextView name = (TextView) v.findViewById(R.id.wallet_membership_name);
		name.setText(c_ml.name);

		ImageView close = (ImageView) v.findViewById(R.id.wallet_membership_close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				conView.findViewById(R.id.membership_relative_all).setVisibility(View.GONE);
			}
		});

		ImageView card = (ImageView) v.findViewById(R.id.wallet_membership_card);
		card.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isShown is true only when the point area and all its ancestors are visible; each
				// tap flips the area's visibility.
				if(conView.findViewById(R.id.RelativeLayout_Point).isShown()){
					conView.findViewById(R.id.RelativeLayout_Point).setVisibility(View.GONE);
				}else{
					conView.findViewById(R.id.RelativeLayout_Point).setVisibility(View.VISIBLE);
				}
			}
		});

		return v;
	}
}
