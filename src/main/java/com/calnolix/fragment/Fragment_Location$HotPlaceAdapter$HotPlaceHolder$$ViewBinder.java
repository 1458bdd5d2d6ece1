/*
 * Fills a hot place row holder's name text view from its row view on bind, and clears the field on
 * unbind.
 */
package com.calnolix.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.calnolix.R;

public class Fragment_Location$HotPlaceAdapter$HotPlaceHolder$$ViewBinder<T extends Fragment_Location.HotPlaceAdapter.HotPlaceHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding fails if the row layout has no view with this id.
    view = finder.findRequiredView(source, R.id.name, "field 'nameTV'");
    target.nameTV = finder.castView(view, R.id.name, "field 'nameTV'");
  }

  @Override public void unbind(T target) {
    target.nameTV = null;
  }
}
