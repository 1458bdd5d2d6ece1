/*
 * Copies view references from an inflated layout into the annotated fields of a Fragment_Search,
 * and clears them again. bind looks up each of eight ids through the ButterKnife finder, which
 * fails with the quoted field description when a required view is absent. It then casts the view
 * to the field's declared type. unbind sets the same eight fields back to null so the fragment
 * stops holding the views.
 */
package com.calnolix.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnolix.R;
import com.calnolix.custom.ExtensionEditText;

public class Fragment_Search$$ViewBinder<T extends Fragment_Search> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is found and cast in two steps that reuse the one local view variable; the fields set
   * here match those cleared in unbind, so a field added here needs a matching null there.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.actionbar_back, "field 'actionbar_back'");
    target.actionbar_back = finder.castView(view, R.id.actionbar_back, "field 'actionbar_back'");
    view = finder.findRequiredView(source, R.id.actionbar_search, "field 'actionbar_search'");
    target.actionbar_search = finder.castView(view, R.id.actionbar_search, "field 'actionbar_search'");
    view = finder.findRequiredView(source, R.id.actionbar_text, "field 'actionbar_text'");
    target.actionbar_text = finder.castView(view, R.id.actionbar_text, "field 'actionbar_text'");
    view = finder.findRequiredView(source, R.id.RelativeLayout_Module1, "field 'RelativeLayout_Module1'");
    target.RelativeLayout_Module1 = finder.castView(view, R.id.RelativeLayout_Module1, "field 'RelativeLayout_Module1'");
    view = finder.findRequiredView(source, R.id.RelativeLayout_Module2, "field 'RelativeLayout_Module2'");
    target.RelativeLayout_Module2 = finder.castView(view, R.id.RelativeLayout_Module2, "field 'RelativeLayout_Module2'");
    view = finder.findRequiredView(source, R.id.RelativeLayout_Segment1, "field 'RelativeLayout_Segment1'");
    target.RelativeLayout_Segment1 = finder.castView(view, R.id.RelativeLayout_Segment1, "field 'RelativeLayout_Segment1'");
    view = finder.findRequiredView(source, R.id.RelativeLayout_Segment2, "field 'RelativeLayout_Segment2'");
    target.RelativeLayout_Segment2 = finder.castView(view, R.id.RelativeLayout_Segment2, "field 'RelativeLayout_Segment2'");
    view = finder.findRequiredView(source, R.id.search_updatetime, "field 'search_updatetime'");
    target.search_updatetime = finder.castView(view, R.id.search_updatetime, "field 'search_updatetime'");
  }

  /**
   * Nulls only the fields that bind filled; the rest of the target's state, such as its root view,
   * is left as it was.
   */
  @Override public void unbind(T target) {
    target.actionbar_back = null;
    target.actionbar_search = null;
    target.actionbar_text = null;
    target.RelativeLayout_Module1 = null;
    target.RelativeLayout_Module2 = null;
    target.RelativeLayout_Segment1 = null;
    target.RelativeLayout_Segment2 = null;
    target.search_updatetime = null;
  }
}
