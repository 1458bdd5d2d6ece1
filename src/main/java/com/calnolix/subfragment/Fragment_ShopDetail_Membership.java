/*
 * Shows a shop's membership description and leads either back to the shop detail screen or forward
 * to card registration. The values given to the four-argument constructor are kept in fields and
 * are the only state. Back, by button or hardware key, starts ShopDetailActivity with category,
 * status and shop_idx as extras, while the register button hands all four values, title included,
 * to a new Fragment_ShopDetail_Membership_Register in R.id.container. That register screen
 * rebuilds this class with the same four values when it returns, so the data survives the round
 * trip.
 */
package com.calnolix.subfragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.calnolix.R;
import com.calnolix.activity.ShopDetailActivity;
import com.calnolix.utils.BaseFragment;

//가맹점 멤버십에서 서브 멤버십정보 Fragment
@SuppressLint("ValidFragment")
public class Fragment_ShopDetail_Membership extends BaseFragment {

	View rootView;
	String title, category;
	int status, shop_idx;

	/**
	 * Leaves title and category null and status and shop_idx at 0, and those defaults are what
	 * back would pass to ShopDetailActivity.
	 */
	public Fragment_ShopDetail_Membership() {

	}
	
	/**
	 * Stores the values every navigation from this screen reads; title goes only to the register
	 * screen, never to ShopDetailActivity.
	 */
	public Fragment_ShopDetail_Membership(String _title, String _category, int _status, int _shop_idx) {
		title = _title;
		category = _category;
		status = _status;
		shop_idx = _shop_idx;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle _savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.shopdetail_membership_desc,
				container, false);

		// back
		ImageButton ibtn = (ImageButton) rootView.findViewById(R.id.actionbar_back);
		ibtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back starts a new ShopDetailActivity instead of popping a back stack, carrying
				// category, status and shop_idx as extras for it to read.
				Intent intent = new Intent(getActivity(),
						ShopDetailActivity.class);
				intent.putExtra("category", category);
				intent.putExtra("status", status);
				intent.putExtra("shop_idx", shop_idx);
				getActivity().startActivity(intent);
			}
		});

		Button btn = (Button) rootView.findViewById(R.id.membership_desc_join);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		btn = (Button) rootView.findViewById(R.id.membership_desc_register);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FragmentManager fm = getActivity().getSupportFragmentManager();
				FragmentTransaction mFragmentTransaction = fm.beginTransaction();
				// Passing all four values lets the register screen come back here with the same
				// data.
				Fragment_ShopDetail_Membership_Register mMainFragment = new Fragment_ShopDetail_Membership_Register(title, category, status, shop_idx);
				mFragmentTransaction.replace(R.id.container, mMainFragment, "Fragment_ShopDetail_Membership_Register");
				mFragmentTransaction.commit();
			}
		});

		// Focus on the root is needed for the key listener below to receive the hardware back key.
		rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if(event.getAction() == KeyEvent.ACTION_DOWN) {
                        Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                		intent.putExtra("category", category);
                		intent.putExtra("status", status);
                		intent.putExtra("shop_idx", shop_idx);
                		getActivity().startActivity(intent);
                    }
                    // Back is consumed on both down and up; only the down event starts the
                    // activity, so one press launches it once.
                    return true;
                }
                return false;
            }
        });

		return rootView;
	}

}
