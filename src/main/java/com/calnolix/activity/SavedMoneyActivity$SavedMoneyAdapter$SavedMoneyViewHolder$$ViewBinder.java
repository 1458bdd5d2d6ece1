/*
 * Binds the name and money text views of one list row to a SavedMoneyViewHolder and clears them
 * again on unbind; both views are required, so a row layout missing either id fails at bind time.
 */
package com.calnolix.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnolix.R;

public class SavedMoneyActivity$SavedMoneyAdapter$SavedMoneyViewHolder$$ViewBinder<T extends SavedMoneyActivity.SavedMoneyAdapter.SavedMoneyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'nameTV'");
    target.nameTV = finder.castView(view, R.id.name, "field 'nameTV'");
    view = finder.findRequiredView(source, R.id.money, "field 'moneyTV'");
    target.moneyTV = finder.castView(view, R.id.money, "field 'moneyTV'");
  }

  @Override public void unbind(T target) {
    target.nameTV = null;
    target.moneyTV = null;
  }
}
