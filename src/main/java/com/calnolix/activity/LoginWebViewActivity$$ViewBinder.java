/*
 * Wires LoginWebViewActivity's views. bind looks up the action bar title and layout by id, casts
 * them into the target's public fields, and puts a click listener on the back button that calls
 * target.back(). unbind clears both fields but leaves the listener on the view.
 */
package com.calnolix.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnolix.R;

public class LoginWebViewActivity$$ViewBinder<T extends com.calnolix.activity.LoginWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'mTitleTV'");
    target.mTitleTV = finder.castView(view, R.id.actionbar_title, "field 'mTitleTV'");
    view = finder.findRequiredView(source, R.id.actionbarLayout, "field 'mActionBarLayout'");
    target.mActionBarLayout = finder.castView(view, R.id.actionbarLayout, "field 'mActionBarLayout'");
    view = finder.findRequiredView(source, R.id.actionbar_back, "method 'back'");
    // DebouncingOnClickListener passes clicks to doClick but drops rapid repeats, so a quick
    // double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTitleTV = null;
    target.mActionBarLayout = null;
  }
}
