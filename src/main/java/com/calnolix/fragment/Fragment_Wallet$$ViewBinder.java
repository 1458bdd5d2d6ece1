/*
 * Connects the wallet fragment's fields and click handling to the views of an inflated layout.
 * bind looks up eight required views by id, casts each one and stores it in the matching field of
 * the target. It then puts a debouncing click listener on six more views, and every one of them
 * forwards to the target's single onClick. unbind only sets the eight fields back to null and
 * leaves the listeners on their views. The target must not touch these fields before bind or after
 * unbind.
 */
package com.calnolix.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnolix.R;

/**
 * T is bounded by Fragment_Wallet, so the binder works for that class or any subclass and writes
 * the target's package-visible fields directly.
 */
public class Fragment_Wallet$$ViewBinder<T extends com.calnolix.fragment.Fragment_Wallet> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if source holds no view with this id, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.wallet_listView, "field 'wallet_listView'");
    // castView casts to the field's declared type, so a layout whose view has the wrong class
    // fails here at bind time instead of at first use.
    target.wallet_listView = finder.castView(view, R.id.wallet_listView, "field 'wallet_listView'");
    view = finder.findRequiredView(source, R.id.wallet_coupon_new_badge, "field 'wallet_coupon_new_badge'");
    target.wallet_coupon_new_badge = finder.castView(view, R.id.wallet_coupon_new_badge, "field 'wallet_coupon_new_badge'");
    // The field name differs from the id here (wallet_buyNewBadge goes into
    // wallet_buyList_new_badge), and the error text uses the field name.
    view = finder.findRequiredView(source, R.id.wallet_buyNewBadge, "field 'wallet_buyList_new_badge'");
    target.wallet_buyList_new_badge = finder.castView(view, R.id.wallet_buyNewBadge, "field 'wallet_buyList_new_badge'");
    view = finder.findRequiredView(source, R.id.wallet_cancelNewBadge, "field 'wallet_cancelList_new_badge'");
    target.wallet_cancelList_new_badge = finder.castView(view, R.id.wallet_cancelNewBadge, "field 'wallet_cancelList_new_badge'");
    view = finder.findRequiredView(source, R.id.wallet_membership_new_badge, "field 'wallet_membership_new_badge'");
    target.wallet_membership_new_badge = finder.castView(view, R.id.wallet_membership_new_badge, "field 'wallet_membership_new_badge'");
    view = finder.findRequiredView(source, R.id.wallet_coupon_count, "field 'wallet_coupon_count'");
    target.wallet_coupon_count = finder.castView(view, R.id.wallet_coupon_count, "field 'wallet_coupon_count'");
    view = finder.findRequiredView(source, R.id.wallet_membership_point, "field 'wallet_membership_point'");
    target.wallet_membership_point = finder.castView(view, R.id.wallet_membership_point, "field 'wallet_membership_point'");
    view = finder.findRequiredView(source, R.id.wallet_no_activity, "field 'wallet_no_activity'");
    target.wallet_no_activity = finder.castView(view, R.id.wallet_no_activity, "field 'wallet_no_activity'");
    // These views are kept only in the reused local, so nothing refers to them after bind except
    // through their listeners.
    view = finder.findRequiredView(source, R.id.actionbar_slidemenu, "method 'onClick'");
    // The debouncing listener ignores a further click that arrives before the main loop has
    // re-enabled clicks, so a fast double tap calls onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Every listener makes the same call, and target.onClick tells the buttons apart by the
          // view id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wallet_search_navi_btn, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wallet_btn_coupon, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wallet_btn_membership, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wallet_buy_list, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wallet_cancel_list, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * The listeners still hold the target, so clearing the fields does not stop clicks from reaching
   * it while the views are alive.
   */
  @Override public void unbind(T target) {
    target.wallet_listView = null;
    target.wallet_coupon_new_badge = null;
    target.wallet_buyList_new_badge = null;
    target.wallet_cancelList_new_badge = null;
    target.wallet_membership_new_badge = null;
    target.wallet_coupon_count = null;
    target.wallet_membership_point = null;
    target.wallet_no_activity = null;
  }
}
