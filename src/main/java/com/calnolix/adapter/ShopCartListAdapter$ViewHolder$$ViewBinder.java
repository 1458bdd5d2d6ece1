/*
 * Fills the ten fields of a cart row holder from the row's views by id, and empties them again on
 * unbind. bind finds each view and casts it to its field's type; if an id is missing from the
 * layout, it fails with the quoted field name. unbind sets all ten fields back to null.
 */
package com.calnolix.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnolix.R;

public class ShopCartListAdapter$ViewHolder$$ViewBinder<T extends ShopCartListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cart_goods_thumbnail, "field 'thumbIV'");
    target.thumbIV = finder.castView(view, R.id.cart_goods_thumbnail, "field 'thumbIV'");
    view = finder.findRequiredView(source, R.id.cart_goods_title, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.cart_goods_title, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.cart_goods_shop_name, "field 'shopNameTV'");
    target.shopNameTV = finder.castView(view, R.id.cart_goods_shop_name, "field 'shopNameTV'");
    view = finder.findRequiredView(source, R.id.cart_goods_real_price, "field 'realPriceTV'");
    target.realPriceTV = finder.castView(view, R.id.cart_goods_real_price, "field 'realPriceTV'");
    // The view with id cart_goods_real_price_chn goes into the field named originalPriceChnTV, so
    // the id and the field name differ here.
    view = finder.findRequiredView(source, R.id.cart_goods_real_price_chn, "field 'originalPriceChnTV'");
    target.originalPriceChnTV = finder.castView(view, R.id.cart_goods_real_price_chn, "field 'originalPriceChnTV'");
    view = finder.findRequiredView(source, R.id.cart_goods_original_price, "field 'originalPriceTV'");
    target.originalPriceTV = finder.castView(view, R.id.cart_goods_original_price, "field 'originalPriceTV'");
    view = finder.findRequiredView(source, R.id.cart_goods_count, "field 'countTV'");
    target.countTV = finder.castView(view, R.id.cart_goods_count, "field 'countTV'");
    // Only subIB and addIB are cast to ImageButton; thumbIV is an ImageView and the other seven
    // fields are TextViews.
    view = finder.findRequiredView(source, R.id.cart_goods_sub, "field 'subIB'");
    target.subIB = finder.castView(view, R.id.cart_goods_sub, "field 'subIB'");
    view = finder.findRequiredView(source, R.id.cart_goods_add, "field 'addIB'");
    target.addIB = finder.castView(view, R.id.cart_goods_add, "field 'addIB'");
    view = finder.findRequiredView(source, R.id.cart_goods_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.cart_goods_date, "field 'tvDate'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views, so none of them stay
   * reachable through it.
   */
  @Override public void unbind(T target) {
    target.thumbIV = null;
    target.titleTV = null;
    target.shopNameTV = null;
    target.realPriceTV = null;
    target.originalPriceChnTV = null;
    target.originalPriceTV = null;
    target.countTV = null;
    target.subIB = null;
    target.addIB = null;
    target.tvDate = null;
  }
}
