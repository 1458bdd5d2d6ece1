/*
 * Shows the user's coupons and applies the server's answers to coupon actions. On start it clears
 * the "newCoupon" preference and shows a spinning progress bar. Each onResume asks the network
 * module for the coupon list with the activity itself as the asyncTaskCatch callback, so every
 * response arrives in processFinish and then clearNetwork, dispatched by task id. The list
 * response rebuilds couponList and the adapter. The remove, return and use responses then edit
 * that same couponList and the shared AppApplication.myCouponList map.
 */
package com.calnolix.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.adapter.CouponListAdapter;
import com.calnolix.geofence.GpsService;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.object.Class_CouponList;
import com.calnolix.utils.Utils;

import java.sql.Date;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletCouponActivity extends AppCompatActivity implements asyncTaskCatch {
    private Context context = this;

    @Bind(R.id.actionbar_back)
    ImageButton actionbar_back;
    @Bind(R.id.wallet_coupon_listView)
    ListView mCouponListView;
    @Bind(R.id.no_coupon)
    ImageView no_coupon;

    @Bind(R.id.couponlist_progressBar)
    ProgressBar progressBar;

    private CouponListAdapter couponListAdapter = null;
    /**
     * Set only by the list response; the remove, return and use cases read it and expect a list
     * response to have set it first.
     */
    private ArrayList<Class_CouponList> couponList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_coupon);
        // A binding failure is caught and logged, so initialize still runs.
        try {
            ButterKnife.bind(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initialize();
    }

    private void initialize() {
        SharedPreferences.Editor ed = AppApplication.appSharedPreferences.edit();
        ed.putBoolean("newCoupon", false);
        // commit writes the cleared flag synchronously before returning.
        ed.commit();
        progressBarInit();

    }

    private void progressBarInit() {
        progressBar.setVisibility(View.VISIBLE);
        // An indeterminate spinner that stays up until the first list response arrives.
        progressBar.setIndeterminate(true);
    }

    private void progressBarStop() {
        // Hides the bar only while it is shown; once it is GONE, later refreshes leave it hidden.
        if(progressBar.isShown()){
            progressBar.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        OnCouponListRefresh();
    }

    public void OnCouponListRefresh() {
        // The result comes back through processFinish on this activity.
        AppApplication.networkModule.JSONDOWN_MY_COUPONLIST(context, this);
    }

    /**
     * Each case is keyed by the string resource id that names the request; unknown ids fall
     * through to default and change nothing.
     */
    public void clearNetwork(int taskId, String result) {
        switch (taskId) {
            case R.string.JSONDOWN_MY_COUPONLIST:
                try {
                    // The spinner is stopped before parsing, so it goes away even when the body
                    // fails to parse.
                    progressBarStop();
                    JSONObject root = new JSONObject(result);
                    JSONArray data = root.getJSONArray("data");
                    couponList = new ArrayList<Class_CouponList>();

                    for (int i = 0; i < data.length(); i++) {
                        JSONObject jo = data.getJSONObject(i);

                        try {
                        // status arrives as a string and defaults to "0"; only values up to 2 are
                        // kept. A non-numeric status, or any missing required key in this block,
                        // throws into the per-coupon catch, which skips just that coupon and keeps
                        // the rest.
                        if (Integer.parseInt(jo.optString("status", "0")) <= 2) {
                            //유효한 쿠폰, 사용중인 쿠폰만
                            Class_CouponList c_cl = new Class_CouponList();
                            c_cl.idx = jo.getInt("couponIdx");
                            c_cl.myIdx = jo.getInt("idx");
                            c_cl.shopIdx = jo.getJSONObject("coupon").getJSONObject("shop").optInt("idx", 0);
                            JSONObject j_name = new JSONObject(jo.getString("name"));
                            JSONObject s_name = new JSONObject(jo.getJSONObject("coupon").getJSONObject("shop").getString("name"));
                            c_cl.name = j_name.getString(AppApplication.lanMode);
                            c_cl.shopName = s_name.getString(AppApplication.lanMode);
                            // couponDesc is optional: when missing or empty, conditionText stays
                            // unset. When present, it must be a JSON object with a lanMode key, or
                            // the coupon is skipped.
                            if(!jo.getJSONObject("coupon").optString("couponDesc","").isEmpty()) {
                                JSONObject j_desc = new JSONObject(jo.getJSONObject("coupon").optString("couponDesc", ""));

                                if (j_desc != null) {
                                    c_cl.conditionText = j_desc.getString(AppApplication.lanMode);
                                }
                            }
                            c_cl.status = Integer.parseInt(jo.optString("status", "0"));
                            c_cl.isBarcode = jo.optInt("isBarcode", 0);
                            c_cl.untilYear = jo.optInt("untilYear", 0);
                            c_cl.untilMonth = jo.optInt("untilMonth", 0);
                            c_cl.untilDay = jo.optInt("untilDay", 0);
                            c_cl.untilDate = jo.optInt("untilDate", 0);
                            c_cl.storePassword = jo.getJSONObject("coupon").getJSONObject("shop").optString("password", "");
                            // regdate is taken as milliseconds since the epoch and wrapped in a
                            // java.sql.Date.
                            c_cl.regdate = new Date(jo.getLong("regdate"));
                            String line = jo.getString("photo");
                            // "[|]" matches a literal pipe: "a.jpg|b.jpg" gives a.jpg. A value
                            // such as "||" splits into an empty array, which the length check
                            // turns into an empty photo.
                            String[] split = line.split("[|]");
                            if (split.length < 1) {
                                c_cl.photo = "";
                            } else {
                                c_cl.photo = split[0];
                            }

                            // 센서에 의한 해당 장소 근접 유무 판단
                            Location locationA = new Location("point A");
                            Location locationB = new Location("point B");

                            locationA.setLatitude(GpsService.lat);
                            locationA.setLongitude(GpsService.lng);

                            locationB.setLatitude(jo.optDouble("gpsYpos", 0));
                            locationB.setLongitude(jo.optDouble("gpsXpos",0));


                            float distance = locationA.distanceTo(locationB);
                            c_cl.distance = distance;

                            c_cl.couponNumber = jo.getString("number");
                            // The regex "\\\\" matches one backslash, so every backslash is
                            // removed: a\b becomes ab.
                            c_cl.availDays = jo.getString("availDays").replaceAll("\\\\","");
                            couponList.add(c_cl);
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The adapter also receives this activity as an argument.
                    couponListAdapter = new CouponListAdapter(context, R.layout.wallet_coupon_child_menu, couponList, this);
                    mCouponListView.setAdapter(couponListAdapter);

                    //쿠폰이 아무것도 없을때를 말함.
                    mCouponListView.setVisibility(couponList.size() == 0 ? View.GONE : View.VISIBLE);
                    no_coupon.setVisibility(couponList.size() == 0 ? View.VISIBLE : View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.string.JSONDOWN_MY_COUPON_REMOVE:
                try {
                    JSONObject root = new JSONObject(result);
                    JSONObject jo = root.getJSONObject("data");
                    // The returned idx is matched against myIdx, the id of the user's own coupon,
                    // not against couponIdx.
                    int couponIdx = jo.getInt("idx");

                    for (int i = 0; i < couponList.size(); i++) {
                        if (couponList.get(i).myIdx == couponIdx) {
                            couponList.remove(i);
                            mCouponListView.clearChoices();
                            couponListAdapter.notifyDataSetChanged();
                            // Setting i past the end stops the loop after the first match, so at
                            // most one row is removed.
                            i = couponList.size() + 1;
                        }
                    }

                    // Also drops the matching entry from the shared map; breaking right after the
                    // removal ends iteration over a key set whose map has just changed.
                    for (int key : AppApplication.myCouponList.keySet()) {
                        if (AppApplication.myCouponList.get(key).myIdx == couponIdx) {
                            AppApplication.myCouponList.remove(key);
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case R.string.JSONDOWN_MY_COUPON_RETURN:
                try {
                    Utils.log("Return Root = " + result);
                    JSONObject root = new JSONObject(result);
                    // Here data is the bare myIdx integer rather than an object.
                    int myIdx = root.getInt("data");

                    for (int i = 0; i < couponList.size(); i++) {
                        if (couponList.get(i).myIdx == myIdx) {
                            couponList.remove(i);
                            mCouponListView.clearChoices();
                            couponListAdapter.notifyDataSetChanged();
                            i = couponList.size() + 1;
                        }
                    }

                    for (int key : AppApplication.myCouponList.keySet()) {
                        if (AppApplication.myCouponList.get(key).myIdx == myIdx) {
                            AppApplication.myCouponList.remove(key);
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case R.string.JSONDOWN_MY_COUPON_USE:
                try {
                    JSONObject root = new JSONObject(result);
                    JSONObject data = root.getJSONObject("data");
                    // Use matches on idx, which holds couponIdx, unlike remove and return, which
                    // match myIdx; the matching row stays in the list with status set to 1.
                    int idx = data.getInt("idx");

                    for (int i = 0; i < couponList.size(); i++) {
                        if (couponList.get(i).idx == idx) {
                            couponList.get(i).status = 1;
                            couponListAdapter.notifyDataSetChanged();
                            i = couponList.size() + 1;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void processFinish(int taskId, String result) {
        // Every response, whatever its task id, goes to clearNetwork.
        clearNetwork(taskId, result);
    }

    @Override
    public void onError(int taskId, String result) {

    }

    //onClick
    @OnClick({R.id.actionbar_back})
    void onClick(View v) {
        getSupportFragmentManager();

        // Only the back button is wired to this handler, and it closes the activity.
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
        }
    }

}
