/*
 * Connects Immigration_Tha_Activity's fields to its layout: the two tab buttons, the TextViews of
 * the arrival and departure forms, and the two container views that hold those forms. bind looks
 * up each id in source and casts it to the field's type. It then attaches a click listener to the
 * action bar back button that forwards to target.onClick. unbind nulls each field bind assigned,
 * so the field lists in both methods must stay in step with each other and with the activity's
 * annotations.
 */
package com.calnolix.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnolix.R;

/**
 * T is bounded by Immigration_Tha_Activity so the binder can assign that activity's
 * package-private fields directly.
 */
public class Immigration_Tha_Activity$$ViewBinder<T extends Immigration_Tha_Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * An id missing from the view tree, or found with an unexpected type, ends binding with an
   * exception carrying the quoted description. Lookups run in order, so fields after a failing one
   * stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tha_entry, "field 'btnEntry'");
    target.btnEntry = finder.castView(view, R.id.tha_entry, "field 'btnEntry'");
    view = finder.findRequiredView(source, R.id.tha_leave, "field 'btnLeave'");
    target.btnLeave = finder.castView(view, R.id.tha_leave, "field 'btnLeave'");
    view = finder.findRequiredView(source, R.id.tha_in_birth_day, "field 'tha_in_birth_day'");
    target.tha_in_birth_day = finder.castView(view, R.id.tha_in_birth_day, "field 'tha_in_birth_day'");
    view = finder.findRequiredView(source, R.id.tha_in_birth_month, "field 'tha_in_birth_month'");
    target.tha_in_birth_month = finder.castView(view, R.id.tha_in_birth_month, "field 'tha_in_birth_month'");
    view = finder.findRequiredView(source, R.id.tha_in_birth_year, "field 'tha_in_birth_year'");
    target.tha_in_birth_year = finder.castView(view, R.id.tha_in_birth_year, "field 'tha_in_birth_year'");
    view = finder.findRequiredView(source, R.id.tha_in_man, "field 'tha_in_man'");
    target.tha_in_man = finder.castView(view, R.id.tha_in_man, "field 'tha_in_man'");
    view = finder.findRequiredView(source, R.id.tha_in_woman, "field 'tha_in_woman'");
    target.tha_in_woman = finder.castView(view, R.id.tha_in_woman, "field 'tha_in_woman'");
    // The field names tha_in_lastName and tha_in_firstName differ in case from their ids
    // tha_in_lastname and tha_in_firstname. The binder pairs them exactly as written, so renaming
    // either side needs a matching change here.
    view = finder.findRequiredView(source, R.id.tha_in_lastname, "field 'tha_in_lastName'");
    target.tha_in_lastName = finder.castView(view, R.id.tha_in_lastname, "field 'tha_in_lastName'");
    view = finder.findRequiredView(source, R.id.tha_in_firstname, "field 'tha_in_firstName'");
    target.tha_in_firstName = finder.castView(view, R.id.tha_in_firstname, "field 'tha_in_firstName'");
    view = finder.findRequiredView(source, R.id.tha_in_passport_num, "field 'tha_in_passport_num'");
    target.tha_in_passport_num = finder.castView(view, R.id.tha_in_passport_num, "field 'tha_in_passport_num'");
    view = finder.findRequiredView(source, R.id.tha_in_state, "field 'tha_in_state'");
    target.tha_in_state = finder.castView(view, R.id.tha_in_state, "field 'tha_in_state'");
    view = finder.findRequiredView(source, R.id.tha_in_visa_num, "field 'tha_in_visa_num'");
    target.tha_in_visa_num = finder.castView(view, R.id.tha_in_visa_num, "field 'tha_in_visa_num'");
    view = finder.findRequiredView(source, R.id.tha_out_man, "field 'tha_out_man'");
    target.tha_out_man = finder.castView(view, R.id.tha_out_man, "field 'tha_out_man'");
    view = finder.findRequiredView(source, R.id.tha_out_woman, "field 'tha_out_woman'");
    target.tha_out_woman = finder.castView(view, R.id.tha_out_woman, "field 'tha_out_woman'");
    view = finder.findRequiredView(source, R.id.tha_out_sign, "field 'tha_out_sign'");
    target.tha_out_sign = finder.castView(view, R.id.tha_out_sign, "field 'tha_out_sign'");
    view = finder.findRequiredView(source, R.id.tha_out_lastname, "field 'tha_out_lastname'");
    target.tha_out_lastname = finder.castView(view, R.id.tha_out_lastname, "field 'tha_out_lastname'");
    view = finder.findRequiredView(source, R.id.tha_out_firstname, "field 'tha_out_firstname'");
    target.tha_out_firstname = finder.castView(view, R.id.tha_out_firstname, "field 'tha_out_firstname'");
    view = finder.findRequiredView(source, R.id.tha_out_passport_num, "field 'tha_out_passport_num'");
    target.tha_out_passport_num = finder.castView(view, R.id.tha_out_passport_num, "field 'tha_out_passport_num'");
    // The two form containers are declared as plain View, so the found view is stored directly
    // without a cast.
    view = finder.findRequiredView(source, R.id.ic_tha_part_1, "field 'ic_tha_part_1'");
    target.ic_tha_part_1 = view;
    view = finder.findRequiredView(source, R.id.ic_tha_part_2, "field 'ic_tha_part_2'");
    target.ic_tha_part_2 = view;
    // The back button has no field in the activity, only a click handler. The lookup result is
    // used just to attach the listener, and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.actionbar_back, "method 'onClick'");
    // Taps pass through DebouncingOnClickListener, which filters rapid repeats, and then reach
    // target.onClick with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases every view reference bind stored, including both containers, so the activity keeps no
   * link to its old view tree. Listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.btnEntry = null;
    target.btnLeave = null;
    target.tha_in_birth_day = null;
    target.tha_in_birth_month = null;
    target.tha_in_birth_year = null;
    target.tha_in_man = null;
    target.tha_in_woman = null;
    target.tha_in_lastName = null;
    target.tha_in_firstName = null;
    target.tha_in_passport_num = null;
    target.tha_in_state = null;
    target.tha_in_visa_num = null;
    target.tha_out_man = null;
    target.tha_out_woman = null;
    target.tha_out_sign = null;
    target.tha_out_lastname = null;
    target.tha_out_firstname = null;
    target.tha_out_passport_num = null;
    target.ic_tha_part_1 = null;
    target.ic_tha_part_2 = null;
  }
}
