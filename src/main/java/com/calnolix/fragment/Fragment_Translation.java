/*
 * Provides a two-box text translation screen. The chosen source and target languages live in
 * static AppApplication fields and are shown in two labels. Tapping a label replaces the content
 * with Fragment_Language to pick a language, and the reverse button swaps both the codes and the
 * names. ActionTranslate sends the source text with those codes to the Google Translate v2 REST
 * endpoint and writes the result into the target box. Back, from the action-bar button or the key,
 * hides the keyboard through the handler and finishes the activity.
 */
package com.calnolix.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.utils.BaseFragment;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class Fragment_Translation extends BaseFragment{

	View rootView;
	EditText sText, eText;
	TextView before_lang, after_lang;
	ArrayList<String> typeList;
	protected InputMethodManager mInputMethodManager;

	/**
	 * Any message hides the soft keyboard and moves focus back to rootView. Because it is queued
	 * rather than run inline, it runs after the click or key handler that sent it has returned.
	 */
	Handler handler = new Handler(){
        public void handleMessage (Message msg) {
                         
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        rootView.requestFocus();
        }
    };   
        
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_translation, container, false);
		
		//back버튼 클릭
		ImageButton btn = (ImageButton) rootView.findViewById(R.id.actionbar_back);
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.sendEmptyMessage(0);
				getActivity().finish();
			}
		});

		//언어 선택
		before_lang = (TextView) rootView.findViewById(R.id.translation_before_spinner);
		before_lang.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentManager fm = getActivity().getSupportFragmentManager(); 
				// Replaces the whole content container; the labels are refilled from
				// AppApplication the next time onCreateView runs.
				fm.beginTransaction().replace(R.id.content, new Fragment_Language("before")).commit();
			}
		});
		
		after_lang = (TextView) rootView.findViewById(R.id.translation_after_spinner);
		after_lang.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentManager fm = getActivity().getSupportFragmentManager(); 
				fm.beginTransaction().replace(R.id.content, new Fragment_Language("after")).commit();
			}
		});
		
		before_lang.setText(AppApplication.beforeLangName); //번역 전 언어
		after_lang.setText(AppApplication.afterlangName);   //번역 후 언어

		//Text 입력
		sText = (EditText) rootView.findViewById(R.id.translation_before_text);
		eText = (EditText) rootView.findViewById(R.id.translation_after_text);
		mInputMethodManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
		
		LinearLayout beforeLayout = (LinearLayout) rootView.findViewById(R.id.beforeTextLayout);
		// Tapping anywhere in the box focuses its EditText and opens the keyboard for it.
		beforeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
			    sText.requestFocus();
			    mInputMethodManager.showSoftInput(sText,0);
			}
		});
		
		LinearLayout afterLayout = (LinearLayout) rootView.findViewById(R.id.afterTextLayout);
		afterLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
			    eText.requestFocus();
			    mInputMethodManager.showSoftInput(eText,0);
			}
		});
	
		//번역하기 버튼 클릭
		Button btnTranslation = (Button) rootView.findViewById(R.id.btnTranslation);
		btnTranslation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ActionTranslate();
			}
		});
	
		//언어 전환
		ImageButton btnReverse = (ImageButton) rootView.findViewById(R.id.btnReverse);
		btnReverse.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The label check only decides which name goes where; the four static fields are
				// swapped every time afterwards. For example, before=ko and after=en become
				// before=en and after=ko, with the labels following.
				if(before_lang.getText().equals(AppApplication.beforeLangName)){
					before_lang.setText(AppApplication.afterlangName);
					after_lang.setText(AppApplication.beforeLangName);
				}else{
					before_lang.setText(AppApplication.beforeLangName);
					after_lang.setText(AppApplication.afterlangName);
				}
				String temp1 = AppApplication.beforeLang;
				String temp2 = AppApplication.beforeLangName;
	
				AppApplication.beforeLang = AppApplication.afterLang;
				AppApplication.afterLang = temp1;
				AppApplication.beforeLangName = AppApplication.afterlangName;
				AppApplication.afterlangName = temp2;
	
				Log.e("TEST",AppApplication.beforeLang+"/"+AppApplication.afterLang);
				Log.e("TEST",AppApplication.beforeLangName+"/"+AppApplication.afterlangName);
			}

		});

		//before EditText 초기화
		Button btnDelBefore = (Button) rootView.findViewById(R.id.btn_delete_before);
		btnDelBefore.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sText.setText("");
			}
		});

		//btnDelAfter EditText 초기화
		Button btnDelAfter = (Button) rootView.findViewById(R.id.btn_delete_after);
		btnDelAfter.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				eText.setText("");
			}
		});
	
		// rootView must hold focus to receive the key events handled in onKey.
		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
		rootView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
		                 // Every key event, down or up and for any key, triggers a keyboard hide.
		                 handler.sendEmptyMessage(0);

		                 if(keyCode == KeyEvent.KEYCODE_BACK)
		                 {
		                         // Only ACTION_DOWN finishes the activity, but both the down and
		                         // up of back are consumed by returning true; other keys return
		                         // false and pass on.
		                         if(event.getAction()==KeyEvent.ACTION_DOWN)

		                                 getActivity().finish();

		                         return true;  
		                 }

		                 return false;
		          }
		        });
	
		return rootView;
	}

	/**
	 * Reads the source text, URL-encodes it with Uri.encode and appends the source and target
	 * codes from AppApplication. The request runs asynchronously, and its results land in the
	 * handler callbacks below.
	 */
	public void ActionTranslate(){
		String st = sText.getText().toString();
		
		final AsyncHttpClient myClient = new AsyncHttpClient();
		String baseURL = "https://www.googleapis.com/language/translate/v2?key=YOUR_API_KEY";
		
		final String transURL = baseURL+"&source="+AppApplication.beforeLang+"&target="+AppApplication.afterLang+"&q="+Uri.encode(st);
		// Logs only the query part that follows the base URL.
		Log.e("TEST",transURL.substring(baseURL.length()));
		myClient.get(transURL, null, new JsonHttpResponseHandler() { 

		      @Override
		      public void onSuccess(int statusCode, Header[] headers, JSONObject response) { 
		    	  
		    	  Log.e("TEST","[1]onSuccess() - "+response.toString());

		    	  try {
					// Expected shape: {data:{translations:[{translatedText:...}]}}. Each entry
					// overwrites eText, so when there are several only the last one stays. A parse
					// failure is printed and leaves the box unchanged.
					JSONArray res = response.getJSONObject("data").getJSONArray("translations");
					
					for(int i=0; i<res.length();i++){
						JSONObject obj = res.getJSONObject(i); 
						
						eText.setText(obj.getString("translatedText"));

					}
					
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
		    	  
		      }
			  
		      // A response that is an array is only logged.
		      @Override 
		      public void onSuccess(int statusCode, Header[] headers, JSONArray timeline) { 
		    	  
		    	  Log.e("TEST","[2]onSuccess() - "+timeline.toString());
		    	  
		      } 

		});
		
	}

}
