/*
 * Shows the installed app version and asks the server for its version string, marking an update
 * when the two differ. It also lists a single terms entry that opens SettingAppClauseActivity.
 * onCreateView reads versionName into nowVersion before it starts the version request, and
 * clearNetwork compares the reply against that value. The back button and the back key both
 * replace R.id.content with Fragment_Setting.
 */
package com.calnolix.subfragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnolix.R;
import com.calnolix.activity.SettingAppClauseActivity;
import com.calnolix.adapter.SettingListAdapter;
import com.calnolix.fragment.Fragment_Setting;
import com.calnolix.utils.BaseFragment;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
@SuppressLint("ValidFragment")
public class Fragment_Setting_App extends BaseFragment
{
	View rootView;
	/**
	 * Set only in onCreateView from PackageInfo; clearNetwork reads it both as the fallback and as
	 * the value compared.
	 */
	String nowVersion;
	ListView mSettingAppListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.setting_app, container, false);
		
		ImageButton btnback = (ImageButton)rootView.findViewById(R.id.actionbar_back);
		btnback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.content, new Fragment_Setting(), "Fragment_Setting").commit();
			}
		});

		try
		{
			PackageInfo i = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
			nowVersion = i.versionName;
			((TextView)rootView.findViewById(R.id.setting_app_version)).setText(nowVersion);

			// The request starts only after nowVersion is set. If getPackageInfo throws, the empty
			// catch skips the version text and the request together, leaving nowVersion null.
			process = new ProcessNetworkTask(R.string.JSONDOWN_VERSION_CHECK);
			process.execute(getString(R.string.JSONDOWN_PREFIX) + "/auth/version?");
		}
		catch (PackageManager.NameNotFoundException e)
		{ }
		
		mSettingAppListView = (ListView)rootView.findViewById(R.id.setting_app_listView);
		mSettingAppListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The menu has one row, so position 0 is the only click that does anything.
				if( position == 0 )
				{
					Intent intent = new Intent(getActivity(), SettingAppClauseActivity.class);
					startActivity(intent);
				}
			}
		});

		ArrayList<String> menuList = new ArrayList<String>();
		menuList.add( getString(R.string.서비스이용약관) );

		SettingListAdapter settingListAdapter = new SettingListAdapter(getActivity(), R.layout.setting_child_menu, menuList);
		mSettingAppListView.setAdapter( settingListAdapter );
		// Marks the single terms row as checked when the screen opens.
		mSettingAppListView.setItemChecked(0, true);
		
		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
		rootView.setOnKeyListener(new View.OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				boolean bReturn = false;
				if(keyCode == KeyEvent.KEYCODE_BACK)
				{
					// Back is consumed on both key actions, but the replacement happens only on
					// ACTION_DOWN, so one press navigates once.
					if (event.getAction() == KeyEvent.ACTION_DOWN)
					{
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.content, new Fragment_Setting(), "Fragment_Setting")
                                .commit();
					}
					bReturn = true;
				}
				return bReturn;
			}
		});
		
		return rootView;
	}

	@Override
	public void clearNetwork(int _taskId, String result)
	{
		if( _taskId == R.string.JSONDOWN_VERSION_CHECK )
		{
			try
			{
				// new JSONObject throws JSONException when the reply is not a JSON object, and
				// getJSONObject throws it when "data" is missing or not an object; both land in
				// the catch with the badge unchanged.
				JSONObject jsonObject = new JSONObject( result );
				JSONObject data = jsonObject.getJSONObject("data");
				// A missing newversion key reads as the installed version, so no update is shown.
				String newVersion = data.optString("newversion", nowVersion);

				// The comparison is exact text apart from case, not an ordering. A reply of
				// "1.2.0" against an installed "1.1.0" shows the badge, and so would "1.0.9",
				// while "1.1.0" against "1.1.0" leaves it hidden.
				if( nowVersion.equalsIgnoreCase(newVersion) == false )
				{
					((ImageView)rootView.findViewById(R.id.setting_app_newversion)).setVisibility(View.VISIBLE);
					((ImageButton)rootView.findViewById(R.id.setting_app_download)).setImageResource(R.drawable.update);
					((ImageButton)rootView.findViewById(R.id.setting_app_download)).setOnClickListener(
							new View.OnClickListener() {
								
				        		@Override
				        		public void onClick(View v) {
				        		}
				        	});
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		// Runs for every task id and also after a JSONException, so progress always ends once a
		// reply arrives.
		setCurrentPosition(PROGRESS_END);
	}
}
