/*
 * Shows one notice or FAQ entry. init decides the mode from the intent: a push intent's data URI
 * holds the notice idx, and otherwise the intent action names the mode. Each onResume starts a
 * download for that mode with an anonymous callback. clearNetwork then fills the title, date,
 * text, link button and image views from the reply. The mode field GET_ACTION is set only in init,
 * and onResume reads it on every resume, so it must run after onCreate.
 */
package com.calnolix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.custom.ResizeImageView;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.object.Class_NoticeList;
import com.calnolix.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeDetailActivity extends Activity {

	private Context context = this;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * A cached copy of the launch intent. The push path adds the "shopIdx" extra to this same
	 * object, so onResume can read it back.
	 */
	private Intent getIntent;
	private int shopIdx;
	private int noticeIdx;
	public static final String GET_NOTICE_DETAIL = "GET_NOTICE_DETAIL";
	public static final String GET_FAQ_DETAIL = "GET_FAQ_DETAIL";
	@Bind(R.id.actionbar_back)
	ImageButton actionbar_back;
	@Bind(R.id.notice_detail_title)
	TextView notice_detail_title;
	@Bind(R.id.notice_detail_regdate)
	TextView notice_detail_regdate;
	@Bind(R.id.notice_detail_description)
	TextView notice_detail_content;
	@Bind(R.id.notice_detail_image)
	ImageView notice_detail_image;
	@Bind(R.id.notice_detail_btn)
	ImageButton notice_detail_btn;
	@Bind(R.id.actionbar_title)
	TextView actionbar_title;
	@Bind(R.id.imageAddLayout)
	LinearLayout mImageLayout;

	/**
	 * Stays "" when the intent carries a data URI other than a push's, so onResume then starts no download.
	 */
	private String GET_ACTION = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_detail);
		ButterKnife.bind(this);

		init();
	}

	private void init() {
		getIntent = getIntent();
		// A data URI is handled only for the push action. Any other action with a URI leaves the
		// mode empty.
		if (getIntent.getData() != null) {
			try {

				Uri uri = getIntent().getData();

				if (uri != null) {

					// A push carries the notice idx as the data URI; onResume reads it from the extra.
					if ("NOTIFICATION_ACTION".equals(getIntent().getAction())) {
						// A URI that is not a plain integer throws NumberFormatException, which
						// the catch below absorbs, and no download starts.
						getIntent.putExtra("shopIdx", Integer.parseInt(uri.toString()));
						GET_ACTION = GET_NOTICE_DETAIL;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			// The action may be null, so each later comparison is written to tolerate that.
			GET_ACTION = getIntent().getAction();
		}

		if (GET_ACTION != null
				&& GET_ACTION.equalsIgnoreCase(GET_FAQ_DETAIL)) {
			actionbar_title.setText(R.string.고객센터);
		} else {
			actionbar_title.setText(R.string.알림);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// This runs on every resume, so returning to the screen downloads the detail again.
		shopIdx = getIntent.getIntExtra("shopIdx", 0);
		if (GET_NOTICE_DETAIL.equalsIgnoreCase(GET_ACTION)) {
			AppApplication.networkModule.JSONDOWN_NOTICE_DETAIL(context,
					shopIdx, new asyncTaskCatch() {

						@Override
						public void processFinish(int _taskId, String query) {
							clearNetwork(_taskId, query);
						}

						@Override
						public void onError(int taskId, String error) {

						}

					});
		} else if (GET_FAQ_DETAIL.equalsIgnoreCase(GET_ACTION)) {
			
			try {
				noticeIdx = getIntent.getIntExtra("notice_idx", 0);
			} catch (Exception e) {
				e.printStackTrace();
			}

			AppApplication.networkModule.JSONDOWN_FAQ_DETAIL(context,
					noticeIdx, new asyncTaskCatch() {

						@Override
						public void processFinish(int _taskId, String query) {
							clearNetwork(_taskId, query);
						}

						@Override
						public void onError(int taskId, String error) {

						}

					});
		}
	}

	public void clearNetwork(int _taskId, String query) {

		try {
			// Task ids are string resource ids; each branch reads its own reply layout.
			if (_taskId == R.string.JSONDOWN_NOTICE_DETAIL) {
				JSONObject root = new JSONObject(query).getJSONObject("data");
				Class_NoticeList c_nl = new Class_NoticeList();

				c_nl.idx = root.optInt("idx", 0);
				c_nl.thumbnail = root.optString("photo", "");

				String title = root.optString("name", "");

				// As in the list screen, strings under five characters count as empty, and longer
				// ones are parsed as language-keyed JSON and read with AppApplication.lanMode.
				if (title.length() < 5) {
					c_nl.title = "";
				} else {
					JSONObject n_title = new JSONObject(title);
					c_nl.title = n_title.optString(AppApplication.lanMode, "");
				}

				String description = root.optString("title", "");

				if (description.length() < 5) {
					c_nl.description = "";
				} else {
					JSONObject n_description = new JSONObject(description);
					c_nl.description = n_description.optString(
							AppApplication.lanMode, "");
				}

				String content = root.optString("content", "");

				if (content.length() < 5) {
					c_nl.content = "";
				} else {
					JSONObject n_content = new JSONObject(content);
					c_nl.content = n_content.optString(AppApplication.lanMode,
							"");
				}

				final String link = root.optString("link", "");

				// The button shows only when the reply has a non-empty "link".
				if (link != null && !"".equals(link)) {
					notice_detail_btn.setVisibility(View.VISIBLE);
				} else {
					notice_detail_btn.setVisibility(View.GONE);
				}
				// This replaces the bound click listener, so a tap opens the link in a viewer and
				// never reaches onClick.
				notice_detail_btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(link));
						startActivity(intent);
					}
				});

				notice_detail_title.setText(c_nl.title);
				notice_detail_regdate.setText(c_nl.content);
				notice_detail_content.setText(c_nl.description);

				imageLoader.displayImage(c_nl.thumbnail, notice_detail_image,
						AppApplication.options,
						AppApplication.animateFirstListener);
			} else if (_taskId == R.string.JSONDOWN_FAQ_DETAIL) {
				JSONObject root = new JSONObject(query);

				// Only a resultCode of "0" fills the views; any other code leaves the layout as it
				// was.
				if ("0".equals(Utils.jsonValueNullToString(root, "resultCode"))) {
					JSONObject data = root.getJSONObject("data");

					// getString throws if the title, the content or the lanMode key is missing.
					// The catch at the end then stops the rest of this branch, leaving later views
					// as they were.
					JSONObject j_name = new JSONObject(data.getString("title"));
					if (j_name != null
							&& !j_name.getString(AppApplication.lanMode)
									.equals("")
							&& j_name.getString(AppApplication.lanMode)
									.length() != 0) {
						notice_detail_title.setText(j_name
								.getString(AppApplication.lanMode));
					} else {
						notice_detail_title.setVisibility(View.GONE);
					}

					notice_detail_regdate.setVisibility(View.GONE);

					JSONObject j_content = new JSONObject(
							data.getString("content"));

					if (j_content != null
							&& !j_content.getString(AppApplication.lanMode)
									.equals("")
							&& j_content.getString(AppApplication.lanMode)
									.length() != 0) {
						notice_detail_content.setText(j_content
								.getString(AppApplication.lanMode));
					} else {
						notice_detail_content.setVisibility(View.GONE);
					}

					String photos = Utils
							.jsonValueNullToString(data, "photos");

					// No photos hides the image area: a null value, the text "null" or an empty
					// string all count as none.
					if (photos == null || photos.equals("null")
							|| "".equals(photos)) {
						mImageLayout.setVisibility(View.GONE);
					} else {
						// Photo URLs are separated by '|'
						String[] photo = photos.split("\\|");
						// Old images are removed first, so a reload after another resume does not
						// add them twice.
						mImageLayout.removeAllViews();
						for (String url : photo) {
							// Only pieces that begin with "http" become image views. A value of
							// three pieces where one lacks that prefix adds two images.
							if (url.startsWith("http")) {
								ResizeImageView imgView = new ResizeImageView(
										context);
								imgView.setLayoutParams(new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT,
										LinearLayout.LayoutParams.WRAP_CONTENT));
								mImageLayout.addView(imgView);

								ImageLoader imageLoader = ImageLoader
										.getInstance();
								imageLoader
										.displayImage(
												url,
												imgView,
												AppApplication.options,
												AppApplication.animateFirstListener);
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the back button is handled here. The detail button's click is taken over by the
	 * listener set when its notice loads.
	 */
	@OnClick({ R.id.notice_detail_btn, R.id.actionbar_back })
	void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back: {
			finish();
			break;
		}
		}
	}
}
