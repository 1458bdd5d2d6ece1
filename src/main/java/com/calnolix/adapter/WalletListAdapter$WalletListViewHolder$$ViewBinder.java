/*
 * Connects the four views of a wallet row to the matching fields of
 * WalletListAdapter.WalletListViewHolder. bind looks each view up by id in the source and casts it
 * to its field's type, and unbind clears the same fields.
 */
package com.calnolix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnolix.R;

public class WalletListAdapter$WalletListViewHolder$$ViewBinder<T extends WalletListAdapter.WalletListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id is required; the text names the field so that a missing view is reported by the
    // field it was meant for.
    view = finder.findRequiredView(source, R.id.item_wallet_type_image, "field 'typeImage'");
    target.typeImage = finder.castView(view, R.id.item_wallet_type_image, "field 'typeImage'");
    view = finder.findRequiredView(source, R.id.item_wallet_title, "field 'title'");
    target.title = finder.castView(view, R.id.item_wallet_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.item_wallet_description, "field 'description'");
    target.description = finder.castView(view, R.id.item_wallet_description, "field 'description'");
    view = finder.findRequiredView(source, R.id.item_wallet_regdate, "field 'regDate'");
    target.regDate = finder.castView(view, R.id.item_wallet_regdate, "field 'regDate'");
  }

  /**
   * Nulls each field so the holder no longer refers to the row's views.
   */
  @Override public void unbind(final T target) {
    target.typeImage = null;
    target.title = null;
    target.description = null;
    target.regDate = null;
  }
}
