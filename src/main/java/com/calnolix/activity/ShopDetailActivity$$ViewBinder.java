/*
 * Copies the activity's views into its fields and clears them again. bind looks up each of
 * fourteen ids in the given source through the Finder, using a required lookup so that a missing
 * id fails at once with the quoted field description, then casts the view to the field's declared
 * type; unbind sets the same fourteen fields to null. The activity's fields must stay non-private,
 * because these direct assignments come from another class.
 */
package com.calnolix.activity;

import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnolix.R;

/**
 * The type parameter lets one binder fill a ShopDetailActivity or any subclass, since it only
 * writes fields declared on ShopDetailActivity.
 */
public class ShopDetailActivity$$ViewBinder<T extends com.calnolix.activity.ShopDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls is a find followed by a cast. The string is only a label for the failure
   * message, and the cast's result type comes from the field being assigned, so R.id.tabHost
   * becomes a FragmentTabHost.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; its value matters only between a find and the cast
    // that follows it.
    View view;
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionBarTitle'");
    target.actionBarTitle = finder.castView(view, R.id.actionbar_title, "field 'actionBarTitle'");
    view = finder.findRequiredView(source, R.id.shopdetail_scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.shopdetail_scrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.tabHost, "field 'tabHost'");
    target.tabHost = finder.castView(view, R.id.tabHost, "field 'tabHost'");
    view = finder.findRequiredView(source, R.id.shopdetail_photos, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.shopdetail_photos, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.shopdetail_comment, "field 'headerComment'");
    target.headerComment = finder.castView(view, R.id.shopdetail_comment, "field 'headerComment'");
    view = finder.findRequiredView(source, R.id.commentLayout, "field 'mCommentLayout'");
    target.mCommentLayout = finder.castView(view, R.id.commentLayout, "field 'mCommentLayout'");
    view = finder.findRequiredView(source, R.id.shopdetail_img_review, "field 'imageReview'");
    target.imageReview = finder.castView(view, R.id.shopdetail_img_review, "field 'imageReview'");
    view = finder.findRequiredView(source, R.id.shopdetail_img_like, "field 'likeIV'");
    target.likeIV = finder.castView(view, R.id.shopdetail_img_like, "field 'likeIV'");
    view = finder.findRequiredView(source, R.id.shopdetail_img_share, "field 'shareImg'");
    target.shareImg = finder.castView(view, R.id.shopdetail_img_share, "field 'shareImg'");
    view = finder.findRequiredView(source, R.id.shopdetail_like, "field 'like_Tv'");
    target.like_Tv = finder.castView(view, R.id.shopdetail_like, "field 'like_Tv'");
    view = finder.findRequiredView(source, R.id.shopdetail_image_counter, "field 'imageCounter_Tv'");
    target.imageCounter_Tv = finder.castView(view, R.id.shopdetail_image_counter, "field 'imageCounter_Tv'");
    view = finder.findRequiredView(source, R.id.shopdetail_review_count, "field 'review_count'");
    target.review_count = finder.castView(view, R.id.shopdetail_review_count, "field 'review_count'");
    view = finder.findRequiredView(source, R.id.actionbar_back, "field 'actionbar_back'");
    target.actionbar_back = finder.castView(view, R.id.actionbar_back, "field 'actionbar_back'");
    view = finder.findRequiredView(source, R.id.targetWebView, "field 'mTargetWV'");
    target.mTargetWV = finder.castView(view, R.id.targetWebView, "field 'mTargetWV'");
  }

  /**
   * Clears exactly the fields that bind set, so after unbind the activity must not read any of
   * them until bind runs again.
   */
  @Override public void unbind(T target) {
    target.actionBarTitle = null;
    target.mScrollView = null;
    target.tabHost = null;
    target.mPager = null;
    target.headerComment = null;
    target.mCommentLayout = null;
    target.imageReview = null;
    target.likeIV = null;
    target.shareImg = null;
    target.like_Tv = null;
    target.imageCounter_Tv = null;
    target.review_count = null;
    target.actionbar_back = null;
    target.mTargetWV = null;
  }
}
