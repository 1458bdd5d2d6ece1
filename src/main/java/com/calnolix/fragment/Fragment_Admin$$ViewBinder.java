/*
 * Wires Fragment_Admin's views and clicks for ButterKnife. bind looks up each listed id under the
 * source view, casts each found view into the matching target field, and gives the clickable ones
 * a debouncing listener that forwards to target.onclick, so every click goes through one switch on
 * view id. unbind later clears the fields that bind set. ButterKnife.bind(this, rootView) in
 * Fragment_Admin.onCreateView reaches this class, so bind runs only after the layout is inflated,
 * and every id it looks up must exist in that layout.
 */
package com.calnolix.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.calnolix.R;

/**
 * The type bound guarantees that target has the fields and the onclick method that bind writes and
 * calls. Those members are package-private in Fragment_Admin, so this class must stay in the same
 * package.
 */
public class Fragment_Admin$$ViewBinder<T extends Fragment_Admin> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // This lookup is required: if the inflated layout lacks the id, Finder throws instead of
    // returning null, so the layout and the fields must change together.
    view = finder.findRequiredView(source, R.id.admin_tab_link, "field 'btnLink' and method 'onclick'");
    // castView converts the found View to the field's declared type, here Button. A layout element
    // of another class fails at this point, and the error names the described field.
    target.btnLink = finder.castView(view, R.id.admin_tab_link, "field 'btnLink'");
    // The debounce state is shared by every DebouncingOnClickListener, so a second click on any
    // bound view that comes before the main loop has handled the first is dropped. All clickable
    // views below follow this same pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onclick, which tells the views apart by getId().
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.admin_tab_passport, "field 'btnPassport' and method 'onclick'");
    target.btnPassport = finder.castView(view, R.id.admin_tab_passport, "field 'btnPassport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.adminProfileImageIv, "field 'profileImage' and method 'onclick'");
    target.profileImage = finder.castView(view, R.id.adminProfileImageIv, "field 'profileImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.upload_user_data, "field 'admin_save_user_data' and method 'onclick'");
    target.admin_save_user_data = finder.castView(view, R.id.upload_user_data, "field 'admin_save_user_data'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // Views from here on that are bound only as fields get no listener, so clicks on them do
    // nothing through this binder.
    view = finder.findRequiredView(source, R.id.userId, "field 'txtId'");
    target.txtId = finder.castView(view, R.id.userId, "field 'txtId'");
    view = finder.findRequiredView(source, R.id.admin_passport_phone, "field 'passPort_phone'");
    target.passPort_phone = finder.castView(view, R.id.admin_passport_phone, "field 'passPort_phone'");
    view = finder.findRequiredView(source, R.id.admin_passport_lastname_chn, "field 'passPort_lastname_chn'");
    target.passPort_lastname_chn = finder.castView(view, R.id.admin_passport_lastname_chn, "field 'passPort_lastname_chn'");
    view = finder.findRequiredView(source, R.id.admin_passport_lastname_eng, "field 'passPort_lastname_eng'");
    target.passPort_lastname_eng = finder.castView(view, R.id.admin_passport_lastname_eng, "field 'passPort_lastname_eng'");
    view = finder.findRequiredView(source, R.id.admin_passport_firstname_chn, "field 'passPort_firstname_chn'");
    target.passPort_firstname_chn = finder.castView(view, R.id.admin_passport_firstname_chn, "field 'passPort_firstname_chn'");
    view = finder.findRequiredView(source, R.id.admin_passport_firstname_eng, "field 'passPort_firstname_eng'");
    target.passPort_firstname_eng = finder.castView(view, R.id.admin_passport_firstname_eng, "field 'passPort_firstname_eng'");
    view = finder.findRequiredView(source, R.id.admin_passport_visa_number, "field 'passPort_visa_number'");
    target.passPort_visa_number = finder.castView(view, R.id.admin_passport_visa_number, "field 'passPort_visa_number'");
    view = finder.findRequiredView(source, R.id.admin_passport_job, "field 'passPort_job'");
    target.passPort_job = finder.castView(view, R.id.admin_passport_job, "field 'passPort_job'");
    view = finder.findRequiredView(source, R.id.admin_passport_number, "field 'passPort_num'");
    target.passPort_num = finder.castView(view, R.id.admin_passport_number, "field 'passPort_num'");
    // The date-of-birth row is both a field and a click target, and onclick opens the birth date
    // dialog for it.
    view = finder.findRequiredView(source, R.id.admin_passport_dateofbirth, "field 'passPort_birthDate' and method 'onclick'");
    target.passPort_birthDate = finder.castView(view, R.id.admin_passport_dateofbirth, "field 'passPort_birthDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.admin_passport_sex, "field 'passPort_sex'");
    target.passPort_sex = finder.castView(view, R.id.admin_passport_sex, "field 'passPort_sex'");
    view = finder.findRequiredView(source, R.id.admin_passport_countrycode, "field 'passPort_countryCode'");
    target.passPort_countryCode = finder.castView(view, R.id.admin_passport_countrycode, "field 'passPort_countryCode'");
    view = finder.findRequiredView(source, R.id.admin_passport_purpose_of_visit, "field 'passPort_purpose_of_visit'");
    target.passPort_purpose_of_visit = finder.castView(view, R.id.admin_passport_purpose_of_visit, "field 'passPort_purpose_of_visit'");
    // The two segment layouts get no listener; Fragment_Admin.checkTab toggles their visibility.
    view = finder.findRequiredView(source, R.id.RelativeLayout_Segment1, "field 'RelativeLayout_Segment1'");
    target.RelativeLayout_Segment1 = finder.castView(view, R.id.RelativeLayout_Segment1, "field 'RelativeLayout_Segment1'");
    view = finder.findRequiredView(source, R.id.RelativeLayout_Segment2, "field 'RelativeLayout_Segment2'");
    target.RelativeLayout_Segment2 = finder.castView(view, R.id.RelativeLayout_Segment2, "field 'RelativeLayout_Segment2'");
    view = finder.findRequiredView(source, R.id.sns_email_switch, "field 'email_connect_switch' and method 'onclick'");
    target.email_connect_switch = finder.castView(view, R.id.sns_email_switch, "field 'email_connect_switch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sns_qq_switch, "field 'qq_connect_switch' and method 'onclick'");
    target.qq_connect_switch = finder.castView(view, R.id.sns_qq_switch, "field 'qq_connect_switch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sns_wechat_switch, "field 'wechat_connect_switch' and method 'onclick'");
    target.wechat_connect_switch = finder.castView(view, R.id.sns_wechat_switch, "field 'wechat_connect_switch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sns_weibo_switch, "field 'weibo_connect_switch' and method 'onclick'");
    target.weibo_connect_switch = finder.castView(view, R.id.sns_weibo_switch, "field 'weibo_connect_switch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sns_email, "field 'email_is_connect_text'");
    target.email_is_connect_text = finder.castView(view, R.id.sns_email, "field 'email_is_connect_text'");
    view = finder.findRequiredView(source, R.id.sns_qq, "field 'qq_is_connect_text'");
    target.qq_is_connect_text = finder.castView(view, R.id.sns_qq, "field 'qq_is_connect_text'");
    view = finder.findRequiredView(source, R.id.sns_wechat, "field 'wechat_is_connect_text'");
    target.wechat_is_connect_text = finder.castView(view, R.id.sns_wechat, "field 'wechat_is_connect_text'");
    view = finder.findRequiredView(source, R.id.sns_weibo, "field 'weibo_is_connect_text'");
    target.weibo_is_connect_text = finder.castView(view, R.id.sns_weibo, "field 'weibo_is_connect_text'");
    view = finder.findRequiredView(source, R.id.birthDate_textView, "field 'birthDateTextView'");
    target.birthDateTextView = finder.castView(view, R.id.birthDate_textView, "field 'birthDateTextView'");
    // These ids have click handlers but no field, so view is used only to attach the listener, and
    // unbind clears nothing for them.
    view = finder.findRequiredView(source, R.id.actionbar_back, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.passport_immigration_kor, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.passport_immigration_jpn, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.passport_immigration_tha, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.btnLink = null;
    target.btnPassport = null;
    target.profileImage = null;
    target.admin_save_user_data = null;
    target.txtId = null;
    target.passPort_phone = null;
    target.passPort_lastname_chn = null;
    target.passPort_lastname_eng = null;
    target.passPort_firstname_chn = null;
    target.passPort_firstname_eng = null;
    target.passPort_visa_number = null;
    target.passPort_job = null;
    target.passPort_num = null;
    target.passPort_birthDate = null;
    target.passPort_sex = null;
    target.passPort_countryCode = null;
    target.passPort_purpose_of_visit = null;
    target.RelativeLayout_Segment1 = null;
    target.RelativeLayout_Segment2 = null;
    target.email_connect_switch = null;
    target.qq_connect_switch = null;
    target.wechat_connect_switch = null;
    target.weibo_connect_switch = null;
    target.email_is_connect_text = null;
    target.qq_is_connect_text = null;
    target.wechat_is_connect_text = null;
    target.weibo_is_connect_text = null;
    target.birthDateTextView = null;
  }
}
