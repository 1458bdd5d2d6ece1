/*
 * Static helpers for an Android app that build and show its dialogs, route push messages to
 * screens, and turn shop-list filter choices into request parameter strings. Coupon use runs
 * viewPasswordDialog, then priceConfirmDialog, which may loop through priceReConfirmDialog or hand
 * off to couponBarcodeDialog before the coupon-use request is sent. Goods purchase runs
 * goodsBuyDialog and, when needed, goodsBarcodeDialog. Date dialogs chain the same way: start date
 * to end date, or date to time. checkLatLng writes the coordinates held in GpsService's static
 * fields, and the two list builders read them right after; network replies count as success only
 * when resultCode is "0".
 */
package com.calnolix.utils;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.SplashScreen;
import com.calnolix.activity.MainActivity;
import com.calnolix.activity.NearShopListActivity;
import com.calnolix.activity.NoticeDetailActivity;
import com.calnolix.activity.ShopDetailActivity;
import com.calnolix.constant.Constants;
import com.calnolix.geofence.GpsService;
import com.calnolix.interfacemodule.SelectSortDiaglogResponse;
import com.calnolix.interfacemodule.SelectSortDiaglogResponse2;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.interfacemodule.customDialogSelect;
import com.calnolix.interfacemodule.datePickerDialogSelect;
import com.calnolix.interfacemodule.dateTimePickerDialogSelect;
import com.calnolix.object.Class_CouponList;
import com.calnolix.object.Class_PurchaseList;
import com.calnolix.push.vo.PushMessageVo;

import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields of its own; the state it reads and writes lives in
 * GpsService and AppApplication.
 */
public class PrivateUtils {

    /**
     * 이미지 업로드 방법(사진 선택 / 사진 촬영) 선택 팝업 다이얼로그
     */
    public static void imageUploadPopupEvent(final Context mContext, final int imageResultCode, final ImageSendHelper imageSendHelper) {

        // Builds a plain list dialog in code instead of from a layout. The two entries are in a
        // fixed order, so list position 0 is the first string resource and position 1 the second,
        // and that position is what the helper receives.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        ListView modeList = new ListView(mContext);

        String[] stringArray = new String[]{mContext.getString(R.string.사진선택), mContext.getString(R.string.사진촬영)};
        ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, android.R.id.text1, stringArray);
        modeList.setAdapter(modeAdapter);

        builder.setView(modeList);
        // The dialog is created before the click listener is attached so the listener can capture
        // it and dismiss it after a choice; backing out of the dialog fires no callback.
        final Dialog dialog = builder.create();

        modeList.setOnItemClickListener(new ListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                    case 1:
                        // Passes the raw position (0 or 1) plus the caller's request code to the
                        // helper, which decides how to start the image source; the dialog closes
                        // only after that call returns.
                        imageSendHelper.startSelectImage(position, imageResultCode);
                        dialog.dismiss();
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * 푸시 다이얼로그 보여주는 다이얼로그 ( 푸시를 통해 받은 공지에 대한 다시 노출하는 그런 형식)
     *
     * @param mContext
     * @param pushMessageVo
     * @param customDialogSelect
     */
    public static void viewPushDialog(final Context mContext, final PushMessageVo pushMessageVo, final customDialogSelect customDialogSelect) {

        // Shows a push message as a title-less card: text from the message, an image fetched by
        // the Universal Image Loader singleton, and two buttons.
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The system alert window type lets this dialog appear from a context that is not an
        // activity, such as a service handling a push; on Android this needs the overlay
        // permission, and the type must be set before show().
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_layout_push);
        TextView contnet = (TextView) dialog.findViewById(R.id.dialog_content);
        Button positiveBtn = (Button) dialog.findViewById(R.id.dialog_positive_btn);
        Button cancleBtn = (Button) dialog.findViewById(R.id.dialog_negative_btn);
        ImageView contnetImage = (ImageView) dialog.findViewById(R.id.dialog_content_image);


        ImageLoader imageLoader = ImageLoader.getInstance();
        // displayImage returns at once and fills the view when the download finishes, using the
        // display options and first-display listener held on the application class.
        imageLoader.displayImage(pushMessageVo.getUrl(), contnetImage, AppApplication.options, AppApplication.animateFirstListener);
        contnet.setText(pushMessageVo.getMessage());

        cancleBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Neither button dismisses the dialog here; the callback receives the dialog and
                // is responsible for closing it.
                customDialogSelect.onNegativeButtonClick(dialog);
            }
        });
        positiveBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                customDialogSelect.onPositiveButtonClick(dialog);

            }
        });

        dialog.show();
    }

    /**
     * 푸시메시지의 페이지 타입에 따라 공지, 매장 상세, 지오펜싱 화면으로 이동.
     * 앱이 실행 중이 아니면 스플래시 화면으로 정보를 넘긴다.
     *
     * @param mContext
     * @param pushMessageVo
     */
    public static void pushDialogMoveEvent(final Context mContext, final PushMessageVo pushMessageVo) {
        try {
            ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            // Looks at up to 100 tasks. The app counts as running if any of them has a top
            // activity from package "com.calnolix", so any of its tasks counts, not just the
            // foreground one.
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(100);
            // Ends up true if any scanned task's top activity belongs to the app package, whatever
            // its position in the list.
            boolean isRunning = false;

            for (int i = 0; i < taskInfo.size(); i++) {
                if (taskInfo.get(i).topActivity.getPackageName().equals("com.calnolix")) {
                    isRunning = true;
                }
            }

            // The page type must be a decimal string; if it is null or not a number, parseInt
            // throws, the outer catch logs it and no screen is opened.
            int pageType = Integer.parseInt(pushMessageVo.getPage());
            // Both indexes default to 0 and each is read in its own try, so a missing or
            // non-numeric shop index leaves shopIdx at 0 without stopping navigation.
            int shopIdx = 0;
            int reserveIdx = 0;
            try {
                shopIdx = Integer.parseInt(pushMessageVo.getShopIdx());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                reserveIdx = pushMessageVo.getReserveIdx();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // With the app running, the target screen is opened directly with its index in the
            // intent data. Otherwise everything goes to the splash screen as int extras, so the
            // app can start normally and route afterwards.
            if (isRunning) {
                Intent intent;
                PendingIntent pi;
                Uri param;
                // A page type matching none of the three cases falls through and opens nothing.
                switch (pageType) {
                    case AppApplication.PUSH_TYPE_NOTICE_DETAIL:
                        intent = new Intent(mContext, NoticeDetailActivity.class);
                        // For notices the reserve index, turned into a string, becomes the data
                        // URI. For example, reserve index 42 gives the URI "42", which the detail
                        // screen can read back from getData.
                        param = Uri.parse(String.valueOf(pushMessageVo.getReserveIdx()));// idx 설정
                        intent.setData(param); // 파라미터 설정
                        intent.setAction("NOTIFICATION_ACTION"); // 액션 설정2
                        // FLAG_ACTIVITY_NEW_TASK is required because the context here may not be
                        // an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        // Request code 0 with FLAG_UPDATE_CURRENT makes every intent for the same
                        // component share one PendingIntent slot and overwrite its extras. Because
                        // send() follows immediately, the intent just built is the one delivered.
                        pi = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        try {
                            pi.send();
                        } catch (PendingIntent.CanceledException e) {
                            e.printStackTrace();
                        }
                        break;
                    case AppApplication.PUSH_TYPE_SHOP_DETAIL:
                        intent = new Intent(mContext, ShopDetailActivity.class);
                        // Shop detail uses the raw shop index string as the data URI, not the
                        // parsed shopIdx, so a non-numeric value still reaches the screen as text.
                        param = Uri.parse((pushMessageVo.getShopIdx()));// idx 설정
                        intent.setData(param); // 파라미터 설정
                        intent.setAction("NOTIFICATION_ACTION"); // 액션 설정2
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        pi = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        try {
                            pi.send();
                        } catch (PendingIntent.CanceledException e) {
                            e.printStackTrace();
                        }
                        break;
                    // Geofencing carries no index; MainActivity can tell this case apart only by
                    // the action string.
                    case AppApplication.PUSH_TYPE_GEO_FENCING:
                        intent = new Intent(mContext, MainActivity.class);
                        intent.setAction("NOTIFICATION_ACTION_GEO_FENCING"); // 액션 설정2
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        pi = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                        try {
                            pi.send();
                        } catch (PendingIntent.CanceledException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            } else {
                // Here the extras carry parsed ints. shopIdx is 0 if parsing failed, pageType is
                // the parsed page, and reserveIdx is whatever the message returned.
                Intent intent = new Intent(mContext, SplashScreen.class);
                intent.putExtra("shopIdx", shopIdx);
                intent.putExtra("pageType", pageType);
                intent.putExtra("reserveIdx", reserveIdx);

                PendingIntent pi = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                try {
                    pi.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 비콘 푸시메시지의 페이지 타입에 따라 공지, 매장 상세, 지오펜싱 화면으로 이동
     *
     * @param mContext
     * @param pushMessageVo
     */
    public static void pushDialogBeaconEvent(final Context mContext, final PushMessageVo pushMessageVo) {
        // Uses the same routing as the running-app branch of pushDialogMoveEvent but skips the
        // task check, so the target activity is always opened directly.
        try {

            Intent intent;
            PendingIntent pi;
            Uri param;
            // A non-numeric page string throws NumberFormatException, which the outer catch
            // handles; a number matching no case opens nothing.
            switch (Integer.parseInt(pushMessageVo.getPage())) {
                case AppApplication.PUSH_TYPE_NOTICE_DETAIL:
                    intent = new Intent(mContext, NoticeDetailActivity.class);
                    // In this beacon path, both the notice case and the shop case take the shop
                    // index string as the data URI.
                    param = Uri.parse((pushMessageVo.getShopIdx()));// idx 설정
                    Utils.log("Dialog Push Param 1 = " + param);
                    intent.setData(param); // 파라미터 설정
                    intent.setAction("NOTIFICATION_ACTION"); // 액션 설정2
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    pi = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    try {
                        pi.send();
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                    }
                    break;
                case AppApplication.PUSH_TYPE_SHOP_DETAIL:
                    intent = new Intent(mContext, ShopDetailActivity.class);
                    param = Uri.parse((pushMessageVo.getShopIdx()));// idx 설정
                    Utils.log("Dialog Push Param 1 = " + param);
                    intent.setData(param); // 파라미터 설정
                    intent.setAction("NOTIFICATION_ACTION"); // 액션 설정2
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    pi = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    try {
                        pi.send();
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                    }
                    break;
                case AppApplication.PUSH_TYPE_GEO_FENCING:
                    intent = new Intent(mContext, MainActivity.class);
                    intent.setAction("NOTIFICATION_ACTION_GEO_FENCING"); // 액션 설정2
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    pi = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                    try {
                        pi.send();
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 위치 제공자가 모두 꺼져 있으면 마지막 위치 또는 저장된 위치로 좌표를 채운다.
     */
    public static boolean checkLatLng(Context mContext) {
        try {
            // Enters the fallback branch only when both the network and GPS providers are off. If
            // either is on, the method relies on whatever coordinates GpsService already holds.
            if (!GpsService.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) && !GpsService.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                Location location = GpsService.getLastLocation(mContext);
                if (location != null) {
                    // Writes directly into the shared static coordinates, which GetShopList and
                    // getBrandList read right after calling this method.
                    GpsService.lat = location.getLatitude();
                    GpsService.lng = location.getLongitude();
                } else {
                    // With no last known location, coordinates come from strings saved under the
                    // "LOCATION" preferences. Missing keys default to "0", giving 0.0, and the
                    // method still returns true.
                    SharedPreferences spf = mContext.getSharedPreferences("LOCATION", Context.MODE_PRIVATE);
                    try {
                        GpsService.lat = Double.parseDouble(spf.getString("lat", "0"));
                        GpsService.lng = Double.parseDouble(spf.getString("lng", "0"));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        // A stored value that is not a number makes the method return false. If
                        // only lng fails, lat has already been overwritten.
                        return false;
                    } catch (NullPointerException n) {
                        n.printStackTrace();
                        return false;
                    }
                }
                return true;
            } else {
                // With a provider on, the result is true only when both coordinates are non-zero;
                // for example, lat 37.5 with lng 0 returns false.
                if (GpsService.lat != 0 && GpsService.lng != 0) return true;
                return false;
            }
        } catch (Exception e) {
            // Any other exception, such as a location manager that has not been created yet, also
            // ends in false.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 샵 리스트 정렬 순서 / 거리 선택 다이얼로그
     *
     * @param mContext
     * @param pos1
     * @param pos2
     * @param selectSortDiaglogResponse
     */
    public static void shopList_SortDialog_1(final Context mContext, final int pos1, final int pos2,
                                             final SelectSortDiaglogResponse selectSortDiaglogResponse) {
        // Two radio groups: group 1 holds three sort choices (positions 0 to 2) and group 2 four
        // distance choices (positions 0 to 3).
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_layout_popup_sort1);
        Button positiveBtn = (Button) dialog.findViewById(R.id.dialog_positive_btn);
        Button cancleBtn = (Button) dialog.findViewById(R.id.dialog_negative_btn);


        RadioGroup rg1 = (RadioGroup) dialog.findViewById(R.id.RadioGroup1);
        RadioButton rb1_1 = (RadioButton) dialog.findViewById(R.id.popup_group1_1);
        RadioButton rb1_2 = (RadioButton) dialog.findViewById(R.id.popup_group1_2);
        RadioButton rb1_3 = (RadioButton) dialog.findViewById(R.id.popup_group1_3);

        RadioGroup rg2 = (RadioGroup) dialog.findViewById(R.id.RadioGroup2);
        RadioButton rb2_1 = (RadioButton) dialog.findViewById(R.id.popup_group2_1);
        RadioButton rb2_2 = (RadioButton) dialog.findViewById(R.id.popup_group2_2);
        RadioButton rb2_3 = (RadioButton) dialog.findViewById(R.id.popup_group2_3);
        RadioButton rb2_4 = (RadioButton) dialog.findViewById(R.id.popup_group2_4);

        // Pre-selects the buttons that match the caller's current positions; a position outside
        // the listed cases leaves that group as the layout defines it.
        switch (pos1) {
            case 0:
                rg1.check(rb1_1.getId());
                break;
            case 1:
                rg1.check(rb1_2.getId());
                break;
            case 2:
                rg1.check(rb1_3.getId());
                break;
        }

        switch (pos2) {
            case 0:
                rg2.check(rb2_1.getId());
                break;
            case 1:
                rg2.check(rb2_2.getId());
                break;
            case 2:
                rg2.check(rb2_3.getId());
                break;
            case 3:
                rg2.check(rb2_4.getId());
                break;
        }


        // Cancel only dismisses; the callback is not told.
        cancleBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        positiveBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // getCheckedRadioButtonId returns -1 when nothing is checked, which matches no
                // case and leaves that position at 0.
                int checkedId_rg1 = rg1.getCheckedRadioButtonId();
                int checkedId_rg2 = rg2.getCheckedRadioButtonId();

                int rg1_pos = 0;
                int rg2_pos = 0;
                switch (checkedId_rg1) {
                    case R.id.popup_group1_1:
                        rg1_pos = 0;
                        break;
                    case R.id.popup_group1_2:
                        rg1_pos = 1;
                        break;
                    case R.id.popup_group1_3:
                        rg1_pos = 2;
                        break;
                }

                switch (checkedId_rg2) {
                    case R.id.popup_group2_1:
                        rg2_pos = 0;
                        break;
                    case R.id.popup_group2_2:
                        rg2_pos = 1;
                        break;
                    case R.id.popup_group2_3:
                        rg2_pos = 2;
                        break;
                    case R.id.popup_group2_4:
                        rg2_pos = 3;
                        break;
                }
                // Reports positions, not view ids, numbered the same way as pos1/pos2 and as
                // GetShopList's position_1/position_2.
                selectSortDiaglogResponse.selectRdioButton(rg1_pos, rg2_pos);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 정렬 / 거리 / 카테고리 조건으로 샵 리스트 요청 파라미터를 만들어 조회
     *
     * @param mContext
     * @param getAction
     * @param searchKey
     * @param brandIdx
     * @param position_1
     * @param position_2
     * @param category
     * @param hotplace_idx
     * @param page
     * @param asyncTaskCatch
     * @param categoryTextViews
     */
    public static void GetShopList(final Context mContext, final String getAction, final String searchKey
            , final int brandIdx, final int position_1, final int position_2, String category
            , final int hotplace_idx, final int page, final asyncTaskCatch asyncTaskCatch, final TextView filterTextView, final TextView... categoryTextViews) {

        // Maps the distance choice to metres: 0 gives 500, 1 gives 1000, 2 gives 3000. Position 3
        // leaves 0, and that value is never sent because the distance parameter is skipped for 3.
        int max_distance = 0;
        switch (position_2) {
            case 0:
                max_distance = 500;
                break;
            case 1:
                max_distance = 1000;
                break;
            case 2:
                max_distance = 3000;
                break;
        }

        // The sort choice sets both the visible filter label and the server sort key. An unlisted
        // position leaves order empty and the label unchanged, so "&order=" is sent with no value.
        String order = "";
        switch (position_1) {
            case 0:
                filterTextView.setText(R.string.인기순);
                order = "likeCount";
                break;
            case 1:
                filterTextView.setText(R.string.최신순);
                order = "joindate";
                break;
            case 2:
                filterTextView.setText(R.string.거리순);
                order = "distance";
                break;
        }
        // Category labels are updated only when no brand is set. The map lookup runs before the
        // null guard below, so a null category is looked up as null.
        if (categoryTextViews != null) {
            if (0 == brandIdx) {

                for (TextView categoryTextView : categoryTextViews) {
                    categoryTextView.setText(Constants.categoryMap.get(category));
                }
            }
        }
        // From here category is non-null. A missing category therefore compares as "", which is
        // not "all", and adds "&category=" with nothing after it.
        if (category == null)
            category = "";
        String params = "";
        // Membership and coupon become flags at the start of the string with no leading "&"; other
        // categories, and every later parameter, begin with "&", and "all" adds nothing. Example:
        // category "coupon", page 2, sort choice 2, distance choice 1 and a fix at 37.5,127.0 give
        // "coupon_exists=1&page=2&order=distance&lat=37.5&lng=127.0&distance=1000".
        if ("membership".equalsIgnoreCase(category)) {
            params += "membership_exists=1";
        } else if ("coupon".equalsIgnoreCase(category)) {
            params += "coupon_exists=1";
        } else {
            if (!"all".equalsIgnoreCase(category))
                params += "&category=" + category;
        }

        params += "&page=" + page;
        params += "&order=" + order;
        // Coordinates are added only if checkLatLng succeeds and both are non-zero. The non-zero
        // test matters because checkLatLng can return true with 0.0 taken from default
        // preferences.
        if (AppApplication.privateUtils.checkLatLng(mContext)) {
            if (GpsService.lat != 0 && GpsService.lng != 0) {
                params += "&lat=" + GpsService.lat;
                params += "&lng=" + GpsService.lng;
                if (position_2 != 3) {
                    params += "&distance=" + max_distance;
                }
            }
        }
        // Hotplace and keyword are added only for the matching action string, compared
        // case-insensitively; any other action, or null, adds neither. The keyword is appended
        // exactly as given.
        if (getAction != null) {
            if (getAction.equalsIgnoreCase("ACTION_HOTPLACE_SHOPLIST")) {
                params += "&hotplace=" + hotplace_idx;
            } else if (getAction.equalsIgnoreCase("ACTION_SEARCH_SHOPLIST")) {
                params += "&keyword=" + searchKey;
            }
        }
        // A brand of 0 means no brand filter, so the parameter is left out.
        if (brandIdx != 0) {
            params += "&brand=" + brandIdx;
        }

        // The network module fetches with this parameter string and reports through
        // asyncTaskCatch; this method returns before any result arrives.
        AppApplication.networkModule.JSONDOWN_SHOPLIST(mContext, params, asyncTaskCatch);
    }

    /**
     * 브랜드 리스트에서 사용하기 위한 함수 (항상 brand 파라미터를 붙인다)
     *
     * @param mContext
     * @param getAction
     * @param searchKey
     * @param brandIdx
     * @param position_1
     * @param position_2
     * @param category
     * @param hotplace_idx
     * @param page
     * @param asyncTaskCatch
     * @param categoryTextViews
     */
    public static void getBrandList(final Context mContext, final String getAction, final String searchKey
            , final int brandIdx, final int position_1, final int position_2, final String category
            , final int hotplace_idx, final int page, final asyncTaskCatch asyncTaskCatch, final TextView filterTextView, final TextView... categoryTextViews) {

        // Uses the same metre mapping as GetShopList: 500, 1000 or 3000, and 0 for position 3.
        int max_distance = 0;
        switch (position_2) {
            case 0:
                max_distance = 500;
                break;
            case 1:
                max_distance = 1000;
                break;
            case 2:
                max_distance = 3000;
                break;
        }

        String order = "";
        switch (position_1) {
            case 0:
                filterTextView.setText(R.string.인기순);
                order = "likeCount";
                break;
            case 1:
                filterTextView.setText(R.string.최신순);
                order = "joindate";
                break;
            case 2:
                filterTextView.setText(R.string.거리순);
                order = "distance";
                break;
        }
        // Unlike GetShopList, labels are updated whatever the brand index is.
        if (categoryTextViews != null) {

            for (TextView categoryTextView : categoryTextViews) {
                categoryTextView.setText(Constants.categoryMap.get(category));
            }
        }

        String params = "";
        // Category is used exactly as passed. A null value fails all three comparisons with the
        // literals and therefore appends "&category=null".
        if ("membership".equalsIgnoreCase(category)) {
            params += "membership_exists=1";
        } else if ("coupon".equalsIgnoreCase(category)) {
            params += "coupon_exists=1";
        } else {
            if (!"all".equalsIgnoreCase(category))
                params += "&category=" + category;
        }

        params += "&page=" + page;
        params += "&order=" + order;
        // Distance choice 3 skips the coordinates as well as the distance. The coordinates are not
        // tested for zero here, so with providers off and no saved location the request carries
        // lat=0.0 and lng=0.0.
        if (position_2 != 3) {
            if (AppApplication.privateUtils.checkLatLng(mContext)) {
                params += "&lat=" + GpsService.lat;
                params += "&lng=" + GpsService.lng;
                params += "&distance=" + max_distance;
            }
        }

        if (getAction != null) {
            if (getAction.equalsIgnoreCase("ACTION_HOTPLACE_SHOPLIST")) {
                params += "&hotplace=" + hotplace_idx;
            } else if (getAction.equalsIgnoreCase("ACTION_SEARCH_SHOPLIST")) {
                params += "&keyword=" + searchKey;
            }
        }

        // Brand is always appended, even when it is 0.
        params += "&brand=" + brandIdx;
        AppApplication.networkModule.JSONDOWN_SHOPLIST(mContext, params, asyncTaskCatch);
    }

    /**
     * 샵 리스트 카테고리 선택 다이얼로그
     *
     * @param mContext
     * @param category
     * @param selectSortDiaglogResponse2
     */
    public static void shopList_SortDialog_2(final Context mContext, final String category,
                                             final SelectSortDiaglogResponse2 selectSortDiaglogResponse2) {
        // A single radio group of eleven categories; intRes maps each button's order to the
        // category key sent back.
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_layout_popup_sort2);
        Button positiveBtn = (Button) dialog.findViewById(R.id.dialog_positive_btn);
        Button cancleBtn = (Button) dialog.findViewById(R.id.dialog_negative_btn);

        RadioGroup rg1 = (RadioGroup) dialog.findViewById(R.id.RadioGroup1);

        String[] intRes;
        //카테고리 정보 로딩.
        intRes = new String[]{
                "all", "4", "2",
                "5", "6", "7",
                "8", "22", "9",
                "target", "coupon"};
        // Finds the caller's category in intRes, case-insensitively, and checks button i+1. For
        // example, "5" is index 3 and checks popup_group1_4; an unknown or null category checks
        // nothing.
        for (int i = 0; i < intRes.length; i++) {
            if (intRes[i].equalsIgnoreCase(category)) {
                int res;
                switch (i) {
                    case 1:
                        res = R.id.popup_group1_2;
                        break;
                    case 2:
                        res = R.id.popup_group1_3;
                        break;
                    case 3:
                        res = R.id.popup_group1_4;
                        break;
                    case 4:
                        res = R.id.popup_group1_5;
                        break;
                    case 5:
                        res = R.id.popup_group1_6;
                        break;
                    case 6:
                        res = R.id.popup_group1_7;
                        break;
                    case 7:
                        res = R.id.popup_group1_8;
                        break;
                    case 8:
                        res = R.id.popup_group1_9;
                        break;
                    case 9:
                        res = R.id.popup_group1_10;
                        break;
                    case 10:
                        res = R.id.popup_group1_11;
                        break;
                    default:
                        res = R.id.popup_group1_1;
                        break;
                }
                // The break stops the search at the first match.
                rg1.check(res);
                break;
            }
        }

        cancleBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        positiveBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Maps the checked id back to its index. With nothing checked the id is -1 and
                // matches no case, so the index stays 0 and the callback receives "all".
                int checkedId = rg1.getCheckedRadioButtonId();
                int position = 0;
                switch (checkedId) {
                    case R.id.popup_group1_1:
                        position = 0;
                        break;
                    case R.id.popup_group1_2:
                        position = 1;
                        break;
                    case R.id.popup_group1_3:
                        position = 2;
                        break;
                    case R.id.popup_group1_4:
                        position = 3;
                        break;
                    case R.id.popup_group1_5:
                        position = 4;
                        break;
                    case R.id.popup_group1_6:
                        position = 5;
                        break;
                    case R.id.popup_group1_7:
                        position = 6;
                        break;
                    case R.id.popup_group1_8:
                        position = 7;
                        break;
                    case R.id.popup_group1_9:
                        position = 8;
                        break;
                    case R.id.popup_group1_10:
                        position = 9;
                        break;
                    case R.id.popup_group1_11:
                        position = 10;
                        break;
                }

                // The callback receives the key string from intRes, not the position.
                selectSortDiaglogResponse2.selectRdioButton(intRes[position]);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * 오류 확인시 발생하는 다이얼로그
     *
     * @param mContext
     * @param e
     */
    public static void ExceptionDialog(final Context mContext, Exception e) {
        // Shows the exception's toString after a fixed prefix, whatever its actual type. Because
        // the dialog is not cancelable, only the button closes it.
        AlertDialog.Builder alt_bld = new AlertDialog.Builder(mContext);

        alt_bld.setMessage("JSONException=" + e)
                .setCancelable(false)
                .setPositiveButton(mContext.getString(R.string.확인),
                        new DialogInterface.OnClickListener() {

                            // The handler is empty because an AlertDialog button dismisses its
                            // dialog on its own.
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
        AlertDialog alert = alt_bld.create();
        alert.setTitle("JSON Result");
        alert.show();
    }

    /**
     * 언어별 값이 담긴 JSON 문자열에서 현재 언어(AppApplication.lanMode)의 값을 꺼낸다.
     *
     * @param objectStr
     * @return
     */

    public static String landModeJsonObject(String objectStr) {
        String str = "";
        try {

            // Empty input yields "" without parsing. A null input throws inside the try and also
            // yields "".
            if (objectStr.length() < 1) {
                str = "";
            } else {
                JSONObject jobj = new JSONObject(objectStr);
                // optString returns "" when the current language key is absent. For example,
                // {"ko":"A","en":"B"} with lanMode "en" gives "B", and with a language not in the
                // object gives "". Malformed JSON is caught and also gives "".
                str = jobj.optString(AppApplication.lanMode, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 예약 정보 확인 다이얼로그
     *
     * @param mContext
     * @param title
     * @param customDialogSelect
     */

    public static void viewReservationDialog(final Context mContext, final String title, final String sign,
                                             final customDialogSelect customDialogSelect) {


        // Traveller details are cached in the "UserProfile" preferences, and the dialog is skipped
        // entirely when they are already complete.
        final SharedPreferences passportSharedPreferences = mContext.getSharedPreferences(
                "UserProfile", Context.MODE_PRIVATE);

        // skipFlag stays true only if last name, passport number, first name and phone are all
        // non-empty and the phone is not the literal text "null".
        boolean skipFlag = true;
        if ("".equals(passportSharedPreferences.getString("lastName_eng", ""))) skipFlag = false;
        else if ("".equals(passportSharedPreferences.getString("passport_num", ""))) skipFlag = false;
        else if ("".equals(passportSharedPreferences.getString("firstName_eng", ""))) skipFlag = false;
        else if ("".equals(passportSharedPreferences.getString("phone", ""))) skipFlag = false;
        else if ("null".equals(passportSharedPreferences.getString("phone", ""))) skipFlag = false;

        if (skipFlag) {
            // On the skip path the callback receives null instead of a dialog, so callers must
            // handle a null argument.
            customDialogSelect.onPositiveButtonClick(null);
        } else {
            final Dialog dialog = new Dialog(mContext);
            dialog.setContentView(R.layout.dialog_layout_goods_reservation);
            // title and sign must be non-null. An empty title falls back to the default resource
            // string, and an empty sign keeps the layout's text.
            dialog.setTitle(title.equals("") ? mContext.getString(R.string.예약하기) : title);

            TextView signTV = (TextView) dialog.findViewById(R.id.textView);
            if (!sign.equals("")) signTV.setText(sign);

            final EditText editText_user_first_name = (EditText) dialog.findViewById(R.id.dialog_reservation_first_username);
            final EditText editText_user_last_name = (EditText) dialog.findViewById(R.id.dialog_reservation_last_username);
            final EditText editText_passport_num = (EditText) dialog.findViewById(R.id.dialog_reservation_passport_number);
            final EditText editText_phone = (EditText) dialog.findViewById(R.id.dialog_reservation_phone);
            final EditText editText_wechat_id = (EditText) dialog.findViewById(R.id.dialog_reservation_wechat_id);
            Button positiveBtn = (Button) dialog.findViewById(R.id.dialog_positive_btn);
            Button cancleBtn = (Button) dialog.findViewById(R.id.dialog_negative_btn);

            editText_user_first_name.setText(passportSharedPreferences.getString("firstName_eng", ""));
            editText_user_last_name.setText(passportSharedPreferences.getString("lastName_eng", ""));
            editText_passport_num.setText(passportSharedPreferences.getString("passport_num", ""));

            // A stored literal "null" is shown as an empty field rather than as the word itself.
            if (passportSharedPreferences.getString("phone", "").equals("null"))
                editText_phone.setText("");
            else
                editText_phone.setText(passportSharedPreferences.getString("phone", ""));

            if (passportSharedPreferences.getString("wechatId", "").equals("null"))
                editText_wechat_id.setText("");
            else
                editText_wechat_id.setText(passportSharedPreferences.getString("wechatId", ""));

            cancleBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    customDialogSelect.onNegativeButtonClick(dialog);
                }
            });
            positiveBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String userFirstName = editText_user_first_name.getText().toString();
                    String userLastName = editText_user_last_name.getText().toString();
                    String passportNum = editText_passport_num.getText().toString();
                    String phone = editText_phone.getText().toString();
                    String wechatId = editText_wechat_id.getText().toString();
                    // First name, last name, passport and phone are required after trimming, while
                    // the wechatId field may be empty. If a required field is blank, a toast is
                    // shown and the dialog stays open.
                    if (userFirstName.trim().equals("") || userLastName.trim().equals("") || passportNum.trim().equals("") || phone.trim().equals("")) {
                        Toast.makeText(mContext, mContext.getString(R.string.아래항목을완성해주세요), Toast.LENGTH_LONG).show();
                        return;
                    }

                    // Values are saved untrimmed with commit(), which writes synchronously before
                    // the callback runs. The next call therefore sees them and can take the skip
                    // path.
                    SharedPreferences.Editor ed = passportSharedPreferences.edit();
                    ed.putString("firstName_eng", userFirstName);
                    ed.putString("lastName_eng", userLastName);
                    ed.putString("passport_num", passportNum);
                    ed.putString("phone", phone);
                    ed.putString("wechatId", wechatId);
                    ed.commit();
                    // This handler does not dismiss the dialog; the callback decides.
                    customDialogSelect.onPositiveButtonClick(dialog);
                }
            });
            dialog.show();
        }
    }

    /**
     * 쿠폰결제 비밀번호 체크 다이얼로그
     *
     * @param mContext
     * @param customDialogSelect
     */
    public static void viewPasswordDialog(final Context mContext, final Class_CouponList c_cl, final customDialogSelect customDialogSelect) {

        // isBarcode 0 means a store password is needed first. Any other value goes straight to
        // priceConfirmDialog with price "-1", which shows the barcode dialog when isBarcode is 1.
        if (c_cl.isBarcode == 0) {
            final Dialog dialog = new Dialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_layout_usecoupon);

            Button cancleBtn = (Button) dialog.findViewById(R.id.dialog_negative_btn);
            Button positiveBtn = (Button) dialog.findViewById(R.id.dialog_positive_btn);
            final TextView contnet = (TextView) dialog.findViewById(R.id.dialog_content);
            final EditText store_password = (EditText) dialog.findViewById(R.id.diaglog_usecoupon_password);
            final EditText price = (EditText) dialog.findViewById(R.id.diaglog_usecoupon_price);

            contnet.setText(mContext.getString(R.string.제휴점비밀번호를입력해주세요) + "\n请输入结算金额及商家密码\n（注：商家职员操作！）");

            cancleBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            positiveBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Sends the store password to the server for this coupon's shop; the entered
                    // price is read only when the reply arrives.
                    AppApplication.networkModule.JSONDOWN_SHOP_CHECK_PASSWORD(mContext, c_cl.shopIdx,
                            store_password.getText().toString(), new asyncTaskCatch() {

                                @Override
                                public void processFinish(int result, String str) {
                                    // The day check runs before the password result is looked at.
                                    // On a day whose entry in availDays is not "Yes", a
                                    // restriction toast appears even if the password was right,
                                    // and the dialog stays open. If availDays has no key for
                                    // today, getString throws JSONException, which is only logged.
                                    try {

                                        //Day Check
                                        if (new JSONObject(c_cl.availDays).getString(Utils.getNowDay()).equals("Yes")) {
                                            if ("0".equals(new JSONObject(str).getString("resultCode"))) {
                                                // Opens the price confirmation and then dismisses
                                                // this dialog; a resultCode other than "0" shakes
                                                // the field and adds a red error line instead.
                                                priceConfirmDialog(mContext, c_cl, price.getText().toString(), customDialogSelect);
                                                dialog.dismiss();
                                            } else {
                                                Animation shake = AnimationUtils.loadAnimation(mContext, R.anim.shake);
                                                store_password.startAnimation(shake);
                                                contnet.setText(Html.fromHtml(mContext.getString(R.string.제휴점비밀번호를입력해주세요) + "\n<font color = \"red\">(" + mContext.getString(R.string.비밀번호가틀립니다다시입력해주세요) + ")</font>"));
                                            }
                                        } else {
                                            Toast.makeText(mContext, R.string.쿠폰사용제한, Toast.LENGTH_LONG).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Network errors are ignored, which leaves the dialog open for
                                // another try.
                                @Override
                                public void onError(int result, String str) {
                                }
                            });
                }
            });

            dialog.show();
        } else {

            PrivateUtils.priceConfirmDialog(mContext, c_cl, "-1", customDialogSelect);
        }
    }

    /**
     * 바코드 결제 비밀번호 체크 다이얼로그
     *
     * @param mContext
     * @param customDialogSelect
     */
    public static void viewPasswordDialog(final Context mContext, final Class_PurchaseList c_pl, final customDialogSelect customDialogSelect) {

        // Uses the same password layout as the coupon version, but success goes straight to the
        // callback with no day check and no price step.
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_layout_usecoupon);

        Button cancleBtn = (Button) dialog.findViewById(R.id.dialog_negative_btn);
        Button positiveBtn = (Button) dialog.findViewById(R.id.dialog_positive_btn);
        final TextView contnet = (TextView) dialog.findViewById(R.id.dialog_content);
        final EditText store_password = (EditText) dialog.findViewById(R.id.diaglog_usecoupon_password);
        final EditText text = (EditText) dialog.findViewById(R.id.diaglog_usecoupon_price);


        contnet.setText(mContext.getString(R.string.제휴점비밀번호를입력해주세요));

        cancleBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        positiveBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AppApplication.networkModule.JSONDOWN_SHOP_CHECK_PASSWORD(mContext, c_pl.shopIdx,
                        store_password.getText().toString(), new asyncTaskCatch() {

                            @Override
                            public void processFinish(int result, String str) {

                                try {
                                    if ("0".equals(new JSONObject(str).getString("resultCode"))) {
                                        // The callback runs before dismiss, so it receives a
                                        // dialog that is still showing.
                                        customDialogSelect.onPositiveButtonClick(dialog);
                                        dialog.dismiss();
                                    } else {
                                        // A wrong password shakes the field and replaces the text
                                        // with the prompt plus a red error line; the dialog stays
                                        // open for a retry.
                                        Animation shake = AnimationUtils.loadAnimation(mContext, R.anim.shake);
                                        store_password.startAnimation(shake);
                                        contnet.setText(Html.fromHtml(mContext.getString(R.string.제휴점비밀번호를입력해주세요) + "\n<font color = \"red\">(" + mContext.getString(R.string.비밀번호가틀립니다다시입력해주세요) + ")</font>"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(int result, String str) {
                            }
                        });
            }
        });

        dialog.show();
    }

    /**
     * 쿠폰 바코드 다이얼로그
     */
    public static void couponBarcodeDialog(final Context mContext, final Class_CouponList c_cl, final String price, final customDialogSelect customDialogSelect) {

        // Not cancelable, so back presses and outside taps do not close it; only the two buttons
        // do.
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_barcode_image);
        dialog.setCancelable(false);


        ((TextView) dialog.findViewById(R.id.barcodeText)).setText(c_cl.couponNumber);

        try {
            // Draws a CODE_128 barcode as wide as the window and half as tall; for example, 1080
            // px wide gives 1080x540. If encoding throws, the image stays empty but the number
            // text is still shown.
            Bitmap bitmap = AppApplication.utils.encodeAsBitmap(c_cl.couponNumber, BarcodeFormat.CODE_128, Utils.getWindowWidth(mContext), Utils.getWindowWidth(mContext) / 2);
            ((ImageView) dialog.findViewById(R.id.barcodeImage)).setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((Button) dialog.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ((Button) dialog.findViewById(R.id.ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the coupon use to the server with the price passed in, which is "-1" when
                // coming from viewPasswordDialog's barcode path.
                AppApplication.networkModule.JSONDOWN_MY_COUPON_USE(mContext, c_cl, price, new asyncTaskCatch() {
                    @Override
                    public void processFinish(int result, String str) {
                        try {
                            // Only resultCode "0" closes the dialog through the callback; any
                            // other result, or a reply that fails to parse, leaves it open.
                            if ("0".equals(new JSONObject(str).getString("resultCode"))) {
                                customDialogSelect.onPositiveButtonClick(dialog);
                                dialog.dismiss();
                            }//else는 없다.
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int result, String str) {
                    }
                });
            }
        });

        dialog.show();
    }

    /**
     * goods 구매 비밀번호 체크용 다이얼로그. 바코드가 필요하면 바코드 다이얼로그로 넘어간다.
     */
    public static void goodsBuyDialog(final Context mContext, final Class_PurchaseList c_pl, final customDialogSelect customDialogSelect) {


        // A password-only variant of the coupon dialog for goods purchases.
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_layout_usecoupon);


        Button cancleBtn = (Button) dialog.findViewById(R.id.dialog_negative_btn);
        Button positiveBtn = (Button) dialog.findViewById(R.id.dialog_positive_btn);

        final TextView contnet = (TextView) dialog.findViewById(R.id.dialog_content);
        final EditText store_password = (EditText) dialog.findViewById(R.id.diaglog_usecoupon_password);
        LinearLayout priceLayout = (LinearLayout) dialog.findViewById(R.id.priceLayout);
        final EditText text = (EditText) dialog.findViewById(R.id.diaglog_usecoupon_price);

        // Hides the price row, so only the store password is entered.
        priceLayout.setVisibility(View.GONE);

        contnet.setText("请交给店员输入密码\n" + mContext.getString(R.string.제휴점비밀번호를입력));


        cancleBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        positiveBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AppApplication.networkModule.JSONDOWN_SHOP_CHECK_PASSWORD(mContext, c_pl.shopIdx,
                        store_password.getText().toString(), new asyncTaskCatch() {

                            @Override
                            public void processFinish(int result, String str) {

                                try {
                                    // On success, goods that need a barcode go on to
                                    // goodsBarcodeDialog, which reports to the same callback;
                                    // other goods report right away.
                                    if ("0".equals(new JSONObject(str).getString("resultCode"))) {
                                        //바코드가 필요하면 바코드 사용
                                        if (c_pl.isBarcode == 1) {
                                            goodsBarcodeDialog(mContext, c_pl, customDialogSelect);
                                            // The barcode dialog is shown before this one is
                                            // dismissed, so the screen is never left without a
                                            // dialog in between.
                                            dialog.dismiss();
                                        } else {
                                            customDialogSelect.onPositiveButtonClick(dialog);
                                            dialog.dismiss();
                                        }
                                    } else {
                                        Animation shake = AnimationUtils.loadAnimation(mContext, R.anim.shake);
                                        store_password.startAnimation(shake);
                                        contnet.setText(Html.fromHtml(mContext.getString(R.string.제휴점비밀번호를입력해주세요) + "\n<font color = \"red\">(" + mContext.getString(R.string.비밀번호가틀립니다다시입력해주세요) + ")</font>"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(int result, String str) {
                            }
                        });
            }
        });

        dialog.show();
    }

    /**
     * goods 바코드 다이얼로그
     */
    public static void goodsBarcodeDialog(final Context mContext, final Class_PurchaseList c_cl, final customDialogSelect customDialogSelect) {

        // Shows the purchase's barcode number as text and as a CODE_128 image, sized the same way
        // as in couponBarcodeDialog.
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_barcode_image);
        // Back presses do not close it, so the OK button ends this step and reports through the
        // callback.
        dialog.setCancelable(false);


        ((TextView) dialog.findViewById(R.id.barcodeText)).setText(c_cl.barcodeNum);
        try {
            Bitmap bitmap = AppApplication.utils.encodeAsBitmap(c_cl.barcodeNum, BarcodeFormat.CODE_128, Utils.getWindowWidth(mContext), Utils.getWindowWidth(mContext) / 2);
            ((ImageView) dialog.findViewById(R.id.barcodeImage)).setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((Button) dialog.findViewById(R.id.ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialogSelect.onPositiveButtonClick(dialog);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * 결제 금액 확인 다이얼로그. 바코드 쿠폰이면 바로 바코드 다이얼로그를 띄운다.
     * 확인 시 쿠폰 사용을 요청하고, 취소 시 결제 금액 재확인 다이얼로그로 넘어간다.
     */
    public static void priceConfirmDialog(final Context mContext, final Class_CouponList c_cl, final String price, final customDialogSelect customDialogSelect) {

        // Barcode coupons skip the price confirmation entirely and are used through
        // couponBarcodeDialog with the price given.
        if (c_cl.isBarcode == 1) {
            couponBarcodeDialog(mContext, c_cl, price, customDialogSelect);
        } else {

            final Dialog dialog = new Dialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_layout_usecoupon_confirm);


            Button cancleBtn = (Button) dialog.findViewById(R.id.dialog_negative_btn);
            Button positiveBtn = (Button) dialog.findViewById(R.id.dialog_positive_btn);
            TextView contnet = (TextView) dialog.findViewById(R.id.dialog_content);

            TextView confirm_price = (TextView) dialog.findViewById(R.id.diaglog_usecoupon_confirm_price);


            // Shows the price string exactly as received, with no numeric check.
            confirm_price.setText(price);

            contnet.setText(mContext.getString(R.string.결제금액확인));

            cancleBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Cancel means the amount is wrong, so it opens the re-entry dialog. That
                    // dialog's confirm comes back here with the new amount, so the two alternate
                    // until the user confirms or cancels re-entry.
                    priceReConfirmDialog(mContext, c_cl, customDialogSelect);
                    dialog.dismiss();
                }
            });
            positiveBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //바코드가 필요하면 바코드 사용
                    if (c_cl.isBarcode == 1) {
                        dialog.dismiss();
                        couponBarcodeDialog(mContext, c_cl, price, customDialogSelect);
                    } else {
                        // For non-barcode coupons the use request carries the confirmed price; the
                        // callback fires and the dialog closes only on resultCode "0".
                        AppApplication.networkModule.JSONDOWN_MY_COUPON_USE(mContext, c_cl, price, new asyncTaskCatch() {
                            @Override
                            public void processFinish(int result, String str) {
                                try {
                                    if ("0".equals(new JSONObject(str).getString("resultCode"))) {
                                        customDialogSelect.onPositiveButtonClick(dialog);
                                        dialog.dismiss();
                                    }//else는 없다.
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(int result, String str) {
                            }
                        });
                    }
                }
            });

            dialog.show();
        }
    }

    /**
     * 쿠폰 결제 금액 재확인 다이얼로그
     *
     * @param mContext
     * @param customDialogSelect
     */
    public static void priceReConfirmDialog(final Context mContext, final Class_CouponList c_cl, final customDialogSelect customDialogSelect) {

        // Button and label texts are set in code here, replacing what the layout provides.
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_layout_usecoupon_reconfirm);
        Button cancelBtn = (Button) dialog.findViewById(R.id.dialog_negative_btn);
        Button positiveBtn = (Button) dialog.findViewById(R.id.dialog_positive_btn);
        TextView contnet = (TextView) dialog.findViewById(R.id.dialog_content);
        TextView payText = (TextView) dialog.findViewById(R.id.payText);
        EditText confirm_price = (EditText) dialog.findViewById(R.id.diaglog_usecoupon_reconfirm_price);

        cancelBtn.setText("취소");
        positiveBtn.setText("확인");
        payText.setText("결제금액(KRW)");


        contnet.setText(Html.fromHtml(mContext.getString(R.string.결제금액확인) + "\n<font color = \"red\">(결제금액이 잘못되었습니다. 정확한 결제금액을 입력해주세요.)</font>"));
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel here ends the flow without calling the callback.
                dialog.dismiss();
            }
        });
        positiveBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The new amount goes back into priceConfirmDialog for another confirmation; the
                // entered text is passed on even if it is empty.
                priceConfirmDialog(mContext, c_cl, confirm_price.getText().toString(), customDialogSelect);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Geofencing 영역 진입에 따른 안내 문구 다이얼로그
     *
     * @param mContext
     * @param first
     * @param second
     * @param third
     */
    public static void geofencingDialog(final Context mContext, final int idx, String title, int first, int second, int third) {

        // Also uses the system alert window type, so it can be shown from a non-activity context
        // when a geofence event is handled.
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.dialog_layout_normal);

        Button cancleBtn = (Button) dialog.findViewById(R.id.dialog_negative_btn);
        Button positiveBtn = (Button) dialog.findViewById(R.id.dialog_positive_btn);

        LinearLayout content_area = (LinearLayout) dialog.findViewById(R.id.dialog_content_area);
        // The message view is created in code and added to the layout's content area, and its text
        // colour is set explicitly to black.
        TextView content = new TextView(mContext);

        // The three integers fill the format arguments of the string resource in order, and the
        // formatted result is parsed as HTML.
        content.setText(Html.fromHtml(mContext.getString(R.string.지오펜싱메시지, first, second, third)));

        positiveBtn.setText(R.string.보러가기);
        content.setTextColor(Color.BLACK);
        content_area.addView(content);
        cancleBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null) dialog.dismiss();
            }
        });
        positiveBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses NEW_TASK because the context may not be an activity; the geofence index is
                // passed as the "geofence" extra.
                Intent intent = new Intent(mContext, NearShopListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("geofence", idx);
                mContext.startActivity(intent);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * 날짜 선택 다이얼로그. isPeriod 이면 시작일 선택 후 종료일 선택 다이얼로그로 이어진다.
     *
     * @param mContext
     * @param listener
     */
    public static void calendarDialog(final Context mContext, final boolean isPeriod, final datePickerDialogSelect listener) {

        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_calendar);
        // In period mode this is the first of two steps, and the title asks for a start date.
        if (isPeriod) {
            TextView titleTV = (TextView) dialog.findViewById(R.id.title);
            titleTV.setText(mContext.getString(R.string.시작일을선택해주세요));
        }
        Button positiveBtn = (Button) dialog.findViewById(R.id.dialog_positive_btn);
        Button cancelBtn = (Button) dialog.findViewById(R.id.dialog_negative_btn);
        final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);

        // setCalendarViewShown and setMinDate exist only from API 11, hence the guard. The
        // calendar is truncated to midnight so that today stays selectable while earlier days are
        // blocked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            datePicker.setCalendarViewShown(false);
            datePicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            datePicker.setMinDate(cal.getTimeInMillis());
        }

        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onNegativeButtonClick(dialog);
                dialog.dismiss();
            }
        });
        positiveBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isPeriod) {
                    // DatePicker months are 0-based, so +1 gives calendar months: March is 2 from
                    // getMonth and 3 to the listener. In period mode the listener's positive
                    // callback is not called here; calendarPeriodDialog calls it later with both
                    // dates.
                    calendarPeriodDialog(mContext, datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth(), listener);
                } else {
                    listener.onPositiveButtonClick(
                            dialog, datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
                }
                // In both branches, dismiss runs after the next dialog or the callback has been
                // started.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * 종료일 선택 다이얼로그. 시작일과 함께 결과를 넘긴다.
     *
     * @param mContext
     * @param listener
     */
    public static void calendarPeriodDialog(final Context mContext, final int year, final int month, final int day, final datePickerDialogSelect listener) {

        // Second step of a period pick; the start date arrives with its month already 1-based.
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_calendar);
        TextView titleTV = (TextView) dialog.findViewById(R.id.title);
        titleTV.setText(mContext.getString(R.string.종료일을선택해주세요));

        Button positiveBtn = (Button) dialog.findViewById(R.id.dialog_positive_btn);
        Button cancelBtn = (Button) dialog.findViewById(R.id.dialog_negative_btn);
        final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);

        // The lower bound is today's midnight, the same as in the first step, rather than the
        // chosen start date.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            datePicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            datePicker.setMinDate(cal.getTimeInMillis());
            datePicker.setCalendarViewShown(false);
        }

        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onNegativeButtonClick(dialog);
                dialog.dismiss();
            }
        });
        positiveBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reports the start date and then the end date, each as year, 1-based month and
                // day.
                listener.onPositiveButtonClick(dialog, year, month, day, datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * 날짜 선택 다이얼로그. 선택 후 시간 선택 다이얼로그로 이어진다.
     *
     * @param mContext
     * @param listener
     */
    public static void calendarDateDialog(final Context mContext, final dateTimePickerDialogSelect listener) {

        // First step of a date-and-time pick. Its confirm only opens calendarTimeDialog, and the
        // listener receives the result from there.
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_calendar);


        Button positiveBtn = (Button) dialog.findViewById(R.id.dialog_positive_btn);
        Button cancelBtn = (Button) dialog.findViewById(R.id.dialog_negative_btn);
        final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            datePicker.setCalendarViewShown(false);
            datePicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            datePicker.setMinDate(cal.getTimeInMillis());
        }

        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onNegativeButtonClick(dialog);
                dialog.dismiss();
            }
        });
        positiveBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the date with a 1-based month; cancelling at either step calls
                // onNegativeButtonClick.
                calendarTimeDialog(mContext, datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth(), listener);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 시간 선택 다이얼로그. 현재 시각보다 이른 시간은 현재 시각으로 되돌린다.
     *
     * @param mContext
     * @param year
     * @param month
     * @param day
     * @param listener
     */
    public static void calendarTimeDialog(final Context mContext, final int year, final int month, final int day,
                                          final dateTimePickerDialogSelect listener) {

        // Picks a time for the given date and returns both together.
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_time);

        Button positiveBtn = (Button) dialog.findViewById(R.id.dialog_positive_btn);
        Button cancelBtn = (Button) dialog.findViewById(R.id.dialog_negative_btn);
        final TimePicker datePicker = (TimePicker) dialog.findViewById(R.id.datePicker);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
        }

        // Any time earlier than now is pushed back to the current hour and minute. For example, at
        // 14:30, choosing 13:50 or 14:10 snaps to 14:30, while 15:05 is kept. The check uses only
        // the clock, not the passed date. Setting the picker fires this listener again, but the
        // new time equals now and is left alone.
        datePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

                Calendar calendar = Calendar.getInstance();
                int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
                int nowMinute = calendar.get(Calendar.MINUTE);

                if (hourOfDay < nowHour) {
                    view.setCurrentHour(nowHour);
                    view.setCurrentMinute(nowMinute);
                } else if (hourOfDay == nowHour && minute < nowMinute) {
                    view.setCurrentHour(nowHour);
                    view.setCurrentMinute(nowMinute);
                }


                Utils.log("NowHour = " + nowHour + "  NowMinute = " + nowMinute);
                Utils.log("Select HOur = " + hourOfDay + "  Select Minute = " + minute);
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onNegativeButtonClick(dialog);
                dialog.dismiss();
            }
        });
        positiveBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // getCurrentHour returns 0 to 23 whatever the display mode, so the listener always
                // receives a 24-hour value.
                listener.onPositiveButtonClick(dialog, year, month, day,
                        datePicker.getCurrentHour(), datePicker.getCurrentMinute());
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
