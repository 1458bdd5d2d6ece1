/*
 * Fills the seven view fields of a CancelListAdapter row holder from a row's views, and later
 * clears them. bind looks up each id in the source through the finder and casts the result to the
 * field's type, in the same order as the holder's declared fields. unbind sets those same fields
 * back to null. ButterKnife finds and runs this class when the holder's constructor calls
 * ButterKnife.bind.
 */
package com.calnolix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnolix.R;

public class CancelListAdapter$mViewHolder$$ViewBinder<T extends CancelListAdapter.mViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field uses two steps. findRequiredView fails when the id is missing from source, and
   * castView fails when the view has the wrong type. The quoted field name is passed so those
   * failures can name the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.wallet_cancel_badge, "field 'wallet_cancel_badge'");
    target.wallet_cancel_badge = (ImageView) finder.castView(view, R.id.wallet_cancel_badge, "field 'wallet_cancel_badge'");
    view = (View) finder.findRequiredView(source, R.id.wallet_cancel_image, "field 'wallet_cancel_image'");
    target.wallet_cancel_image = (ImageView) finder.castView(view, R.id.wallet_cancel_image, "field 'wallet_cancel_image'");
    view = (View) finder.findRequiredView(source, R.id.wallet_cancel_title, "field 'wallet_cancel_title'");
    target.wallet_cancel_title = (TextView) finder.castView(view, R.id.wallet_cancel_title, "field 'wallet_cancel_title'");
    view = (View) finder.findRequiredView(source, R.id.wallet_cancel_shopName, "field 'wallet_cancel_shopName'");
    target.wallet_cancel_shopName = (TextView) finder.castView(view, R.id.wallet_cancel_shopName, "field 'wallet_cancel_shopName'");
    view = (View) finder.findRequiredView(source, R.id.wallet_cancel_realPrice, "field 'wallet_cancel_realPrice'");
    target.wallet_cancel_realPrice = (TextView) finder.castView(view, R.id.wallet_cancel_realPrice, "field 'wallet_cancel_realPrice'");
    view = (View) finder.findRequiredView(source, R.id.wallet_cancel_regDate, "field 'wallet_cancel_regDate'");
    target.wallet_cancel_regDate = (TextView) finder.castView(view, R.id.wallet_cancel_regDate, "field 'wallet_cancel_regDate'");
    view = (View) finder.findRequiredView(source, R.id.wallet_cancel_status, "field 'wallet_cancel_status'");
    target.wallet_cancel_status = (TextView) finder.castView(view, R.id.wallet_cancel_status, "field 'wallet_cancel_status'");
  }

  /**
   * Nulls every field that bind set, so the holder stops holding the row's views. A field added to
   * bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.wallet_cancel_badge = null;
    target.wallet_cancel_image = null;
    target.wallet_cancel_title = null;
    target.wallet_cancel_shopName = null;
    target.wallet_cancel_realPrice = null;
    target.wallet_cancel_regDate = null;
    target.wallet_cancel_status = null;
  }
}
