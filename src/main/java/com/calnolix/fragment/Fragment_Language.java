/*
 * Shows a list of translation languages fetched from the Google Translate v2 languages endpoint
 * and records the user's pick as the source or target language in static fields of AppApplication.
 * OnListRefresh empties the name list and the name-to-code map before each load, and startProgress
 * fills both from the response. When no pick is pending, startProgress shows the names in the
 * list. A pick stores the code and name, raises mIsLanguageChange and reloads, so the second
 * response can re-resolve both chosen names before control returns to Fragment_Translation.
 */
package com.calnolix.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.utils.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Language extends BaseFragment {
	private ListAdapter mAdapter;
	private ListView mListView;
	/**
	 * Display names in response order; a clicked row's position indexes straight into this list.
	 */
	private ArrayList<String> strArr;
	/**
	 * Display name to language code; a repeated name keeps the last code seen.
	 */
	private HashMap<String, String> mapLang;
	private View rootView;
	/**
	 * "before" routes a pick to the source language; any other value, the empty default included,
	 * routes it to the target.
	 */
	private String type = "";
	/**
	 * Set from a pick until the follow-up response is handled, and blocks further picks meanwhile.
	 */
	private boolean mIsLanguageChange=false;
	
	
	/**
	 * Used when the framework recreates the fragment; type stays empty, so picks then go to the
	 * target side.
	 */
	public Fragment_Language() {
	}
	
	@SuppressLint("ValidFragment")
	public Fragment_Language(String _type) {
		this.type = _type;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_language_list, container, false);
		strArr = new ArrayList<String>();
		mapLang = new HashMap<String, String>();
		
		ImageButton back = (ImageButton) rootView.findViewById(R.id.actionbar_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
				fragmentManager.beginTransaction().replace(R.id.content, new Fragment_Translation(), "Fragment_Translation").commit();
			}
		});
		
		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
		// The root view takes focus so it receives the hardware back key; true is returned for
		// both key down and key up, so neither reaches the activity.
		rootView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean result = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if(event.getAction() == KeyEvent.ACTION_DOWN) {
						FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
						fragmentManager.beginTransaction().replace(R.id.content, new Fragment_Translation(), "Fragment_Translation").commit();
					}
					result = true;
				}
				return result;
			}
		});
		
		TextView title = (TextView) rootView.findViewById(R.id.actionbar_title);
		title.setText(getString(R.string.언어설정));
		mListView = (ListView) rootView.findViewById(android.R.id.list);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Ignored while a reload is pending, because OnListRefresh has already emptied
				// strArr and a second click would index into an empty list.
				if (mIsLanguageChange) return;
				if (type != null && type.equals("before")) {
					AppApplication.beforeLang = mapLang.get(strArr.get(position));
					AppApplication.beforeLangName=strArr.get(position);
				} else {
					AppApplication.afterLang = mapLang.get(strArr.get(position));
					AppApplication.afterlangName=strArr.get(position); 
				}
				
				mIsLanguageChange=true;
				// Fetches again with the possibly new source code as the target, so the stored
				// names can be refreshed in that language.
				OnListRefresh();			
			}
		});
		OnListRefresh();
		return rootView;
	}
	
	public void OnListRefresh(){
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		progressBar.setIndeterminate(true);
		progressBar.setMax(100);
		strArr = new ArrayList<String>();
		mapLang = new HashMap<String, String>();
		startProgressBarThread();	
	}

	@Override
	public void startProgress() {
		AsyncHttpClient myClient = new AsyncHttpClient();
		// The target parameter is the current source code, so the names come back in that
		// language.
		String baseURL = "https://www.googleapis.com/language/translate/v2/languages?key="
				+ "YOUR_GOOGLE_API_KEY" + "&target=" + AppApplication.beforeLang;
		
		myClient.get(baseURL, null, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				Log.e("TEST", "[1]onSuccess() - " + response.toString());
				try {
					JSONArray res = response.getJSONObject("data").getJSONArray("languages");
					for (int i = 0; i < res.length(); i++) {
						JSONObject obj = res.getJSONObject(i);
						String lang = obj.getString("language");
						String name = obj.getString("name");
						mapLang.put(name, lang);
						strArr.add(obj.getString("name").toString());
						
						// With a pick pending, an entry whose code matches the stored source or
						// target code supplies its new name; e.g. after picking source "de", both
						// chosen names are replaced by the names this response gives for their
						// codes.
						if(mIsLanguageChange){						
							if (AppApplication.beforeLang != null && AppApplication.beforeLang.equals(lang)){
								AppApplication.beforeLang = lang;
								AppApplication.beforeLangName=name;							
							}
							
							if (AppApplication.afterLang != null && AppApplication.afterLang.equals(lang)){
								AppApplication.afterLang = lang;
								AppApplication.afterlangName=name;
							}							
						}						
					}
					
					// The fragment may have been detached while the request ran; with no activity
					// neither branch below can run.
					if (getActivity() == null) return;
					// A pending pick ends here by clearing the flag and going back to
					// Fragment_Translation; the list is drawn only when no pick is pending.
					if(mIsLanguageChange){
						mIsLanguageChange=false;
						FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
						fragmentManager.beginTransaction().replace(R.id.content, new Fragment_Translation(), "Fragment_Translation").commit();					
					}else{
						mAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, android.R.id.text1, strArr);
						mListView.setAdapter(mAdapter);
						stopProgressBarThread();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
	
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONArray timeline) {
			}
		});
	}

	@Override
	public void stopProgress() {
	}
	
	@Override
	public void clearNetwork(int _taskId, String query) {
		setCurrentPosition(PROGRESS_END);
	}

}
