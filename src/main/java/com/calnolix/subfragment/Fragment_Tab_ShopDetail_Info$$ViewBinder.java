/*
 * Binds the shop-detail info fragment's views by resource id and wires its three buttons to the
 * fragment's onClick, then nulls those same references on unbind. bind must run after the layout
 * is inflated, because every lookup is required and fails if an id is missing from the source
 * view. unbind clears each of the eleven fields that bind sets, so the fragment holds no view
 * references once its view is gone.
 */
package com.calnolix.subfragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.viewpagerindicator.CirclePageIndicator;
import com.calnolix.R;
import com.calnolix.utils.WrapContentViewPager;

/**
 * The type parameter lets the binder fill the fragment or any subclass, since every field is
 * written through the target reference.
 */
public class Fragment_Tab_ShopDetail_Info$$ViewBinder<T extends Fragment_Tab_ShopDetail_Info> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup: each view is found, then cast to the field's declared type. The
    // quoted text only appears in the error that a failed lookup or cast reports.
    View view;
    view = finder.findRequiredView(source, R.id.shopdetail_info_call, "field 'callBtn' and method 'onClick'");
    target.callBtn = (Button) finder.castView(view, R.id.shopdetail_info_call, "field 'callBtn'");
    // The listener is set on the found view, so all three buttons share one handler and the
    // fragment tells them apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // Debouncing ignores further clicks until the previous one has been handed on, so a rapid
        // double tap reaches onClick once.
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shopdetail_info_findroad, "field 'findRoadBtn' and method 'onClick'");
    target.findRoadBtn = (Button) finder.castView(view, R.id.shopdetail_info_findroad, "field 'findRoadBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shopdetail_info_report, "field 'reportBtn' and method 'onClick'");
    target.reportBtn = (ImageButton) finder.castView(view, R.id.shopdetail_info_report, "field 'reportBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The remaining views only get a field assigned and no listener.
    view = finder.findRequiredView(source, R.id.shopdetail_address, "field 'address'");
    target.address = (TextView) finder.castView(view, R.id.shopdetail_address, "field 'address'");
    view = finder.findRequiredView(source, R.id.shopdetail_phone, "field 'phoneNum'");
    target.phoneNum = (TextView) finder.castView(view, R.id.shopdetail_phone, "field 'phoneNum'");
    view = finder.findRequiredView(source, R.id.shopdetail_businessTimeDesc, "field 'businessTime'");
    target.businessTime = (TextView) finder.castView(view, R.id.shopdetail_businessTimeDesc, "field 'businessTime'");
    view = finder.findRequiredView(source, R.id.location_map, "field 'mapView'");
    target.mapView = (WebView) finder.castView(view, R.id.location_map, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.shopdetail_recommend_pager, "field 'mPager'");
    target.mPager = (WrapContentViewPager) finder.castView(view, R.id.shopdetail_recommend_pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.shopdetail_recommend_pager_indicator, "field 'mIndicator'");
    target.mIndicator = (CirclePageIndicator) finder.castView(view, R.id.shopdetail_recommend_pager_indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.recommendStoreLayout, "field 'mRecommendStoreLayout'");
    target.mRecommendStoreLayout = (LinearLayout) finder.castView(view, R.id.recommendStoreLayout, "field 'mRecommendStoreLayout'");
    view = finder.findRequiredView(source, R.id.noRecommendStore, "field 'mNoRecommendStoreTV'");
    target.mNoRecommendStoreTV = (TextView) finder.castView(view, R.id.noRecommendStore, "field 'mNoRecommendStoreTV'");
  }

  @Override
  public void unbind(T target) {
    // Any field added to bind needs a matching null here, or the fragment keeps a reference to a
    // destroyed view.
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
  }
}
