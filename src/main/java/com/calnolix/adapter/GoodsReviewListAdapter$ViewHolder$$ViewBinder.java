/*
 * Binds the seven views of a goods review row to the matching fields of
 * GoodsReviewListAdapter.ViewHolder, and clears them again. ButterKnife.bind in the holder's
 * constructor reaches bind here, so every field is set before getView uses the holder. unbind
 * nulls the same fields so the holder stops holding the row's views.
 */
package com.calnolix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnolix.R;

public class GoodsReviewListAdapter$ViewHolder$$ViewBinder<T extends GoodsReviewListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id and then cast to the field's declared type. findRequiredView
   * fails with an exception that names the quoted field when the id is missing from the row, so
   * the row layout must keep all seven ids.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shop_review_username, "field 'shop_review_username'");
    target.shop_review_username = finder.castView(view, R.id.shop_review_username, "field 'shop_review_username'");
    view = finder.findRequiredView(source, R.id.shop_review_content, "field 'shop_review_content'");
    target.shop_review_content = finder.castView(view, R.id.shop_review_content, "field 'shop_review_content'");
    view = finder.findRequiredView(source, R.id.shop_review_regdate, "field 'shop_review_regdate'");
    target.shop_review_regdate = finder.castView(view, R.id.shop_review_regdate, "field 'shop_review_regdate'");
    view = finder.findRequiredView(source, R.id.shop_review_image, "field 'shop_review_image'");
    target.shop_review_image = finder.castView(view, R.id.shop_review_image, "field 'shop_review_image'");
    view = finder.findRequiredView(source, R.id.shop_review_modify_or_report, "field 'shop_review_modify_or_report'");
    target.shop_review_modify_or_report = finder.castView(view, R.id.shop_review_modify_or_report, "field 'shop_review_modify_or_report'");
    view = finder.findRequiredView(source, R.id.shop_review_remove, "field 'shop_review_remove'");
    target.shop_review_remove = finder.castView(view, R.id.shop_review_remove, "field 'shop_review_remove'");
    view = finder.findRequiredView(source, R.id.shop_review_my_delete_area, "field 'shop_review_my_delete_area'");
    target.shop_review_my_delete_area = finder.castView(view, R.id.shop_review_my_delete_area, "field 'shop_review_my_delete_area'");
  }

  /**
   * Nulls every field that bind assigned, in the same order.
   */
  @Override public void unbind(T target) {
    target.shop_review_username = null;
    target.shop_review_content = null;
    target.shop_review_regdate = null;
    target.shop_review_image = null;
    target.shop_review_modify_or_report = null;
    target.shop_review_remove = null;
    target.shop_review_my_delete_area = null;
  }
}
