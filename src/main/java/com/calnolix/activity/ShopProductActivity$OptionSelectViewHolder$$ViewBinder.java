/*
 * Binds one selected-option row's name, count and price texts and its minus, plus and remove
 * buttons onto the holder's fields by id within source, and unbind clears those six fields. Each
 * lookup throws if the id is absent, so every row layout used with this holder must contain all
 * six views.
 */
package com.calnolix.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calnolix.R;

public class ShopProductActivity$OptionSelectViewHolder$$ViewBinder<T extends ShopProductActivity.OptionSelectViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // OptionViewHolder's row also uses R.id.optionName. The id alone does not say which layout a
    // view belongs to; the source passed in decides.
    view = finder.findRequiredView(source, R.id.optionName, "field 'nameTV'");
    target.nameTV = finder.castView(view, R.id.optionName, "field 'nameTV'");
    view = finder.findRequiredView(source, R.id.optionCount, "field 'countTV'");
    target.countTV = finder.castView(view, R.id.optionCount, "field 'countTV'");
    view = finder.findRequiredView(source, R.id.optionPriceText, "field 'priceTV'");
    target.priceTV = finder.castView(view, R.id.optionPriceText, "field 'priceTV'");
    view = finder.findRequiredView(source, R.id.optionMinus, "field 'minusIB'");
    target.minusIB = finder.castView(view, R.id.optionMinus, "field 'minusIB'");
    view = finder.findRequiredView(source, R.id.optionPlus, "field 'plusIB'");
    target.plusIB = finder.castView(view, R.id.optionPlus, "field 'plusIB'");
    // removeIB, like the other fields, is only found and cast here, with no listener attached in
    // this binder.
    view = finder.findRequiredView(source, R.id.optionRemove, "field 'removeIB'");
    target.removeIB = finder.castView(view, R.id.optionRemove, "field 'removeIB'");
  }

  /**
   * unbind nulls the fields in the order bind set them and leaves the views themselves untouched.
   */
  @Override public void unbind(T target) {
    target.nameTV = null;
    target.countTV = null;
    target.priceTV = null;
    target.minusIB = null;
    target.plusIB = null;
    target.removeIB = null;
  }
}
