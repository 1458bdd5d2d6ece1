/*
 * Lists the notifications sent to the current user. onCreateView binds the views, points the
 * header button and back key at Fragment_Home, and calls OnNoticeRefresh, which starts a network
 * task under a task id. clearNetwork handles the response carrying that id: it parses each entry
 * into a Class_NoticeList, fills the list view and opens NoticeDetailActivity for a tapped row.
 * classNoticeList is filled by the parse and read by the click handler, so row positions and list
 * indexes match.
 */
package com.calnolix.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.activity.NoticeDetailActivity;
import com.calnolix.adapter.NoticeListAdapter;
import com.calnolix.object.Class_NoticeList;
import com.calnolix.utils.BaseFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class Fragment_Notice extends BaseFragment {

	private View rootView;
	@Bind(R.id.actionbar_back) ImageButton actionbar_back;
	@Bind(R.id.notice_listview) ListView mNoticeListView;

	private ArrayList<Class_NoticeList> classNoticeList;

	
	public Fragment_Notice() {
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.fragment_notice, container, false);
		// Binding must come before the listener setup below, since it fills actionbar_back and
		// mNoticeListView.
		ButterKnife.bind(this, rootView);
		
		actionbar_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				android.support.v4.app.FragmentManager fragmentmanager = getActivity().getSupportFragmentManager();
				fragmentmanager.beginTransaction().replace(R.id.container, new Fragment_Home(), "Fragment_Home").commit();
			}
		});
		
		OnNoticeRefresh();
		
		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
		
		// Every back key event is consumed, but only ACTION_DOWN navigates, so a press leaves
		// once.
		rootView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean result = true;
				switch(keyCode) {
				case KeyEvent.KEYCODE_BACK:
					if (event.getAction() ==  KeyEvent.ACTION_DOWN ) {
						android.support.v4.app.FragmentManager fragmentmanager = getActivity().getSupportFragmentManager();
						fragmentmanager.beginTransaction().replace(R.id.container, new Fragment_Home(), "Fragment_Home").commit();
					}
					break;
				default:
					result = false;
					break;
				}
				return result;
			}
		});
		return rootView;
	}

	public void OnNoticeRefresh() {
		// A fresh list replaces the old one, so a refresh never appends to earlier results.
		classNoticeList = new ArrayList<Class_NoticeList>();
		classNoticeList.clear();

		// The id given here is the one clearNetwork checks before parsing.
		process = new ProcessNetworkTask(R.string.JSONDOWN_MY_FAVORITE_LIST);
		// The request URL ends in user_idx plus the current user index from AppApplication.
		process.execute( getString(R.string.JSONDOWN_PREFIX)+"/pushs/sent/user?user_idx="+AppApplication.userIdx);
	}

	@Override
	public void clearNetwork(int _taskId, String _result) {
		if(_taskId == R.string.JSONDOWN_MY_FAVORITE_LIST ) {
			try{
				JSONObject root = new JSONObject(_result);
				JSONArray data = root.getJSONArray("data");
				for(int i=0; i<data.length(); i++) {
					try {
					Class_NoticeList c_nl = new Class_NoticeList();
					// Each entry must hold a "reserve" object with a "shop" object inside; if
					// either is missing the entry throws and is skipped.
					JSONObject jo = data.getJSONObject(i).getJSONObject("reserve");
					JSONObject shop = jo.getJSONObject("shop");
					c_nl.idx = jo.optInt("idx", 0);
					c_nl.thumbnail = jo.optString("photo", "");
					String title = shop.optString("name", "");
					// Names, descriptions and hours are stored as JSON objects keyed by language;
					// strings under 5 characters are taken as empty without parsing. E.g.
					// {"en":"Cafe"} with lanMode "en" gives "Cafe", a missing key gives "", and a
					// longer string that is not JSON throws and skips the entry.
					if(title.length() < 5) {
						c_nl.title = "";
					} else {
						JSONObject n_title = new JSONObject(title);
						c_nl.title = n_title.optString(AppApplication.lanMode, "");
					}
					String description = jo.optString("content", "");
					if(description.length() < 5) {
						c_nl.description = "";
					} else {
						JSONObject n_description = new JSONObject(description);
						c_nl.description = n_description.optString(AppApplication.lanMode, "");
					}
					String content = shop.optString("businessTimeDesc", "");
					if(content.length() < 5) {
						c_nl.content = "";
					} else {
						JSONObject n_content = new JSONObject(content);
						c_nl.content = n_content.optString(AppApplication.lanMode, "");
					}
					
					classNoticeList.add(c_nl);
					} catch(JSONException e) {
						// A malformed item is skipped; the other items are still shown.
						e.printStackTrace();
					}
				}
				// The adapter is built after the loop; malformed items are skipped.
				NoticeListAdapter shopListAdapter = new NoticeListAdapter(getActivity(), R.layout.notice_list_child_item, classNoticeList, null);
				mNoticeListView.setAdapter(shopListAdapter);
				
				// The first row is marked checked when the list is shown.
				mNoticeListView.setItemChecked(0, true);
				mNoticeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent intent = new Intent(getActivity(), NoticeDetailActivity.class);
						intent.setAction("GET_NOTICE_DETAIL");
						// The row position indexes classNoticeList, which the adapter also holds;
						// the extra named "shopIdx" carries the reserve's idx.
						intent.putExtra("shopIdx", classNoticeList.get(position).idx);
						startActivity(intent);
					}
				});
				
			} catch(JSONException e) {
				// A malformed response drops the whole result and leaves the list view as it was.
				e.printStackTrace();
			}
		}
		// Runs for any task id and after parse failures too, so the progress indicator is ended
		// whatever the result.
		setCurrentPosition(PROGRESS_END);
	}
}
