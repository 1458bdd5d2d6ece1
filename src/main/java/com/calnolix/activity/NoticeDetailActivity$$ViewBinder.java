/*
 * Binds NoticeDetailActivity's eight views into its fields through ButterKnife's finder. Clicks on
 * the back button and the detail button both go to the activity's onClick with the clicked view,
 * and onClick tells them apart by id. The binding must run after the layout is set, and unbind
 * nulls every field without removing listeners.
 */
package com.calnolix.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnolix.R;

public class NoticeDetailActivity$$ViewBinder<T extends NoticeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.actionbar_back, "field 'actionbar_back' and method 'onClick'");
    target.actionbar_back = finder.castView(view, R.id.actionbar_back, "field 'actionbar_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.notice_detail_title, "field 'notice_detail_title'");
    target.notice_detail_title = finder.castView(view, R.id.notice_detail_title, "field 'notice_detail_title'");
    view = finder.findRequiredView(source, R.id.notice_detail_regdate, "field 'notice_detail_regdate'");
    target.notice_detail_regdate = finder.castView(view, R.id.notice_detail_regdate, "field 'notice_detail_regdate'");
    // The view with id notice_detail_description is stored in the field notice_detail_content; the
    // field name does not follow the id.
    view = finder.findRequiredView(source, R.id.notice_detail_description, "field 'notice_detail_content'");
    target.notice_detail_content = finder.castView(view, R.id.notice_detail_description, "field 'notice_detail_content'");
    view = finder.findRequiredView(source, R.id.notice_detail_image, "field 'notice_detail_image'");
    target.notice_detail_image = finder.castView(view, R.id.notice_detail_image, "field 'notice_detail_image'");
    view = finder.findRequiredView(source, R.id.notice_detail_btn, "field 'notice_detail_btn' and method 'onClick'");
    target.notice_detail_btn = finder.castView(view, R.id.notice_detail_btn, "field 'notice_detail_btn'");
    // When a notice detail reply arrives, the activity replaces this listener with its own, which
    // opens the notice link.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbar_title'");
    target.actionbar_title = finder.castView(view, R.id.actionbar_title, "field 'actionbar_title'");
    view = finder.findRequiredView(source, R.id.imageAddLayout, "field 'mImageLayout'");
    target.mImageLayout = finder.castView(view, R.id.imageAddLayout, "field 'mImageLayout'");
  }

  @Override public void unbind(T target) {
    target.actionbar_back = null;
    target.notice_detail_title = null;
    target.notice_detail_regdate = null;
    target.notice_detail_content = null;
    target.notice_detail_image = null;
    target.notice_detail_btn = null;
    target.actionbar_title = null;
    target.mImageLayout = null;
  }
}
