/*
 * Wires a Fragment_Shop2 to its layout: bind looks up the tab strip and pager by id and stores
 * them in the target's fields, then routes clicks from three action-bar views to the target's
 * single onClick; unbind clears the two view fields.
 */
package com.calnolix.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.calnolix.R;

public class Fragment_Shop2$$ViewBinder<T extends com.calnolix.fragment.Fragment_Shop2> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Required lookups fail with the quoted description when the layout lacks the id, so a renamed
    // id shows up at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tabs, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.actionbar_slidemenu, "method 'onClick'");
    // The debouncing listener drops further clicks that arrive in quick succession, so one tap
    // gives one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.actionbar_shop, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.actionbar_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the two fields are cleared here; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
