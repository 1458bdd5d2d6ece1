/*
 * Connects a Fragment_Location instance to its inflated views. bind looks up four views by id and
 * casts them into the fragment's fields. It also routes clicks on three more views to the
 * fragment's single onClick. unbind clears the four fields again.
 */
package com.calnolix.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.calnolix.R;

public class Fragment_Location$$ViewBinder<T extends Fragment_Location> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // missing any of these views cannot be bound.
    view = finder.findRequiredView(source, R.id.RelativeLayout_Module1, "field 'RelativeLayout_Module1'");
    target.RelativeLayout_Module1 = finder.castView(view, R.id.RelativeLayout_Module1, "field 'RelativeLayout_Module1'");
    view = finder.findRequiredView(source, R.id.location_listview, "field 'mLocationListView'");
    target.mLocationListView = finder.castView(view, R.id.location_listview, "field 'mLocationListView'");
    view = finder.findRequiredView(source, R.id.noDataLayout, "field 'mNoDataLayout'");
    target.mNoDataLayout = finder.castView(view, R.id.noDataLayout, "field 'mNoDataLayout'");
    view = finder.findRequiredView(source, R.id.hotplace, "field 'mHotPlaceGV'");
    target.mHotPlaceGV = finder.castView(view, R.id.hotplace, "field 'mHotPlaceGV'");
    view = finder.findRequiredView(source, R.id.actionbar_slidemenu, "method 'onClick'");
    // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.location_search_next, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.location_search_navi_btn, "method 'onClick'");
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
   * Only the fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.RelativeLayout_Module1 = null;
    target.mLocationListView = null;
    target.mNoDataLayout = null;
    target.mHotPlaceGV = null;
  }
}
