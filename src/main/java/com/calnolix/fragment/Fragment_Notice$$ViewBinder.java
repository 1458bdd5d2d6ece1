/*
 * Copies the views with ids actionbar_back and notice_listview from the given source into the
 * matching fields of a Fragment_Notice, and sets both fields back to null on unbind.
 */
package com.calnolix.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.calnolix.R;

public class Fragment_Notice$$ViewBinder<T extends Fragment_Notice> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout; the string names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.actionbar_back, "field 'actionbar_back'");
    target.actionbar_back = finder.castView(view, R.id.actionbar_back, "field 'actionbar_back'");
    view = finder.findRequiredView(source, R.id.notice_listview, "field 'mNoticeListView'");
    target.mNoticeListView = finder.castView(view, R.id.notice_listview, "field 'mNoticeListView'");
  }

  /**
   * Clearing the fields drops references to the views of a destroyed layout.
   */
  @Override public void unbind(T target) {
    target.actionbar_back = null;
    target.mNoticeListView = null;
  }
}
