/*
 * Wires the shop list layout into a Fragment_Tab_ShopList. bind looks up four views by id and
 * casts each into the matching target field, and it routes clicks on the sort and category text
 * views to the target's onClick. unbind nulls those same four fields. findRequiredView fails with
 * the given description text when an id is absent from the source, so the layout must contain all
 * four ids.
 */
package com.calnolix.subfragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnolix.R;

public class Fragment_Tab_ShopList$$ViewBinder<T extends Fragment_Tab_ShopList> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shoplist_sort_text, "field 'shoplist_sort_text' and method 'onClick'");
    target.shoplist_sort_text = (TextView) finder.castView(view, R.id.shoplist_sort_text, "field 'shoplist_sort_text'");
    // The debouncing listener filters out rapid repeat clicks before calling target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shoplist_category_text, "field 'shoplist_category_text' and method 'onClick'");
    target.shoplist_category_text = (TextView) finder.castView(view, R.id.shoplist_category_text, "field 'shoplist_category_text'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shoplist_listview, "field 'mShopListView'");
    target.mShopListView = (PullToRefreshListView) finder.castView(view, R.id.shoplist_listview, "field 'mShopListView'");
    view = finder.findRequiredView(source, R.id.shoplist_progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.shoplist_progressBar, "field 'progressBar'");
  }

  /**
   * Clearing the fields lets the fragment drop its view references once its view is gone.
   */
  @Override public void unbind(T target) {
    target.shoplist_sort_text = null;
    target.shoplist_category_text = null;
    target.mShopListView = null;
    target.progressBar = null;
  }
}
