/*
 * Shows the wallet screen: coupon count, membership points, "new" badges for four sections and a
 * list of the user's past activity. onCreateView binds the views and fills the list once from the
 * local history database through getHistoryData. Each onResume refreshes the count and badges from
 * AppApplication state and shared preferences. A second path, getSeverData, starts three network
 * requests whose replies come back through processFinish into clearNetwork. clearNetwork appends
 * each reply's entries to class_walletLists and rebuilds the list once successCount shows all
 * three were parsed. The buttons open activities or clear badge flags.
 */
package com.calnolix.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.activity.MainActivity;
import com.calnolix.activity.SearchActivity;
import com.calnolix.activity.ShopDetailActivity;
import com.calnolix.activity.WalletBuyListActivity;
import com.calnolix.activity.WalletCancelListActivity;
import com.calnolix.activity.WalletCouponActivity;
import com.calnolix.adapter.WalletListAdapter;
import com.calnolix.db.RealmDataBaseModule;
import com.calnolix.db.UserHistory;
import com.calnolix.geofence.GpsService;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.object.Class_CouponList;
import com.calnolix.object.Class_MembershipList;
import com.calnolix.object.Class_ShopList;
import com.calnolix.object.Class_WalletList;
import com.calnolix.utils.PrivateUtils;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 마이월렛 
 * */
@SuppressLint("ValidFragment")
public class Fragment_Wallet extends Fragment implements asyncTaskCatch{

	/**
	 * Set in onCreateView and used as the Context for intents, toasts and adapters, so it is null
	 * before the view is created.
	 */
	protected FragmentActivity mActivity;

	private View rootView;

	/**
	 * The fields are package-visible so the view binder can assign them; they hold views only
	 * between bind and unbind.
	 */
	@Bind(R.id.wallet_listView) ListView wallet_listView;
	@Bind(R.id.wallet_coupon_new_badge) ImageView wallet_coupon_new_badge;
	@Bind(R.id.wallet_buyNewBadge) ImageView wallet_buyList_new_badge;
	@Bind(R.id.wallet_cancelNewBadge) ImageView wallet_cancelList_new_badge;
	@Bind(R.id.wallet_membership_new_badge) ImageView wallet_membership_new_badge;
	@Bind(R.id.wallet_coupon_count) TextView wallet_coupon_count;
	@Bind(R.id.wallet_membership_point) TextView wallet_membership_point;
	@Bind(R.id.wallet_no_activity) TextView wallet_no_activity;

	/**
	 * A single handler serves six ids, and the binder attaches it to each of the listed views.
	 */
	@OnClick({ R.id.actionbar_slidemenu, R.id.wallet_btn_coupon, R.id.wallet_btn_membership, R.id.wallet_search_navi_btn, R.id.wallet_buy_list, R.id.wallet_cancel_list })
	void onClick(View v){
		Intent intent;
		switch(
				v.getId()){
		// Any exception from starting the activity is shown to the user in a dialog through
		// PrivateUtils and also printed.
		case R.id.wallet_btn_coupon :
			try {
				intent = new Intent(mActivity, WalletCouponActivity.class);
				startActivity(intent);
			} catch (Exception e) {
				PrivateUtils.ExceptionDialog(mActivity, e);
				e.printStackTrace();
			}
			break;
		case R.id.wallet_btn_membership :
			// Shows a short toast from a string resource and opens no screen.
			Toast.makeText(mActivity, R.string.서비스준비중입니다, Toast.LENGTH_SHORT).show();
			break;
		case R.id.actionbar_slidemenu:
			// Looks up the drawer fragment in the host activity by id, and if the host has none,
			// the click does nothing.
			NavigationDrawerFragment mNavigationDrawerFragment = (NavigationDrawerFragment) mActivity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
			if (mNavigationDrawerFragment != null) {
				mNavigationDrawerFragment.DrawerOpen();
			}
			break;
		case R.id.wallet_search_navi_btn:
			try {
				Intent mIntent = new Intent(mActivity, SearchActivity.class);
				startActivity(mIntent);
			} catch (final Exception e) {
				PrivateUtils.ExceptionDialog(mActivity, e);
				e.printStackTrace();
			}
			break;
		case R.id.wallet_buy_list:
			try {
				// commit writes synchronously, so the flag is already gone when this fragment
				// resumes, and resumeSetting then hides the buy badge.
				AppApplication.appSharedPreferences.edit().remove("newBuyList").commit();
				intent = new Intent(getActivity(), WalletBuyListActivity.class);
				startActivity(intent);
			} catch (final Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.wallet_cancel_list:
			try {
				AppApplication.appSharedPreferences.edit().remove("newCancelList").commit();
				intent = new Intent(getActivity(), WalletCancelListActivity.class);
				startActivity(intent);
			} catch (final Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	/**
	 * Counts the replies parsed in the current round of three requests, and the list is built when
	 * the count reaches 3.
	 */
	private int successCount;
	/**
	 * Holds the merged entries of all three sources, and the list click listener indexes into it
	 * by row position after sorting.
	 */
	private ArrayList<Class_WalletList> class_walletLists;

	private WalletListAdapter walletListAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.fragment_wallet, container, false);
		// Binding must come before initialize and getHistoryData, because both work with the bound
		// fields.
		ButterKnife.bind(this, rootView);
		mActivity = getActivity();
		initialize();
		((MainActivity)getActivity()).backKeySetting(rootView);
		// History is loaded only when the view is created, not on each resume.
		getHistoryData();

		return rootView;
	}
	private void initialize(){
		class_walletLists = new ArrayList<>();
	}

	@Override
	public void onResume() {
		super.onResume();

		resumeSetting();
	}

	/**
	 * Switches only between VISIBLE and GONE: for example, visible=true on an INVISIBLE view
	 * leaves it INVISIBLE.
	 */
	private void setVisible(boolean visible, View view){
		if(visible){
			if(view.getVisibility()==View.GONE)
				view.setVisibility(View.VISIBLE);
		}else{
			if(view.getVisibility()==View.VISIBLE)
				view.setVisibility(View.GONE);
		}
	}

	private void resumeSetting() {
		// The count resource is formatted with the coupon list size and rendered through
		// Html.fromHtml; points are always shown as 0.
		wallet_coupon_count.setText(Html.fromHtml(getString(R.string.n개, AppApplication.myCouponList.size())));
		wallet_membership_point.setText(Html.fromHtml(getString(R.string.n점, 0)));

		// These two badges are only ever made visible here, while the buy and cancel badges follow
		// their flags both ways through setVisible.
		if(AppApplication.appSharedPreferences.getBoolean("newCoupon", false))
			wallet_coupon_new_badge.setVisibility(View.VISIBLE);
		if(AppApplication.appSharedPreferences.getBoolean("newMembership", false))
			wallet_membership_new_badge.setVisibility(View.VISIBLE);
		setVisible(AppApplication.appSharedPreferences.getBoolean("newBuyList", false), wallet_buyList_new_badge);
		setVisible(AppApplication.appSharedPreferences.getBoolean("newCancelList", false), wallet_cancelList_new_badge);
	}
	
	/**
	 * A null or empty history shows the empty-state text; otherwise the history goes to a new
	 * adapter and row clicks are wired.
	 */
	protected void getHistoryData(){
		RealmDataBaseModule realmDataBaseModule = new RealmDataBaseModule(getActivity());
		ArrayList<UserHistory> userHistories = realmDataBaseModule.SELECT_USERHISTORY();
		if(userHistories!=null&&userHistories.size()>0){
			wallet_no_activity.setVisibility(View.GONE);
			wallet_listView.setVisibility(View.VISIBLE);
			walletListAdapter = new WalletListAdapter(mActivity, R.layout.item_wallet_list, userHistories);
			wallet_listView.setAdapter(walletListAdapter);
			walletListAdapter.notifyDataSetChanged();
			wallet_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Casting the row's Object tags to int unboxes Integer values the adapter is
					// expected to have set under these resource keys.
					int idx = (int) view.getTag(R.string.상점명);
					int buyLog = (int) view.getTag(R.string.공동구매);
					Intent intent;
					// A buyLog of 0 opens the shop detail screen for idx; any other value opens
					// the purchase list and passes no extra.
					if(buyLog==0){
						intent = new Intent(getActivity(), ShopDetailActivity.class);
						intent.putExtra("shop_idx", idx);

					}else{
						intent = new Intent(getActivity(), WalletBuyListActivity.class);
					}
					startActivity(intent);

				}
			});
		}
		else{
			wallet_no_activity.setVisibility(View.VISIBLE);
			wallet_listView.setVisibility(View.GONE);
		}
	}

	/**
	 * The counter and list are reset before the three requests go out, so a new round starts
	 * empty; the replies may arrive in any order.
	 */
	private void getSeverData() {
		successCount = 0;
		class_walletLists.clear();
		AppApplication.networkModule.JSONDOWN_MY_FAVORITE_LIST(mActivity, this);
		AppApplication.networkModule.JSONDOWN_MY_COUPONLIST(mActivity, this);
		AppApplication.networkModule.JSONDOWN_MY_MEMBERSHIPLIST(mActivity, this);
	}
	/**
	 * AsyncTask 파싱 후 UI 조작 코드
	 * @param taskId : 태스크 아이디
	 * @param result : 결과값
	 * */
	public void clearNetwork(int taskId, String result){
		// A JSONException at the top level drops the whole reply without counting it, so that
		// round never reaches 3.
		try{
			if(taskId == R.string.JSONDOWN_MY_FAVORITE_LIST){
				JSONObject root = new JSONObject(result);
				JSONArray data = root.getJSONArray("data");
				for(int i=0;i<data.length();i++){
					Class_ShopList c_sl = AppApplication.setJSONtoClassShopList(data.getJSONObject(i));
					Class_WalletList class_walletList = new Class_WalletList();
					// Favourites are type 0 and are dated by the shop's joindate for sorting.
					class_walletList.setType(0);
					class_walletList.setClass_shopList(c_sl);
					class_walletList.setRegDate(c_sl.joindate);
					class_walletLists.add(class_walletList);
				}
				successCount++;
			}
			else if(taskId == R.string.JSONDOWN_MY_COUPONLIST){
				JSONObject root = new JSONObject(result);
				JSONArray data = root.getJSONArray("data");
				for(int i=0;i<data.length();i++){
					JSONObject jo = data.getJSONObject(i);
					// The try is per coupon, so a malformed entry is skipped and the rest are
					// still added.
					try {
					// status is read as a string defaulting to "0", and only values up to 2 are
					// kept: "3" is skipped, and "x" throws and is caught below.
					if(Integer.parseInt(jo.optString("status", "0"))<=2){
						Class_CouponList c_cl = new Class_CouponList();
						c_cl.idx = jo.getInt("couponIdx");
						c_cl.myIdx = jo.getInt("idx");

						// The name field holds a JSON string keyed by language. If the
						// AppApplication.lanMode key is missing, this coupon is skipped.
						JSONObject j_name = new JSONObject(jo.getString("name"));
						c_cl.name = j_name.getString(AppApplication.lanMode);
						// The shop name is also a language-keyed JSON string, nested in
						// coupon.shop.
						JSONObject j_shop_name = new JSONObject(jo.getJSONObject("coupon").getJSONObject("shop").getString("name"));
						c_cl.shopName = j_shop_name.getString(AppApplication.lanMode);
						c_cl.shopIdx = (jo.getJSONObject("coupon").getJSONObject("shop").getInt("idx"));
						c_cl.status = Integer.parseInt(jo.optString("status", "0"));
						c_cl.isBarcode = jo.optInt("isBarcode", 0);
						c_cl.untilYear = jo.optInt("untilYear", 0);
						c_cl.untilMonth = jo.optInt("untilMonth", 0);
						c_cl.untilDay = jo.optInt("untilDay", 0);
						c_cl.untilDate = jo.optInt("untilDate", 0);
						c_cl.storePassword = jo.getJSONObject("coupon").getJSONObject("shop").optString("password", "");
						// regdate is taken as epoch milliseconds and becomes the sort key for this
						// entry.
						c_cl.regdate = new Date(jo.getLong("regdate"));

						String line = jo.getString("photo");
						// The pattern "[|]" splits on a literal pipe: "a.jpg|b.jpg" gives "a.jpg",
						// and an empty length only happens for input made of pipes alone, such as
						// "||".
						String[] split = line.split("[|]");
						if(split.length<1){
							c_cl.photo = "";
						}
						else {
							c_cl.photo = split[0];
						}
						// Distance in metres from the last GpsService position to the coupon, with
						// gpsYpos as latitude and gpsXpos as longitude, each defaulting to 0.0.
						Location locationA = new Location("point A");
						Location locationB = new Location("point B");
						locationA.setLatitude(GpsService.lat);
						locationA.setLongitude(GpsService.lng);
						locationB.setLatitude(jo.optDouble("gpsYpos", 0.0));
						locationB.setLongitude(jo.optDouble("gpsXpos", 0.0));
						c_cl.distance = locationA.distanceTo(locationB);
						c_cl.couponNumber = jo.getString("number");

						Class_WalletList class_walletList = new Class_WalletList();
						class_walletList.setType(1);
						class_walletList.setClass_couponList(c_cl);
						class_walletList.setRegDate(c_cl.regdate);
						class_walletLists.add(class_walletList);
					}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				successCount++;
			}else if(taskId == R.string.JSONDOWN_MY_MEMBERSHIPLIST){
				JSONObject root = new JSONObject(result);
				JSONArray data = root.getJSONArray("data");
				for(int i=0;i<data.length();i++){
					JSONObject jo = data.getJSONObject(i);
					Log.i("jiyugou", "No."+i+"="+jo);
					// Only the name is read from each entry, and every other field keeps the
					// Class_MembershipList default.
					Class_MembershipList c_ml = new Class_MembershipList();
					c_ml.name = jo.optString("name", "no name");

					Class_WalletList class_walletList = new Class_WalletList();
					class_walletList.setType(2);
					class_walletList.setClass_membershipList(c_ml);
					class_walletList.setRegDate(c_ml.regdate);
					class_walletLists.add(class_walletList);
				}
				successCount++;
			}
			// The list is built only once all three replies are parsed: after favourites and
			// coupons the count is 2 and nothing changes yet.
			if(successCount == 3){
				if(class_walletLists.size()==0){
					wallet_no_activity.setVisibility(View.VISIBLE);
					wallet_listView.setVisibility(View.GONE);
				}
				else{
					wallet_no_activity.setVisibility(View.GONE);
					wallet_listView.setVisibility(View.VISIBLE);
					// DescCompare puts the newest regDate first, and row positions follow this
					// order.
					Collections.sort(class_walletLists, new DescCompare());

					walletListAdapter = new WalletListAdapter(mActivity, R.layout.item_wallet_list, null);
					wallet_listView.setAdapter(walletListAdapter);
					walletListAdapter.notifyDataSetChanged();
					wallet_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
												int position, long id) {
							// The position indexes the sorted list: type 0 uses the shop's idx,
							// type 1 the coupon's shopIdx, and any other type the membership idx.
							int type = class_walletLists.get(position).getType();
							int idx;
							if(type==0){
								idx = class_walletLists.get(position).getClass_shopList().idx;
							}else if(type==1){
								idx = class_walletLists.get(position).getClass_couponList().shopIdx;
							}else{
								idx = class_walletLists.get(position).getClass_membershipList().idx;
							}
							Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
							intent.putExtra("shop_idx", idx);
							startActivity(intent);

						}
					});
					successCount = 0;
				}
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
	}
	/**
	 * This is the asyncTaskCatch success callback, and every reply goes through clearNetwork.
	 */
	@Override
	public void processFinish(int taskId, String result) {
		clearNetwork(taskId, result);
	}

	//리스트 정렬용 comparator
	static class DescCompare implements Comparator<Class_WalletList> {
		/*
			Compare 오름차순 ( compare ( 작은 값, 큰값 ) ),
			내림차순 ( compare( 큰값, 작은값 ) )
		 */
		@Override
		public int compare(Class_WalletList arg0, Class_WalletList arg1) {
			// The arguments are swapped to sort in descending order: regDates of 100 and 200 ms
			// put the 200 entry first.
			return arg1.getRegDate().compareTo(arg0.getRegDate());
		}
	}

	/**
	 * Does nothing, so a failed request is never counted and successCount stays below 3 for that
	 * round.
	 */
	@Override
	public void onError(int taskId, String result) {
	}
}
