/*
 * Binds the six views of a notice row to the fields of NoticeListAdapter.NoticeListViewHolder, and
 * clears them again. ButterKnife.bind in the holder's constructor reaches bind here.
 */
package com.calnolix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnolix.R;

public class NoticeListAdapter$NoticeListViewHolder$$ViewBinder<T extends NoticeListAdapter.NoticeListViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found by id and cast to its field's type, failing with an exception that names
   * the quoted field if the id is absent. The field content takes the view with id
   * notice_list_item_date, and removeIV takes the one with id notice_list_item_remove.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notice_list_item_imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.notice_list_item_imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.notice_list_item_title, "field 'title'");
    target.title = finder.castView(view, R.id.notice_list_item_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.notice_list_item_description, "field 'description'");
    target.description = finder.castView(view, R.id.notice_list_item_description, "field 'description'");
    view = finder.findRequiredView(source, R.id.notice_list_item_date, "field 'content'");
    target.content = finder.castView(view, R.id.notice_list_item_date, "field 'content'");
    view = finder.findRequiredView(source, R.id.notice_list_item_sendDate, "field 'sendDate'");
    target.sendDate = finder.castView(view, R.id.notice_list_item_sendDate, "field 'sendDate'");
    view = finder.findRequiredView(source, R.id.notice_list_item_remove, "field 'removeIV'");
    target.removeIV = finder.castView(view, R.id.notice_list_item_remove, "field 'removeIV'");
  }

  /**
   * Nulls each field set in bind.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.title = null;
    target.description = null;
    target.content = null;
    target.sendDate = null;
    target.removeIV = null;
  }
}
