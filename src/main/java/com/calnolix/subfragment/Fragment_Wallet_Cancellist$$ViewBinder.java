/*
 * Wires the cancel-list fragment's views once its layout is inflated. bind looks up five required
 * views in source and casts each into the matching package-visible field of target. It hooks the
 * back button and both month arrows to target.onClick, which tells them apart by view id. unbind
 * only nulls those fields again.
 */
package com.calnolix.subfragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnolix.R;

public class Fragment_Wallet_Cancellist$$ViewBinder<T extends Fragment_Wallet_Cancellist> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the quoted text names the field and
    // method in that error, so a layout lacking any of these five ids fails at bind time.
    view = finder.findRequiredView(source, R.id.actionbar_back, "field 'actionbar_back' and method 'onClick'");
    target.actionbar_back = finder.castView(view, R.id.actionbar_back, "field 'actionbar_back'");
    // The debouncing listener drops a click that arrives before the previous click's re-enable
    // task has run on the main thread, so a fast double tap starts one transaction.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wallet_cancel_chart_right, "field 'wallet_cancel_chart_right' and method 'onClick'");
    target.wallet_cancel_chart_right = finder.castView(view, R.id.wallet_cancel_chart_right, "field 'wallet_cancel_chart_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Listeners set in bind stay on the views; only the fields are released here.
   */
  @Override public void unbind(T target) {
    target.actionbar_back = null;
    target.mCancelListView = null;
    target.wallet_cancel_chart_date = null;
    target.wallet_cancel_chart_left = null;
    target.wallet_cancel_chart_right = null;
  }
}
