/*
 * Looks up the four views Fragment_Home binds in its inflated layout, casts each to its field's
 * type and stores it, and clears the same fields on unbind.
 */
package com.calnolix.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.calnolix.R;
import com.calnolix.custom.ExpandableHeightGridView;

public class Fragment_Home$$ViewBinder<T extends Fragment_Home> implements ButterKnife.ViewBinder<T> {
  /**
   * Each quoted field description appears in the error ButterKnife raises when a required id is
   * absent from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.actionbar_slidemenu, "field 'actionbar_slidemenu'");
    target.actionbar_slidemenu = finder.castView(view, R.id.actionbar_slidemenu, "field 'actionbar_slidemenu'");
    view = finder.findRequiredView(source, R.id.actionbar_search, "field 'actionbar_search'");
    target.actionbar_search = finder.castView(view, R.id.actionbar_search, "field 'actionbar_search'");
    view = finder.findRequiredView(source, R.id.home_viewPager, "field 'home_viewPager'");
    target.home_viewPager = finder.castView(view, R.id.home_viewPager, "field 'home_viewPager'");
    view = finder.findRequiredView(source, R.id.home_gridview, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.home_gridview, "field 'gridView'");
  }

  /**
   * Nulling the fields drops the fragment's references to views of a torn-down layout.
   */
  @Override public void unbind(T target) {
    target.actionbar_slidemenu = null;
    target.actionbar_search = null;
    target.home_viewPager = null;
    target.gridView = null;
  }
}
