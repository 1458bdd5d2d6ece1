/*
 * Shows a recommendation settings screen and returns to the main settings screen from either the
 * action-bar back button or the hardware back key. Both paths put a new Fragment_Setting into
 * R.id.content, tagged "Fragment_Setting", by a replace transaction.
 */
package com.calnolix.subfragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.calnolix.R;
import com.calnolix.fragment.Fragment_Setting;

//추천 Fragment
@Deprecated
@SuppressLint("ValidFragment")
public class Fragment_Setting_Recommand extends Fragment {

	/**
	 * Set in onCreateView and returned as this fragment's view.
	 */
	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.setting_recommand, container, false);

		// back
		ImageButton ibtn = (ImageButton) rootView.findViewById(R.id.actionbar_back);
		ibtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FragmentManager fm = getActivity().getSupportFragmentManager();
				FragmentTransaction mFragmentTransaction = fm.beginTransaction();
				Fragment_Setting mMainFragment = new Fragment_Setting();
				mFragmentTransaction.replace(R.id.content, mMainFragment, "Fragment_Setting");
				mFragmentTransaction.commit();
			}
		});

		// Focus on the root is what lets the key listener below see the hardware back key.
		rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if(event.getAction() == KeyEvent.ACTION_DOWN) {
						FragmentManager fm = getActivity().getSupportFragmentManager();
						FragmentTransaction mFragmentTransaction = fm.beginTransaction();
						Fragment_Setting mMainFragment = new Fragment_Setting();
						mFragmentTransaction.replace(R.id.content, mMainFragment, "Fragment_Setting");
						mFragmentTransaction.commit();
                    }

                    // Back is consumed on both down and up so nothing else handles it, while only
                    // the down event runs the transaction, giving one navigation per press.
                    return true;
                }
                return false;
            }
        });

		return rootView;
	}
}
