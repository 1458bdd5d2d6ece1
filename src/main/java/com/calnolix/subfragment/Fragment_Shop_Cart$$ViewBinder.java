/*
 * Binds the cart fragment's annotated view fields to the inflated layout and releases them again.
 * bind looks up each required view by ID in source, casts it to the field's type and stores it on
 * the target. Only the back button also gets a click listener, which forwards to the fragment's
 * onClick. unbind sets every bound field to null so the fragment stops referencing the views.
 */
package com.calnolix.subfragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnolix.R;

public class Fragment_Shop_Cart$$ViewBinder<T extends Fragment_Shop_Cart> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup. findRequiredView fails with the given description when an ID is
    // absent, so every view listed here must exist in the inflated layout.
    View view;
    view = finder.findRequiredView(source, R.id.actionbar_back, "field 'actionbar_back' and method 'onClick'");
    target.actionbar_back = finder.castView(view, R.id.actionbar_back, "field 'actionbar_back'");
    // The debouncing listener ignores repeat clicks fired in quick succession, so a fast double
    // tap triggers onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cart_listView, "field 'mCartListView'");
    target.mCartListView = finder.castView(view, R.id.cart_listView, "field 'mCartListView'");
    view = finder.findRequiredView(source, R.id.cart_total_account, "field 'cart_total_account'");
    target.cart_total_account = finder.castView(view, R.id.cart_total_account, "field 'cart_total_account'");
    view = finder.findRequiredView(source, R.id.cart_take_account, "field 'cart_take_account'");
    target.cart_take_account = finder.castView(view, R.id.cart_take_account, "field 'cart_take_account'");
    view = finder.findRequiredView(source, R.id.cart_final_account, "field 'cart_final_account'");
    target.cart_final_account = finder.castView(view, R.id.cart_final_account, "field 'cart_final_account'");
    view = finder.findRequiredView(source, R.id.cart_payment_btn, "field 'cart_payment_btn'");
    target.cart_payment_btn = finder.castView(view, R.id.cart_payment_btn, "field 'cart_payment_btn'");
  }

  @Override
  public void unbind(T target) {
    target.actionbar_back = null;
    target.mCartListView = null;
    target.cart_total_account = null;
    target.cart_take_account = null;
    target.cart_final_account = null;
    target.cart_payment_btn = null;
  }
}
