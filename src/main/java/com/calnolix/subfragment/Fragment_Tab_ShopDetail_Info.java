/*
 * Shows one shop's address, phone, hours, a web map and a pager of recommended shops nearby, and
 * lets the user dial, open a transit route or file a report. Creating the view reads category,
 * status and shop index from the fragment arguments, sets up the WebView and requests the shop
 * detail. That result arrives in clearNetwork, which builds c_sl, fills the text views, loads the
 * map page and requests the recommendation list, whose result re-enters clearNetwork under another
 * task id. Call and route read c_sl, so they do nothing until the detail response has been parsed.
 */
package com.calnolix.subfragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.viewpagerindicator.CirclePageIndicator;
import com.calnolix.AppApplication;
import com.calnolix.AtozWebChromeClient;
import com.calnolix.AtozWebViewClient;
import com.calnolix.R;
import com.calnolix.activity.LoginWebViewActivity;
import com.calnolix.activity.ReportActivity;
import com.calnolix.adapter.RecommendShopPagerAdapter;
import com.calnolix.geofence.GpsService;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.object.Class_Banner;
import com.calnolix.object.Class_RecommendShopList;
import com.calnolix.object.Class_ShopList;
import com.calnolix.utils.BaseFragment;
import com.calnolix.utils.WrapContentViewPager;

import java.sql.Date;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class Fragment_Tab_ShopDetail_Info extends BaseFragment {
	@Bind(R.id.shopdetail_info_call) Button callBtn;
	@Bind(R.id.shopdetail_info_findroad) Button findRoadBtn;
	@Bind(R.id.shopdetail_info_report) ImageButton reportBtn;

	@Bind(R.id.shopdetail_address) TextView address;
	@Bind(R.id.shopdetail_phone) TextView phoneNum;
	@Bind(R.id.shopdetail_businessTimeDesc) TextView businessTime;
	@Bind(R.id.location_map) WebView mapView;
	private Class_ShopList c_sl;

	private String category = "";
	private int shop_idx;
	private int status;

	@Bind(R.id.shopdetail_recommend_pager) WrapContentViewPager mPager;
	@Bind(R.id.shopdetail_recommend_pager_indicator) CirclePageIndicator mIndicator;
	private RecommendShopPagerAdapter mAdapter;
	@Bind(R.id.recommendStoreLayout) LinearLayout mRecommendStoreLayout;
	@Bind(R.id.noRecommendStore) TextView mNoRecommendStoreTV;

	private View view;
	private LocationManager locationManager;
	private GoogleMap map;
	private String urls = "";
	private LatLng CENTER = null;

	private Bundle savedInstanceState;

	@OnClick({R.id.shopdetail_info_call, R.id.shopdetail_info_findroad, R.id.shopdetail_info_report})
	void onClick(View v) {
		switch (v.getId()) {
			case R.id.shopdetail_info_call:
				// c_sl stays null until the detail response is parsed, so taps before then are
				// ignored.
				if (c_sl == null) break;
				// ACTION_DIAL opens the dialer with the number filled in rather than placing the
				// call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + c_sl.phone));
				startActivity(intent);
				break;

			case R.id.shopdetail_info_findroad:
				if (c_sl == null) break;
				Intent loginIntent = new Intent(getActivity(), LoginWebViewActivity.class);

				// The origin is the last position held by GpsService. gpsYpos is sent as latitude
				// and gpsXpos as longitude, the same mapping used by the map page and the
				// recommendation request. Name and address are percent-encoded because they may
				// contain spaces or non-ASCII text.
				String url = getString(R.string.URL_MAP_TRANSIT) + "?"
					+ "lat=" + GpsService.lat + "&"
					+ "lng=" + GpsService.lng + "&"
					+ "dest_lat=" + c_sl.gpsYpos + "&"
					+ "dest_lng=" + c_sl.gpsXpos + "&"
					+ "shop_name=" + Uri.encode(c_sl.name) + "&"
					+ "shop_addr=" + Uri.encode(c_sl.addressOld);

				loginIntent.putExtra("url", url);
				startActivity(loginIntent);
				break;

			case R.id.shopdetail_info_report:
				// Report needs no detail data. It sends shop_idx from the arguments and the
				// category, which the detail response overwrites once it arrives.
				Intent reportIntent = new Intent(getActivity(), ReportActivity.class);
				reportIntent.putExtra("category", category);
				reportIntent.putExtra("shop_idx", shop_idx);
				startActivity(reportIntent);
				break;
		}
	}

	public Fragment_Tab_ShopDetail_Info() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view =  inflater.inflate(R.layout.shopdetail_info, container, false);
		// Binding must come before init and initMapview, since both use bound fields.
		ButterKnife.bind(this, view);

		// The arguments bundle must be set; init reads it without a null check.
		init(getArguments());

		mapView.clearView();
		initMapview();

		// Kept so setMapView receives it when the asynchronous detail response arrives.
		this.savedInstanceState = savedInstanceState;

		// The request is asynchronous, so the view is returned before any shop data is shown.
		OnShopListDetailRefresh();

		return view;
	}

	private void init(Bundle savedInstanceState) {
		// Keys missing from the bundle give null for category and 0 for the ints.
		category = savedInstanceState.getString("category");
		status = savedInstanceState.getInt("status");
		shop_idx = savedInstanceState.getInt("shop_idx");
	}

	private void initMapview() {
		// The cache is cleared and the app cache disabled, so the map page is fetched fresh on
		// each load.
		mapView.clearCache(true);

		mapView.setHorizontalScrollbarOverlay(true);
		mapView.setVerticalScrollbarOverlay(true);
		mapView.setBackgroundColor(0);

		// The map page needs JavaScript. Geolocation and multiple-window support let the page ask
		// for a position and open new windows through the chrome client.
		mapView.getSettings().setJavaScriptEnabled(true);
		mapView.getSettings().setAppCacheEnabled(false);
		mapView.getSettings().setAllowFileAccess(true);
		mapView.getSettings().setGeolocationEnabled(true);
		mapView.getSettings().setSupportMultipleWindows(true);
		mapView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		mapView.setWebChromeClient(new AtozWebChromeClient());
		mapView.setWebViewClient(new AtozWebViewClient(getActivity()));
	}

	private void setMapView(Bundle savedInstanceState) {
		// The coordinates come from c_sl, so this must only run after c_sl is built. The bundle
		// parameter is not read.
		String url = getActivity().getString(R.string.URL_MAP) + "?" + "lng=" + c_sl.gpsXpos + "&" + "lat=" + c_sl.gpsYpos;
		mapView.loadUrl(url);
	}

	public void OnShopListDetailRefresh() {
		// Errors are ignored, so a failed request leaves the views empty.
		AppApplication.networkModule.JSONDOWN_SHOPLIST_DETAIL(getActivity(), shop_idx, new asyncTaskCatch() {
			@Override
			public void processFinish(int taskId, String result) {
				clearNetwork(taskId, result);
			}

			@Override
			public void onError(int _taskId, String _ex) {
			}
		});
	}

	@Override
	public void clearNetwork(int _taskId, String query) {
		try {
			switch(_taskId) {
				// The case labels are string resource ids, which the network module passes back as
				// task ids.
				case R.string.JSONDOWN_SHOPLIST_DETAIL:
					try {
						JSONObject root = new JSONObject(query);
						// data is read before resultCode is checked, so a response without a data
						// object throws and is caught below.
						JSONObject data = root.getJSONObject("data");
						// Only resultCode "0" fills the screen; any other code leaves the views
						// unchanged and makes no recommendation request.
						if("0".equals(AppApplication.utils.jsonValueNullToString(root, "resultCode"))) {
							category = AppApplication.utils.jsonValueNullToString(data, "category");
							// Name, comment, old address and hours arrive as JSON objects encoded
							// in strings and keyed by language, read here with
							// AppApplication.lanMode. getString throws if that language is absent;
							// only the comment falls back to an empty string via has.
							JSONObject j_name = new JSONObject(data.optString("name", "no name"));
							JSONObject j_comment = new JSONObject(data.optString("comment"));
							JSONObject j_address = new JSONObject(data.optString("addressOld", ""));
							JSONObject j_timeDesc = new JSONObject(data.optString("businessTimeDesc"));

							String line = data.optString("photos");
							ArrayList<Class_Banner> photos = new ArrayList<Class_Banner>();
							// "[|]" is a character class that matches a literal pipe, because a
							// bare | would be regex alternation. For example, "a.jpg|b.jpg" gives
							// two banners.
							String[] split = line.split("[" + "|" + "]");
							for(String photo : split) {
								photos.add(new Class_Banner("", photo, "", ""));
							}

							// joindate is read with getLong, so it is required. Any exception
							// while building aborts the whole block, leaving the views unset and
							// skipping the recommendation request.
							c_sl = new Class_ShopList(data.optInt("idx", 0) ,
									data.optString("category"),
									j_name.getString(AppApplication.lanMode),
									data.optString("managerName"),
									data.optString("phone"),
									data.optString("phoneMobile"),
									data.optString("phoneFax"),
									data.optString("businessnum"),
									data.optString("managerEmail"),
									data.optString("managerTel"),
									data.optString("agentName"),
									data.optString("zipcodeOld"),
									j_address.getString(AppApplication.lanMode),
									data.optString("zipcodeNew"),
									data.optString("addressNew"),
									data.optString("bankname"),
									data.optString("accountType"),
									j_comment.has(AppApplication.lanMode) ? j_comment.getString(AppApplication.lanMode) : "",
									photos,
									data.optString("thumbnail"),
									data.optInt("photoIndes", 0),
									data.optInt("fee", 0),
									j_timeDesc.getString(AppApplication.lanMode),
									data.optString("openTime"),
									data.optString("closeTime"),
									data.optDouble("gpsXpos", 0),
									data.optDouble("gpsYpos", 0),
									new Date(data.getLong("joindate")),
									data.optInt("agentIdx", 0),
									data.optString("couponDesc"),
									data.optString("membershipDesc"),
									data.optInt("like", 0),
									data.optDouble("distance", 0),
									data.optInt("reviewCount", 0));

							address.setText(c_sl.addressOld);
							phoneNum.setText(c_sl.phone);
							businessTime.setText(c_sl.businessTimeDesc);

							String cate = "";
							// Keeps a null category out of the request.
							if(category != null) {
								cate = category;
							}

							// The request is chained here because it needs this shop's
							// coordinates; its result re-enters clearNetwork.
							AppApplication.networkModule.JSONDOWN_SHOP_RECOMMEND_LIST(getActivity(), cate, c_sl.gpsYpos, c_sl.gpsXpos, new asyncTaskCatch() {
								@Override
								public void processFinish(int taskId, String result) {
									clearNetwork(taskId, result);
								}

								@Override
								public void onError(int _taskId, String _ex) {
								}
							});

							setMapView(savedInstanceState);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;

				case R.string.JSONDOWN_SHOP_RECOMMEND_LIST:
					// Unlike the detail case, JSON errors here are caught by the outer handler,
					// which also skips the pager update.
					JSONObject root = new JSONObject(query);
					JSONArray data = root.getJSONArray("data");
					JSONArray joa = new JSONArray();

					// drop the current shop from its own recommendations
					for(int i = 0, z = data.length(); i < z; i++) {
						JSONObject jo = data.getJSONObject(i);
						// Entries are compared with shop_idx from the arguments; an entry without
						// idx reads as 0.
						if(jo.optInt("idx") != shop_idx)
							joa.put(jo);
					}

					ArrayList<Class_RecommendShopList> items = new ArrayList<Class_RecommendShopList>();

					// three shops per pager page, the last page holds the remainder
					int iter = joa.length() / 3;
					// For example, 7 remaining shops give iter 7/3 = 2 and y = 1, so iter becomes
					// 3 pages.
					int y = joa.length() % 3;
					int x = 3;

					if(y != 0)
						iter++;

					for(int i = 0; i < iter; i++) {
						Class_RecommendShopList item = new Class_RecommendShopList();

						// On the last, partial page only y slots are filled; with 7 shops, page 2
						// covers j = 6 alone. With a multiple of three, i never reaches
						// joa.length()/3, so x stays 3.
						if(joa.length() / 3 == i)
							x = y;

						for(int j = (3 * i); j < (3 * i) + x; j++) {
							JSONObject jobjt = joa.getJSONObject(j);

							int idx = jobjt.optInt("idx");
							String line = jobjt.optString("photos", "");
							// Only the first photo of each recommended shop is used.
							String[] split = line.split("[" + "|" + "]");
							String photo = "";
							if(split.length < 1)
								photo = "";
							else
								photo = split[0];
							String name = jobjt.optString("name", "");
							// A missing or empty name stays empty. Otherwise it is parsed as a
							// language-keyed object, like the detail fields.
							if(name.length() < 1)
								name = "";
							else {
								JSONObject nameJ = new JSONObject(name);
								name = nameJ.optString(AppApplication.lanMode, "");
							}

							// j%3 picks slot 0, 1 or 2 on the current page.
							settingRecommendItem(item, j%3, idx, name, photo);
						}

						items.add(item);
					}

					// With no shops, iter is 0 and items is empty. The layout is hidden and the
					// empty-state text is shown, yet the pager still receives the empty adapter.
					if(joa.length() == 0) {
						mRecommendStoreLayout.setVisibility(View.GONE);
						mNoRecommendStoreTV.setVisibility(View.VISIBLE);
					}

					pagerSetting(items);

					break;
			}
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}

	private void pagerSetting(ArrayList<Class_RecommendShopList> items) {
		// Each call creates a new adapter to replace the old one, and the indicator is reattached
		// so its dots match the new page count.
		mAdapter = new RecommendShopPagerAdapter(getActivity(), items, 0);
		mPager.setAdapter(mAdapter);
		mIndicator.setViewPager(mPager);
	}

	private void settingRecommendItem(Class_RecommendShopList item,
			int x, int idx, String name, String photo) {

		// Any other x matches no case and sets nothing; callers only pass 0 to 2.
		switch (x) {
			case 0:
				item.shopIdx_1 = idx;
				item.shopImage_1 = photo;
				item.shopText_1 = name;
				break;

			case 1:
				item.shopIdx_2 = idx;
				item.shopImage_2 = photo;
				item.shopText_2 = name;
				break;

			case 2:
				item.shopIdx_3 = idx;
				item.shopImage_3 = photo;
				item.shopText_3 = name;
				break;
		}
	}
}
