/*
 * Shows the user's notices as a list and sends a tapped row to a detail screen. onCreate binds the
 * views and asks the network module for the list, passing this activity as the callback.
 * processFinish hands each reply to clearNetwork, which turns the JSON "data" array into
 * Class_NoticeList entries, sets a new adapter and picks the target activity from the row's page
 * value. A reply for a notice removal starts the list download again.
 */
package com.calnolix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.adapter.NoticeListAdapter;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.object.Class_NoticeList;
import com.calnolix.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeActivity extends Activity implements asyncTaskCatch {
	@Bind(R.id.notice_listview)
	ListView mNoticeListView;
	@Bind(R.id.actionbar_title)
	TextView actionbar_title;

	/**
	 * Replaced rather than cleared on each refresh, so the adapter built from the last reply keeps
	 * its own list.
	 */
	private ArrayList<Class_NoticeList> classNoticeList = new ArrayList<Class_NoticeList>();
	

	@OnClick(R.id.actionbar_back)
	protected void back() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_notice);
		// Binding must come before the refresh and the title update, since both may touch the
		// bound views.
		ButterKnife.bind(this);
		OnNoticeRefresh();
		actionbar_title.setText(R.string.알림);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}


	public void OnNoticeRefresh() {
		// Starts a new list before each request so a reload never appends to stale entries; the
		// adapter on screen keeps the previous list until the new one is set.
		classNoticeList = new ArrayList<Class_NoticeList>();
		AppApplication.networkModule.JSONDOWN_NOTICE_LIST(this,
				AppApplication.userIdx, this);

	}

	public void clearNetwork(int _taskId, String query) {
		try {
			// Replies are told apart by the string resource id used as the task id; other ids are
			// ignored.
			if (_taskId == R.string.JSONDOWN_NOTICE_LIST) {

				JSONObject root = new JSONObject(query);
				Utils.log("Root = " + root);
				JSONArray data = root.getJSONArray("data");

				try {
				for (int i = 0; i < data.length(); i++) {
					Class_NoticeList c_nl = new Class_NoticeList();

					// The outer item's "idx" becomes sendIdx, while idx, page, shopIdx and
					// thumbnail come from the nested "reserve" object.
					c_nl.sendIdx = data.getJSONObject(i).optInt("idx", 0);

					JSONObject jo = data.getJSONObject(i).getJSONObject(
							"reserve");
					JSONObject shop = null;

					// A reserve without a "shop" object leaves shop null, and the shop-based title
					// and content are then skipped.
					try {
						shop = jo.getJSONObject("shop");
					} catch (JSONException e) {
						e.printStackTrace();
					}

					c_nl.page = jo.optInt("page", 0);
					c_nl.idx = jo.optInt("idx", 0);
					c_nl.shopIdx = jo.optInt("shopIdx", 0);
					c_nl.thumbnail = jo.optString("photo", "");

					long sendDate = data.getJSONObject(i).optLong("msgSendDate",
							0);

					// msgSendDate is read as epoch milliseconds and formatted in the device's
					// default time zone; a missing value gives 0, the start of 1970 in UTC.
					c_nl.sendDate = new SimpleDateFormat("yyyy-MM-dd")
							.format(new Date(sendDate));

					// Localized texts arrive as JSON objects keyed by language
					String description = jo.optString("content", "");

					// Text shorter than five characters counts as none; longer text is parsed as a
					// JSON object and the value for AppApplication.lanMode is taken, so
					// {"ko":"Hi"} gives "Hi" when lanMode is "ko". Text of five or more characters
					// that is not JSON throws and ends the loop.
					if (description.length() < 5) {
						c_nl.description = "";
					} else {
						JSONObject n_description = new JSONObject(description);
						c_nl.description = n_description.optString(
								AppApplication.lanMode, "");
					}

					if (shop != null) {
						String title = shop.optString("name", "");

						if (title.length() < 5) {
							c_nl.title = "";
						} else {
							JSONObject n_title = new JSONObject(title);
							c_nl.title = n_title.optString(
									AppApplication.lanMode, "");
						}

						String content = shop.optString("businessTimeDesc", "");

						if (content.length() < 5) {
							c_nl.content = "";
						} else {
							JSONObject n_content = new JSONObject(content);
							c_nl.content = n_content.optString(
									AppApplication.lanMode, "");
						}
					}

					// With no shop, or a shop name that gave no text, the title falls back to the
					// reserve's own "title". It is read first as a nested object, then as a JSON
					// string parsed on the spot.
					if (c_nl.shopIdx == 0 || c_nl.title.trim().equals("")) {
						try {
							JSONObject titleJo = jo.getJSONObject("title");
							c_nl.title = titleJo.optString(
									AppApplication.lanMode, "");
						} catch (JSONException e) {
							JSONObject titleJo = new JSONObject(jo.optString(
									"title", ""));
							c_nl.title = titleJo.optString(
									AppApplication.lanMode, "");
							e.printStackTrace();
						}
					}

					classNoticeList.add(c_nl);
				}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				NoticeListAdapter shopListAdapter = new NoticeListAdapter(this,
						R.layout.notice_item, classNoticeList, this);

				mNoticeListView.setAdapter(shopListAdapter);
				mNoticeListView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {

								// The row's idx, shopIdx and page are read from tags on the
								// clicked view, keyed by string resource ids.
								int idx = (int) view.getTag(R.string.업종);
								int shopIdx = (int) view.getTag(R.string.상점명);
								int page = (int) view.getTag(R.string.타입);
								Intent intent;
								
								// Page 0 opens the push detail screen and passes the reserve idx
								// under the "shopIdx" key. Page 1 opens the shop detail screen
								// with shopIdx. Any other page opens MainActivity in a new task
								// with the geofencing action.
								if(page == 0){
									intent = new Intent(NoticeActivity.this,
											NoticePushDetailActivity.class);
									intent.putExtra("shopIdx", idx);
								}
								else if(page == 1){
									intent = new Intent(NoticeActivity.this,
											ShopDetailActivity.class);
									intent.putExtra("shop_idx", shopIdx);
								}
								else{
									intent = new Intent(NoticeActivity.this,
											MainActivity.class);
									intent.setAction("NOTIFICATION_ACTION_GEO_FENCING");
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								}
								
								startActivity(intent);
							}
						});

			} else if (_taskId == R.string.JSONDOWN_NOTICE_REMOVE) {
				// A successful removal reloads the whole list, not just the changed row.
				OnNoticeRefresh();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Errors are ignored, so a failed load keeps the previous list on screen.
	 */
	@Override
	public void onError(int _taskId, String error) {

	}

	/**
	 * The network callback passes every result straight to clearNetwork, the same handler the
	 * removal path uses.
	 */
	@Override
	public void processFinish(int _taskId, String query) {
		clearNetwork(_taskId, query);
	}

}
