/*
 * Shows the user's cancelled orders for one calendar month, with arrows to step that month back or
 * forward. The date field holds the selected month. chageDate writes its label, swaps in an empty
 * adapter and asks the network module for the "cancle" order list. When the reply arrives,
 * clearNetwork keeps only rows whose regdate falls in date's year and month. The back button and
 * the hardware back key both replace this fragment with Fragment_Wallet in R.id.container.
 */
package com.calnolix.subfragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.adapter.CancelListAdapter;
import com.calnolix.fragment.Fragment_Wallet;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.object.Class_CancelList;
import com.calnolix.utils.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
@Deprecated
public class Fragment_Wallet_Cancellist extends BaseFragment {
    private View rootView;

    @Bind(R.id.actionbar_back) ImageButton actionbar_back;
    @Bind(R.id.wallet_cancel_listView) ListView mCancelListView;
    @Bind(R.id.wallet_cancel_chart_date) TextView wallet_cancel_chart_date;
    @Bind(R.id.wallet_cancel_chart_left) ImageView wallet_cancel_chart_left;
    @Bind(R.id.wallet_cancel_chart_right) ImageView wallet_cancel_chart_right;

    /**
     * Only the year and month of this timestamp are read, by the label format and by the filter in
     * clearNetwork; it is set in onCreateView before any arrow can be clicked.
     */
    private Date date;
    private ArrayList<Class_CancelList> mDataList;
    private CancelListAdapter cancelListAdapter;


    @OnClick({R.id.actionbar_back,
            R.id.wallet_cancel_chart_left,
            R.id.wallet_cancel_chart_right})
    void onClick(View v) {
        FragmentManager fragmentManager;
        switch (v.getId()) {

            case R.id.actionbar_back:
                fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.container, new Fragment_Wallet(), "Fragment_Wallet").commit();
                break;
            case R.id.wallet_cancel_chart_left:
                try {

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // Calendar.add clamps the day into the new month, so the 31st stepped back
                    // into a 30-day month lands on the 30th, and January steps back to December of
                    // the previous year.
                    calendar.add(Calendar.MONTH, -1);
                    calendar.set(Calendar.MILLISECOND, 0);
                    date = new Date(calendar.getTimeInMillis());
                    chageDate(date);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.wallet_cancel_chart_right:
                try {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    calendar.add(Calendar.MONTH, 1);
                    calendar.set(Calendar.MILLISECOND, 0);
                    date = new Date(calendar.getTimeInMillis());
                    chageDate(date);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.wallet_cancel_list, container, false);
        // Binding must come before chageDate, which writes to wallet_cancel_chart_date and
        // mCancelListView through the bound fields.
        ButterKnife.bind(this, rootView);

        date = new Date();
        chageDate(date);

        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Both the down and up events of the back key return true, so the activity never
                // handles back itself, but only ACTION_DOWN replaces the fragment, once per press.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.container, new Fragment_Wallet(), "Fragment_Wallet").commit();
                    }
                    return true;
                }
                return false;
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView has already sent one request through chageDate; this call reloads the list
        // each time the fragment comes back to the foreground.
        refreshListView();
    }

    private void refreshListView() {
        // processFinish forwards the task id unchanged and clearNetwork acts only on
        // R.string.JSONDOWN_ORDERS_STATUS_LIST; onError is empty, so a failed request leaves the
        // shown list as it is.
        AppApplication.networkModule.JSONDOWN_ORDERS_STATUS_LIST(getActivity(), "cancle", new asyncTaskCatch() {
            @Override
            public void processFinish(int taskId, String result) {
                Fragment_Wallet_Cancellist.this.clearNetwork(taskId, result);
            }

            @Override
            public void onError(int taskId, String result) {

            }
        });
    }

    @Override
    public void clearNetwork(int taskId, String query) {
        switch (taskId) {
            case R.string.JSONDOWN_ORDERS_STATUS_LIST:
                try {
                    mDataList = new ArrayList<>();
                    mDataList.clear();
                    JSONObject rootObj = new JSONObject(query);
                    JSONArray jArray = rootObj.getJSONArray("data");
                    for (int i = 0; i < jArray.length(); i++) {
                        Class_CancelList obj = new Class_CancelList();
                        JSONObject jo = jArray.getJSONObject(i);
                        // regdate is read as epoch milliseconds; a missing or non-numeric value
                        // throws JSONException, which abandons the whole reply.
                        obj.regDate = new Date(jo.getLong("regdate"));

                        // Only keep entries from the currently selected month
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        // Year is compared as well as month because Calendar.MONTH runs 0 to 11 in
                        // every year: a row from March of the previous year has the same MONTH
                        // value and is dropped only by the year check.
                        int thisYear = calendar.get(Calendar.YEAR);
                        int thisMonth = calendar.get(Calendar.MONTH);
                        calendar.setTime(obj.regDate);
                        int getYear = calendar.get(Calendar.YEAR);
                        int getMonth = calendar.get(Calendar.MONTH);

                        if (thisYear == getYear && getMonth == thisMonth){
                            // shop.name is itself a JSON string keyed by language, parsed a second
                            // time and read with AppApplication.lanMode; getString throws when
                            // that key is missing, while the goods name uses optString and falls
                            // back to an empty string.
                            JSONObject s_name = new JSONObject(jo.getJSONObject("shop").getString("name"));
                            obj.shopName = s_name.getString(AppApplication.lanMode);
                            obj.goodsImage = jo.getJSONObject("goods").getString("primaryPhotos");
                            JSONObject names = new JSONObject(jo.getJSONObject("goods").getString("name"));
                            obj.goodsName = names.optString(AppApplication.lanMode);
                            obj.realPrice = jo.getJSONObject("goods").optInt("realPrice", 0);
                            obj.realPriceChn = jo.getJSONObject("goods").optInt("realPriceChn", 0);
                            obj.visible = jo.getJSONObject("goods").optInt("visible", 0);
                            obj.goodsIdx = jo.getJSONObject("goods").optInt("idx", 0);
                            obj.status = jo.getString("status");
                            mDataList.add(obj);
                        }
                    }

                    // The adapter is swapped only after the loop completes, so a JSONException
                    // part-way through leaves the adapter already set in place.
                    cancelListAdapter = new CancelListAdapter(getActivity(), R.layout.wallet_cancel_child_menu, mDataList);
                    mCancelListView.setAdapter(cancelListAdapter);
                    mCancelListView.setItemChecked(0, true);

                    cancelListAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    private void chageDate(Date date){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM");
        // The label shows a four-digit year, a dot and a two-digit month, formatted with the
        // device's default locale.
        wallet_cancel_chart_date.setText(simpleDateFormat.format(date));
        // Entries of the previous month are dropped, so the list never shows another month under this label.
        mDataList = new ArrayList<>();
        cancelListAdapter = new CancelListAdapter(getActivity(), R.layout.wallet_cancel_child_menu, mDataList);
        mCancelListView.setAdapter(cancelListAdapter);
        // The date parameter shadows the field, but the reply is filtered by the field, which each
        // caller sets to the same value before calling.
        refreshListView();
    }
}
