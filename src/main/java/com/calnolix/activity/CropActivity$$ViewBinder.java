/*
 * Binds the crop view and the action-bar title into the target activity and wires the ok, cancel
 * and back buttons to methods of the same names through debouncing listeners. Only the crop view
 * and the title are stored, so unbind clears just those two fields. The button views are looked up
 * as required views, so a layout missing any of them fails when bind runs.
 */
package com.calnolix.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.edmodo.cropper.CropImageView;
import com.calnolix.R;

public class CropActivity$$ViewBinder<T extends CropActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.CropImageView, "field 'mCropIV'");
    target.mCropIV = finder.castView(view, R.id.CropImageView, "field 'mCropIV'");
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'mTitleTV'");
    target.mTitleTV = finder.castView(view, R.id.actionbar_title, "field 'mTitleTV'");
    view = finder.findRequiredView(source, R.id.ok, "method 'ok'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.ok();
      }
    });
    // Cancel and the action-bar back button get separate listeners even though both target methods
    // only finish the screen.
    view = finder.findRequiredView(source, R.id.cancel, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.cancel();
      }
    });
    view = finder.findRequiredView(source, R.id.actionbar_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mCropIV = null;
    target.mTitleTV = null;
  }
}
