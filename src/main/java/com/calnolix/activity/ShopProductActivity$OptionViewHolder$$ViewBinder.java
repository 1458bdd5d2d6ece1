/*
 * Binds one option row's container, name text and arrow image by id within source onto the
 * holder's fields, and unbind sets those three fields back to null.
 */
package com.calnolix.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calnolix.R;

public class ShopProductActivity$OptionViewHolder$$ViewBinder<T extends ShopProductActivity.OptionViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // R.id.optionLayout is also the id the activity's binder uses for mOptionLayout; searching
    // this row's source finds the row's own container instead.
    view = finder.findRequiredView(source, R.id.optionLayout, "field 'optionLayout'");
    target.optionLayout = finder.castView(view, R.id.optionLayout, "field 'optionLayout'");
    view = finder.findRequiredView(source, R.id.optionName, "field 'nameTV'");
    target.nameTV = finder.castView(view, R.id.optionName, "field 'nameTV'");
    view = finder.findRequiredView(source, R.id.optionArrow, "field 'arrowIV'");
    target.arrowIV = finder.castView(view, R.id.optionArrow, "field 'arrowIV'");
  }

  /**
   * Clearing these three fields drops the holder's references to the row's views, while the row
   * views themselves stay as they are.
   */
  @Override public void unbind(T target) {
    target.optionLayout = null;
    target.nameTV = null;
    target.arrowIV = null;
  }
}
