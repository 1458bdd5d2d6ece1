/*
 * Wires the search screen's views into a ShopSearchActivity and clears those references on unbind.
 * bind finds each view by resource id in the source and casts it into the matching target field.
 * Clicks on the search button, both tab buttons and the back button all go through a
 * DebouncingOnClickListener to the target's single onClick, which then tells them apart by view
 * id.
 */
package com.calnolix.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnolix.R;
import com.calnolix.custom.ExtensionEditText;

public class ShopSearchActivity$$ViewBinder<T extends ShopSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method this view serves, so a failure to find the
    // view points at the binding that needs it.
    view = finder.findRequiredView(source, R.id.actionbar_search, "field 'mSearchIB' and method 'onClick'");
    target.mSearchIB = finder.castView(view, R.id.actionbar_search, "field 'mSearchIB'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.actionbar_text, "field 'mSearchET'");
    target.mSearchET = finder.castView(view, R.id.actionbar_text, "field 'mSearchET'");
    view = finder.findRequiredView(source, R.id.shop_search_popular, "field 'mTabPopularBTN' and method 'onClick'");
    target.mTabPopularBTN = finder.castView(view, R.id.shop_search_popular, "field 'mTabPopularBTN'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_search_recent, "field 'mTabRecentBTN' and method 'onClick'");
    target.mTabRecentBTN = finder.castView(view, R.id.shop_search_recent, "field 'mTabRecentBTN'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button only needs a click listener, so no field is filled for it.
    view = finder.findRequiredView(source, R.id.actionbar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the four fields are nulled here; the click listeners attached in bind are left on their
   * views.
   */
  @Override public void unbind(T target) {
    target.mSearchIB = null;
    target.mSearchET = null;
    target.mTabPopularBTN = null;
    target.mTabRecentBTN = null;
  }
}
