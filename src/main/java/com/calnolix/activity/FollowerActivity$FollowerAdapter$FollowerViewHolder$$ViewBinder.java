/*
 * Fills a follower row holder's image, name and remove-button fields from the row view passed as
 * source, failing with the quoted field description if any of the three ids is missing; unbind
 * nulls the same three fields but leaves the holder's imageUrl untouched.
 */
package com.calnolix.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnolix.R;

public class FollowerActivity$FollowerAdapter$FollowerViewHolder$$ViewBinder<T extends FollowerActivity.FollowerAdapter.FollowerViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'imageIV'");
    target.imageIV = finder.castView(view, R.id.image, "field 'imageIV'");
    view = finder.findRequiredView(source, R.id.name, "field 'nameTV'");
    target.nameTV = finder.castView(view, R.id.name, "field 'nameTV'");
    // The remove button gets no listener here; the adapter attaches one on every getView.
    view = finder.findRequiredView(source, R.id.remove, "field 'removeIB'");
    target.removeIB = finder.castView(view, R.id.remove, "field 'removeIB'");
  }

  @Override public void unbind(T target) {
    target.imageIV = null;
    target.nameTV = null;
    target.removeIB = null;
  }
}
