/*
 * Binds the views of the shop list layout onto ShopListActivity's fields, and sends clicks on the
 * sort text, category text, scroll-top image and back button to the activity's onClick through
 * debouncing listeners. bind must run after the layout is set, because each lookup is required and
 * ButterKnife throws if an id is absent. unbind nulls the eight view fields but leaves the click
 * listeners attached to their views.
 */
package com.calnolix.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnolix.R;

/**
 * The type parameter lets this binder also serve subclasses of ShopListActivity, writing to the
 * package-visible fields they inherit.
 */
public class ShopListActivity$$ViewBinder<T extends ShopListActivity>
    implements butterknife.ButterKnife.ViewBinder<T> {
/**
 * Each view is looked up once and used for both the field and the listener, so the description
 * passed to findRequiredView names both uses for its error message.
 */
@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionBarTitle'");
    target.actionBarTitle = finder.castView(view, R.id.actionbar_title, "field 'actionBarTitle'");
    view = finder.findRequiredView(source, R.id.shoplist_sort_text, "field 'shoplist_sort_text' and method 'onClick'");
    target.shoplist_sort_text = finder.castView(view, R.id.shoplist_sort_text, "field 'shoplist_sort_text'");
    ((TextView) view).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        // DebouncingOnClickListener ignores a second click that arrives before its re-enable has
        // run on the main thread, so a rapid double tap calls onClick once.
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shoplist_category_text, "field 'shoplist_category_text' and method 'onClick'");
    target.shoplist_category_text = finder.castView(view, R.id.shoplist_category_text, "field 'shoplist_category_text'");
    ((TextView) view).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shoplist_listview, "field 'mShopListView'");
    target.mShopListView = finder.castView(view, R.id.shoplist_listview, "field 'mShopListView'");
    view = finder.findRequiredView(source, R.id.noDataLayout, "field 'mNoDataLayout'");
    target.mNoDataLayout = finder.castView(view, R.id.noDataLayout, "field 'mNoDataLayout'");
    view = finder.findRequiredView(source, R.id.noDataText, "field 'mNoDataTV'");
    target.mNoDataTV = finder.castView(view, R.id.noDataText, "field 'mNoDataTV'");
    view = finder.findRequiredView(source, R.id.shoplist_progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.shoplist_progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.scrollTop, "field 'mScrollTopIV' and method 'onClick'");
    target.mScrollTopIV = finder.castView(view, R.id.scrollTop, "field 'mScrollTopIV'");
    ((ImageView) view).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The back button gets only a listener and has no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.actionbar_back, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }
  /**
   * Only fields are cleared; the anonymous listeners set in bind still capture target and stay on
   * their views.
   */
  @Override public void unbind(T target) {
    target.actionBarTitle = null;
    target.shoplist_sort_text = null;
    target.shoplist_category_text = null;
    target.mShopListView = null;
    target.mNoDataLayout = null;
    target.mNoDataTV = null;
    target.progressBar = null;
    target.mScrollTopIV = null;
  }
}
