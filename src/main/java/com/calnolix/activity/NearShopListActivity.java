/*
 * Starts GpsService, then asks the network module for a shop list, either by radius around
 * GpsService.lat and lng or by geofence id. processFinish replaces mShopList with the rows parsed
 * from the reply's "data" array, refreshes the adapter and shows the empty text when no rows are
 * left. A tapped row opens ShopDetailActivity for a result, and onActivityResult writes the
 * returned like count back into that row. mShopList is the list the adapter, the click handler and
 * the result handler all read by position.
 */
package com.calnolix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.adapter.ShopListAdapter;
import com.calnolix.geofence.GpsService;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.object.Class_ShopList;
import com.calnolix.utils.PrivateUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shops around the current position, nearest first; with the "geofence" extra, the shops of that
 * geofence instead.
 */
public class NearShopListActivity extends Activity implements asyncTaskCatch {
    // Search radius in metres, the widest the shop list offers.
    private static final int DISTANCE = 3000;

    private ArrayList<Class_ShopList> mShopList = new ArrayList<>();
    private ShopListAdapter mShopListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_shop_list);

        // 0 is also what a missing extra gives, so any non-zero id chooses the geofence search,
        // its title and its empty text.
        int geofence = getIntent().getIntExtra("geofence", 0);
        ((TextView) findViewById(R.id.actionbar_title)).setText(geofence == 0 ? R.string.near_shop_title : R.string.near_shop_geofence_title);
        ((TextView) findViewById(R.id.noDataText)).setText(geofence == 0 ? getString(R.string.주변에매장이없습니다, "3km") : getString(R.string.해당매장이없습니다));
        findViewById(R.id.actionbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ListView listView = (ListView) findViewById(R.id.near_shop_listview);
        mShopListAdapter = new ShopListAdapter(this, R.layout.location_child_menu, mShopList, "NearShopList", this);
        listView.setAdapter(mShopListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NearShopListActivity.this, ShopDetailActivity.class);
                intent.putExtra("shop_idx", mShopList.get(position).idx);
                intent.putExtra("showTarget", mShopList.get(position).showTarget);
                intent.putExtra("position", position);
                // Request code 100 is the one onActivityResult answers to.
                startActivityForResult(intent, 100);
            }
        });

        // The service is started before the request reads GpsService.lat and lng, and those values
        // are read once, when the request is made.
        startService(new Intent(getApplicationContext(), GpsService.class));
        PrivateUtils.checkLatLng(this);
        if (geofence == 0)
            AppApplication.networkModule.JSONDOWN_SHOPLIST_FIND(this, DISTANCE, GpsService.lat, GpsService.lng, this);
        else
            AppApplication.networkModule.JSONDOWN_DETECT_GEOFENCING(this, geofence, GpsService.lat, GpsService.lng, this);
    }

    @Override
    public void processFinish(int taskId, String result) {
        try {
            // The list is cleared only after "data" is found, so a reply without it keeps the
            // previous rows, and a bad row partway through keeps the rows parsed before it.
            JSONArray data = new JSONObject(result).getJSONArray("data");
            mShopList.clear();
            for (int i = 0; i < data.length(); i++)
                mShopList.add(AppApplication.setJSONtoClassShopList(data.getJSONObject(i)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mShopListAdapter.setList(mShopList);
        mShopListAdapter.notifyDataSetChanged();
        // Shown only for zero rows; a reply that fails before the clear leaves the old rows and
        // the text as they were.
        findViewById(R.id.noDataText).setVisibility(mShopList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * A failed request changes nothing on screen.
     */
    @Override
    public void onError(int taskId, String result) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The shop screen returns the row position and the shop's current like count.
        if (requestCode == 100 && resultCode == 101 && data != null) {
            // With resultCode 101, position 2 and favoriteCnt 15, row 2 gets like = 15; a missing
            // position extra updates row 0.
            mShopList.get(data.getIntExtra("position", 0)).like = data.getIntExtra("favoriteCnt", 0);
            // The adapter's row list is shared by every ShopListAdapter, so it is set back to ours.
            mShopListAdapter.setList(mShopList);
            mShopListAdapter.notifyDataSetChanged();
        }
    }
}
