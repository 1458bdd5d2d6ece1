/*
 * Attaches the views of Fragment_Tab_ShopDetail_Coupon's inflated layout to that fragment's fields
 * and wires its click handler. bind walks a fixed list of resource ids. For each id, the
 * ButterKnife Finder looks the view up in source, casts it to the field's declared type and stores
 * it on the target. Five of those views also get a DebouncingOnClickListener that forwards their
 * clicks to target.onclick. unbind sets the same fields back to null, so bind has to finish before
 * the fragment reads any of them, and after unbind they stay null until the next bind.
 */
package com.calnolix.subfragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.viewpagerindicator.CirclePageIndicator;
import com.calnolix.R;
import com.calnolix.custom.ExpandableHeightListView;
import com.calnolix.utils.WrapContentViewPager;

/**
 * Typed on T rather than the fragment itself, so the same binder serves any subclass of
 * Fragment_Tab_ShopDetail_Coupon; it keeps no state of its own, so one instance can bind and
 * unbind repeatedly.
 */
public class Fragment_Tab_ShopDetail_Coupon$$ViewBinder<T extends Fragment_Tab_ShopDetail_Coupon> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup and each step overwrites it, so each
        // setOnClickListener call must stay directly after the lookup of the view it wires.
        View view;
        // Fragment_Tab_ShopDetail_Coupon.<code>shopdetailCouponListView</code> is <code>package-private</code>
        view = (View) finder.findRequiredView(source, R.id.shopdetail_coupon_listView, "field 'shopdetailCouponListView'");
        // castView checks the found view against ExpandableHeightListView and reports the id and
        // the quoted field name if it is another type; findRequiredView above likewise names the
        // field when the id is absent from source, so a layout change surfaces here as an error
        // naming the field.
        target.shopdetailCouponListView = (ExpandableHeightListView)finder.castView(view, R.id.shopdetail_coupon_listView, "field 'shopdetailCouponListView'");

        // Fragment_Tab_ShopDetail_Coupon.<code>shopdetailMembershipListView</code> is <code>package-private</code>
        view = (View) finder.findRequiredView(source, R.id.shopdetail_membership_listView, "field 'shopdetailMembershipListView'");
        target.shopdetailMembershipListView = (ExpandableHeightListView)finder.castView(view, R.id.shopdetail_membership_listView, "field 'shopdetailMembershipListView'");

        // Fragment_Tab_ShopDetail_Coupon.<code>couponCount</code> is <code>package-private</code>
        view = (View) finder.findRequiredView(source, R.id.shopdetail_coupon_cnt, "field 'couponCount'");
        target.couponCount = (TextView)finder.castView(view, R.id.shopdetail_coupon_cnt, "field 'couponCount'");

        // Fragment_Tab_ShopDetail_Coupon.<code>membershipCount</code> is <code>package-private</code>
        view = (View) finder.findRequiredView(source, R.id.shopdetail_membership_cnt, "field 'membershipCount'");
        target.membershipCount = (TextView)finder.castView(view, R.id.shopdetail_membership_cnt, "field 'membershipCount'");

        // Fragment_Tab_ShopDetail_Coupon.<code>mCouponLayout</code> is <code>package-private</code>
        view = (View) finder.findRequiredView(source, R.id.couponLayout, "field 'mCouponLayout'");
        target.mCouponLayout = (LinearLayout)finder.castView(view, R.id.couponLayout, "field 'mCouponLayout'");

        // Fragment_Tab_ShopDetail_Coupon.<code>mMemberShipLayout</code> is <code>package-private</code>
        view = (View) finder.findRequiredView(source, R.id.membershipLayout, "field 'mMemberShipLayout'");
        target.mMemberShipLayout = (LinearLayout)finder.castView(view, R.id.membershipLayout, "field 'mMemberShipLayout'");

        // Fragment_Tab_ShopDetail_Coupon.<code>mNoDataIV</code> is <code>package-private</code>
        view = (View) finder.findRequiredView(source, R.id.nodata, "field 'mNoDataIV'");
        target.mNoDataIV = (ImageView)finder.castView(view, R.id.nodata, "field 'mNoDataIV'");

        // The description names both the field and onclick because this one view serves both uses,
        // so a lookup failure points at either.
        view = (View) finder.findRequiredView(source, R.id.shopdetail_review_more, "field 'mReviewMoreTV' and method 'onclick'");
        target.mReviewMoreTV = (TextView)finder.castView(view, R.id.shopdetail_review_more, "field 'mReviewMoreTV'");
        // The listener captures target and forwards the clicked view to onclick, which tells the
        // five wired views apart by id; DebouncingOnClickListener filters rapid repeat clicks
        // before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        // Wired like the review-more view: the review register view feeds the same shared onclick.
        view = (View) finder.findRequiredView(source, R.id.shopdetail_review_btn, "field 'mReviewRegiTV' and method 'onclick'");
        target.mReviewRegiTV = (TextView)finder.castView(view, R.id.shopdetail_review_btn, "field 'mReviewRegiTV'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.shop_review_no_review, "field 'mReviewNoDataTV'");
        target.mReviewNoDataTV = (TextView)finder.castView(view, R.id.shop_review_no_review, "field 'mReviewNoDataTV'");

        view = (View) finder.findRequiredView(source, R.id.shopdetail_review_listView, "field 'mReviewLV'");
        target.mReviewLV = (ExpandableHeightListView)finder.castView(view, R.id.shopdetail_review_listView, "field 'mReviewLV'");

        // The call, find-road and report buttons are wired the same way; onclick decides per id,
        // and for call and find-road it does nothing until the shop detail has loaded.
        view = (View) finder.findRequiredView(source, R.id.shopdetail_info_call, "field 'callBtn' and method 'onclick'");
        target.callBtn = (Button)finder.castView(view, R.id.shopdetail_info_call, "field 'callBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.shopdetail_info_findroad, "field 'findRoadBtn' and method 'onclick'");
        target.findRoadBtn = (Button)finder.castView(view, R.id.shopdetail_info_findroad, "field 'findRoadBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.shopdetail_info_report, "field 'reportBtn' and method 'onclick'");
        target.reportBtn = (ImageButton)finder.castView(view, R.id.shopdetail_info_report, "field 'reportBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });

        // Fragment_Tab_ShopDetail_Coupon.<code>address</code> is <code>package-private</code>
        view = (View) finder.findRequiredView(source, R.id.shopdetail_address, "field 'address'");
        target.address = (TextView)finder.castView(view, R.id.shopdetail_address, "field 'address'");

        // Fragment_Tab_ShopDetail_Coupon.<code>phoneNum</code> is <code>package-private</code>
        view = (View) finder.findRequiredView(source, R.id.shopdetail_phone, "field 'phoneNum'");
        target.phoneNum = (TextView)finder.castView(view, R.id.shopdetail_phone, "field 'phoneNum'");

        // Fragment_Tab_ShopDetail_Coupon.<code>businessTime</code> is <code>package-private</code>
        view = (View) finder.findRequiredView(source, R.id.shopdetail_businessTimeDesc, "field 'businessTime'");
        target.businessTime = (TextView)finder.castView(view, R.id.shopdetail_businessTimeDesc, "field 'businessTime'");

        // Fragment_Tab_ShopDetail_Coupon.<code>mapView</code> is <code>package-private</code>
        view = (View) finder.findRequiredView(source, R.id.location_map, "field 'mapView'");
        // The map WebView is stored as is; the fragment configures it right after bind, before any
        // URL is loaded into it.
        target.mapView = (WebView)finder.castView(view, R.id.location_map, "field 'mapView'");

        // Fragment_Tab_ShopDetail_Coupon.<code>mPager</code> is <code>package-private</code>
        view = (View) finder.findRequiredView(source, R.id.shopdetail_recommend_pager, "field 'mPager'");
        // Two WrapContentViewPager and CirclePageIndicator pairs are bound, this one for
        // recommended shops and one further down for goods; each indicator is later attached to
        // its own pager.
        target.mPager = (WrapContentViewPager)finder.castView(view, R.id.shopdetail_recommend_pager, "field 'mPager'");

        // Fragment_Tab_ShopDetail_Coupon.<code>mIndicator</code> is <code>package-private</code>
        view = (View) finder.findRequiredView(source, R.id.shopdetail_recommend_pager_indicator, "field 'mIndicator'");
        target.mIndicator = (CirclePageIndicator)finder.castView(view, R.id.shopdetail_recommend_pager_indicator, "field 'mIndicator'");

        // Fragment_Tab_ShopDetail_Coupon.<code>mRecommendStoreLayout</code> is <code>package-private</code>
        view = (View) finder.findRequiredView(source, R.id.recommendStoreLayout, "field 'mRecommendStoreLayout'");
        target.mRecommendStoreLayout = (LinearLayout)finder.castView(view, R.id.recommendStoreLayout, "field 'mRecommendStoreLayout'");

        // Fragment_Tab_ShopDetail_Coupon.<code>mNoRecommendStoreTV</code> is <code>package-private</code>
        view = (View) finder.findRequiredView(source, R.id.noRecommendStore, "field 'mNoRecommendStoreTV'");
        target.mNoRecommendStoreTV = (TextView)finder.castView(view, R.id.noRecommendStore, "field 'mNoRecommendStoreTV'");

        // Fragment_Tab_ShopDetail_Coupon.<code>mGoodsLayout</code> is <code>package-private</code>
        view = (View) finder.findRequiredView(source, R.id.shopdetail_goodsLayout, "field 'mGoodsLayout'");
        target.mGoodsLayout = (LinearLayout)finder.castView(view, R.id.shopdetail_goodsLayout, "field 'mGoodsLayout'");

        // Fragment_Tab_ShopDetail_Coupon.<code>mGoodsNoDataLayout</code> is <code>package-private</code>
        view = (View) finder.findRequiredView(source, R.id.shipdetail_goods_no_data, "field 'mGoodsNoDataLayout'");
        // Bound as a TextView despite its layout-style name, so the layout element with this id
        // has to be a TextView or the cast fails.
        target.mGoodsNoDataLayout = (TextView)finder.castView(view, R.id.shipdetail_goods_no_data, "field 'mGoodsNoDataLayout'");

        // Fragment_Tab_ShopDetail_Coupon.<code>mGoodsListLayout</code> is <code>package-private</code>
        view = (View) finder.findRequiredView(source, R.id.shopdetail_goodsListLayout, "field 'mGoodsListLayout'");
        target.mGoodsListLayout = (LinearLayout)finder.castView(view, R.id.shopdetail_goodsListLayout, "field 'mGoodsListLayout'");

        // Fragment_Tab_ShopDetail_Coupon.<code>mGoodsPager</code> is <code>package-private</code>
        view = (View) finder.findRequiredView(source, R.id.shopdetail_goodsPager, "field 'mGoodsPager'");
        // The goods pager and its indicator below are filled by the fragment once the goods list
        // arrives.
        target.mGoodsPager = (WrapContentViewPager)finder.castView(view, R.id.shopdetail_goodsPager, "field 'mGoodsPager'");

        // Fragment_Tab_ShopDetail_Coupon.<code>mGoodsIndicator</code> is <code>package-private</code>
        view = (View) finder.findRequiredView(source, R.id.shopdetail_goodsPagerIndicator, "field 'mGoodsIndicator'");
        target.mGoodsIndicator = (CirclePageIndicator)finder.castView(view, R.id.shopdetail_goodsPagerIndicator, "field 'mGoodsIndicator'");
    }

    /**
     * Clears only the fields; the click listeners set in bind remain on the views themselves.
     */
    @Override
    public void unbind(T target) {
        // Every field assigned in bind is cleared here in the same order, so a field added to bind
        // needs a matching line here or the fragment keeps holding that view after unbind.
        target.shopdetailCouponListView = null;
        target.shopdetailMembershipListView = null;
        target.couponCount = null;
        target.membershipCount = null;
        target.mCouponLayout = null;
        target.mMemberShipLayout = null;
        target.mNoDataIV = null;
        target.mReviewMoreTV = null;
        target.mReviewRegiTV = null;
        target.mReviewNoDataTV = null;
        target.mReviewLV = null;
        target.callBtn = null;
        target.findRoadBtn = null;
        target.reportBtn = null;
        target.address = null;
        target.phoneNum = null;
        target.businessTime = null;
        target.mapView = null;
        target.mPager = null;
        target.mIndicator = null;
        target.mRecommendStoreLayout = null;
        target.mNoRecommendStoreTV = null;
        target.mGoodsLayout = null;
        target.mGoodsNoDataLayout = null;
        target.mGoodsListLayout = null;
        target.mGoodsPager = null;
        target.mGoodsIndicator = null;
    }
}
