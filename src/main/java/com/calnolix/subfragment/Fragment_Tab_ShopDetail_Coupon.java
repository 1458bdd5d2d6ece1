/*
 * Shows one shop's detail tab: its coupons, memberships, latest reviews, address, phone, hours and
 * map, plus recommended nearby shops and the shop's goods, each section filled from a server
 * download. onCreateView reads shop_idx, category and status from the arguments and requests the
 * user's own coupon list, whose callback triggers a refresh. It then sets up the map WebView and
 * requests the goods list. onResume and several callbacks call OnShopListDetailRefresh, which
 * requests coupons, memberships, reviews and the shop detail. Each result reaches clearNetwork,
 * which picks a branch by taskId, parses the JSON and updates the bound views; the detail branch
 * then requests recommendations and loads the map. processFinish handles coupon use, remove and
 * return results by updating AppApplication.myCouponList and refreshing, and passes any other task
 * to clearNetwork.
 */
package com.calnolix.subfragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.viewpagerindicator.CirclePageIndicator;
import com.calnolix.AppApplication;
import com.calnolix.AtozWebChromeClient;
import com.calnolix.AtozWebViewClient;
import com.calnolix.R;
import com.calnolix.activity.LoginWebViewActivity;
import com.calnolix.activity.ReportActivity;
import com.calnolix.activity.ReviewDetailActivity;
import com.calnolix.activity.WriteReviewActivity;
import com.calnolix.adapter.RecommendShopPagerAdapter;
import com.calnolix.adapter.ShopDetailCouponListAdapter;
import com.calnolix.adapter.ShopDetailMembershipListAdapter;
import com.calnolix.adapter.ShopDetailReviewListAdapter;
import com.calnolix.custom.ExpandableHeightListView;
import com.calnolix.geofence.GpsService;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.object.Class_Banner;
import com.calnolix.object.Class_CouponList;
import com.calnolix.object.Class_MembershipList;
import com.calnolix.object.Class_RecommendShopList;
import com.calnolix.object.Class_ShopList;
import com.calnolix.object.Class_ShopReviewList;
import com.calnolix.utils.BaseFragment;
import com.calnolix.utils.Utils;
import com.calnolix.utils.WrapContentViewPager;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements asyncTaskCatch so it can be handed to the coupon list adapter as that adapter's
 * callback; onError is empty, so a failed request leaves the screen as it was.
 */
@SuppressLint("ValidFragment")
public class Fragment_Tab_ShopDetail_Coupon extends BaseFragment implements asyncTaskCatch {
    @Bind(R.id.shopdetail_coupon_listView) ExpandableHeightListView shopdetailCouponListView;
    @Bind(R.id.shopdetail_membership_listView) ExpandableHeightListView shopdetailMembershipListView;
    @Bind(R.id.shopdetail_coupon_cnt) TextView couponCount;
    @Bind(R.id.shopdetail_membership_cnt) TextView membershipCount;
    @Bind(R.id.couponLayout) LinearLayout mCouponLayout;
    @Bind(R.id.membershipLayout) LinearLayout mMemberShipLayout;
    @Bind(R.id.nodata) ImageView mNoDataIV;
    @Bind(R.id.shopdetail_review_more) public TextView mReviewMoreTV;
    @Bind(R.id.shopdetail_review_btn) public TextView mReviewRegiTV;
    @Bind(R.id.shop_review_no_review) public TextView mReviewNoDataTV;
    @Bind(R.id.shopdetail_review_listView) public ExpandableHeightListView mReviewLV;
    @Bind(R.id.shopdetail_info_call) Button callBtn;
    @Bind(R.id.shopdetail_info_findroad) Button findRoadBtn;
    @Bind(R.id.shopdetail_info_report) ImageButton reportBtn;
    @Bind(R.id.shopdetail_address) TextView address;
    @Bind(R.id.shopdetail_phone) TextView phoneNum;
    @Bind(R.id.shopdetail_businessTimeDesc)TextView businessTime;
    @Bind(R.id.location_map) WebView mapView;
    @Bind(R.id.shopdetail_recommend_pager) WrapContentViewPager mPager;
    @Bind(R.id.shopdetail_recommend_pager_indicator) CirclePageIndicator mIndicator;
    @Bind(R.id.recommendStoreLayout) LinearLayout mRecommendStoreLayout;
    @Bind(R.id.noRecommendStore) TextView mNoRecommendStoreTV;
    @Bind(R.id.shopdetail_goodsLayout) LinearLayout mGoodsLayout;
    @Bind(R.id.shipdetail_goods_no_data) TextView mGoodsNoDataLayout;
    @Bind(R.id.shopdetail_goodsListLayout) LinearLayout mGoodsListLayout;
    @Bind(R.id.shopdetail_goodsPager) WrapContentViewPager mGoodsPager;
    @Bind(R.id.shopdetail_goodsPagerIndicator) CirclePageIndicator mGoodsIndicator;

    /**
     * Two pager adapters of the same class: the recommended-shop one is built with mode 0 and the
     * goods one with mode 1, and each is replaced whenever its data arrives again.
     */
    private RecommendShopPagerAdapter mInfoRecommendAdapter;
    private RecommendShopPagerAdapter mGoodsAdapter;

    private ShopDetailMembershipListAdapter shopDetailMembershipListAdapter;
    private ShopDetailReviewListAdapter mReviewAdapter;
    /**
     * classCouponList is created once in onCreateView, then cleared and refilled on each coupon
     * result; the membership and review lists are replaced with new lists on each result.
     */
    private ArrayList<Class_CouponList> classCouponList;
    private ArrayList<Class_MembershipList> classMembershipList;
    private ArrayList<Class_ShopReviewList> mReviewList;
    private View view;
    /**
     * Starts from the fragment arguments and is overwritten by each successful shop detail result;
     * it is passed to the review, write-review and report screens and to the recommendation
     * request.
     */
    private String category;
    private int status;
    private int shop_idx;
    private ShopDetailCouponListAdapter shopDetailCouponListAdapter;
    private String urls;
    /**
     * Stays null until a shop detail result parses fully; the call and find-road handlers check it
     * before use.
     */
    private Class_ShopList mShopData;

    private Utils utils = new Utils();
    /**
     * Sum of the latest coupon and membership results, +1 when non-empty and -1 when empty. The
     * no-data image shows only when it equals exactly -2.
     */
    private int dataCnt = 0;
    /**
     * Both counters are 0 before their first result and then 1 or -1. Example: empty coupons (-1)
     * plus non-empty memberships (1) give dataCnt 0, so the no-data image stays hidden; only both
     * empty give -2. Before the membership result arrives, an empty coupon list alone gives -1 and
     * the image stays hidden.
     */
    private int couponDataCnt = 0;
    private int membershipDataCnt = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, since the fragment's returned view is attached
        // by the framework; ButterKnife.bind must follow immediately because every field used
        // below is null until then.
        view = inflater.inflate(R.layout.shopdetail_benefit, container, false);
        ButterKnife.bind(this, view);

        // getArguments must hold a bundle here or the reads below throw; a missing key gives null
        // for category and 0 for status and shop_idx.
        Bundle extras = getArguments();
        category = extras.getString("category");
        status = extras.getInt("status");
        shop_idx = extras.getInt("shop_idx");

        // The coupon rows get an item-click listener that does nothing.
        shopdetailCouponListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        // Must exist before any coupon result arrives, because the coupon branch of clearNetwork
        // adds parsed coupons to it.
        classCouponList = new ArrayList<Class_CouponList>();
        // The user's own coupon list is fetched first. Its result is not read here; on success the
        // callback only reruns the shop downloads, and a failure is ignored.
        AppApplication.networkModule.JSONDOWN_MY_COUPONLIST(getActivity(), new asyncTaskCatch() {
            @Override
            public void processFinish(int taskId, String result) {
                OnShopListDetailRefresh();
            }

            @Override
            public void onError(int taskId, String result) {

            }
        });
        // Configured before any shop detail result can call loadUrl on the map.
        initMapview();
        // The goods list is requested only here, once per view creation, not on each refresh; its
        // result goes to clearNetwork.
        AppApplication.networkModule.JSONDOWN_SHOP_GOODS_LIST(getActivity(), shop_idx, new asyncTaskCatch() {
            @Override
            public void processFinish(int taskId, String result) {
                clearNetwork(taskId, result);
            }

            @Override
            public void onError(int taskId, String result) {

            }
        });

        return view;
    }

    /**
     * Drops cached content, makes the background transparent (color value 0) with overlaid
     * scrollbars, and enables JavaScript, file access, geolocation and script-opened windows; page
     * and chrome events go to AtozWebViewClient and AtozWebChromeClient.
     */
    private void initMapview() {
        mapView.clearCache(true);

        mapView.setHorizontalScrollbarOverlay(true);
        mapView.setVerticalScrollbarOverlay(true);
        mapView.setBackgroundColor(0);
        mapView.getSettings().setJavaScriptEnabled(true);
        mapView.getSettings().setAppCacheEnabled(false);
        mapView.getSettings().setAllowFileAccess(true);
        mapView.getSettings().setGeolocationEnabled(true);
        mapView.getSettings().setSupportMultipleWindows(true);
        mapView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mapView.setWebChromeClient(new AtozWebChromeClient());
        mapView.setWebViewClient(new AtozWebViewClient(getActivity()));
    }


    /**
     * Refreshes on every resume. On first display the four shop downloads are therefore requested
     * here and again when the user's coupon list requested in onCreateView arrives.
     */
    @Override
    public void onResume() {
        super.onResume();
        OnShopListDetailRefresh();

    }

    /**
     * Fires four independent requests for the current shop_idx. Their results can arrive in any
     * order, and each branch of clearNetwork updates only its own section apart from the shared
     * dataCnt; errors are ignored.
     */
    public void OnShopListDetailRefresh(){
        urls = getString(R.string.JSONDOWN_PREFIX)+ "/coupons/list?shop_idx=" +shop_idx;
        AppApplication.networkModule.JSONDOWN_SHOP_COUPONLIST(getActivity(), shop_idx, new asyncTaskCatch() {
            @Override
            public void processFinish(int taskId, String result) {
                clearNetwork(taskId, result);
            }

            @Override
            public void onError(int taskId, String result) {

            }
        });
        AppApplication.networkModule.JSONDOWN_SHOP_MEMBERSHIPLIST(getActivity(), shop_idx, new asyncTaskCatch() {
            @Override
            public void processFinish(int taskId, String result) {
                clearNetwork(taskId, result);
            }

            @Override
            public void onError(int taskId, String result) {

            }
        });
        AppApplication.networkModule.JSONDOWN_SHOP_REVIEWSLIST(getActivity(), shop_idx, new asyncTaskCatch() {
            @Override
            public void processFinish(int taskId, String result) {
                clearNetwork(taskId, result);
            }

            @Override
            public void onError(int taskId, String result) {

            }
        });
        AppApplication.networkModule.JSONDOWN_SHOPLIST_DETAIL(getActivity(), shop_idx, new asyncTaskCatch() {
            @Override
            public void processFinish(int taskId, String result) {
                clearNetwork(taskId, result);
            }

            @Override
            public void onError(int taskId, String result) {

            }
        });
    }

    /**
     * Replaces the recommendation pager adapter with a new mode-0 adapter over items; the
     * indicator is attached afterwards because it needs the pager's adapter already set.
     */
    private void pagerSetting(ArrayList< Class_RecommendShopList > items) {
        mInfoRecommendAdapter = new RecommendShopPagerAdapter(getActivity(), items, 0);
        mPager.setAdapter(mInfoRecommendAdapter);
        mIndicator.setViewPager(mPager);
    }

    /**
     * Writes one shop into slot 1, 2 or 3 of a three-slot page item, chosen by position 0, 1 or 2;
     * any other position leaves item unchanged. goodsIdx is 0 for recommended shops and the goods
     * id for goods pages.
     */
    private void settingRecommendItem(Class_RecommendShopList item, int position, int idx, int goodsIdx, String name, String url) {
        switch(position){
            case 0:
                item.shopIdx_1 = idx;
                item.goodsIdx_1 = goodsIdx;
                item.shopImage_1 = url;
                item.shopText_1 = name;
                break;
            case 1:
                item.shopIdx_2 = idx;
                item.goodsIdx_2 = goodsIdx;
                item.shopImage_2 = url;
                item.shopText_2 = name;
                break;
            case 2:
                item.shopIdx_3 = idx;
                item.goodsIdx_3 = goodsIdx;
                item.shopImage_3 = url;
                item.shopText_3 = name;
                break;
        }
    }

    /**
     * Dispatches on taskId, a string resource id naming the request. JSONException and
     * IllegalStateException from any branch are caught and printed, so a bad payload can leave the
     * views partly updated. After the branch, the no-data image is shown or hidden from dataCnt;
     * the early returns for empty input skip that step.
     */
    @Override
    public void clearNetwork(int taskId, String query) {
        Utils.log("ClearNetwork ="+ taskId);
        try {
            // When data is not an array, the list is cleared and an empty adapter installed, but
            // the coupon count, layout and couponDataCnt keep their old values; a missing data key
            // throws into the outer catch.
            if(taskId == R.string.JSONDOWN_SHOP_COUPONLIST) {
                JSONObject root = new JSONObject(query);
                if(classCouponList != null)
                    classCouponList.clear();

                if(root.get("data") instanceof  JSONArray) {
                    JSONArray data = root.getJSONArray("data");
                    // The label is the coupon string plus the count; three coupons give that
                    // string followed by " 3".
                    couponCount.setText(getString(R.string.쿠폰)+" " + Integer.toString(data.length()));
                    if (data.length() > 0) {
                        couponDataCnt = 1;
                        mCouponLayout.setVisibility(View.VISIBLE);
                    }
                    else {
                        mCouponLayout.setVisibility(View.GONE);
                        couponDataCnt = -1;
                    }
                    // Uses whatever membership value is current, so the sum is right whichever of
                    // the two results came last.
                    dataCnt = couponDataCnt + membershipDataCnt;
                    for (int i = 0; i < data.length(); i++) {
                        Class_CouponList c_cl = AppApplication.setJSONtoClassShopCouponList(data.getJSONObject(i));
                        classCouponList.add(c_cl);
                    }
                }
                // The adapter receives this fragment as its callback, so coupon add, use, remove
                // and return results come back through processFinish.
                shopDetailCouponListAdapter = new ShopDetailCouponListAdapter(getActivity(), R.layout.coupon_child_menu, classCouponList, shopdetailCouponListView, this);
                shopdetailCouponListView.setExpanded(true);

                shopdetailCouponListView.setAdapter(shopDetailCouponListAdapter);

            }else if(taskId == R.string.JSONDOWN_MY_COUPON_ADD){
                // Result of adding a coupon to the user's list: an empty response is ignored, and
                // only resultCode "0" counts as success.
                if(query.length() < 1)
                    return;
                JSONObject jo = new JSONObject(query);
                String resultCode = Utils.jsonValueNullToString(jo, "resultCode");
                if( "0".equals(resultCode)) {
                    Toast.makeText(getActivity(), getString(R.string.선택하신쿠폰을다운로드받았습니다), Toast.LENGTH_LONG).show();
                    // Sets the newCoupon flag in the app's shared preferences; commit writes it
                    // synchronously.
                    SharedPreferences.Editor ed = AppApplication.appSharedPreferences.edit();

                    ed.putBoolean("newCoupon",true);
                    ed.commit();

                    // The coupon is parsed from data.coupon, then its per-user myIdx and
                    // couponNumber are set from data itself, defaulting to 0 and an empty string.
                    Class_CouponList c_cl = AppApplication.setJSONtoClassShopCouponList(jo.getJSONObject("data").getJSONObject("coupon"));
                    c_cl.myIdx = jo.getJSONObject("data").optInt("idx", 0);
                    c_cl.couponNumber = jo.getJSONObject("data").optString("number", "");
                    // data.name is itself JSON text; couponName receives that whole JSON text only
                    // when it has a key for the current AppApplication.lanMode, and stays empty
                    // otherwise.
                    JSONObject couponNameJo = new JSONObject(jo.getJSONObject("data").getString("name"));
                    String couponName = "";

                    if(couponNameJo.has(AppApplication.lanMode)) {
                        couponName = couponNameJo.toString();
                    }

                    // The history entry uses the shop idx from data.coupon.shop (0 if missing) and
                    // c_cl.shopNameWorld.
                    AppApplication.setHistory(getActivity(), jo.getJSONObject("data").getJSONObject("coupon").getJSONObject("shop").optInt("idx", 0), 0, 0, AppApplication.HISTORY_COUPON, c_cl.shopNameWorld, couponName);
                    // Keyed by the coupon's idx, so downloading the same coupon again replaces the
                    // earlier entry.
                    AppApplication.myCouponList.put(c_cl.idx, c_cl);
                    // Reloads the shop sections so they reflect the new download.
                    OnShopListDetailRefresh();

                }
                else if(resultCode.equals("501") || resultCode.equals("502")){
                    // Codes 501 and 502 show the same toast; any other non-zero code is dropped
                    // without a message.
                    Toast.makeText(getActivity(), getString(R.string.다운로드가능한쿠폰갯수초과), Toast.LENGTH_LONG).show();
                }
            }else if(taskId == R.string.JSONDOWN_SHOP_MEMBERSHIPLIST) {
                // getJSONArray is used here, so a non-array data throws into the outer catch
                // before any view changes.
                classMembershipList = new ArrayList<Class_MembershipList>();
                JSONObject root = new JSONObject(query);
                JSONArray data = root.getJSONArray("data");

                if(membershipCount != null) {
                }
                membershipCount.setText(getString(R.string.멤버쉽)+" " + Integer.toString(data.length()));

                if(data.length() > 0) {
                    membershipDataCnt = 1;
                    mMemberShipLayout.setVisibility(View.VISIBLE);
                }
                else {
                    membershipDataCnt = -1;
                    mMemberShipLayout.setVisibility(View.GONE);
                }
                dataCnt = couponDataCnt + membershipDataCnt;

                for (int i = 0; i < data.length(); i++) {
                    JSONObject jo = data.getJSONObject(i);

                    Class_MembershipList c_ml = new Class_MembershipList();

                    // Only the name is taken from each membership, with "no name" when the key is
                    // missing.
                    c_ml.name = jo.optString("name", "no name");
                    classMembershipList.add(c_ml);
                }


                // Hides the list view on an empty result; mMemberShipLayout was already hidden
                // above in that case.
                if(classMembershipList.size() < 1){
                    shopdetailMembershipListView.setVisibility(View.GONE);
                }else
                    shopdetailMembershipListView.setVisibility(View.VISIBLE);

                shopDetailMembershipListAdapter = new ShopDetailMembershipListAdapter(getActivity(), R.layout.membership_child_menu, classMembershipList);
                shopdetailMembershipListView.setExpanded(true);
                shopdetailMembershipListView.setAdapter(shopDetailMembershipListAdapter);

            }else if(taskId == R.string.JSONDOWN_SHOP_REVIEWSLIST) {
                // Shows at most the first five reviews: eight reviews give forSize 5, three give
                // 3; the more button opens the full list on another screen.
                mReviewList = new ArrayList<Class_ShopReviewList>();
                JSONObject root = new JSONObject(query);
                JSONArray data = root.getJSONArray("data");
                int forSize = 0;
                if(data.length() > 0){
                    if(data.length() > 5){
                        forSize = 5;
                    }else {
                        forSize = data.length();
                    }


                    for (int i = 0; i < forSize; i++) {
                        JSONObject jsonData = data.getJSONObject(i);

                        int userIdx = 0;
                        String userId = "";
                        // A user value of JSON null becomes the text "null" when concatenated, so
                        // that review keeps userIdx 0 and an empty userId; a review with no user
                        // key at all makes get throw and aborts the whole branch.
                        if(jsonData.get("user") != null &&  !(jsonData.get("user") + "").equals("null")) {
                            if (jsonData.getJSONObject("user") == null) {
                                userIdx = 0;
                            } else
                                userIdx = jsonData.getJSONObject("user").getInt("idx");
                            if (jsonData.getJSONObject("user") == null) {
                                userId = "";
                            } else
                                userId = jsonData.getJSONObject("user").getString("userid");
                        }
                        // regdate is passed to java.sql.Date as milliseconds since the epoch;
                        // photos that are JSON null or absent become an empty string.
                        mReviewList.add(new Class_ShopReviewList(jsonData.getInt("shopIdx"),
                                jsonData.getInt("idx"),
                                userIdx,
                                jsonData.getString("content"),
                                userId,
                                "",
                                new Date(jsonData.getLong("regdate")),
                                jsonData.isNull("photos") ? "" : jsonData.optString("photos", "")
                        ));

                    }
                    // Only visibility depends on the count; the adapter below is built and set
                    // even for an empty list.
                    mReviewLV.setVisibility(View.VISIBLE);
                    mReviewNoDataTV.setVisibility(View.GONE);
                }else {
                    mReviewLV.setVisibility(View.GONE);
                    mReviewNoDataTV.setVisibility(View.VISIBLE);
                }
                mReviewLV.setExpanded(true);
                // The review adapter's callback reruns the refresh only after a review removal;
                // any other task id it reports is ignored.
                mReviewAdapter = new ShopDetailReviewListAdapter(getActivity(), R.layout.review_child_menu, mReviewList, new asyncTaskCatch() {
                    @Override
                    public void processFinish(int taskId, String result) {
                        switch (taskId){
                            case R.string.JSONDOWN_SHOP_REVIEW_REMOVE:
                                OnShopListDetailRefresh();
                                break;
                        }
                    }

                    @Override
                    public void onError(int taskId, String result) {

                    }
                });
                mReviewLV.setAdapter(mReviewAdapter);
            } else if(taskId == R.string.JSONDOWN_SHOPLIST_DETAIL){
                // Has its own catch of Exception, so any failure here, including a missing
                // language key, only prints the stack trace and the no-data check after the
                // branches still runs.
                try{
                    if(query.length()<1)
                        return;

                    JSONObject root = new JSONObject(query);
                    JSONObject data = root.getJSONObject("data");

                   // Nothing on screen changes unless resultCode is "0"; data is read first, so a
                   // missing data key throws before this check.
                   if("0".equals(AppApplication.utils.jsonValueNullToString(root, "resultCode"))){
                       category =  Utils.jsonValueNullToString(data, "category");

                        // name, comment, addressOld and businessTimeDesc each hold JSON text keyed
                        // by language; getString(lanMode) throws when the key is missing and
                        // aborts the branch, and only comment falls back to an empty string.
                        JSONObject j_name = new JSONObject(data.optString("name", "no name"));
                        JSONObject j_comment = new JSONObject(data.optString("comment"));
                        JSONObject j_address = new JSONObject(data.optString("addressOld",""));
                        JSONObject j_timeDesc = new JSONObject(data.optString("businessTimeDesc"));


                        // Photos are separated by '|', matched literally by the character class;
                        // "a.jpg|b.jpg" gives two banners with those paths.
                        String line = data.optString("photos");
                        String split[] = line.split("[|]");
                        ArrayList<Class_Banner> photos = new ArrayList<Class_Banner>();
                        for(String photo : split) photos.add( new Class_Banner("", photo, "", ""));

                        // Arguments are positional, so their order must match the Class_ShopList
                        // constructor; the opt calls fall back to 0, 0.0 or empty values, while
                        // joindate uses getLong and throws if missing.
                        mShopData = new Class_ShopList(
                                data.optInt("idx", 0),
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
                                j_comment.has(AppApplication.lanMode) ? j_comment.getString(AppApplication.lanMode):"",
                                photos,
                                data.optString("thumbnail"),
                                data.optInt("photoIndes",0),
                                data.optInt("fee",0),
                                j_timeDesc.getString(AppApplication.lanMode),
                                data.optString("openTime"),
                                data.optString("closeTime"),
                                data.optDouble("gpsXpos",0.0),
                                data.optDouble("gpsYpos",0.0),
                                new Date(data.getLong("joindate")),
                                data.optInt("agentIdx",0),
                                data.optString("couponDesc"),
                                data.optString("membershipDesc"),
                                data.optInt("like",0),
                                data.optDouble("distance", 0.0),
                                data.optInt("reviewCount", 0)
                        );

                        address.setText(mShopData.addressOld);
                        phoneNum.setText(mShopData.phone);
                        businessTime.setText(mShopData.businessTimeDesc);

                        // Requests shops near this one by category (empty if null), passing
                        // gpsYpos before gpsXpos, i.e. latitude before longitude as the map URL
                        // below assigns them.
                        AppApplication.networkModule.JSONDOWN_SHOP_RECOMMEND_LIST(getActivity(), category != null ? category : "", mShopData.gpsYpos, mShopData.gpsXpos, new asyncTaskCatch() {
                            @Override
                            public void processFinish(int taskId, String result) {
                                try {
                                    JSONObject root = new JSONObject(result);
                                    JSONArray data = root.getJSONArray("data");

                                    // Leave the current shop out of its own recommendations
                                    JSONArray joa = new JSONArray();
                                    for (int i = 0, size = data.length(); i < size; i++) {
                                        JSONObject jo = data.getJSONObject(i);
                                        if (jo.optInt("idx") != shop_idx) {
                                            joa.put(jo);
                                        }
                                    }

                                    // Three shops per pager page; the last page holds the remainder
                                    ArrayList<Class_RecommendShopList> items  = new ArrayList<Class_RecommendShopList>();
                                    // Paging example: seven remaining shops give portion 2 and
                                    // surplus 1, so i_loop is 3 and the pages hold 3, 3 and 1
                                    // shops; six shops give exactly two full pages, and zero give
                                    // none.
                                    int portion = joa.length() / 3;
                                    int surplus = joa.length() % 3;
                                    int i_loop = portion;
                                    if (surplus != 0) {
                                        i_loop++;
                                    }
                                    for (int i = 0; i < i_loop; i++) {
                                        Class_RecommendShopList item = new Class_RecommendShopList();
                                        int j_loop = 3;
                                        // Only the page whose index equals portion is partial, and
                                        // that page exists only when surplus is non-zero.
                                        if (portion == i) j_loop = surplus;
                                        for (int j = i * 3, j_loop_max = (i * 3 + j_loop); j < j_loop_max; j++) {
                                            JSONObject jobjt = joa.getJSONObject(j);
                                            int idx = jobjt.optInt("idx");
                                            String line = jobjt.optString("photos", "");
                                            String[] split = line.split("[|]");
                                            String url = "";
                                            // The first photo is taken as the URL; an empty
                                            // string leaves url empty.
                                            if (split.length < 1) {
                                            } else {
                                                url = split[0];
                                            }

                                            // Each name is JSON text keyed by language; a missing
                                            // name or missing language key yields an empty name.
                                            String name = jobjt.optString("name", "");
                                            if (name.length() < 1) {
                                                name = "";
                                            } else {
                                                JSONObject nameJ = new JSONObject(name);
                                                name = nameJ.optString(AppApplication.lanMode, "");
                                            }
                                            // j % 3 picks the slot within the page, so the first,
                                            // second and third shop of each page fill slots 1, 2
                                            // and 3.
                                            settingRecommendItem(item, j % 3, idx, 0, name, url);
                                        }
                                        items.add(item);
                                    }
                                    // Only the empty case changes these views; a non-empty result
                                    // leaves them as they currently are.
                                    if (joa.length() == 0) {
                                        mRecommendStoreLayout.setVisibility(View.GONE);
                                        mNoRecommendStoreTV.setVisibility(View.VISIBLE);
                                    }
                                    // The pager is set up even with an empty items list.
                                    pagerSetting(items);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(int taskId, String result) {

                            }
                        });


                        // gpsXpos is sent as lng and gpsYpos as lat.
                        String url = getActivity().getString(R.string.URL_MAP) + "?lng=" + mShopData.gpsXpos + "&lat=" + mShopData.gpsYpos;
                        mapView.loadUrl(url);
                   }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (taskId == R.string.JSONDOWN_SHOP_GOODS_LIST) {
                // Goods are paged three per page like the recommendations. Each slot carries the
                // goods' shop idx and its own idx, and mainPhotos is used whole as the image URL.
                if (query.length() < 1)
                    return;

                JSONObject root = new JSONObject(query);
                JSONArray data = root.getJSONArray("data");
                if (data == null)
                    return;

                if (data.length() > 0) {
                    mGoodsListLayout.setVisibility(View.VISIBLE);
                    mGoodsNoDataLayout.setVisibility(View.GONE);
                    ArrayList<Class_RecommendShopList> tempList = new ArrayList<>();
                    int portion = data.length() / 3;
                    int surplus = data.length() % 3;
                    int i_loop = portion;
                    if (surplus != 0) {
                        i_loop++;
                    }
                    for (int i = 0; i < i_loop; i++) {
                        Class_RecommendShopList item = new Class_RecommendShopList();
                        int j_loop = 3;
                        if (portion == i) j_loop = surplus;
                        // The try is per page, so an item missing its shop object drops only that
                        // page and later pages are still built.
                        try {
                            for (int j = i * 3, j_loop_max = (i * 3 + j_loop); j < j_loop_max; j++) {
                                JSONObject jobjt = data.getJSONObject(j);
                                int shopIdx = jobjt.getJSONObject("shop").optInt("idx", 0);
                                int goodsIdx = jobjt.optInt("idx");
                                String url = jobjt.optString("mainPhotos", "");
                                String name = jobjt.optString("name", "");
                                if (name.length() < 1) {
                                    name = "";
                                } else {
                                    JSONObject nameJ = new JSONObject(name);
                                    name = nameJ.optString(AppApplication.lanMode, "");
                                }
                                settingRecommendItem(item, j % 3, shopIdx, goodsIdx, name, url);
                            }
                            tempList.add(item);
                            // The adapter is rebuilt after each page with the growing tempList, so
                            // after the last page the pager holds every page that parsed.
                            mGoodsAdapter = new RecommendShopPagerAdapter(getActivity(), tempList, 1);
                            mGoodsPager.setAdapter(mGoodsAdapter);
                            mGoodsIndicator.setViewPager(mGoodsPager);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    mGoodsListLayout.setVisibility(View.GONE);
                    mGoodsNoDataLayout.setVisibility(View.VISIBLE);
                }
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
        catch(IllegalStateException e){
            e.printStackTrace();
        }
        // Runs after every branch that did not return early, including task ids that matched no
        // branch, so the image always follows the latest dataCnt.
        if(dataCnt == -2) {
            mNoDataIV.setVisibility(View.VISIBLE);
        }
        else
            mNoDataIV.setVisibility(View.GONE);
    }

    /**
     * Receives results passed to this fragment as callback: coupon use, remove and return are
     * handled here, and anything else goes to clearNetwork.
     */
    @Override
    public void processFinish(int taskId, String result) {
        switch (taskId){
           // After a coupon is used, the user's coupon list is downloaded again and the shop
           // sections refresh once it arrives.
           case R.string.JSONDOWN_MY_COUPON_USE:
               try{
                   AppApplication.networkModule.JSONDOWN_MY_COUPONLIST(getActivity(), new asyncTaskCatch() {
                       @Override
                       public void processFinish(int taskId, String result) {
                           OnShopListDetailRefresh();
                       }

                       @Override
                       public void onError(int taskId, String result) {

                       }
                   });

               }catch (Exception e){
                   e.printStackTrace();
               }
               break;
           // The removed coupon's per-user idx is at data.coupon.idx. The first entry of
           // AppApplication.myCouponList with that myIdx is removed and the screen refreshed; with
           // no match nothing is refreshed.
           case R.string.JSONDOWN_MY_COUPON_REMOVE:
               try {
                   Utils.log(" Remove Result = " + result);
                   JSONObject root = new JSONObject(result);
                   int myIdx = root.getJSONObject("data").getJSONObject("coupon").getInt("idx");
                   Utils.log("MyIdx = " + myIdx);
                   Class_CouponList cs;
                   Set<Integer> keys = AppApplication.myCouponList.keySet();
                   for(int key : keys){
                       cs = AppApplication.myCouponList.get(key);
                       if(cs.myIdx == myIdx){
                           // The loop breaks right after the removal, so the key set is not
                           // iterated further once the map has changed.
                           AppApplication.myCouponList.remove(key);
                           OnShopListDetailRefresh();
                           break;
                       }
                   }
               } catch (JSONException e) {
                   e.printStackTrace();
               }
               break;

           case R.string.JSONDOWN_MY_COUPON_RETURN:
               // A return result carries the per-user idx directly as the integer data value;
               // matching and removal follow the remove case.
               JSONObject root = null;
               try {
                   root = new JSONObject(result);
                   int myIdx = root.getInt("data");
                   Class_CouponList cs;
                   Set<Integer> keys = AppApplication.myCouponList.keySet();
                   for(int key : keys){
                       cs = AppApplication.myCouponList.get(key);
                       if(cs.myIdx == myIdx){
                           AppApplication.myCouponList.remove(key);
                           OnShopListDetailRefresh();
                           break;
                       }
                   }
               } catch (JSONException e) {
                   e.printStackTrace();
               }
                break;

            default:
                // Other task ids, such as the coupon add result, are parsed by clearNetwork.
                clearNetwork(taskId, result);
                break;
        }
    }

    /**
     * Errors reported to this fragment are ignored.
     */
    @Override
    public void onError(int taskId, String result) {

    }

    /**
     * Handles the five views wired to onclick, told apart by id.
     */
    @OnClick({R.id.shopdetail_review_more, R.id.shopdetail_review_btn, R.id.shopdetail_info_call, R.id.shopdetail_info_findroad, R.id.shopdetail_info_report, })
    void onclick(View v) {
        switch (v.getId()) {
            case R.id.shopdetail_review_more :
                Intent irm = new Intent(getActivity(), ReviewDetailActivity.class);
                // The review list screen gets the reviews request name as its action, plus
                // category and shop_idx.
                irm.setAction(getString(R.string.JSONDOWN_SHOP_REVIEWSLIST));
                irm.putExtra("category", category);
                irm.putExtra("shop_idx", shop_idx);
                startActivity(irm);
                break;

            case R.id.shopdetail_review_btn :
                Intent iwr = new Intent(getActivity(), WriteReviewActivity.class);
                // The write-review screen gets the review send request name as its action, plus
                // category and shop_idx.
                iwr.setAction(getString(R.string.JSONDOWN_SHOP_REVIEW_SEND));
                iwr.putExtra("category", category);
                iwr.putExtra("shop_idx", shop_idx);
                startActivity(iwr);
                break;

            case R.id.shopdetail_info_call :
            // Call and find-road need mShopData, so they do nothing until a shop detail result has
            // parsed.
            if (mShopData == null) break;
            // ACTION_DIAL opens the dialer with the number filled in, without placing the call.
            Intent ic = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+mShopData.phone));
            startActivity(ic);
            break;

            case R.id.shopdetail_info_findroad :
                if (mShopData == null) break;
                Intent ifr = new Intent(getActivity(), LoginWebViewActivity.class);
                // The route URL goes from GpsService's current lat and lng to the shop's gpsYpos
                // and gpsXpos; the shop name and old address are URL-encoded so spaces and '&'
                // cannot break the query.
                ifr.putExtra("url", getString(R.string.URL_MAP_TRANSIT) + "?lat=" + GpsService.lat + "&lng=" + GpsService.lng + "&dest_lat=" + mShopData.gpsYpos + "&dest_lng=" + mShopData.gpsXpos + "&shop_name=" + Uri.encode(mShopData.name) + "&shop_addr=" + Uri.encode(mShopData.addressOld));
                startActivity(ifr);
                break;

            case R.id.shopdetail_info_report :
                // Report works without the detail, using shop_idx and the current category.
                Intent ir = new Intent(getActivity(), ReportActivity.class);
                ir.putExtra("category", category);
                ir.putExtra("shop_idx", shop_idx);
                startActivity(ir);
                break;
        }
    }

}
