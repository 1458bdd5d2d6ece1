/*
 * Binds SettingAppClauseActivity's web view and title text by id and sends debounced clicks on the
 * back view to the activity's back method. unbind clears the two stored views; the back view is
 * never stored.
 */
package com.calnolix.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnolix.R;

public class SettingAppClauseActivity$$ViewBinder<T extends SettingAppClauseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'mActionbarTitleTV'");
    target.mActionbarTitleTV = finder.castView(view, R.id.actionbar_title, "field 'mActionbarTitleTV'");
    // Required, so a layout without a back view fails during bind.
    view = finder.findRequiredView(source, R.id.actionbar_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
    target.mActionbarTitleTV = null;
  }
}
