/*
 * Binds NoticeActivity's list view and title text into its fields through ButterKnife's finder,
 * and sends clicks on the action bar back button to the activity's back() method. The binding must
 * run after the layout is set, and unbind clears only the two fields; the click listener stays on
 * the view.
 */
package com.calnolix.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnolix.R;

public class NoticeActivity$$ViewBinder<T extends NoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notice_listview, "field 'mNoticeListView'");
    target.mNoticeListView = finder.castView(view, R.id.notice_listview, "field 'mNoticeListView'");
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbar_title'");
    target.actionbar_title = finder.castView(view, R.id.actionbar_title, "field 'actionbar_title'");
    // The back button is looked up only to attach the listener and is stored in no field, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.actionbar_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mNoticeListView = null;
    target.actionbar_title = null;
  }
}
