/*
 * Shows each pending purchase as a list row that the user can expand to see a map, and lets them
 * confirm or cancel the order, open the shop, dial it or get directions. getView binds a
 * Class_PurchaseList entry into a row whose views are held by mViewHolder, and resets recycled
 * rows to the collapsed state first. Expanding a row configures its embedded WebView with
 * initMapview and then loads the shop location with setMapView. Confirm and cancel both go through
 * editStatus, which changes the entry's status, sends it to the server, refreshes the list on
 * success and passes the result on to the callback given to the constructor.
 */
package com.calnolix.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnolix.AppApplication;
import com.calnolix.AtozWebChromeClient;
import com.calnolix.AtozWebViewClient;
import com.calnolix.R;
import com.calnolix.activity.LoginWebViewActivity;
import com.calnolix.activity.ShopDetailActivity;
import com.calnolix.geofence.GpsService;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.interfacemodule.customDialogSelect;
import com.calnolix.object.Class_PurchaseList;
import com.calnolix.utils.PrivateUtils;
import com.calnolix.utils.Utils;

import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

public class BuyBeforeListAdapter extends ArrayAdapter<Class_PurchaseList> {

    private Context context;
    private int layout;
    /**
     * Caller's callback, to which editStatus forwards each successful server reply after
     * refreshing the list. The field shares its name with its type, so inside the anonymous
     * callback in editStatus the name refers to this field.
     */
    private asyncTaskCatch asyncTaskCatch;
    private LayoutInflater inflater = null;
    /**
     * Same list object handed to the ArrayAdapter superclass. getView reads entries from it by
     * position, and notifyDataSetChanged picks up in-place changes to its elements, such as a new
     * status.
     */
    private ArrayList<Class_PurchaseList> classPurchaseList;
    /**
     * Shared singleton fetched once in the constructor and used to load each row's product image
     * asynchronously.
     */
    ImageLoader imageLoader;

    /**
     * textViewResourceId is stored and used as the whole row layout that getView inflates, not as
     * the id of a TextView.
     */
    public BuyBeforeListAdapter(Context _context, int textViewResourceId, ArrayList<Class_PurchaseList> arrays, asyncTaskCatch asyncTaskCatch) {
        super(_context, textViewResourceId, arrays);
        this.context = _context;
        this.layout = textViewResourceId;
        inflater = LayoutInflater.from(context);
        this.asyncTaskCatch = asyncTaskCatch;
        this.classPurchaseList = arrays;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View getView(final int position, View convertview, ViewGroup parent) {
        mViewHolder mViewHolder = null;
        final Class_PurchaseList c_pl = classPurchaseList.get(position);
        View v = convertview;

        // A recycled row still carries its previous item's expand state. The toggle below decides
        // by whether LinearLayout_Info is shown, so without this reset a reused row could open
        // with another item's map panel.
        if (v != null) {
            mViewHolder = (mViewHolder) convertview.getTag();
            mViewHolder.walletBar.setBackgroundColor(Color.rgb(242, 242, 242));
            mViewHolder.walletOpen.setImageResource(R.drawable.icon_open);
            mViewHolder.walletInfo.setText(context.getString(R.string.str_wallet_buy_btn3));
            mViewHolder.LinearLayout_Info.setVisibility(View.GONE);
        } else {
            // New rows are inflated without a parent, and their holder is stored as the tag, which
            // the branch above reads back when the list recycles the row.
            v = inflater.inflate(layout, null);
            try {
                mViewHolder = new mViewHolder(v);
                v.setTag(mViewHolder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Currency.getSymbol renders the symbol for the default display locale, so it may appear
        // as a sign or as a currency code depending on the device.
        final String won = Currency.getInstance(Locale.KOREA).getSymbol();
        // 상품명
        mViewHolder.wallet_buybefore_title.setText(c_pl.goodsName);
        // 옵션명
        if (c_pl.optionName == null) {
            mViewHolder.wallet_buybefore_content.setText(c_pl.shopTitle);
            // With no option, the row shows the base price times the quantity. For example,
            // realprice 15000 and cnt 2 give the string 30000, formatted with a comma separator
            // and followed in parentheses by realPriceChn times cnt formatted with a period
            // separator. The else branch does the same with the option prices. The products are
            // int, so a total beyond Integer.MAX_VALUE wraps.
            mViewHolder.wallet_buybefore_price.setText(won + Utils.numberFormat(Integer.toString((c_pl.realprice * c_pl.cnt)), ",") + "(約￥" + Utils.numberFormat(Integer.toString((c_pl.realPriceChn * c_pl.cnt)), ".") + ")");
        } else {
            mViewHolder.wallet_buybefore_content.setText(c_pl.optionName);
            mViewHolder.wallet_buybefore_price.setText(won + Utils.numberFormat(Integer.toString((c_pl.optionPriceKor * c_pl.cnt)), ",") + "(約￥" + Utils.numberFormat(Integer.toString((c_pl.optionPriceChn * c_pl.cnt)), ".") + ")");
        }
        // 주문대기 상품 수령일
        mViewHolder.wallet_buybefore_receiveDay.setText(c_pl.receiveDay);
        // 매장명
        mViewHolder.wallet_buybefore_shoptitle.setText(c_pl.shopTitle);
        // 매장 구주소
        mViewHolder.wallet_buybefore_shopcontent.setText(c_pl.shopAddressOld);
        // 주소
        mViewHolder.wallet_buybefore_address.setText(c_pl.shopAddressOld);
        // 전화번호
        mViewHolder.wallet_buybefore_phone.setText(c_pl.shopPhone);
        // 상품 대표이미지
        imageLoader.displayImage(c_pl.goodsImageUrl, mViewHolder.wallet_buybefore_image, AppApplication.loadingOptions, AppApplication.animateFirstListener);

        // The anonymous listeners need an effectively final holder. Each getView call replaces the
        // listeners on recycled views, so a click always acts on the entry captured as c_pl in
        // this call.
        final mViewHolder finalHolder = mViewHolder;
        // 내역보기 눌럿을때
        mViewHolder.walletOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // isShown is true only when the panel and all its ancestors are visible and
                // attached. The toggle therefore reads the panel's current state rather than
                // keeping a flag per position.
                if (finalHolder.LinearLayout_Info.isShown()) {
                    finalHolder.walletBar.setBackgroundColor(Color.rgb(242, 242, 242));
                    finalHolder.walletOpen.setImageResource(R.drawable.icon_open);
                    finalHolder.walletInfo.setText(context.getString(R.string.str_wallet_buy_btn3));
                    finalHolder.LinearLayout_Info.setVisibility(View.GONE);
                } else {
                    finalHolder.walletBar.setBackgroundColor(Color.rgb(190, 221, 253));
                    finalHolder.walletOpen.setImageResource(R.drawable.card_close);
                    finalHolder.walletInfo.setText(context.getString(R.string.str_wallet_buy_btn4));
                    finalHolder.LinearLayout_Info.setVisibility(View.VISIBLE);
                    // The WebView is set up and its URL loaded on every expand, not once per row,
                    // so each opening fetches the map page again for this entry's coordinates.
                    initMapview(finalHolder.mapView);
                    setMapView(finalHolder.mapView, c_pl.gpsXpos, c_pl.gpsYpos);
                }
            }
        });

        mViewHolder.wallet_buybefore_purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //구매 확인창
                PrivateUtils.goodsBuyDialog(context, c_pl, new customDialogSelect() {
                    @Override
                    public void onPositiveButtonClick(Dialog dialog) {
                        // Status 2 is sent only after the user confirms in the purchase dialog.
                        // The negative button leaves the entry unchanged and the dialog open.
                        editStatus(c_pl, 2);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeButtonClick(Dialog dialog) {

                    }
                });
            }
        });

        // 취소 버튼을 눌럿을때
        mViewHolder.wallet_buybefore_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancellation sends status 8 at once, with no confirmation step.
                editStatus(c_pl, 8);
            }
        });

        // 매장으로 가기
        mViewHolder.wallet_buybefore_place.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShopDetailActivity.class);
                intent.putExtra("category", "");
                // ShopDetailActivity receives an empty category, status 1 and the entry's shopIdx.
                intent.putExtra("status", 1);
                intent.putExtra("shop_idx", c_pl.shopIdx);
                context.startActivity(intent);
            }
        });

        // 전화하기
        mViewHolder.wallet_buybefore_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in rather than placing the
                // call.
                Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + c_pl.shopPhone));
                context.startActivity(call);
            }
        });

        // 길 찾기
        mViewHolder.wallet_buybefore_findroad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 현재 위치에서 매장 GPS 좌표까지 길찾기
                Intent intent2 = new Intent(context, LoginWebViewActivity.class);
                // The origin is the last position held in GpsService.lat and lng. The destination
                // passes gpsYpos as latitude and gpsXpos as longitude, the same mapping that
                // setMapView uses.
                intent2.putExtra("url", context.getString(R.string.URL_MAP_TRANSIT) + "?lat=" + GpsService.lat + "&lng=" + GpsService.lng + "&dest_lat=" + c_pl.gpsYpos + "&dest_lng=" + c_pl.gpsXpos + "&shop_name=" + c_pl.shopTitle + "&shop_addr=" + c_pl.shopAddressOld);
                context.startActivity(intent2);
            }
        });

        return v;
    }

    /**
     * 구매대기 리스트 상태값 변경하기
     *
     * @param c_pl
     * @param status 2.구매확정대기 8.주문취소
     */
    private void editStatus(final Class_PurchaseList c_pl, int status) {
        // The entry's status changes in memory before the request is made, so the row holds the
        // new value whatever the server replies. The data is form-encoded as idx, status, user_idx
        // and orderno.
        c_pl.status = status;
        try {
            String data = "idx=" + c_pl.idx
                    + "&status=" + c_pl.status
                    + "&user_idx=" + c_pl.userIdx
                    + "&orderno=" + c_pl.orderNo;
            // On success, the adapter redraws and then hands taskId and result to the
            // constructor's callback. onError does nothing, so a failed request reaches neither
            // the list nor the caller.
            AppApplication.networkModule.JSONDOWN_PURCHASE_EDIT(context, data, new asyncTaskCatch() {
                @Override
                public void processFinish(int taskId, String result) {
                    // 리스트 수정해주기
                    notifyDataSetChanged();
                    asyncTaskCatch.processFinish(taskId, result);
                }

                @Override
                public void onError(int taskId, String result) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 취소한 경우 newCancelList 값 저장
        if (status == 8) {
            // The newCancelList flag is written right after the request call returns, without
            // waiting for processFinish. The NullPointerException catch covers
            // appSharedPreferences not being set.
            try {
                AppApplication.appSharedPreferences.edit().putBoolean("newCancelList", true).commit();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears the WebView's cache, makes its background transparent, and enables JavaScript,
     * geolocation, file access and script-opened windows before installing the app's chrome and
     * view clients. The expand handler calls this just before setMapView loads the page.
     */
    private void initMapview(WebView mapView) {
        mapView.clearCache(true);

        // 스크롤바 오버랩
        mapView.setHorizontalScrollbarOverlay(true);
        mapView.setVerticalScrollbarOverlay(true);

        mapView.setBackgroundColor(0x00000000);
        mapView.getSettings().setJavaScriptEnabled(true);
        // 캐쉬 끔
        mapView.getSettings().setAppCacheEnabled(false);

        mapView.getSettings().setAllowFileAccess(true);
        mapView.getSettings().setGeolocationEnabled(true);
        mapView.getSettings().setSupportMultipleWindows(true);
        mapView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        mapView.setWebChromeClient(new AtozWebChromeClient());
        mapView.setWebViewClient(new AtozWebViewClient(context));
    }

    private void setMapView(WebView mapView, double gpsXpos, double gpsYpos) {
        // gpsXpos goes out as lng and gpsYpos as lat. For example, x 127.0 and y 37.5 give the map
        // URL followed by ?lng=127.0&lat=37.5.
        String url = context.getString(R.string.URL_MAP) + "?lng=" + gpsXpos + "&lat=" + gpsYpos;
        mapView.loadUrl(url);
    }

    /**
     * Holds a row's views. The constructor binds them through the generated ViewBinder, which
     * requires every id below to exist in the row layout with a matching widget type.
     */
    protected class mViewHolder {
        @Bind(R.id.wallet_buybefore_title) TextView wallet_buybefore_title;
        @Bind(R.id.wallet_buybefore_content) TextView wallet_buybefore_content; // 옵션명
        @Bind(R.id.wallet_buybefore_price) TextView wallet_buybefore_price;
        @Bind(R.id.wallet_buybefore_receive_day) TextView wallet_buybefore_receiveDay;
        @Bind(R.id.wallet_buybefore_shoptitle) TextView wallet_buybefore_shoptitle;
        @Bind(R.id.wallet_buybefore_shopcontent) TextView wallet_buybefore_shopcontent;
        @Bind(R.id.wallet_buybefore_address) TextView wallet_buybefore_address;
        @Bind(R.id.wallet_buybefore_phone) TextView wallet_buybefore_phone;
        @Bind(R.id.wallet_buybefore_businessTimeDesc) TextView wallet_buybefore_businessTimeDesc;
        // 내역보기
        @Bind(R.id.wallet_buy_info) TextView walletInfo;
        @Bind(R.id.wallet_info_bar) ImageView walletBar;
        @Bind(R.id.wallet_buy_open) ImageView walletOpen;
        @Bind(R.id.wallet_buybefore_image) ImageView wallet_buybefore_image;
        // 지도 영역
        @Bind(R.id.LinearLayout_Info) LinearLayout LinearLayout_Info;
        @Bind(R.id.location_map) WebView mapView;
        // 버튼영역
        @Bind(R.id.wallet_buybefore_purchase) ImageButton wallet_buybefore_purchase;
        @Bind(R.id.wallet_buybefore_place) ImageButton wallet_buybefore_place;
        @Bind(R.id.wallet_buybefore_cancel) ImageButton wallet_buybefore_cancel;
        @Bind(R.id.wallet_buybefore_findroad) Button wallet_buybefore_findroad;
        @Bind(R.id.wallet_buybefore_call) Button wallet_buybefore_call;

        public mViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
