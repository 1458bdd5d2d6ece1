/*
 * Looks up the name text, info text and info layout of one detail-option row by id within source
 * and stores them on the holder's fields; unbind sets the same three fields back to null.
 */
package com.calnolix.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calnolix.R;

public class ShopProductActivity$DetailOptionViewHolder$$ViewBinder<T extends ShopProductActivity.DetailOptionViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The activity's binder also looks up R.id.detailOptionName, but this search is limited to
    // source, so each holder gets the view inside its own row.
    view = finder.findRequiredView(source, R.id.detailOptionName, "field 'nameTV'");
    target.nameTV = finder.castView(view, R.id.detailOptionName, "field 'nameTV'");
    view = finder.findRequiredView(source, R.id.detailOptionInfo, "field 'infoTV'");
    target.infoTV = finder.castView(view, R.id.detailOptionInfo, "field 'infoTV'");
    view = finder.findRequiredView(source, R.id.detailOptionInfoLayout, "field 'detailOptionInfoLayout'");
    target.detailOptionInfoLayout = finder.castView(view, R.id.detailOptionInfoLayout, "field 'detailOptionInfoLayout'");
  }

  @Override public void unbind(T target) {
    target.nameTV = null;
    target.infoTV = null;
    target.detailOptionInfoLayout = null;
  }
}
