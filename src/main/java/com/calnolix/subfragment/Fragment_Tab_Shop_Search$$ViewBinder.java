/*
 * Wires Fragment_Tab_Shop_Search's annotated fields to views found in the source layout, and
 * routes clicks on the slide-menu and cart buttons to its onClick through debouncing listeners.
 * bind must run against the inflated layout before the fields are used, and unbind sets all five
 * fields back to null.
 */
package com.calnolix.subfragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnolix.R;

public class Fragment_Tab_Shop_Search$$ViewBinder<T extends Fragment_Tab_Shop_Search> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, naming the field and method from the
    // description string, so a layout without this button fails at bind time.
    view = finder.findRequiredView(source, R.id.actionbar_slidemenu, "field 'actionbar_slidemenu' and method 'onClick'");
    target.actionbar_slidemenu = finder.castView(view, R.id.actionbar_slidemenu, "field 'actionbar_slidemenu'");
    // A debouncing listener ignores further clicks on debounced views until the main thread
    // re-enables them, so rapid repeated taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.actionbar_shop, "field 'actionbar_shop' and method 'onClick'");
    target.actionbar_shop = finder.castView(view, R.id.actionbar_shop, "field 'actionbar_shop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbar_title'");
    target.actionbar_title = finder.castView(view, R.id.actionbar_title, "field 'actionbar_title'");
    view = finder.findRequiredView(source, R.id.shopmain_listView, "field 'mShopListView'");
    target.mShopListView = finder.castView(view, R.id.shopmain_listView, "field 'mShopListView'");
    view = finder.findRequiredView(source, R.id.shoplist_progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.shoplist_progressBar, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    target.actionbar_slidemenu = null;
    target.actionbar_shop = null;
    target.actionbar_title = null;
    target.mShopListView = null;
    target.progressBar = null;
  }
}
