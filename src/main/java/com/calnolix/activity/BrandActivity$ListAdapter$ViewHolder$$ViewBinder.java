/*
 * Binds the image and name views of one brand grid cell into its ViewHolder; unbind clears both.
 */
package com.calnolix.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnolix.R;

public class BrandActivity$ListAdapter$ViewHolder$$ViewBinder<T extends BrandActivity.ListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'mImageIV'");
    target.mImageIV = finder.castView(view, R.id.image, "field 'mImageIV'");
    view = finder.findRequiredView(source, R.id.name, "field 'mNameTV'");
    target.mNameTV = finder.castView(view, R.id.name, "field 'mNameTV'");
  }

  /**
   * The cell's views stay attached to the layout; only the holder's references are dropped.
   */
  @Override public void unbind(T target) {
    target.mImageIV = null;
    target.mNameTV = null;
  }
}
