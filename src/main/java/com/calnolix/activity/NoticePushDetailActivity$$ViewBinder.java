/*
 * Connects a notice detail screen's fields to the views in its inflated layout, and releases them
 * later. bind finds each view by id in source through the Finder, casts it to the field's declared
 * type and stores it on the target. It also gives the back button a click listener that calls
 * back(). unbind sets every one of those fields back to null, so it must run after bind, once the
 * screen no longer needs its views.
 */
package com.calnolix.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnolix.R;

public class NoticePushDetailActivity$$ViewBinder<T extends com.calnolix.activity.NoticePushDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when source has no view with this id,
        // so every id bound here must exist in the layout.
        view = finder.findRequiredView(source, R.id.actionbar_back, "field 'mBackIB' and method 'back'");
        target.mBackIB = finder.castView(view, R.id.actionbar_back, "field 'mBackIB'");
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a quick double tap calls back() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.back();
            }
        });
        view = finder.findRequiredView(source, R.id.notice_detail_btn, "field 'mDetailIB'");
        target.mDetailIB = finder.castView(view, R.id.notice_detail_btn, "field 'mDetailIB'");
        view = finder.findRequiredView(source, R.id.actionbar_title, "field 'mNameTV'");
        target.mNameTV = finder.castView(view, R.id.actionbar_title, "field 'mNameTV'");
        view = finder.findRequiredView(source, R.id.notice_detail_title, "field 'mTitleTV'");
        target.mTitleTV = finder.castView(view, R.id.notice_detail_title, "field 'mTitleTV'");
        view = finder.findRequiredView(source, R.id.notice_detail_description, "field 'mContentTV'");
        target.mContentTV = finder.castView(view, R.id.notice_detail_description, "field 'mContentTV'");
        view = finder.findRequiredView(source, R.id.notice_detail_image, "field 'mImageIV'");
        target.mImageIV = finder.castView(view, R.id.notice_detail_image, "field 'mImageIV'");
        view = finder.findRequiredView(source, R.id.notice_detail_image_layout, "field 'mImageLayout'");
        target.mImageLayout = finder.castView(view, R.id.notice_detail_image_layout, "field 'mImageLayout'");
    }

    /**
     * After this runs, every bound field on the target reads null until bind runs again.
     */
    @Override public void unbind(T target) {
        target.mBackIB = null;
        target.mDetailIB = null;
        target.mNameTV = null;
        target.mTitleTV = null;
        target.mContentTV = null;
        target.mImageIV = null;
        target.mImageLayout = null;
    }
}
