/*
 * Binds the email sign-up screen's email, password and confirm fields, its finish button and its
 * action-bar back button into the target activity. Clicks on both buttons go through debouncing
 * listeners to the target's single onClick, which tells them apart by view id. Each lookup is
 * required, so a layout missing any of these ids fails when bind runs. unbind nulls all five
 * fields that bind set.
 */
package com.calnolix.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnolix.R;

public class AuthEmailActivity$$ViewBinder<T extends AuthEmailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.auth_email_email, "field 'email'");
    target.email = finder.castView(view, R.id.auth_email_email, "field 'email'");
    view = finder.findRequiredView(source, R.id.auth_email_password, "field 'password'");
    target.password = finder.castView(view, R.id.auth_email_password, "field 'password'");
    view = finder.findRequiredView(source, R.id.auth_email_passwordconfirm, "field 'passwordCoinfirm'");
    target.passwordCoinfirm = finder.castView(view, R.id.auth_email_passwordconfirm, "field 'passwordCoinfirm'");
    // The finish button is both stored in a field and given a listener, so the same view variable
    // serves both steps before it is reassigned.
    view = finder.findRequiredView(source, R.id.auth_email_finish_btn, "field 'finishBtn' and method 'onClick'");
    target.finishBtn = finder.castView(view, R.id.auth_email_finish_btn, "field 'finishBtn'");
    // The debouncing listener drops rapid repeat taps, so a double tap on finish does not send two
    // sign-up requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.actionbar_back, "field 'backBtn' and method 'onClick'");
    target.backBtn = finder.castView(view, R.id.actionbar_back, "field 'backBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.email = null;
    target.password = null;
    target.passwordCoinfirm = null;
    target.finishBtn = null;
    target.backBtn = null;
  }
}
