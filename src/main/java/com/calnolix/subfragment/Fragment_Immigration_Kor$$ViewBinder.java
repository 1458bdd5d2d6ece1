/*
 * Finds the form's views by id in the given source, casts each to its field type and stores it on
 * the fragment, and routes back-arrow clicks to the fragment's onClick. unbind nulls the same
 * seventeen fields again so the fragment holds no references to a discarded view hierarchy. bind
 * has to run before the fragment reads any of these fields, and each field bind assigns is cleared
 * in unbind.
 */
package com.calnolix.subfragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnolix.R;

/**
 * The type parameter lets one binder serve the fragment class or any subclass, since every field
 * is reached through T.
 */
public class Fragment_Immigration_Kor$$ViewBinder<T extends Fragment_Immigration_Kor> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for each lookup, and every assignment replaces the previous
    // view.
    View view;
    // findRequiredView throws when the id is not present in the source, and the description string
    // names the field in that error; castView then converts the view to the field's declared type.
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
    // The description names both the field and the onClick method because this view is stored and
    // also given a listener.
    view = finder.findRequiredView(source, R.id.actionbar_back, "field 'actionbar_back' and method 'onClick'");
    target.actionbar_back = finder.castView(view, R.id.actionbar_back, "field 'actionbar_back'");
    // The listener goes on the local view, which at this point holds the back button found two
    // lines above; moving this block after another lookup would attach it to a different view.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener filters clicks that arrive in quick succession, so a fast
        // double tap produces one call to doClick.
        @Override
        public void doClick(
          View p0
        ) {
          // target is final so the anonymous listener can capture it and pass the clicked view to
          // the fragment's onClick, which switches on the view's id.
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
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
