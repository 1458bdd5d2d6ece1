/*
 * Fills the seven view fields of BuyAfterListAdapter.mViewHolder from a row view by resource ID
 * and clears them again, following ButterKnife's ViewBinder contract. ButterKnife.bind in the
 * holder's constructor reaches this class through ButterKnife's naming convention. The field names
 * and IDs must match the @Bind annotations on the holder.
 */
package com.calnolix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnolix.R;

public class BuyAfterListAdapter$mViewHolder$$ViewBinder<T extends BuyAfterListAdapter.mViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the row has no view with that
    // ID. castView then casts the found view to the field's declared type, ImageView or TextView.
    view = finder.findRequiredView(source, R.id.wallet_buyafter_image, "field 'wallet_buyafter_image'");
    target.wallet_buyafter_image = finder.castView(view, R.id.wallet_buyafter_image, "field 'wallet_buyafter_image'");
    view = finder.findRequiredView(source, R.id.wallet_buyafter_title, "field 'wallet_buyafter_title'");
    target.wallet_buyafter_title = finder.castView(view, R.id.wallet_buyafter_title, "field 'wallet_buyafter_title'");
    view = finder.findRequiredView(source, R.id.wallet_buyafter_content, "field 'wallet_buyafter_content'");
    target.wallet_buyafter_content = finder.castView(view, R.id.wallet_buyafter_content, "field 'wallet_buyafter_content'");
    view = finder.findRequiredView(source, R.id.wallet_buyafter_option, "field 'wallet_buyafter_option'");
    target.wallet_buyafter_option = finder.castView(view, R.id.wallet_buyafter_option, "field 'wallet_buyafter_option'");
    view = finder.findRequiredView(source, R.id.wallet_buyafter_price, "field 'wallet_buyafter_price'");
    target.wallet_buyafter_price = finder.castView(view, R.id.wallet_buyafter_price, "field 'wallet_buyafter_price'");
    view = finder.findRequiredView(source, R.id.wallet_buyafter_date, "field 'wallet_buyafter_date'");
    target.wallet_buyafter_date = finder.castView(view, R.id.wallet_buyafter_date, "field 'wallet_buyafter_date'");
    view = finder.findRequiredView(source, R.id.wallet_buyafter_btn, "field 'wallet_buyafter_btn'");
    target.wallet_buyafter_btn = finder.castView(view, R.id.wallet_buyafter_btn, "field 'wallet_buyafter_btn'");
  }

  /**
   * Nulling every field drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.wallet_buyafter_image = null;
    target.wallet_buyafter_title = null;
    target.wallet_buyafter_content = null;
    target.wallet_buyafter_option = null;
    target.wallet_buyafter_price = null;
    target.wallet_buyafter_date = null;
    target.wallet_buyafter_btn = null;
  }
}
