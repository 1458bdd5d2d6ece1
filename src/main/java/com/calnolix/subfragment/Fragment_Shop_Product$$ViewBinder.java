/*
 * Connects the product-detail fragment's fields to views in its inflated layout and sends several
 * views' clicks to the fragment's onClick. bind looks up each id in source through the finder,
 * casts the view to the field's type and assigns it. Where a view also drives onClick, bind
 * attaches a debounced click listener to it. unbind later sets the same fields back to null. The
 * fragment calls ButterKnife.bind right after inflating and ButterKnife.unbind in onDestroyView,
 * so the fields can only be used between those two calls.
 */
package com.calnolix.subfragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnolix.R;

/**
 * The type bound T extends Fragment_Shop_Product, so subclasses of the fragment can use this
 * binder too. It writes the fragment's package-private fields directly, which works only because
 * both classes are in the same package.
 */
public class Fragment_Shop_Product$$ViewBinder<T extends Fragment_Shop_Product> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view handed to ButterKnife.bind, and finder performs the id lookups in it.
   * Every lookup here is required. A missing id stops binding with an exception whose message
   * includes the quoted description, and the fields assigned before that point stay set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the onClick method, so a failure message points at
    // both uses of this id.
    view = finder.findRequiredView(source, R.id.actionbar_back, "field 'actionbar_back' and method 'onClick'");
    // castView converts the view to the field's declared type, ImageButton here. If the layout
    // holds some other view type under this id, binding fails instead of leaving a field of the
    // wrong type.
    target.actionbar_back = finder.castView(view, R.id.actionbar_back, "field 'actionbar_back'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a double tap cannot run two fragment transactions. Every listener attached in this method
    // passes the clicked view to target.onClick, which switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.actionbar_shop, "field 'actionbar_shop' and method 'onClick'");
    target.actionbar_shop = finder.castView(view, R.id.actionbar_shop, "field 'actionbar_shop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbar_title'");
    target.actionbar_title = finder.castView(view, R.id.actionbar_title, "field 'actionbar_title'");
    // The field is named mPager but is bound to goods_primaryPhotos. The description uses the
    // field name, not the id.
    view = finder.findRequiredView(source, R.id.goods_primaryPhotos, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.goods_primaryPhotos, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.goods_originalPrice, "field 'goods_originalPrice'");
    target.goods_originalPrice = finder.castView(view, R.id.goods_originalPrice, "field 'goods_originalPrice'");
    view = finder.findRequiredView(source, R.id.goods_realPrice, "field 'goods_realPrice'");
    target.goods_realPrice = finder.castView(view, R.id.goods_realPrice, "field 'goods_realPrice'");
    view = finder.findRequiredView(source, R.id.goods_discountPercent, "field 'goods_discountPercent'");
    target.goods_discountPercent = finder.castView(view, R.id.goods_discountPercent, "field 'goods_discountPercent'");
    view = finder.findRequiredView(source, R.id.goods_content, "field 'goods_content'");
    target.goods_content = finder.castView(view, R.id.goods_content, "field 'goods_content'");
    // shop_product_cart gets no listener here. The fragment attaches its click handler in
    // clearNetwork, after the product details have loaded.
    view = finder.findRequiredView(source, R.id.shop_product_cart, "field 'shop_product_cart'");
    target.shop_product_cart = finder.castView(view, R.id.shop_product_cart, "field 'shop_product_cart'");
    view = finder.findRequiredView(source, R.id.shop_product_buy, "field 'shop_product_buy' and method 'onClick'");
    target.shop_product_buy = finder.castView(view, R.id.shop_product_buy, "field 'shop_product_buy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_tabHost, "field 'shop_tabHost'");
    target.shop_tabHost = finder.castView(view, R.id.shop_tabHost, "field 'shop_tabHost'");
    view = finder.findRequiredView(source, R.id.RelativeLayout_Segment1, "field 'RelativeLayout_Segment1'");
    target.RelativeLayout_Segment1 = finder.castView(view, R.id.RelativeLayout_Segment1, "field 'RelativeLayout_Segment1'");
    view = finder.findRequiredView(source, R.id.RelativeLayout_Segment2, "field 'RelativeLayout_Segment2'");
    target.RelativeLayout_Segment2 = finder.castView(view, R.id.RelativeLayout_Segment2, "field 'RelativeLayout_Segment2'");
    view = finder.findRequiredView(source, R.id.RelativeLayout_Segment3, "field 'RelativeLayout_Segment3'");
    target.RelativeLayout_Segment3 = finder.castView(view, R.id.RelativeLayout_Segment3, "field 'RelativeLayout_Segment3'");
    view = finder.findRequiredView(source, R.id.RelativeLayout_Segment4, "field 'RelativeLayout_Segment4'");
    target.RelativeLayout_Segment4 = finder.castView(view, R.id.RelativeLayout_Segment4, "field 'RelativeLayout_Segment4'");
    view = finder.findRequiredView(source, R.id.shop_segment_1_parent_view, "field 'shop_segment_1_parent_view'");
    target.shop_segment_1_parent_view = finder.castView(view, R.id.shop_segment_1_parent_view, "field 'shop_segment_1_parent_view'");
    view = finder.findRequiredView(source, R.id.goods_detail_content, "field 'goods_detail_content'");
    target.goods_detail_content = finder.castView(view, R.id.goods_detail_content, "field 'goods_detail_content'");
    view = finder.findRequiredView(source, R.id.shop_review_listView, "field 'shop_review_listView'");
    target.shop_review_listView = finder.castView(view, R.id.shop_review_listView, "field 'shop_review_listView'");
    // goods_review_btn and shopdetail_review_more both lead to activities that the fragment starts
    // from onClick with the same shop and goods indices.
    view = finder.findRequiredView(source, R.id.goods_review_btn, "field 'goods_review_btn' and method 'onClick'");
    target.goods_review_btn = finder.castView(view, R.id.goods_review_btn, "field 'goods_review_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_question_listView, "field 'shop_question_listView'");
    target.shop_question_listView = finder.castView(view, R.id.shop_question_listView, "field 'shop_question_listView'");
    view = finder.findRequiredView(source, R.id.shop_question_write, "field 'shop_question_write' and method 'onClick'");
    target.shop_question_write = finder.castView(view, R.id.shop_question_write, "field 'shop_question_write'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.noQuestionLayout, "field 'mNoQuestionLayout'");
    target.mNoQuestionLayout = finder.castView(view, R.id.noQuestionLayout, "field 'mNoQuestionLayout'");
    view = finder.findRequiredView(source, R.id.shop_cancel_write, "field 'shop_cancel_write' and method 'onClick'");
    target.shop_cancel_write = finder.castView(view, R.id.shop_cancel_write, "field 'shop_cancel_write'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_review_no_review, "field 'shop_review_no_review'");
    target.shop_review_no_review = finder.castView(view, R.id.shop_review_no_review, "field 'shop_review_no_review'");
    view = finder.findRequiredView(source, R.id.shop_question_content_q, "field 'shop_question_content_q'");
    target.shop_question_content_q = finder.castView(view, R.id.shop_question_content_q, "field 'shop_question_content_q'");
    view = finder.findRequiredView(source, R.id.shop_question_phone, "field 'shop_question_phone'");
    target.shop_question_phone = finder.castView(view, R.id.shop_question_phone, "field 'shop_question_phone'");
    view = finder.findRequiredView(source, R.id.shop_cancel_content, "field 'shop_cancel_content'");
    target.shop_cancel_content = finder.castView(view, R.id.shop_cancel_content, "field 'shop_cancel_content'");
    view = finder.findRequiredView(source, R.id.shop_cancel_phone, "field 'shop_cancel_phone'");
    target.shop_cancel_phone = finder.castView(view, R.id.shop_cancel_phone, "field 'shop_cancel_phone'");
    view = finder.findRequiredView(source, R.id.radio_layout, "field 'radio_layout'");
    target.radio_layout = finder.castView(view, R.id.radio_layout, "field 'radio_layout'");
    view = finder.findRequiredView(source, R.id.shopdetail_review_more, "field 'shopdetail_review_more' and method 'onClick'");
    target.shopdetail_review_more = finder.castView(view, R.id.shopdetail_review_more, "field 'shopdetail_review_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears each of the 30 fields that bind set, so the fragment holds no views once its view is
   * gone. The click listeners attached in bind stay on the views; they are not removed here.
   */
  @Override public void unbind(T target) {
    target.actionbar_back = null;
    target.actionbar_shop = null;
    target.actionbar_title = null;
    target.mPager = null;
    target.goods_originalPrice = null;
    target.goods_realPrice = null;
    target.goods_discountPercent = null;
    target.goods_content = null;
    target.shop_product_cart = null;
    target.shop_product_buy = null;
    target.shop_tabHost = null;
    target.RelativeLayout_Segment1 = null;
    target.RelativeLayout_Segment2 = null;
    target.RelativeLayout_Segment3 = null;
    target.RelativeLayout_Segment4 = null;
    target.shop_segment_1_parent_view = null;
    target.goods_detail_content = null;
    target.shop_review_listView = null;
    target.goods_review_btn = null;
    target.shop_question_listView = null;
    target.shop_question_write = null;
    target.mNoQuestionLayout = null;
    target.shop_cancel_write = null;
    target.shop_review_no_review = null;
    target.shop_question_content_q = null;
    target.shop_question_phone = null;
    target.shop_cancel_content = null;
    target.shop_cancel_phone = null;
    target.radio_layout = null;
    target.shopdetail_review_more = null;
  }
}
