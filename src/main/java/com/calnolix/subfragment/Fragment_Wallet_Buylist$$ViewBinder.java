/*
 * Wires the views of the purchase-list fragment's layout into its fields and sends clicks on the
 * back button and the two month buttons to the fragment's single onClick. bind looks up every view
 * through ButterKnife's finder on the source view, and unbind clears the same fields again. Each
 * lookup is required, so a layout without one of these ids fails at bind time, not later. Click
 * listeners are debouncing ones, so rapid repeated taps collapse into one call.
 */
package com.calnolix.subfragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnolix.R;

public class Fragment_Wallet_Buylist$$ViewBinder<T extends Fragment_Wallet_Buylist> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the finder's error message when the id is absent.
    view = finder.findRequiredView(source, R.id.wallet_buy_before_listView, "field 'mBuyBeforeListView'");
    target.mBuyBeforeListView = finder.castView(view, R.id.wallet_buy_before_listView, "field 'mBuyBeforeListView'");
    view = finder.findRequiredView(source, R.id.wallet_buy_after_listView, "field 'mBuyAfterListView'");
    target.mBuyAfterListView = finder.castView(view, R.id.wallet_buy_after_listView, "field 'mBuyAfterListView'");
    // The back button needs a stored field and a click listener, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.actionbar_back, "field 'actionbar_back' and method 'onClick'");
    target.actionbar_back = finder.castView(view, R.id.actionbar_back, "field 'actionbar_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
    view = finder.findRequiredView(source, R.id.wallet_buy_list_date, "field 'wallet_buy_list_date'");
    target.wallet_buy_list_date = finder.castView(view, R.id.wallet_buy_list_date, "field 'wallet_buy_list_date'");
    // The left and right month buttons are never stored; only listeners are set. All three
    // listeners forward to the same onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.wallet_buy_list_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wallet_buy_list_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the view fields assigned in bind. The month buttons were never stored, so they
   * need nothing here.
   */
  @Override public void unbind(T target) {
    target.mBuyBeforeListView = null;
    target.mBuyAfterListView = null;
    target.actionbar_back = null;
    target.btnReceipt_b = null;
    target.btnReceipt_a = null;
    target.RelativeLayout_before = null;
    target.RelativeLayout_after = null;
    target.wallet_buy_list_date = null;
  }
}
