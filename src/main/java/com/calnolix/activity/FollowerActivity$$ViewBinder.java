/*
 * Wires FollowerActivity's title, list and empty-placeholder views into its fields and the back
 * button to its back method. Each lookup fails with the quoted description when the id is absent
 * from the layout. unbind clears only the three view fields and leaves the click listener on the
 * button.
 */
package com.calnolix.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnolix.R;

public class FollowerActivity$$ViewBinder<T extends FollowerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'mTitleTV'");
    target.mTitleTV = finder.castView(view, R.id.actionbar_title, "field 'mTitleTV'");
    view = finder.findRequiredView(source, R.id.followerList, "field 'mFollowerLV'");
    target.mFollowerLV = finder.castView(view, R.id.followerList, "field 'mFollowerLV'");
    view = finder.findRequiredView(source, R.id.noDataLayout, "field 'mNoDataLayout'");
    target.mNoDataLayout = finder.castView(view, R.id.noDataLayout, "field 'mNoDataLayout'");
    view = finder.findRequiredView(source, R.id.actionbar_back, "method 'back'");
    // The debouncing listener collapses rapid repeated taps before they reach back, so one burst
    // of taps does not call finish several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTitleTV = null;
    target.mFollowerLV = null;
    target.mNoDataLayout = null;
  }
}
