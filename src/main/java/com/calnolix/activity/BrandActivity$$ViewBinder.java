/*
 * Binds the brand grid, the action-bar title and the progress bar into the target activity and
 * sends taps on the action-bar back button to its back method. The back button gets only a
 * debouncing listener and is not stored, so unbind clears just the three stored fields.
 */
package com.calnolix.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.calnolix.R;

public class BrandActivity$$ViewBinder<T extends BrandActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.brandList, "field 'mGV'");
    target.mGV = finder.castView(view, R.id.brandList, "field 'mGV'");
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'mTitleTV'");
    target.mTitleTV = finder.castView(view, R.id.actionbar_title, "field 'mTitleTV'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mPB'");
    target.mPB = finder.castView(view, R.id.progressBar, "field 'mPB'");
    // The back view is looked up only to attach the listener; a layout without this id still fails
    // at bind time.
    view = finder.findRequiredView(source, R.id.actionbar_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mGV = null;
    target.mTitleTV = null;
    target.mPB = null;
  }
}
