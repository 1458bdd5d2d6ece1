/*
 * Binds the mSearchListView field of Fragment_Tab_Shop_Search_HotKeyword to
 * searchpopular_listView, throwing at bind time if the layout lacks it, and sets the field back to
 * null on unbind.
 */
package com.calnolix.subfragment;

import android.view.View;

import butterknife.ButterKnife;

import com.calnolix.R;

public class Fragment_Tab_Shop_Search_HotKeyword$$ViewBinder<T extends Fragment_Tab_Shop_Search_HotKeyword> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.searchpopular_listView, "field 'mSearchListView'");
    target.mSearchListView = finder.castView(view, R.id.searchpopular_listView, "field 'mSearchListView'");
  }

  @Override public void unbind(T target) {
    target.mSearchListView = null;
  }
}
