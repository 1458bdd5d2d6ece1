/*
 * Shows a settings sub-screen inflated from the setting_recommand layout and gives it two ways
 * back, the action-bar back button and the hardware back key. Both replace whatever is in
 * R.id.container with a new Fragment_Setting_App tagged "Fragment_Setting_App", so the screen is
 * left by swapping fragments rather than popping a back stack.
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

// 앱 약관 Fragment
@Deprecated
@SuppressLint("ValidFragment")
public class Fragment_Setting_App_Clause extends Fragment {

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
				Fragment_Setting_App mMainFragment = new Fragment_Setting_App();
				mFragmentTransaction.replace(R.id.container, mMainFragment, "Fragment_Setting_App");
				mFragmentTransaction.commit();
			}
		});

		// The root has to be focusable in touch mode and hold focus, otherwise the key listener
		// below never receives the hardware back key.
		rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if(event.getAction() == KeyEvent.ACTION_DOWN) {
						FragmentManager fm = getActivity().getSupportFragmentManager();
						FragmentTransaction mFragmentTransaction = fm.beginTransaction();
						Fragment_Setting_App mMainFragment = new Fragment_Setting_App();
						mFragmentTransaction.replace(R.id.container, mMainFragment, "Fragment_Setting_App");
						mFragmentTransaction.commit();
                    }

                    // Both the down and up events of back are consumed so the activity does not
                    // also act on back; only the down event navigates, so one press swaps the
                    // screen once.
                    return true;
                }
                return false;
            }
        });

		return rootView;
	}
}
