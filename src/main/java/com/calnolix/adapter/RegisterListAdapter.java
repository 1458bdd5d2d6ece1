/*
 * Lists membership entries by name, each row with an add button that hands the row's position to
 * the owning membership-register fragment through OnMembershipListAdd. Rows are reused when the
 * list offers one; only the name and the button's listener are refreshed for each position.
 */
package com.calnolix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calnolix.R;
import com.calnolix.object.Class_MembershipList;
import com.calnolix.subfragment.Fragment_Wallet_Membership_Register;

import java.util.ArrayList;

public class RegisterListAdapter extends ArrayAdapter<Class_MembershipList>{
	private LayoutInflater inflater = null;
	private ArrayList<Class_MembershipList> classMembershipList;
	Fragment_Wallet_Membership_Register fragment;
	
	public RegisterListAdapter(Context context, Fragment_Wallet_Membership_Register _fragment, int textViewResourceId, ArrayList<Class_MembershipList> arrays){ 
		super( context, textViewResourceId, arrays);
		fragment=_fragment;
		inflater = LayoutInflater.from(context);
		classMembershipList=arrays;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent){ 
		// Captured as final so the click listener below can read it.
		final int pos=position;
		Class_MembershipList c_ml = classMembershipList.get(position);

		if(convertview==null){ 
			convertview = inflater.inflate(R.layout.wallet_membership_register_child_menu, null);	
		}

		TextView tv =((TextView)convertview.findViewById(R.id.wallet_membership_name));
		tv.setText(c_ml.name);
		
		ImageButton btn = (ImageButton)convertview.findViewById(R.id.wallet_membership_add);
				
		// A new listener is set on every getView, so a recycled row reports its current position
		// rather than the one it was first built for.
		btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) {
				fragment.OnMembershipListAdd(pos);
			}
		});


		return convertview;
	}
}
