/*
 * Connects a WalletCancelListActivity to its inflated layout. bind looks up each required view by
 * id, casts it into the matching activity field, and gives the back button and the two month
 * arrows a debouncing click listener that forwards to the activity's onClick. unbind clears the
 * same five fields.
 */
package com.calnolix.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnolix.R;

public class WalletCancelListActivity$$ViewBinder<T extends WalletCancelListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only feeds the error ButterKnife raises when the id is missing from
    // the layout, so a layout without this id fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.actionbar_back, "field 'actionbar_back' and method 'onClick'");
    target.actionbar_back = finder.castView(view, R.id.actionbar_back, "field 'actionbar_back'");
    // DebouncingOnClickListener ignores a click that comes right after one it has just passed on,
    // so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wallet_cancel_listView, "field 'mCancelListView'");
    target.mCancelListView = finder.castView(view, R.id.wallet_cancel_listView, "field 'mCancelListView'");
    view = finder.findRequiredView(source, R.id.wallet_cancel_chart_date, "field 'wallet_cancel_chart_date'");
    target.wallet_cancel_chart_date = finder.castView(view, R.id.wallet_cancel_chart_date, "field 'wallet_cancel_chart_date'");
    view = finder.findRequiredView(source, R.id.wallet_cancel_chart_left, "field 'wallet_cancel_chart_left' and method 'onClick'");
    target.wallet_cancel_chart_left = finder.castView(view, R.id.wallet_cancel_chart_left, "field 'wallet_cancel_chart_left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wallet_cancel_chart_right, "field 'wallet_cancel_chart_right' and method 'onClick'");
    target.wallet_cancel_chart_right = finder.castView(view, R.id.wallet_cancel_chart_right, "field 'wallet_cancel_chart_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every field that bind assigned, so the activity holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.actionbar_back = null;
    target.mCancelListView = null;
    target.wallet_cancel_chart_date = null;
    target.wallet_cancel_chart_left = null;
    target.wallet_cancel_chart_right = null;
  }
}
