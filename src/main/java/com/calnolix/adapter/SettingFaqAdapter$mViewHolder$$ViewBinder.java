/*
 * Binds the FAQ row holder's title field to a row's tv_group view and clears it on unbind. A row
 * without that id makes findRequiredView fail with a message naming the field.
 */
package com.calnolix.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnolix.R;

public class SettingFaqAdapter$mViewHolder$$ViewBinder<T extends SettingFaqAdapter.mViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
	  View view;
    view = finder.findRequiredView(source, R.id.tv_group, "field 'tv_groupName'");
    target.tv_groupName = finder.castView(view, R.id.tv_group, "field 'tv_groupName'");
    
  }

  @Override
  public void unbind(T target) {
  	target.tv_groupName = null;
  }
}
