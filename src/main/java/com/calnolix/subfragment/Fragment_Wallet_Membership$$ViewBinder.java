/*
 * Connects the membership list fragment's layout to its fields. bind finds four required views in
 * source and casts each into the matching field of target. Clicks on the three buttons go to
 * target.OnClick, which branches on the clicked view's id.
 */
package com.calnolix.subfragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnolix.R;

/**
 * All four ids are required. actionbar_back, actionbar_register and wallet_membership_add get a
 * click listener, which calls OnClick.
 */
public class Fragment_Wallet_Membership$$ViewBinder<T extends Fragment_Wallet_Membership> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the layout lacks the id, and the quoted text names the field
    // and method in that error.
    view = finder.findRequiredView(source, R.id.actionbar_back, "field 'actionbar_back' and method 'OnClick'");
    target.actionbar_back = finder.castView(view, R.id.actionbar_back, "field 'actionbar_back'");
    // Each listener is debouncing: a click arriving before the previous click's re-enable task has
    // run on the main thread is dropped, so a fast double tap starts one fragment transaction.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.actionbar_register, "field 'actionbar_register' and method 'OnClick'");
    target.actionbar_register = finder.castView(view, R.id.actionbar_register, "field 'actionbar_register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wallet_membership_listView, "field 'mMembershipListView'");
    target.mMembershipListView = finder.castView(view, R.id.wallet_membership_listView, "field 'mMembershipListView'");
    view = finder.findRequiredView(source, R.id.wallet_membership_add, "field 'wallet_membership_add' and method 'OnClick'");
    target.wallet_membership_add = finder.castView(view, R.id.wallet_membership_add, "field 'wallet_membership_add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Clears the bound fields only. The buttons' listeners stay attached.
   */
  @Override public void unbind(T target) {
    target.actionbar_back = null;
    target.actionbar_register = null;
    target.mMembershipListView = null;
    target.wallet_membership_add = null;
  }
}
