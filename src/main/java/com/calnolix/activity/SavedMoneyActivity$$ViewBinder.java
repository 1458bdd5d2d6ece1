/*
 * Connects the views of SavedMoneyActivity's layout to its fields and sends clicks from four views
 * to the activity's one onClick handler. bind looks up each view by id through the finder, which
 * fails with the given description if the view is missing, then casts it to the field's type.
 * Click listeners are wrapped in DebouncingOnClickListener, which suppresses rapid repeat clicks.
 * unbind clears the eight field references once the activity no longer needs them.
 */
package com.calnolix.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnolix.R;

public class SavedMoneyActivity$$ViewBinder<T extends SavedMoneyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'mTitleTV'");
    target.mTitleTV = finder.castView(view, R.id.actionbar_title, "field 'mTitleTV'");
    view = finder.findRequiredView(source, R.id.date, "field 'mDateTV'");
    target.mDateTV = finder.castView(view, R.id.date, "field 'mDateTV'");
    view = finder.findRequiredView(source, R.id.list, "field 'mSavedListLV'");
    target.mSavedListLV = finder.castView(view, R.id.list, "field 'mSavedListLV'");
    view = finder.findRequiredView(source, R.id.cumulativeAmount, "field 'mCumulativeAmountTV'");
    target.mCumulativeAmountTV = finder.castView(view, R.id.cumulativeAmount, "field 'mCumulativeAmountTV'");
    view = finder.findRequiredView(source, R.id.refundAmount, "field 'mRefundAmountTV'");
    target.mRefundAmountTV = finder.castView(view, R.id.refundAmount, "field 'mRefundAmountTV'");
    view = finder.findRequiredView(source, R.id.nowAmount, "field 'mNowAmountTV'");
    target.mNowAmountTV = finder.castView(view, R.id.nowAmount, "field 'mNowAmountTV'");
    // This view is both a field and a click source, so one lookup feeds both the cast and the
    // listener, and the description names both uses if the view is missing.
    view = finder.findRequiredView(source, R.id.savedMoney, "field 'mSavedMoneyIB' and method 'onClick'");
    target.mSavedMoneyIB = finder.castView(view, R.id.savedMoney, "field 'mSavedMoneyIB'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.noDataLayout, "field 'mNoDataLayout'");
    target.mNoDataLayout = finder.castView(view, R.id.noDataLayout, "field 'mNoDataLayout'");
    // The back button and the two date arrows have no fields and only get listeners, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.actionbar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dateLeft, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dateRight, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mTitleTV = null;
    target.mDateTV = null;
    target.mSavedListLV = null;
    target.mCumulativeAmountTV = null;
    target.mRefundAmountTV = null;
    target.mNowAmountTV = null;
    target.mSavedMoneyIB = null;
    target.mNoDataLayout = null;
  }
}
