/*
 * Copies views out of an inflated purchase row into the fields of a
 * BuyBeforeListAdapter.mViewHolder, and clears them again. ButterKnife.bind on the holder reaches
 * bind here. For each field, bind looks up the view by resource id in source and casts it to the
 * field's declared type, and unbind sets those same fields back to null. bind must run before the
 * adapter touches any holder field. Each id must exist in the layout with a compatible widget
 * type, or binding fails for that row.
 */
package com.calnolix.adapter;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnolix.R;

/**
 * T is bounded by the holder class, so this code can assign the holder's package-visible fields
 * directly. The adapter passes the holder itself as target and the inflated row view as source.
 */
public class BuyBeforeListAdapter$mViewHolder$$ViewBinder<T extends BuyBeforeListAdapter.mViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two calls in a fixed pattern. findRequiredView fails with the quoted field
   * description if the id is absent from source. castView then converts the found View to the
   * field's type and fails with the same description on a mismatch, so a layout change surfaces as
   * an error naming the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wallet_buybefore_title, "field 'wallet_buybefore_title'");
    target.wallet_buybefore_title = finder.castView(view, R.id.wallet_buybefore_title, "field 'wallet_buybefore_title'");
    view = finder.findRequiredView(source, R.id.wallet_buybefore_content, "field 'wallet_buybefore_content'");
    target.wallet_buybefore_content = finder.castView(view, R.id.wallet_buybefore_content, "field 'wallet_buybefore_content'");
    view = finder.findRequiredView(source, R.id.wallet_buybefore_price, "field 'wallet_buybefore_price'");
    target.wallet_buybefore_price = finder.castView(view, R.id.wallet_buybefore_price, "field 'wallet_buybefore_price'");
    // The id here is receive_day while the field is receiveDay, and the quoted description uses
    // the field name, which is what appears in an error message.
    view = finder.findRequiredView(source, R.id.wallet_buybefore_receive_day, "field 'wallet_buybefore_receiveDay'");
    target.wallet_buybefore_receiveDay = finder.castView(view, R.id.wallet_buybefore_receive_day, "field 'wallet_buybefore_receiveDay'");
    view = finder.findRequiredView(source, R.id.wallet_buybefore_shoptitle, "field 'wallet_buybefore_shoptitle'");
    target.wallet_buybefore_shoptitle = finder.castView(view, R.id.wallet_buybefore_shoptitle, "field 'wallet_buybefore_shoptitle'");
    view = finder.findRequiredView(source, R.id.wallet_buybefore_shopcontent, "field 'wallet_buybefore_shopcontent'");
    target.wallet_buybefore_shopcontent = finder.castView(view, R.id.wallet_buybefore_shopcontent, "field 'wallet_buybefore_shopcontent'");
    view = finder.findRequiredView(source, R.id.wallet_buybefore_address, "field 'wallet_buybefore_address'");
    target.wallet_buybefore_address = finder.castView(view, R.id.wallet_buybefore_address, "field 'wallet_buybefore_address'");
    view = finder.findRequiredView(source, R.id.wallet_buybefore_phone, "field 'wallet_buybefore_phone'");
    target.wallet_buybefore_phone = finder.castView(view, R.id.wallet_buybefore_phone, "field 'wallet_buybefore_phone'");
    view = finder.findRequiredView(source, R.id.wallet_buybefore_businessTimeDesc, "field 'wallet_buybefore_businessTimeDesc'");
    target.wallet_buybefore_businessTimeDesc = finder.castView(view, R.id.wallet_buybefore_businessTimeDesc, "field 'wallet_buybefore_businessTimeDesc'");
    // From here several field names no longer match their ids (wallet_buy_info to walletInfo,
    // wallet_info_bar to walletBar, wallet_buy_open to walletOpen). Renaming one of these ids
    // means changing it both here and in the holder's annotation.
    view = finder.findRequiredView(source, R.id.wallet_buy_info, "field 'walletInfo'");
    target.walletInfo = finder.castView(view, R.id.wallet_buy_info, "field 'walletInfo'");
    view = finder.findRequiredView(source, R.id.wallet_info_bar, "field 'walletBar'");
    target.walletBar = finder.castView(view, R.id.wallet_info_bar, "field 'walletBar'");
    view = finder.findRequiredView(source, R.id.wallet_buy_open, "field 'walletOpen'");
    target.walletOpen = finder.castView(view, R.id.wallet_buy_open, "field 'walletOpen'");
    view = finder.findRequiredView(source, R.id.wallet_buybefore_image, "field 'wallet_buybefore_image'");
    target.wallet_buybefore_image = finder.castView(view, R.id.wallet_buybefore_image, "field 'wallet_buybefore_image'");
    view = finder.findRequiredView(source, R.id.LinearLayout_Info, "field 'LinearLayout_Info'");
    target.LinearLayout_Info = finder.castView(view, R.id.LinearLayout_Info, "field 'LinearLayout_Info'");
    // mapView is a WebView, so location_map in the layout must be a WebView or a subclass of it.
    // The adapter configures and loads it only when the row is expanded.
    view = finder.findRequiredView(source, R.id.location_map, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.location_map, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.wallet_buybefore_purchase, "field 'wallet_buybefore_purchase'");
    target.wallet_buybefore_purchase = finder.castView(view, R.id.wallet_buybefore_purchase, "field 'wallet_buybefore_purchase'");
    view = finder.findRequiredView(source, R.id.wallet_buybefore_place, "field 'wallet_buybefore_place'");
    target.wallet_buybefore_place = finder.castView(view, R.id.wallet_buybefore_place, "field 'wallet_buybefore_place'");
    view = finder.findRequiredView(source, R.id.wallet_buybefore_cancel, "field 'wallet_buybefore_cancel'");
    target.wallet_buybefore_cancel = finder.castView(view, R.id.wallet_buybefore_cancel, "field 'wallet_buybefore_cancel'");
    view = finder.findRequiredView(source, R.id.wallet_buybefore_findroad, "field 'wallet_buybefore_findroad'");
    target.wallet_buybefore_findroad = finder.castView(view, R.id.wallet_buybefore_findroad, "field 'wallet_buybefore_findroad'");
    view = finder.findRequiredView(source, R.id.wallet_buybefore_call, "field 'wallet_buybefore_call'");
    target.wallet_buybefore_call = finder.castView(view, R.id.wallet_buybefore_call, "field 'wallet_buybefore_call'");
  }

  /**
   * Clears every reference that bind set, in the same order, so the holder stops keeping the row's
   * views reachable. After this call, any access to a holder field yields null.
   */
  @Override public void unbind(T target) {
    target.wallet_buybefore_title = null;
    target.wallet_buybefore_content = null;
    target.wallet_buybefore_price = null;
    target.wallet_buybefore_receiveDay = null;
    target.wallet_buybefore_shoptitle = null;
    target.wallet_buybefore_shopcontent = null;
    target.wallet_buybefore_address = null;
    target.wallet_buybefore_phone = null;
    target.wallet_buybefore_businessTimeDesc = null;
    target.walletInfo = null;
    target.walletBar = null;
    target.walletOpen = null;
    target.wallet_buybefore_image = null;
    target.LinearLayout_Info = null;
    target.mapView = null;
    target.wallet_buybefore_purchase = null;
    target.wallet_buybefore_place = null;
    target.wallet_buybefore_cancel = null;
    target.wallet_buybefore_findroad = null;
    target.wallet_buybefore_call = null;
  }
}
