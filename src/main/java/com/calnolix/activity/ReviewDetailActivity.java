/*
 * Lists the reviews of a shop or of one goods item, chosen by the intent action, and opens the
 * review writer for the same target. onCreate maps the action to ACTION_NUMBER and reads the ids.
 * OnShopListDetailRefresh then requests the matching list with this activity as callback.
 * processFinish hands the response to clearNetwork, which builds review rows from data and sets a
 * new adapter, or shows the no-review text. Each adapter gets a callback that reruns the refresh,
 * so a finished task reported from a row reloads the whole list.
 */
package com.calnolix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.adapter.GoodsReviewListAdapter;
import com.calnolix.adapter.ShopDetailReviewListAdapter;
import com.calnolix.constant.Constants;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.object.Class_GoodsReviewList;
import com.calnolix.object.Class_ShopReviewList;
import com.calnolix.utils.Utils;

import java.sql.Date;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*******************************************************
 * 업소 또는 상품의 리뷰 목록을 보여줌
 ******************************************************/
public class ReviewDetailActivity extends Activity implements View.OnClickListener, asyncTaskCatch {

    private Context context;
    /**
     * Launching intent, cached in onCreate for the action and extras.
     */
    private Intent getIntent;
    private ImageButton actionBar_back;
    private ListView mListView;
    private Button reviewWritebtn;

    private Constants Constants;
    private Utils utils;

    /**
     * Zero until onCreate matches an action, then the matched R.string id itself rather than a
     * small index; refresh, click and parsing all branch on it.
     */
    private int ACTION_NUMBER = 0;

    private String category;
    private int shop_idx;
    private int goods_idx;
    private String myIdx, urls;

    private TextView shop_review_no_review;


    /**
     * Runs before onCreate; context is simply this activity.
     */
    public ReviewDetailActivity(){
        context = this;
        Constants = new Constants();
        utils = new Utils();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_detail);

        getIntent = getIntent();

        try {
            // Compared case-insensitively against string resources, so a null action matches
            // neither branch. With no match ACTION_NUMBER stays 0, and both the refresh and the
            // write button do nothing.
            if(getString(R.string.JSONDOWN_GOODS_REVIEWLIST).equalsIgnoreCase(getIntent.getAction())){
                shop_idx = getIntent.getIntExtra("shop_idx", 0);
                // Read only in goods mode; shop mode leaves goods_idx at 0.
                goods_idx = getIntent.getIntExtra("goods_idx", 0);
                category = getIntent.getStringExtra("category");
                ACTION_NUMBER = R.string.JSONDOWN_GOODS_REVIEWLIST;
            }else if(getString(R.string.JSONDOWN_SHOP_REVIEWSLIST).equalsIgnoreCase(getIntent.getAction())){
                shop_idx = getIntent.getIntExtra("shop_idx", 0);
                category = getIntent.getStringExtra("category");
                ACTION_NUMBER = R.string.JSONDOWN_SHOP_REVIEWSLIST;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        actionBar_back = (ImageButton)findViewById(R.id.actionbar_back);
        reviewWritebtn = (Button)findViewById(R.id.review_detail_btn);
        mListView = (ListView) findViewById(R.id.review_detail_listView);

        shop_review_no_review = (TextView)findViewById(R.id.shop_review_no_review);

        // Started after the views are found because the response fills mListView and the no-review
        // text.
        OnShopListDetailRefresh();

        actionBar_back.setOnClickListener(this);
        reviewWritebtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.actionbar_back :
                finish();
                break;

            case R.id.review_detail_btn :
                // The writer's action tells it what to submit; goods mode also passes goods_idx so
                // the review attaches to that item.
                switch (ACTION_NUMBER) {
                    case R.string.JSONDOWN_SHOP_REVIEWSLIST:
                        Intent intent = new Intent(context, WriteReviewActivity.class);
                        intent.setAction(getString(R.string.JSONDOWN_SHOP_REVIEW_SEND));
                        intent.putExtra("category", category);
                        intent.putExtra("shop_idx", shop_idx);
                        startActivity(intent);
                        break;
                    case R.string.JSONDOWN_GOODS_REVIEWLIST:
                        Intent intent1 = new Intent(context, WriteReviewActivity.class);
                        intent1.setAction(getString(R.string.JSONDOWN_GOODS_REVIEW_SEND));
                        intent1.putExtra("category", category);
                        intent1.putExtra("shop_idx", shop_idx);
                        intent1.putExtra("goods_idx", goods_idx);
                        startActivity(intent1);
                        break;
                }
                break;
        }
    }

    /**
     * OnShopListDetailRefresh
     * 화면을 새로고침
     * Case 1. JSONDOWN_SHOP_REVIEWSLIST
     * Case 2. JSONDOWN_GOODS_REVIEWLIST
     */
    public void OnShopListDetailRefresh(){
        switch (ACTION_NUMBER){
            case R.string.JSONDOWN_SHOP_REVIEWSLIST:
                // Both requests report back through this activity's processFinish.
                AppApplication.networkModule.JSONDOWN_SHOP_REVIEWSLIST(this, shop_idx, this);
                break;
            case R.string.JSONDOWN_GOODS_REVIEWLIST:
                AppApplication.networkModule.JSONDOWN_GOODS_REVIEWLIST(this, shop_idx, goods_idx, this);
                break;
        }
    }

    /**
     * clearNetwork
     * 네트워크 데이터 파싱
     * @param _taskId
     * @param query
     */
    public void clearNetwork(int _taskId, String query){
        // The task id is not checked; parsing follows ACTION_NUMBER. The outer catch takes any
        // non-JSON exception, such as one from an adapter constructor, so none leaves the network
        // callback.
        try{
            try {
                JSONObject root = new JSONObject(query);
                JSONArray data = root.getJSONArray("data");
                // A non-empty array shows the list and hides the no-review text before any row is
                // parsed.
                if(data.length() > 0) {
                    mListView.setVisibility(View.VISIBLE);
                    shop_review_no_review.setVisibility(View.GONE);
                    switch (ACTION_NUMBER) {
                        case R.string.JSONDOWN_SHOP_REVIEWSLIST: {
                            ArrayList<Class_ShopReviewList> menuList = new ArrayList<Class_ShopReviewList>();
                            // Shop rows use strict getters, so a missing key or user object
                            // throws, and no adapter is set for that response; the list keeps its
                            // previous adapter.
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject jsonData = data.getJSONObject(i);
                                // regdate is taken as milliseconds since the epoch; a null or
                                // absent photos value becomes an empty string.
                                menuList.add(new Class_ShopReviewList(
                                        jsonData.getInt("shopIdx"),
                                        jsonData.getInt("idx"),
                                        jsonData.getJSONObject("user").getInt("idx"),
                                        jsonData.getString("content"),
                                        jsonData.getJSONObject("user").getString("userid"),
                                        "",
                                        new Date(jsonData.getLong("regdate")),
                                        jsonData.isNull("photos") ? "" : jsonData.optString("photos", "")));
                            }
                            // A fresh adapter replaces the old one on every response; its callback
                            // reloads the list.
                            ShopDetailReviewListAdapter shopDetailReviewListAdapter = new ShopDetailReviewListAdapter(context, R.layout.review_child_menu, menuList, new asyncTaskCatch() {
                                @Override
                                public void processFinish(int taskId, String result) {
                                    OnShopListDetailRefresh();
                                }

                                @Override
                                public void onError(int taskId, String result) {

                                }
                            });
                            mListView.setAdapter(shopDetailReviewListAdapter);
                            break;
                        }
                        case R.string.JSONDOWN_GOODS_REVIEWLIST: {
                            ArrayList<Class_GoodsReviewList> classGoodsReviewList = new ArrayList<Class_GoodsReviewList>();
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject jo = data.getJSONObject(i);
                                Class_GoodsReviewList c_grl = new Class_GoodsReviewList();

                                // Goods rows use optional getters with defaults, so a missing id
                                // becomes 0 and a missing title becomes empty.
                                c_grl.idx = jo.optInt("idx", 0);
                                c_grl.userIdx = jo.optInt("userIdx", 0);
                                c_grl.shopIdx = jo.optInt("shopIdx", 0);
                                c_grl.goodsIdx = jo.optInt("goodsIdx", 0);
                                c_grl.title = jo.optString("title", "");
                                c_grl.imageUrl = jo.isNull("photos") ? "" : jo.optString("photos", "");
                                c_grl.content = jo.isNull("content") ? "" : jo.optString("content", "");
                                // regdate is the only required key; without it the whole response
                                // is dropped by the catch.
                                c_grl.regdate = new Date(jo.getLong("regdate"));

                                // Without a user object the row's userId is left unset.
                                if (!jo.isNull("user")) {
                                    c_grl.userId = jo.getJSONObject("user").getString("userid");

                                    // Ids longer than five characters are cut to the first five
                                    // plus "***": "reviewer01" becomes "revie***", while "ann"
                                    // stays as it is.
                                    if (c_grl.userId != null && c_grl.userId.length() > 5)
                                        c_grl.userId = c_grl.userId.substring(0, 5) + "***";
                                }

                                classGoodsReviewList.add(c_grl);
                            }

                            GoodsReviewListAdapter goodsReviewListAdapter = new GoodsReviewListAdapter(context, R.layout.shop_review_child_menu, classGoodsReviewList, new asyncTaskCatch() {
                                @Override
                                public void processFinish(int taskId, String result) {
                                    OnShopListDetailRefresh();
                                }

                                @Override
                                public void onError(int taskId, String result) {

                                }
                            });
                            mListView.setAdapter(goodsReviewListAdapter);
                            break;
                        }
                    }
                }else{
                    // An empty data array hides the list and shows the no-review text.
                    mListView.setVisibility(View.GONE);
                    shop_review_no_review.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void processFinish(int taskId, String result) {
        // Every response is routed on, whatever its task id.
        clearNetwork(taskId, result);
    }

    @Override
    public void onError(int taskId, String result) {

    }
}
