/*
 * Binds SettingFAQActivity's views for ButterKnife: bind looks up the title and list views in the
 * source, assigns them to the activity's fields and routes back-button clicks to the activity's
 * onClick, while unbind clears the two fields again.
 */
package com.calnolix.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnolix.R;

public class SettingFAQActivity$$ViewBinder<T extends SettingFAQActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'mTitleTV'");
    target.mTitleTV = finder.castView(view, R.id.actionbar_title, "field 'mTitleTV'");
    view = finder.findRequiredView(source, R.id.list, "field 'mFAQLV'");
    target.mFAQLV = finder.castView(view, R.id.list, "field 'mFAQLV'");
    // The back button gets no field, only a debounced listener that forwards the clicked view to
    // onClick.
    view = finder.findRequiredView(source, R.id.actionbar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(
          p0
        );
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTitleTV = null;
    target.mFAQLV = null;
  }
}
