/*
 * Looks up the favorites list view and the no-data layout in the inflated view by id and stores
 * them in the fragment's fields; unbind sets both fields back to null.
 */
package com.calnolix.subfragment;

import android.view.View;

import butterknife.ButterKnife;

import com.calnolix.R;

public class Fragment_Tab_MyFavoriteList$$ViewBinder<T extends Fragment_Tab_MyFavoriteList> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup, so binding fails if the layout lacks either id.
    view = finder.findRequiredView(source, R.id.searchselected_listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.searchselected_listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.noDataLayout, "field 'mNoDataLayout'");
    target.mNoDataLayout = finder.castView(view, R.id.noDataLayout, "field 'mNoDataLayout'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mNoDataLayout = null;
  }
}
