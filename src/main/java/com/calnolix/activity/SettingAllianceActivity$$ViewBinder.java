/*
 * Assigns SettingAllianceActivity's four text input fields from views found by id in the source.
 * It also attaches debounced click listeners to the send and back views, and both listeners call
 * the activity's onClick. The two clickable views are looked up only to attach listeners and are
 * never stored, so unbind clears just the four input fields.
 */
package com.calnolix.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnolix.R;

public class SettingAllianceActivity$$ViewBinder<T extends SettingAllianceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.alliance_shopname, "field 'alliance_shopname'");
    target.alliance_shopname = finder.castView(view, R.id.alliance_shopname, "field 'alliance_shopname'");
    view = finder.findRequiredView(source, R.id.alliance_address, "field 'alliance_address'");
    target.alliance_address = finder.castView(view, R.id.alliance_address, "field 'alliance_address'");
    view = finder.findRequiredView(source, R.id.alliance_userphone, "field 'alliance_userphone'");
    target.alliance_userphone = finder.castView(view, R.id.alliance_userphone, "field 'alliance_userphone'");
    view = finder.findRequiredView(source, R.id.alliance_content, "field 'alliance_content'");
    target.alliance_content = finder.castView(view, R.id.alliance_content, "field 'alliance_content'");
    // Required even though no field keeps it, so a layout missing the send view fails at bind time
    // with this description.
    view = finder.findRequiredView(source, R.id.setting_alliance_send, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.actionbar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.alliance_shopname = null;
    target.alliance_address = null;
    target.alliance_userphone = null;
    target.alliance_content = null;
  }
}
