/*
 * Binds one FAQ row for ButterKnife: bind finds the title, content, arrow and collapsible content
 * layout inside a row view and stores them in the holder's public fields, while unbind sets each
 * of those four fields back to null.
 */
package com.calnolix.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnolix.R;

public class SettingFAQActivity$FAQAdapter$FAQViewHolder$$ViewBinder<T extends SettingFAQActivity.FAQAdapter.FAQViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a row layout lacking any of these ids fails here instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.title, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.title, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.content, "field 'contentTV'");
    target.contentTV = finder.castView(view, R.id.content, "field 'contentTV'");
    view = finder.findRequiredView(source, R.id.arrow, "field 'arrowIV'");
    target.arrowIV = finder.castView(view, R.id.arrow, "field 'arrowIV'");
    view = finder.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.contentLayout, "field 'contentLayout'");
  }

  @Override public void unbind(T target) {
    target.titleTV = null;
    target.contentTV = null;
    target.arrowIV = null;
    target.contentLayout = null;
  }
}
