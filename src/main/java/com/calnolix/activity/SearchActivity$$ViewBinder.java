/*
 * Connects SearchActivity's annotated fields to views found by id in the given source. It also
 * sends clicks on four of those views to the activity's single onClick handler through debouncing
 * listeners. bind has to run after the layout is set so every required view exists. unbind clears
 * the six stored view fields so the activity no longer holds them.
 */
package com.calnolix.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnolix.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so a layout without
    // this view stops binding here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.actionbar_back, "field 'actionbar_back' and method 'onClick'");
    target.actionbar_back = finder.castView(view, R.id.actionbar_back, "field 'actionbar_back'");
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap runs onClick once. All four listeners call the same handler, which tells the
    // views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.actionbar_search, "field 'actionbar_search' and method 'onClick'");
    target.actionbar_search = finder.castView(view, R.id.actionbar_search, "field 'actionbar_search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The text input and date views get no listener; they are only assigned to fields.
    view = finder.findRequiredView(source, R.id.actionbar_text, "field 'actionbar_text'");
    target.actionbar_text = finder.castView(view, R.id.actionbar_text, "field 'actionbar_text'");
    view = finder.findRequiredView(source, R.id.search_updatetime, "field 'search_updatetime'");
    target.search_updatetime = finder.castView(view, R.id.search_updatetime, "field 'search_updatetime'");
    view = finder.findRequiredView(source, R.id.search_popular, "field 'btnPopular' and method 'onClick'");
    target.btnPopular = finder.castView(view, R.id.search_popular, "field 'btnPopular'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_selected, "field 'btnSelected' and method 'onClick'");
    target.btnSelected = finder.castView(view, R.id.search_selected, "field 'btnSelected'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.actionbar_back = null;
    target.actionbar_search = null;
    target.actionbar_text = null;
    target.search_updatetime = null;
    target.btnPopular = null;
    target.btnSelected = null;
  }
}
