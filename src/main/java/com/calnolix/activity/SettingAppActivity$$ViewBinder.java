/*
 * Fills SettingAppActivity's list, new-version image, version text and download button fields from
 * views found by id in the source. It also gives the back view a debounced listener that calls the
 * activity's onClick. The back view is not kept in a field, so unbind clears only the four stored
 * views.
 */
package com.calnolix.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnolix.R;

public class SettingAppActivity$$ViewBinder<T extends SettingAppActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_app_listView, "field 'mSettingAppListView'");
    target.mSettingAppListView = finder.castView(view, R.id.setting_app_listView, "field 'mSettingAppListView'");
    view = finder.findRequiredView(source, R.id.setting_app_newversion, "field 'setting_app_newversion'");
    target.setting_app_newversion = finder.castView(view, R.id.setting_app_newversion, "field 'setting_app_newversion'");
    view = finder.findRequiredView(source, R.id.setting_app_version, "field 'setting_app_version'");
    target.setting_app_version = finder.castView(view, R.id.setting_app_version, "field 'setting_app_version'");
    // The download button is bound here without a listener; the activity attaches one itself once
    // a newer version is reported.
    view = finder.findRequiredView(source, R.id.setting_app_download, "field 'setting_app_download'");
    target.setting_app_download = finder.castView(view, R.id.setting_app_download, "field 'setting_app_download'");
    view = finder.findRequiredView(source, R.id.actionbar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mSettingAppListView = null;
    target.setting_app_newversion = null;
    target.setting_app_version = null;
    target.setting_app_download = null;
  }
}
