/*
 * Connects Fragment_Immigration_Jpn's view fields to the views of an inflated layout, and clears
 * them again. bind looks up each view by resource id in source through the Finder, casts it to the
 * field's type and stores it on the target. The back button also gets a click listener that
 * forwards to target.onClick. unbind sets the same fields back to null, so bind must run before
 * the fields are used. The description strings only feed the error message when a required view is
 * missing.
 */
package com.calnolix.subfragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnolix.R;

/**
 * The type parameter lets the binder serve the fragment class or a subclass, since it only touches
 * fields and onClick declared there.
 */
public class Fragment_Immigration_Jpn$$ViewBinder<T extends com.calnolix.subfragment.Fragment_Immigration_Jpn> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the 27 lookups in declaration order; the first id absent from the layout throws, and
   * every later field stays unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup, because each found view is only needed until it is cast and stored.
    View view;
    // This one view is both a field and a click source, which is why its description names the
    // field and the method.
    view = finder.findRequiredView(source, R.id.actionbar_back, "field 'actionbar_back' and method 'onClick'");
    target.actionbar_back = finder.castView(view, R.id.actionbar_back, "field 'actionbar_back'");
    // DebouncingOnClickListener drops further clicks until a re-enable posted to the view has run,
    // so a rapid double tap reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Passes the clicked view on, so onClick's switch can match its id against
          // R.id.actionbar_back.
          target.onClick(p0);
        }
      });
    // The two tab buttons; the fragment attaches its own click listeners to these after binding.
    view = finder.findRequiredView(source, R.id.jpn_entry, "field 'btnEntry'");
    target.btnEntry = finder.castView(view, R.id.jpn_entry, "field 'btnEntry'");
    view = finder.findRequiredView(source, R.id.jpn_leave, "field 'btnLeave'");
    target.btnLeave = finder.castView(view, R.id.jpn_leave, "field 'btnLeave'");
    // The two panels whose visibility the fragment toggles, one per tab.
    view = finder.findRequiredView(source, R.id.ic_jpn_part_1, "field 'ic_jpn_part_1'");
    target.ic_jpn_part_1 = finder.castView(view, R.id.ic_jpn_part_1, "field 'ic_jpn_part_1'");
    view = finder.findRequiredView(source, R.id.ic_jpn_part_2, "field 'ic_jpn_part_2'");
    target.ic_jpn_part_2 = finder.castView(view, R.id.ic_jpn_part_2, "field 'ic_jpn_part_2'");
    // Text fields of the first panel; the fragment writes profile values into most of them.
    view = finder.findRequiredView(source, R.id.jpn_in_chn_name, "field 'jpn_in_chn_name'");
    target.jpn_in_chn_name = finder.castView(view, R.id.jpn_in_chn_name, "field 'jpn_in_chn_name'");
    view = finder.findRequiredView(source, R.id.jpn_in_eng_name, "field 'jpn_in_eng_name'");
    target.jpn_in_eng_name = finder.castView(view, R.id.jpn_in_eng_name, "field 'jpn_in_eng_name'");
    view = finder.findRequiredView(source, R.id.jpn_in_state, "field 'jpn_in_state'");
    target.jpn_in_state = finder.castView(view, R.id.jpn_in_state, "field 'jpn_in_state'");
    view = finder.findRequiredView(source, R.id.jpn_in_birth_day, "field 'jpn_in_birth_day'");
    target.jpn_in_birth_day = finder.castView(view, R.id.jpn_in_birth_day, "field 'jpn_in_birth_day'");
    view = finder.findRequiredView(source, R.id.jpn_in_birth_month, "field 'jpn_in_birth_month'");
    target.jpn_in_birth_month = finder.castView(view, R.id.jpn_in_birth_month, "field 'jpn_in_birth_month'");
    view = finder.findRequiredView(source, R.id.jpn_in_birth_year, "field 'jpn_in_birth_year'");
    target.jpn_in_birth_year = finder.castView(view, R.id.jpn_in_birth_year, "field 'jpn_in_birth_year'");
    view = finder.findRequiredView(source, R.id.jpn_in_city_name, "field 'jpn_in_city_name'");
    target.jpn_in_city_name = finder.castView(view, R.id.jpn_in_city_name, "field 'jpn_in_city_name'");
    // Gender marks: the fragment writes V into exactly one of these two.
    view = finder.findRequiredView(source, R.id.jpn_in_woman, "field 'jpn_in_woman'");
    target.jpn_in_woman = finder.castView(view, R.id.jpn_in_woman, "field 'jpn_in_woman'");
    view = finder.findRequiredView(source, R.id.jpn_in_man, "field 'jpn_in_man'");
    target.jpn_in_man = finder.castView(view, R.id.jpn_in_man, "field 'jpn_in_man'");
    view = finder.findRequiredView(source, R.id.jpn_in_country_name, "field 'jpn_in_country_name'");
    target.jpn_in_country_name = finder.castView(view, R.id.jpn_in_country_name, "field 'jpn_in_country_name'");
    view = finder.findRequiredView(source, R.id.jpn_in_job, "field 'jpn_in_job'");
    target.jpn_in_job = finder.castView(view, R.id.jpn_in_job, "field 'jpn_in_job'");
    // Five purpose slots, matched to stored purpose values 0 to 4.
    view = finder.findRequiredView(source, R.id.jpn_in_purpose_00, "field 'jpn_in_purpose_00'");
    target.jpn_in_purpose_00 = finder.castView(view, R.id.jpn_in_purpose_00, "field 'jpn_in_purpose_00'");
    view = finder.findRequiredView(source, R.id.jpn_in_purpose_01, "field 'jpn_in_purpose_01'");
    target.jpn_in_purpose_01 = finder.castView(view, R.id.jpn_in_purpose_01, "field 'jpn_in_purpose_01'");
    view = finder.findRequiredView(source, R.id.jpn_in_purpose_02, "field 'jpn_in_purpose_02'");
    target.jpn_in_purpose_02 = finder.castView(view, R.id.jpn_in_purpose_02, "field 'jpn_in_purpose_02'");
    view = finder.findRequiredView(source, R.id.jpn_in_purpose_03, "field 'jpn_in_purpose_03'");
    target.jpn_in_purpose_03 = finder.castView(view, R.id.jpn_in_purpose_03, "field 'jpn_in_purpose_03'");
    view = finder.findRequiredView(source, R.id.jpn_in_purpose_04, "field 'jpn_in_purpose_04'");
    target.jpn_in_purpose_04 = finder.castView(view, R.id.jpn_in_purpose_04, "field 'jpn_in_purpose_04'");
    // Fields of the second panel, which is shown when the leave tab is selected.
    view = finder.findRequiredView(source, R.id.jpn_out_birth, "field 'jpn_out_birth'");
    target.jpn_out_birth = finder.castView(view, R.id.jpn_out_birth, "field 'jpn_out_birth'");
    view = finder.findRequiredView(source, R.id.jpn_out_flight_no, "field 'jpn_out_flight_no'");
    target.jpn_out_flight_no = finder.castView(view, R.id.jpn_out_flight_no, "field 'jpn_out_flight_no'");
    view = finder.findRequiredView(source, R.id.jpn_out_chn_name, "field 'jpn_out_chn_name'");
    target.jpn_out_chn_name = finder.castView(view, R.id.jpn_out_chn_name, "field 'jpn_out_chn_name'");
    view = finder.findRequiredView(source, R.id.jpn_out_eng_name, "field 'jpn_out_eng_name'");
    target.jpn_out_eng_name = finder.castView(view, R.id.jpn_out_eng_name, "field 'jpn_out_eng_name'");
    view = finder.findRequiredView(source, R.id.jpn_out_sign, "field 'jpn_out_sign'");
    target.jpn_out_sign = finder.castView(view, R.id.jpn_out_sign, "field 'jpn_out_sign'");
    view = finder.findRequiredView(source, R.id.jpn_out_state, "field 'jpn_out_state'");
    target.jpn_out_state = finder.castView(view, R.id.jpn_out_state, "field 'jpn_out_state'");
  }

  /**
   * Nulls the same 27 fields that bind assigned, so the fragment keeps no references to views of a
   * destroyed layout; any later use of them gets null.
   */
  @Override
  public void unbind(T target) {
    target.actionbar_back = null;
    target.btnEntry = null;
    target.btnLeave = null;
    target.ic_jpn_part_1 = null;
    target.ic_jpn_part_2 = null;
    target.jpn_in_chn_name = null;
    target.jpn_in_eng_name = null;
    target.jpn_in_state = null;
    target.jpn_in_birth_day = null;
    target.jpn_in_birth_month = null;
    target.jpn_in_birth_year = null;
    target.jpn_in_city_name = null;
    target.jpn_in_woman = null;
    target.jpn_in_man = null;
    target.jpn_in_country_name = null;
    target.jpn_in_job = null;
    target.jpn_in_purpose_00 = null;
    target.jpn_in_purpose_01 = null;
    target.jpn_in_purpose_02 = null;
    target.jpn_in_purpose_03 = null;
    target.jpn_in_purpose_04 = null;
    target.jpn_out_birth = null;
    target.jpn_out_flight_no = null;
    target.jpn_out_chn_name = null;
    target.jpn_out_eng_name = null;
    target.jpn_out_sign = null;
    target.jpn_out_state = null;
  }
}
