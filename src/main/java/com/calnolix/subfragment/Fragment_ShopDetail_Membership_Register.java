/*
 * Lets the user enter a membership card's name and number, confirm them in a dialog and post them
 * to the server, then leaves for the screen it came from. shop_idx decides that screen on every
 * exit path: -1 leads to Fragment_Wallet_Membership, any other value rebuilds
 * Fragment_ShopDetail_Membership with the same title, category, status and shop_idx. The flow runs
 * done button, validation, confirmation dialog, OnMembershipListAdd, then clearNetwork when the
 * request with id JSONDOWN_MY_MEMBERSHIP_ADD reports back. A static flag, bFocused, links the edit
 * texts' back handler to the root key listener so the back press that closes the keyboard does not
 * also leave the screen.
 */
package com.calnolix.subfragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.custom.ExtensionEditText;
import com.calnolix.utils.BaseFragment;

//멤버십카드를 등록하는 Fragment
@SuppressLint("ValidFragment")
public class Fragment_ShopDetail_Membership_Register extends BaseFragment {

	View rootView;
	String title, category;
	int status, shop_idx;
	/**
	 * Static, so it is shared by every instance; set true by the edit-text back handler and
	 * cleared by the next back key-down or any other key the root view receives.
	 */
	static boolean bFocused = false;
	
	/**
	 * Leaves shop_idx at 0, so every exit from an instance built this way rebuilds the shop
	 * membership screen rather than the wallet one.
	 */
	public Fragment_ShopDetail_Membership_Register() {

	}
	
	public Fragment_ShopDetail_Membership_Register(String _title, String _category, int _status, int _shop_idx) {
		title = _title;
		category = _category;
		status = _status;
		shop_idx = _shop_idx;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle _savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.shopdetail_membership_register,
				container, false);

		// back
		ImageButton ibtn = (ImageButton) rootView
				.findViewById(R.id.actionbar_back);
		ibtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// -1 sends the user to the wallet membership screen; any other value is treated as
				// a shop and rebuilds its membership screen with the stored values.
				if (shop_idx == -1) {
					FragmentManager fm = getActivity().getSupportFragmentManager();
					FragmentTransaction mFragmentTransaction = fm.beginTransaction();
					Fragment_Wallet_Membership mMainFragment = new Fragment_Wallet_Membership();
					mFragmentTransaction.replace(R.id.container, mMainFragment, "Fragment_Wallet_Membership");
					mFragmentTransaction.commit();
				}
				else {
					FragmentManager fm = getActivity().getSupportFragmentManager();
					FragmentTransaction mFragmentTransaction = fm.beginTransaction();
					Fragment_ShopDetail_Membership mMainFragment = new Fragment_ShopDetail_Membership(title, category, status, shop_idx);
					mFragmentTransaction.replace(R.id.container, mMainFragment, "Fragment_ShopDetail_Membership");
					mFragmentTransaction.commit();
				}
			}
		});

		// done
		ibtn = (ImageButton) rootView.findViewById(R.id.actionbar_done);
		ibtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final AlertDialog.Builder alt_bld = new AlertDialog.Builder(getActivity());
				ExtensionEditText name = ((ExtensionEditText) rootView.findViewById(R.id.membership_register_name));
				String card_name = name.getText().toString();
				ExtensionEditText number = ((ExtensionEditText) rootView.findViewById(R.id.membership_register_number));
				String card_number = number.getText().toString();

				// Only length is checked, so whitespace-only text passes; the name is tested
				// first, so with both fields empty only the name message shows.
				if (card_name.length() < 1) {
					Toast.makeText(getActivity(), getString(R.string.카드명을넣으세요), Toast.LENGTH_SHORT).show();
				}
				else if (card_number.length() < 1) {
					Toast.makeText(getActivity(), getString(R.string.카드번호를넣으세요), Toast.LENGTH_SHORT).show();
				}
				else {
					// The dialog cannot be cancelled by back or an outside touch, so it closes
					// only through its two buttons, and only the positive one sends the request.
					alt_bld.setMessage(getString(R.string.카드명) + card_name + "\n" + getString(R.string.카드번호) + card_number)
					    .setCancelable(false)
					    .setPositiveButton(getString(R.string.확인), new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int id) {
					           OnMembershipListAdd();     
					         }
					    })
					    .setNegativeButton(getString(R.string.취소), new DialogInterface.OnClickListener() {
					         public void onClick(DialogInterface dialog, int id) {
					         //  Action for 'NO' Button
					           dialog.cancel();
					         }
					    });
					final AlertDialog alert = alt_bld.create();   
					alert.setTitle(getString(R.string.멤버십카드를등록하시겠습니까));
					alert.show();
				}
				
			}
		});
		
		// hides the keyboard when back is pressed inside an edit text
		Handler handler = new Handler() {
	  		// Sets bFocused before returning focus to the root, so the root's key listener treats
	  		// the next back key-down as already handled and stays on this screen.
	  		public void handleMessage(Message msg) { 
	  			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	  			imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
	  			bFocused = true;
	  			rootView.requestFocus();
	  		}	   			
	  	};
	  	
	  	// The number and description fields get this handler; the name field gets none.
	  	ExtensionEditText editText = (ExtensionEditText) rootView.findViewById(R.id.membership_register_number);
	  	editText.setOnBackPressedHandler(handler);
	  	
	  	editText = (ExtensionEditText) rootView.findViewById(R.id.membership_register_desc);
	  	editText.setOnBackPressedHandler(handler);

		rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if(event.getAction() == KeyEvent.ACTION_DOWN) {
                    	// Example: back in the number field runs the handler and sets bFocused to
                    	// true; the next back key-down here only resets it to false; a further
                    	// back key-down leaves the screen.
                    	if (bFocused == true)
                    		bFocused = false;
                    	else {
                    		if (shop_idx == -1) {
        						FragmentManager fm = getActivity().getSupportFragmentManager();
        						FragmentTransaction mFragmentTransaction = fm.beginTransaction();
        						Fragment_Wallet_Membership mMainFragment = new Fragment_Wallet_Membership();
        						mFragmentTransaction.replace(R.id.container, mMainFragment, "Fragment_Wallet_Membership");
        						mFragmentTransaction.commit();
        					}
        					else {
        						FragmentManager fm = getActivity().getSupportFragmentManager();
        						FragmentTransaction mFragmentTransaction = fm.beginTransaction();
        						Fragment_ShopDetail_Membership mMainFragment = new Fragment_ShopDetail_Membership(title, category, status, shop_idx);
        						mFragmentTransaction.replace(R.id.container, mMainFragment, "Fragment_ShopDetail_Membership");
        						mFragmentTransaction.commit();
        					}
                    	}
                    }
                    return true;
                } else if (bFocused) {
                	bFocused = false;
                }
                return false;
            }
        });
		
		return rootView;
	}
	
	/**
	 * Reads the fields again instead of reusing the values the done button checked, so it sends
	 * whatever they hold when the dialog is confirmed.
	 */
	public void OnMembershipListAdd() {
		String card_name = ((ExtensionEditText) rootView.findViewById(R.id.membership_register_name)).getText().toString();
		String card_number = ((ExtensionEditText) rootView.findViewById(R.id.membership_register_number)).getText().toString();
		
		try {
			// Encoding keeps the parameter string well formed: "My Card" becomes "My+Card" and "&"
			// becomes "%26", so a value cannot split into another parameter. If an exception were
			// thrown, a value not yet encoded would be sent as typed.
			card_name = URLEncoder.encode(card_name, "UTF-8");
			card_number = URLEncoder.encode(card_number, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always available
		}

		// The id given here is the one clearNetwork checks; the second argument is the parameter
		// string user_idx, name and code, with user_idx taken from AppApplication.userIdx.
		ProcessPostRequest postRequest = new ProcessPostRequest(R.string.JSONDOWN_MY_MEMBERSHIP_ADD);
		postRequest.execute(getString(R.string.JSONDOWN_PREFIX) + "/users/memberships/add?",
						"user_idx=" + AppApplication.userIdx + "&name="
								+ card_name + "&code=" + card_number);	
	}

	@Override
	public void clearNetwork(int _taskId, String _data) {

		// Only the membership-add task navigates away, to the same screen back would go to.
		// setCurrentPosition(PROGRESS_END) runs for every task id.
		if (_taskId == R.string.JSONDOWN_MY_MEMBERSHIP_ADD) {
			// Same choice as the back paths, so a successful add lands on the screen back would
			// have reached.
			if (shop_idx == -1) {
				FragmentManager fm = getActivity().getSupportFragmentManager();
				FragmentTransaction mFragmentTransaction = fm.beginTransaction();
				Fragment_Wallet_Membership mMainFragment = new Fragment_Wallet_Membership();
				mFragmentTransaction.replace(R.id.container, mMainFragment, "Fragment_Wallet_Membership");
				mFragmentTransaction.commit();
			}
			else {
				FragmentManager fm = getActivity().getSupportFragmentManager();
				FragmentTransaction mFragmentTransaction = fm.beginTransaction();
				Fragment_ShopDetail_Membership mMainFragment = new Fragment_ShopDetail_Membership(title, category, status, shop_idx);
				mFragmentTransaction.replace(R.id.container, mMainFragment, "Fragment_ShopDetail_Membership");
				mFragmentTransaction.commit();
			}
		}
		
		setCurrentPosition(PROGRESS_END);
	}
}
