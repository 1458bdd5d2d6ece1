/*
 * Connects a WalletCouponActivity to its layout. bind finds and casts the four required views into
 * the activity's fields and gives only the back button a debouncing click listener that forwards
 * to onClick. unbind sets those four fields back to null.
 */
package com.calnolix.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnolix.R;

public class WalletCouponActivity$$ViewBinder<T extends WalletCouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.actionbar_back, "field 'actionbar_back' and method 'onClick'");
    target.actionbar_back = finder.castView(view, R.id.actionbar_back, "field 'actionbar_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wallet_coupon_listView, "field 'mCouponListView'");
    target.mCouponListView = finder.castView(view, R.id.wallet_coupon_listView, "field 'mCouponListView'");
    view = finder.findRequiredView(source, R.id.no_coupon, "field 'no_coupon'");
    target.no_coupon = finder.castView(view, R.id.no_coupon, "field 'no_coupon'");
    // The layout id couponlist_progressBar is stored in the field named progressBar; a layout
    // without it fails at bind time with this description.
    view = finder.findRequiredView(source, R.id.couponlist_progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.couponlist_progressBar, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    target.actionbar_back = null;
    target.mCouponListView = null;
    target.no_coupon = null;
    target.progressBar = null;
  }
}
