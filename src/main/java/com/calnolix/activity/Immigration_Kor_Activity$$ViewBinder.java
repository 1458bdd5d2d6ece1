/*
 * Connects Immigration_Kor_Activity's annotated fields to the views of its layout, and later
 * releases them. bind looks up each view by its R.id in source, casts it to the field's type and
 * stores it on target. For the back button it also installs a click listener that forwards to
 * target.onClick. unbind sets every field that bind filled back to null, so the two methods must
 * list the same fields, and a field added to the activity needs a line in each.
 */
package com.calnolix.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnolix.R;

/**
 * T is bounded by Immigration_Kor_Activity so bind and unbind can write that activity's
 * package-private view fields directly.
 */
public class Immigration_Kor_Activity$$ViewBinder<T extends Immigration_Kor_Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder abstracts where views are looked up, source is the object searched, and target receives
   * the results. The quoted string in each call only describes the field in the exception thrown
   * when the id is absent or the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines follows the same pattern: a required lookup that fails on a missing id,
    // then castView, which converts the view to the field's declared type (TextView for every form
    // field here).
    view = finder.findRequiredView(source, R.id.kor_paper_birth_year, "field 'kor_paper_birth_year'");
    target.kor_paper_birth_year = finder.castView(view, R.id.kor_paper_birth_year, "field 'kor_paper_birth_year'");
    view = finder.findRequiredView(source, R.id.kor_paper_birth_month, "field 'kor_paper_birth_month'");
    target.kor_paper_birth_month = finder.castView(view, R.id.kor_paper_birth_month, "field 'kor_paper_birth_month'");
    view = finder.findRequiredView(source, R.id.kor_paper_birth_day, "field 'kor_paper_birth_day'");
    target.kor_paper_birth_day = finder.castView(view, R.id.kor_paper_birth_day, "field 'kor_paper_birth_day'");
    view = finder.findRequiredView(source, R.id.kor_paper_chn_name, "field 'kor_paper_chn_name'");
    target.kor_paper_chn_name = finder.castView(view, R.id.kor_paper_chn_name, "field 'kor_paper_chn_name'");
    view = finder.findRequiredView(source, R.id.kor_paper_eng_name, "field 'kor_paper_eng_name'");
    target.kor_paper_eng_name = finder.castView(view, R.id.kor_paper_eng_name, "field 'kor_paper_eng_name'");
    view = finder.findRequiredView(source, R.id.kor_paper_passport_num, "field 'kor_paper_passport_num'");
    target.kor_paper_passport_num = finder.castView(view, R.id.kor_paper_passport_num, "field 'kor_paper_passport_num'");
    view = finder.findRequiredView(source, R.id.kor_paper_sign, "field 'kor_paper_sign'");
    target.kor_paper_sign = finder.castView(view, R.id.kor_paper_sign, "field 'kor_paper_sign'");
    view = finder.findRequiredView(source, R.id.kor_paper_state, "field 'kor_paper_state'");
    target.kor_paper_state = finder.castView(view, R.id.kor_paper_state, "field 'kor_paper_state'");
    view = finder.findRequiredView(source, R.id.kor_paper_man, "field 'kor_paper_man'");
    target.kor_paper_man = finder.castView(view, R.id.kor_paper_man, "field 'kor_paper_man'");
    view = finder.findRequiredView(source, R.id.kor_paper_woman, "field 'kor_paper_woman'");
    target.kor_paper_woman = finder.castView(view, R.id.kor_paper_woman, "field 'kor_paper_woman'");
    view = finder.findRequiredView(source, R.id.kor_paper_job, "field 'kor_paper_job'");
    target.kor_paper_job = finder.castView(view, R.id.kor_paper_job, "field 'kor_paper_job'");
    view = finder.findRequiredView(source, R.id.kor_paper_purpose_00, "field 'kor_paper_purpose_00'");
    target.kor_paper_purpose_00 = finder.castView(view, R.id.kor_paper_purpose_00, "field 'kor_paper_purpose_00'");
    view = finder.findRequiredView(source, R.id.kor_paper_purpose_01, "field 'kor_paper_purpose_01'");
    target.kor_paper_purpose_01 = finder.castView(view, R.id.kor_paper_purpose_01, "field 'kor_paper_purpose_01'");
    view = finder.findRequiredView(source, R.id.kor_paper_purpose_02, "field 'kor_paper_purpose_02'");
    target.kor_paper_purpose_02 = finder.castView(view, R.id.kor_paper_purpose_02, "field 'kor_paper_purpose_02'");
    view = finder.findRequiredView(source, R.id.kor_paper_purpose_03, "field 'kor_paper_purpose_03'");
    target.kor_paper_purpose_03 = finder.castView(view, R.id.kor_paper_purpose_03, "field 'kor_paper_purpose_03'");
    view = finder.findRequiredView(source, R.id.kor_paper_purpose_04, "field 'kor_paper_purpose_04'");
    target.kor_paper_purpose_04 = finder.castView(view, R.id.kor_paper_purpose_04, "field 'kor_paper_purpose_04'");
    // The description names both a field and a method because this one view is stored and also
    // given a listener. The same view object found here is reused for setOnClickListener below.
    view = finder.findRequiredView(source, R.id.actionbar_back, "field 'actionbar_back' and method 'onClick'");
    target.actionbar_back = finder.castView(view, R.id.actionbar_back, "field 'actionbar_back'");
    // Taps pass through a DebouncingOnClickListener, which filters rapid repeat clicks before they
    // reach target.onClick. The view handed on is the tapped button, whose id onClick switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every reference bind stored so the activity no longer holds these views. The click
   * listener installed by bind stays on the back button.
   */
  @Override public void unbind(T target) {
    target.kor_paper_birth_year = null;
    target.kor_paper_birth_month = null;
    target.kor_paper_birth_day = null;
    target.kor_paper_chn_name = null;
    target.kor_paper_eng_name = null;
    target.kor_paper_passport_num = null;
    target.kor_paper_sign = null;
    target.kor_paper_state = null;
    target.kor_paper_man = null;
    target.kor_paper_woman = null;
    target.kor_paper_job = null;
    target.kor_paper_purpose_00 = null;
    target.kor_paper_purpose_01 = null;
    target.kor_paper_purpose_02 = null;
    target.kor_paper_purpose_03 = null;
    target.kor_paper_purpose_04 = null;
    target.actionbar_back = null;
  }
}
