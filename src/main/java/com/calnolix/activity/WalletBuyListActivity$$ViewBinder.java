/*
 * Connects the activity's view fields and click handling to its inflated layout through
 * ButterKnife. bind looks up each required view by id in source, casts it into the matching field
 * of target, and attaches debounced click listeners that forward to target.onClick. unbind later
 * clears the same fields. bind must run after the layout exists, because every lookup here is a
 * required one.
 */
package com.calnolix.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.calnolix.R;

public class WalletBuyListActivity$$ViewBinder<T extends WalletBuyListActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView call takes a description string naming the field or method it serves.
   * ButterKnife puts that string in the error it raises when the id is not found in source, so a
   * missing view stops binding at that lookup and the later fields stay unset.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wallet_buy_before_listView, "field 'mBuyBeforeListView'");
    target.mBuyBeforeListView = finder.castView(view, R.id.wallet_buy_before_listView, "field 'mBuyBeforeListView'");
    view = finder.findRequiredView(source, R.id.wallet_buy_after_listView, "field 'mBuyAfterListView'");
    target.mBuyAfterListView = finder.castView(view, R.id.wallet_buy_after_listView, "field 'mBuyAfterListView'");
    // The back button view is stored in a field and also given a click listener, so one lookup
    // serves both bindings. The cast step uses a shorter description that leaves out the method
    // part.
    view = finder.findRequiredView(source, R.id.actionbar_back, "field 'actionbar_back' and method 'onClick'");
    target.actionbar_back = finder.castView(view, R.id.actionbar_back, "field 'actionbar_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wallet_btn_receipt_before, "field 'btnReceipt_b'");
    target.btnReceipt_b = finder.castView(view, R.id.wallet_btn_receipt_before, "field 'btnReceipt_b'");
    view = finder.findRequiredView(source, R.id.wallet_btn_receipt_after, "field 'btnReceipt_a'");
    target.btnReceipt_a = finder.castView(view, R.id.wallet_btn_receipt_after, "field 'btnReceipt_a'");
    view = finder.findRequiredView(source, R.id.RelativeLayout_before, "field 'RelativeLayout_before'");
    target.RelativeLayout_before = finder.castView(view, R.id.RelativeLayout_before, "field 'RelativeLayout_before'");
    view = finder.findRequiredView(source, R.id.RelativeLayout_after, "field 'RelativeLayout_after'");
    target.RelativeLayout_after = finder.castView(view, R.id.RelativeLayout_after, "field 'RelativeLayout_after'");
    view = finder.findRequiredView(source, R.id.noDataBeforeLayout, "field 'mNoDataBeforeLayout'");
    target.mNoDataBeforeLayout = finder.castView(view, R.id.noDataBeforeLayout, "field 'mNoDataBeforeLayout'");
    view = finder.findRequiredView(source, R.id.noDataAfterLayout, "field 'mNoDataAfterLayout'");
    target.mNoDataAfterLayout = finder.castView(view, R.id.noDataAfterLayout, "field 'mNoDataAfterLayout'");
    view = finder.findRequiredView(source, R.id.wallet_buy_list_date, "field 'wallet_buy_list_date'");
    target.wallet_buy_list_date = finder.castView(view, R.id.wallet_buy_list_date, "field 'wallet_buy_list_date'");
    // The month arrows are looked up only to attach listeners and have no field, so unbind has
    // nothing to clear for them. All three listeners route to the same target.onClick, which
    // branches on the view id.
    view = finder.findRequiredView(source, R.id.wallet_buy_list_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wallet_buy_list_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are set to null; the listeners attached in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mBuyBeforeListView = null;
    target.mBuyAfterListView = null;
    target.actionbar_back = null;
    target.btnReceipt_b = null;
    target.btnReceipt_a = null;
    target.RelativeLayout_before = null;
    target.RelativeLayout_after = null;
    target.mNoDataBeforeLayout = null;
    target.mNoDataAfterLayout = null;
    target.wallet_buy_list_date = null;
  }
}
