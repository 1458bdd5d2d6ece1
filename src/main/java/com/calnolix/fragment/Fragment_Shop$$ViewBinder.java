/*
 * Connects the fragment's fields to views in its inflated layout and sends clicks on three of
 * those views to the fragment. bind looks up each view by resource id, casts it to the field's
 * type and stores it. For the slide-menu, shop and scroll-top views it also sets a debouncing
 * listener whose doClick forwards to target.onClick, which picks the action by view id. unbind
 * clears all nine fields, so bind must run before any bound field is read, and unbind belongs
 * after the layout is discarded.
 */
package com.calnolix.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnolix.R;

public class Fragment_Shop$$ViewBinder<T extends com.calnolix.fragment.Fragment_Shop> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view object fills the field and also receives the listener; the description string
    // names the field and method in the error raised when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.actionbar_slidemenu, "field 'actionbar_slidemenu' and method 'onClick'");
    target.actionbar_slidemenu = finder.castView(view, R.id.actionbar_slidemenu, "field 'actionbar_slidemenu'");
    // Debouncing drops rapid repeat clicks before they reach target.onClick.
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
    // Views with no click handling are only looked up and cast.
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbar_title'");
    target.actionbar_title = finder.castView(view, R.id.actionbar_title, "field 'actionbar_title'");
    view = finder.findRequiredView(source, R.id.shopmain_listView, "field 'mShopListView'");
    target.mShopListView = finder.castView(view, R.id.shopmain_listView, "field 'mShopListView'");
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
    view = finder.findRequiredView(source, R.id.searchLayout, "field 'mSearchLayout'");
    target.mSearchLayout = finder.castView(view, R.id.searchLayout, "field 'mSearchLayout'");
    view = finder.findRequiredView(source, R.id.searchCount, "field 'mSearchCntTV'");
    target.mSearchCntTV = finder.castView(view, R.id.searchCount, "field 'mSearchCntTV'");
  }

  @Override public void unbind(T target) {
    target.actionbar_slidemenu = null;
    target.actionbar_shop = null;
    target.actionbar_title = null;
    target.mShopListView = null;
    target.progressBar = null;
    target.mScrollTopIV = null;
    target.mNoDataLayout = null;
    target.mSearchLayout = null;
    target.mSearchCntTV = null;
  }
}
