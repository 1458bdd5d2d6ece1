/*
 * Connects the title, description and toggle views of a notice settings row to the matching holder
 * fields, and clears those fields again on unbind.
 */
package com.calnolix.adapter;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.calnolix.R;

public class SettingNoticeListAdapter$mViewHolder$$ViewBinder<T extends SettingNoticeListAdapter.mViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must be present in the source view: a missing id fails with the quoted field name in
   * the error, and castView converts the found view to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_notice_title, "field 'setting_notice_title'");
    target.setting_notice_title = finder.castView(view, R.id.setting_notice_title, "field 'setting_notice_title'");
    view = finder.findRequiredView(source, R.id.setting_notice_script, "field 'setting_notice_script'");
    target.setting_notice_script = finder.castView(view, R.id.setting_notice_script, "field 'setting_notice_script'");
    view = finder.findRequiredView(source, R.id.setting_notice_toggle, "field 'setting_notice_toggle'");
    target.setting_notice_toggle = finder.castView(view, R.id.setting_notice_toggle, "field 'setting_notice_toggle'");
  }

  /**
   * Setting the fields to null drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.setting_notice_title = null;
    target.setting_notice_script = null;
    target.setting_notice_toggle = null;
  }
}
