/*
 * Binds the hot deal fragment's views to its fields and click handlers. bind looks up each view by
 * id in source, casts it into the matching field of target and, for the slide menu, cart and
 * scroll-top views, installs a listener that forwards clicks to target.onClick. unbind sets every
 * bound field back to null.
 */
package com.calnolix.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnolix.R;

/**
 * The type parameter lets the binder serve Fragment_Hotdeal or any subclass, since it only touches
 * fields and the onClick method declared there.
 */
public class Fragment_Hotdeal$$ViewBinder<T extends Fragment_Hotdeal> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the description string names
    // the field and method for that error.
    view = finder.findRequiredView(source, R.id.actionbar_slidemenu, "field 'actionbar_slidemenu' and method 'onClick'");
    target.actionbar_slidemenu = finder.castView(view, R.id.actionbar_slidemenu, "field 'actionbar_slidemenu'");
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so one tap reaches
    // onClick once; the same wiring follows for actionbar_shop and scrollTop.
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
    // The title, both lists, the progress bar and the no-data layout are bound as fields only,
    // with no listener.
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbar_title'");
    target.actionbar_title = finder.castView(view, R.id.actionbar_title, "field 'actionbar_title'");
    view = finder.findRequiredView(source, R.id.shopmain_listView, "field 'mShopLV'");
    target.mShopLV = finder.castView(view, R.id.shopmain_listView, "field 'mShopLV'");
    view = finder.findRequiredView(source, R.id.shopmain_gridView, "field 'mShopGV'");
    target.mShopGV = finder.castView(view, R.id.shopmain_gridView, "field 'mShopGV'");
    view = finder.findRequiredView(source, R.id.shoplist_progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.shoplist_progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.scrollTop, "field 'mScrollTopIV' and method 'onClick'");
    target.mScrollTopIV = finder.castView(view, R.id.scrollTop, "field 'mScrollTopIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.noDataLayout, "field 'mNoDataLayout'");
    target.mNoDataLayout = finder.castView(view, R.id.noDataLayout, "field 'mNoDataLayout'");
  }

  /**
   * Clears the same eight fields bind set, so the fragment keeps no view references afterwards;
   * listeners already set on the views are left in place.
   */
  @Override public void unbind(T target) {
    target.actionbar_slidemenu = null;
    target.actionbar_shop = null;
    target.actionbar_title = null;
    target.mShopLV = null;
    target.mShopGV = null;
    target.progressBar = null;
    target.mScrollTopIV = null;
    target.mNoDataLayout = null;
  }
}
