/*
 * Collects a shop name, address, phone and free text and posts them to the contacts/add endpoint.
 * On a reply holding a data array it shows a confirmation dialog whose button returns to
 * Fragment_Setting in R.id.content. The static bFocused flag links the four edit fields to the
 * root key listener: the shared handler sets it and moves focus to the root. While the flag is
 * set, a back press only clears it instead of leaving the screen, and any other key also clears
 * it. The back button, the back key with the flag clear, and the dialog button all perform the
 * same replacement.
 */
package com.calnolix.subfragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;

import com.calnolix.R;
import com.calnolix.custom.ExtensionEditText;
import com.calnolix.fragment.Fragment_Setting;
import com.calnolix.utils.BaseFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
@SuppressLint("ValidFragment")
public class Fragment_Setting_Alliance extends BaseFragment
{
	View rootView;
	
	/**
	 * Static, so the flag is shared by every instance of this fragment and survives the fragment
	 * being replaced; it starts false only when the class loads.
	 */
	static boolean bFocused = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.setting_alliance, container, false);
		
		ImageButton btnback = (ImageButton)rootView.findViewById(R.id.actionbar_back);
		btnback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.content, new Fragment_Setting(), "Fragment_Setting").commit();
			}
		});


		// One handler serves all four fields. On any message it hides the soft keyboard for this
		// window, sets bFocused and gives focus back to rootView so the key listener below sees
		// the next key. Created on the main thread in onCreateView, it binds to that thread's
		// Looper, so handleMessage runs there too.
		Handler onBackPressedHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);

				bFocused = true;
				rootView.requestFocus();
			}
		};

		ExtensionEditText extensionEditText_shopname = (ExtensionEditText) rootView.findViewById(R.id.alliance_shopname);
		extensionEditText_shopname.setOnBackPressedHandler(onBackPressedHandler);

		ExtensionEditText extensionEditText_address = (ExtensionEditText) rootView.findViewById(R.id.alliance_address);
		extensionEditText_address.setOnBackPressedHandler(onBackPressedHandler);

		ExtensionEditText extensionEditText_userphone = (ExtensionEditText) rootView.findViewById(R.id.alliance_userphone);
		extensionEditText_userphone.setOnBackPressedHandler(onBackPressedHandler);

		ExtensionEditText extensionEditText_content = (ExtensionEditText) rootView.findViewById(R.id.alliance_content);
		extensionEditText_content.setOnBackPressedHandler(onBackPressedHandler);
		
		
		ImageButton btnSend = (ImageButton)rootView.findViewById(R.id.setting_alliance_send);
		btnSend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				try
				{
					// The fields are read again from rootView at click time rather than through
					// the local variables above; both refer to the same views.
					String shopname = ((ExtensionEditText) rootView.findViewById(R.id.alliance_shopname)).getText().toString();
					String address = ((ExtensionEditText) rootView.findViewById(R.id.alliance_address)).getText().toString();
					String userphone = ((ExtensionEditText) rootView.findViewById(R.id.alliance_userphone)).getText().toString();
					String content = ((ExtensionEditText) rootView.findViewById(R.id.alliance_content)).getText().toString();

					// country and username go out empty, shopCategory is the fixed value category,
					// and the address travels in the category slot, as the settings screen sends it.
					// Each user field is URL-encoded so that & or = typed into it cannot split the
					// parameters.
					ProcessPostRequest postRequest = new ProcessPostRequest(R.string.JSONDOWN_REQUEST_ALLIANCE);
					// execute receives two strings: the full URL, which is the prefix plus a path
					// ending in "?", and the parameter string.
					postRequest.execute(
							getString(R.string.JSONDOWN_PREFIX) + "/contacts/contacts/add?",
							"country="+"" +
									"&shopName="+ URLEncoder.encode(shopname, "utf-8") +
									"&shopCategory=category" +
									"&category="+ URLEncoder.encode(address, "utf-8") +
									"&username="+"" +
									"&userphone="+URLEncoder.encode(userphone, "utf-8") +
									"&content="+URLEncoder.encode(content, "utf-8")
					);
				}
				catch (UnsupportedEncodingException e)
				{
					// UTF-8 is a charset every Java platform must support, so this catch only
					// satisfies the checked signature; if it ever ran, nothing would be sent and
					// no message would be shown.
					e.printStackTrace();
				}
			}
		});
		
		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
		rootView.setOnKeyListener(new View.OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				boolean bReturn = false;
				if(keyCode == KeyEvent.KEYCODE_BACK)
				{
					if (event.getAction() == KeyEvent.ACTION_DOWN)
					{
						// A back press right after the handler ran is swallowed here and only
						// clears the flag, so the following back press leaves the screen.
						if (bFocused) {
							bFocused = false;
						}
						else {
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            fragmentManager.beginTransaction().replace(R.id.content, new Fragment_Setting(), "Fragment_Setting")
                                    .commit();
						}
					}
					bReturn = true;
				}
				else{
					// Any other key also clears the flag but is not consumed, so it still reaches
					// other views.
					if (bFocused) {
						bFocused = false;
					}
				}
				return bReturn;
			}
		});
		
		return rootView;
	}

	@Override
	public void clearNetwork(int _taskId, String result)
	{
		// This id is the one the send button passes to ProcessPostRequest; any other id skips
		// straight to PROGRESS_END.
		if( _taskId == R.string.JSONDOWN_REQUEST_ALLIANCE )
		{
			// A null result returns before setCurrentPosition(PROGRESS_END).
			if( result == null )
				return;

			try
			{
				JSONObject jsonObject = new JSONObject( result );
				// getJSONArray throws JSONException when "data" is missing or is not an array, so
				// such a reply shows no dialog, prints the trace and still reaches PROGRESS_END.
				JSONArray data = jsonObject.getJSONArray("data");
				if( data != null )
				{
					// setCancelable(false) means the dialog closes only through its confirm
					// button, which always navigates back to Fragment_Setting.
					AlertDialog.Builder alt_bld = new AlertDialog.Builder(getActivity());
					alt_bld.setMessage(getString(R.string.제휴신청이완료되었습니다감사합니다))
							.setCancelable(false)
							.setPositiveButton(getString(R.string.확인), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
                                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                    fragmentManager.beginTransaction().replace(R.id.content, new Fragment_Setting(), "Fragment_Setting")
                                            .commit();
								}
							});

					AlertDialog alert = alt_bld.create();
					alert.setTitle(getString(R.string.제휴점등록신청));
					alert.show();
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		setCurrentPosition(PROGRESS_END);
	}
}
