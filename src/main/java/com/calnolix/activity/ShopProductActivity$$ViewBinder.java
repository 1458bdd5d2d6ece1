/*
 * Connects ShopProductActivity to its layout. bind looks up each required view by resource id
 * within source, casts it to the type of the matching field on the target and stores it there.
 * Some views also get debounced click listeners that forward to the target's onClick or
 * onOptionClick. unbind later sets the same fields back to null, so bind must come first for each
 * layout it is used with. Because this class writes the target's fields directly, those fields
 * must not be private.
 */
package com.calnolix.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnolix.R;

/**
 * T is bounded by ShopProductActivity, so the same binder can fill the inherited fields of a
 * subclass of the activity.
 */
public class ShopProductActivity$$ViewBinder<T extends ShopProductActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root that finder searches, such as the activity or a view, and finder decides
   * how an id is resolved against it. findRequiredView throws when the id has no view, and
   * castView throws when the view is not the field's type; both put the quoted description in the
   * message. bind therefore fails at the first bad lookup instead of leaving that field null, but
   * fields assigned before that point stay set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call attaches to the view
    // found by the lookup just before it.
    View view;
    // The description names both a field and a method because this view is stored and also gets a
    // listener; the text only matters for error messages.
    view = finder.findRequiredView(source, R.id.actionbar_back, "field 'actionbar_back' and method 'onClick'");
    target.actionbar_back = finder.castView(view, R.id.actionbar_back, "field 'actionbar_back'");
    // DebouncingOnClickListener ignores a click that arrives before the listener re-enables itself
    // on a later main-thread pass, so a fast double tap on back reaches onClick once. The enable
    // flag is shared by all such listeners, so a tap on another debounced view in that window is
    // dropped as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // target is final so the anonymous listener can capture it; the view keeps the activity
        // reachable for as long as it holds this listener.
        target.onClick(p0);
      }
    });
    // actionbar_shop is routed to the same onClick as back, so the activity can tell them apart
    // only through the clicked view passed in as p0.
    view = finder.findRequiredView(source, R.id.actionbar_shop, "field 'actionbar_shop' and method 'onClick'");
    target.actionbar_shop = finder.castView(view, R.id.actionbar_shop, "field 'actionbar_shop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // actionbar_title and the lookups that follow name no method, so they set a field and attach
    // no listener.
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbar_title'");
    target.actionbar_title = finder.castView(view, R.id.actionbar_title, "field 'actionbar_title'");
    // The field name and the id differ here (mPager from goods_primaryPhotos): only the id decides
    // which view is found, and only the field's declared type is what castView checks against.
    view = finder.findRequiredView(source, R.id.goods_primaryPhotos, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.goods_primaryPhotos, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.goods_originalPrice, "field 'goods_originalPrice'");
    target.goods_originalPrice = finder.castView(view, R.id.goods_originalPrice, "field 'goods_originalPrice'");
    view = finder.findRequiredView(source, R.id.goods_realPrice, "field 'goods_realPrice'");
    target.goods_realPrice = finder.castView(view, R.id.goods_realPrice, "field 'goods_realPrice'");
    view = finder.findRequiredView(source, R.id.goods_discountPercent, "field 'goods_discountPercent'");
    target.goods_discountPercent = finder.castView(view, R.id.goods_discountPercent, "field 'goods_discountPercent'");
    // shop_product_cart is stored as a field only; its lookup names no method, so bind attaches no
    // click listener to it, unlike shop_product_buy just below.
    view = finder.findRequiredView(source, R.id.shop_product_cart, "field 'shop_product_cart'");
    target.shop_product_cart = finder.castView(view, R.id.shop_product_cart, "field 'shop_product_cart'");
    // Buying also dispatches through the shared onClick, alongside the two action bar buttons.
    view = finder.findRequiredView(source, R.id.shop_product_buy, "field 'shop_product_buy' and method 'onClick'");
    target.shop_product_buy = finder.castView(view, R.id.shop_product_buy, "field 'shop_product_buy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buttonLayout, "field 'mButtonLayout'");
    target.mButtonLayout = finder.castView(view, R.id.buttonLayout, "field 'mButtonLayout'");
    view = finder.findRequiredView(source, R.id.shopproduct_scrollView, "field 'mScrollSV'");
    target.mScrollSV = finder.castView(view, R.id.shopproduct_scrollView, "field 'mScrollSV'");
    view = finder.findRequiredView(source, R.id.reviewCount, "field 'mReviewCountTV'");
    target.mReviewCountTV = finder.castView(view, R.id.reviewCount, "field 'mReviewCountTV'");
    view = finder.findRequiredView(source, R.id.payIcon, "field 'mPayIconIV'");
    target.mPayIconIV = finder.castView(view, R.id.payIcon, "field 'mPayIconIV'");
    view = finder.findRequiredView(source, R.id.payText, "field 'mPayTextTV'");
    target.mPayTextTV = finder.castView(view, R.id.payText, "field 'mPayTextTV'");
    view = finder.findRequiredView(source, R.id.shop_tabHost, "field 'shop_tabHost'");
    target.shop_tabHost = finder.castView(view, R.id.shop_tabHost, "field 'shop_tabHost'");
    // The four segment layouts are separate required ids, so a layout missing any one of them
    // makes bind throw at that lookup, after all earlier fields have already been assigned.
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
    // goods_review_btn, shop_question_write, shop_cancel_write and shopdetail_review_more further
    // down all feed the same onClick as the action bar and buy buttons.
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
    // The option views start here; their clicks go to onOptionClick rather than onClick, so the
    // target splits click handling over two methods.
    view = finder.findRequiredView(source, R.id.optionLayout, "field 'mOptionLayout'");
    target.mOptionLayout = finder.castView(view, R.id.optionLayout, "field 'mOptionLayout'");
    view = finder.findRequiredView(source, R.id.optionTotalPriceText, "field 'mOptionTotalPriceTV'");
    target.mOptionTotalPriceTV = finder.castView(view, R.id.optionTotalPriceText, "field 'mOptionTotalPriceTV'");
    view = finder.findRequiredView(source, R.id.closeLayout, "field 'mOptionCloseLayout'");
    target.mOptionCloseLayout = finder.castView(view, R.id.closeLayout, "field 'mOptionCloseLayout'");
    view = finder.findRequiredView(source, R.id.popupLayout, "field 'mOptionPopupLayout'");
    target.mOptionPopupLayout = finder.castView(view, R.id.popupLayout, "field 'mOptionPopupLayout'");
    view = finder.findRequiredView(source, R.id.detailOptionLayout, "field 'mOptionDetailLayout'");
    target.mOptionDetailLayout = finder.castView(view, R.id.detailOptionLayout, "field 'mOptionDetailLayout'");
    // R.id.detailOptionName is also bound as nameTV by DetailOptionViewHolder's binder. Each
    // search is limited to its own source, so the two fields can hold different views that carry
    // the same id.
    view = finder.findRequiredView(source, R.id.detailOptionName, "field 'mOptionDetailNameTV'");
    target.mOptionDetailNameTV = finder.castView(view, R.id.detailOptionName, "field 'mOptionDetailNameTV'");
    view = finder.findRequiredView(source, R.id.detailOptionList, "field 'mOptionDetailLV'");
    target.mOptionDetailLV = finder.castView(view, R.id.detailOptionList, "field 'mOptionDetailLV'");
    view = finder.findRequiredView(source, R.id.optionList, "field 'mOptionsLV'");
    target.mOptionsLV = finder.castView(view, R.id.optionList, "field 'mOptionsLV'");
    view = finder.findRequiredView(source, R.id.optionSelectList, "field 'mOptionsSelectLV'");
    target.mOptionsSelectLV = finder.castView(view, R.id.optionSelectList, "field 'mOptionsSelectLV'");
    // popupOpenBtn and popupCloseBtn both call onOptionClick, so opening and closing the popup are
    // told apart only by the view passed in.
    view = finder.findRequiredView(source, R.id.popupOpenBtn, "field 'mOpenIV' and method 'onOptionClick'");
    target.mOpenIV = finder.castView(view, R.id.popupOpenBtn, "field 'mOpenIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOptionClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.popupCloseBtn, "field 'mCloseIV' and method 'onOptionClick'");
    target.mCloseIV = finder.castView(view, R.id.popupCloseBtn, "field 'mCloseIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOptionClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.optionScroll, "field 'mOptionSV'");
    target.mOptionSV = finder.castView(view, R.id.optionScroll, "field 'mOptionSV'");
    view = finder.findRequiredView(source, R.id.noOptionLayout, "field 'mNoOptionLayout'");
    target.mNoOptionLayout = finder.castView(view, R.id.noOptionLayout, "field 'mNoOptionLayout'");
    view = finder.findRequiredView(source, R.id.noOptionTitle, "field 'mNoOptionTitleTV'");
    target.mNoOptionTitleTV = finder.castView(view, R.id.noOptionTitle, "field 'mNoOptionTitleTV'");
    view = finder.findRequiredView(source, R.id.noOptionCnt, "field 'mNoOptionCntTV'");
    target.mNoOptionCntTV = finder.castView(view, R.id.noOptionCnt, "field 'mNoOptionCntTV'");
    view = finder.findRequiredView(source, R.id.noOptionPrice, "field 'mNoOptionPriceTV'");
    target.mNoOptionPriceTV = finder.castView(view, R.id.noOptionPrice, "field 'mNoOptionPriceTV'");
    // The row-level minus and plus buttons in OptionSelectViewHolder get no listener from their binder.
    view = finder.findRequiredView(source, R.id.noOptionMinus, "field 'mNoOptionMinusIB' and method 'onOptionClick'");
    target.mNoOptionMinusIB = finder.castView(view, R.id.noOptionMinus, "field 'mNoOptionMinusIB'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOptionClick(p0);
      }
    });
    // Minus and plus for a product with no options share onOptionClick with the popup buttons, so
    // one handler covers both the count controls and the popup.
    view = finder.findRequiredView(source, R.id.noOptionPlus, "field 'mNoOptionPlusIB' and method 'onOptionClick'");
    target.mNoOptionPlusIB = finder.castView(view, R.id.noOptionPlus, "field 'mNoOptionPlusIB'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOptionClick(p0);
      }
    });
    // reviewCountLayout, share and detailOptionNameLayout are looked up only to attach a listener;
    // no field stores them, so unbind has nothing to clear for these three.
    view = finder.findRequiredView(source, R.id.reviewCountLayout, "method 'onOptionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOptionClick(p0);
      }
    });
    // Sharing is routed to onOptionClick, not onClick, even though it is not an option control; to
    // change its handling, change it in onOptionClick.
    view = finder.findRequiredView(source, R.id.share, "method 'onOptionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOptionClick(p0);
      }
    });
    // This is the last lookup, so a layout that passes every earlier check can still make bind
    // throw here if it lacks detailOptionNameLayout.
    view = finder.findRequiredView(source, R.id.detailOptionNameLayout, "method 'onOptionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOptionClick(p0);
      }
    });
  }

  /**
   * unbind nulls every field that bind assigned, in the same order, so the target stops holding
   * views from a layout it no longer uses. It does not call setOnClickListener, so the listeners
   * set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.actionbar_back = null;
    target.actionbar_shop = null;
    target.actionbar_title = null;
    target.mPager = null;
    target.goods_originalPrice = null;
    target.goods_realPrice = null;
    target.goods_discountPercent = null;
    target.shop_product_cart = null;
    target.shop_product_buy = null;
    target.mButtonLayout = null;
    target.mScrollSV = null;
    target.mReviewCountTV = null;
    target.mPayIconIV = null;
    target.mPayTextTV = null;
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
    target.mOptionLayout = null;
    target.mOptionTotalPriceTV = null;
    target.mOptionCloseLayout = null;
    target.mOptionPopupLayout = null;
    target.mOptionDetailLayout = null;
    target.mOptionDetailNameTV = null;
    target.mOptionDetailLV = null;
    target.mOptionsLV = null;
    target.mOptionsSelectLV = null;
    target.mOpenIV = null;
    target.mCloseIV = null;
    target.mOptionSV = null;
    target.mNoOptionLayout = null;
    target.mNoOptionTitleTV = null;
    target.mNoOptionCntTV = null;
    target.mNoOptionPriceTV = null;
    target.mNoOptionMinusIB = null;
    target.mNoOptionPlusIB = null;
  }
}
