package com.calnolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.calnolix.activity.MainActivity;
import com.calnolix.activity.ShopDetailActivity;
import com.calnolix.activity.WalletBuyListActivity;
import com.calnolix.activity.WalletCouponActivity;
import com.calnolix.customdialog.ShareDialogActivity;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.object.Class_PurchaseList;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Jobs W1-W12 (wallet and account), each run from the screen a user starts it on. */
public class WalletJobsTest extends AppTestBase {

    /** ButterKnife takes no tap until the frame after the last one; a test that ended right after a tap leaves that behind. */
    @Before
    public void enableTaps() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** SplashScreen makes the account, then MainActivity shows. */
    static MainActivity startApp() {
        AppApplication.myCouponList.clear();
        Activity splash = start(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return (MainActivity) follow(splash);
    }

    static int me() {
        return Integer.parseInt(AppApplication.appSharedPreferences.getString("userIdx", "0"));
    }

    /** A request to the backend as the app's current user; "body" null means GET. */
    static JSONObject api(String path, String body) throws Exception {
        return api(AppApplication.appSharedPreferences.getString("token", ""), path, body);
    }

    static JSONObject api(String token, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://shop-api.example:8080/api" + path).openConnection();
        c.setRequestProperty("X-Auth-Token", token);
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) { out.write(body.getBytes("UTF-8")); }
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) { in.transferTo(buf); }
        return new JSONObject(buf.toString("UTF-8"));
    }

    static JSONObject user() throws Exception {
        return api("/users/details/" + me(), null).getJSONObject("data");
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static String str(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** Row i of a list, built by its adapter (the test screen is too small to lay out every row). */
    static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /** A tap on a view of the screen; the main looper then runs (ButterKnife takes one tap per frame). */
    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void press(Dialog d, int id) {
        d.findViewById(id).performClick();
    }

    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static final asyncTaskCatch IGNORE = new asyncTaskCatch() {
        @Override public void processFinish(int taskId, String result) { }
        @Override public void onError(int taskId, String result) { }
    };

    @Test
    public void w1WalletPageShowsCountsBadgesAndHistory() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.footer_menu_04).performClick();
        settle();
        assertTrue(shown(main, R.id.wallet_no_activity));
        // What the shop pages leave behind: a held coupon, the history rows and the "new" flags.
        api("/users/coupons/add?", "user_idx=" + me() + "&coupon_idx=7");
        AppApplication.networkModule.JSONDOWN_MY_COUPONLIST(main, IGNORE);
        waitUntil(() -> AppApplication.myCouponList.size() == 1);
        String name = "{\"chn\":\"Plaza Cafe\",\"eng\":\"Plaza Cafe\",\"jpn\":\"Plaza Cafe\",\"kor\":\"Plaza Cafe\"}";
        AppApplication.setHistory(main, 3, 0, 0, 0, name, name);
        AppApplication.setHistory(main, 3, 0, 0, 2, name, name);
        AppApplication.appSharedPreferences.edit().putBoolean("newCoupon", true).putBoolean("newBuyList", true).commit();

        main.findViewById(R.id.footer_menu_04).performClick();
        settle();
        assertEquals(str(R.string.n개, 1), text(main, R.id.wallet_coupon_count).replaceAll("<[^>]*>", ""));
        assertTrue(shown(main, R.id.wallet_coupon_new_badge) && shown(main, R.id.wallet_buyNewBadge));
        assertTrue(!shown(main, R.id.wallet_cancelNewBadge) && !shown(main, R.id.wallet_no_activity));
        ListView history = main.findViewById(R.id.wallet_listView);
        assertEquals(2, history.getAdapter().getCount());
        View row = history.getAdapter().getView(0, null, history);
        assertTrue(texts(row).contains(str(R.string.쿠폰을다운받았습니다, "Plaza Cafe")));
        history.performItemClick(row, 0, 0);
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(3, shop.getIntExtra("shop_idx", 0));

        main.findViewById(R.id.wallet_buy_list).performClick();
        assertEquals(WalletBuyListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!AppApplication.appSharedPreferences.contains("newBuyList"));
    }

    /** Held coupons of the current user on the server, by holding idx: status (3 = returned). */
    static JSONObject held() throws Exception {
        JSONObject out = new JSONObject();
        org.json.JSONArray a = api("/users/coupons/list?user_idx=" + me(), null).getJSONArray("data");
        for (int i = 0; i < a.length(); i++) out.put(a.getJSONObject(i).getString("couponIdx"), a.getJSONObject(i).getInt("status"));
        return out;
    }

    @Test
    public void w2CouponBoxUseReturnDeleteGift() throws Exception {
        MainActivity main = startApp();
        for (int c : new int[]{1, 6, 8}) api("/users/coupons/add?", "user_idx=" + me() + "&coupon_idx=" + c);
        main.findViewById(R.id.footer_menu_04).performClick();
        settle();
        main.findViewById(R.id.wallet_btn_coupon).performClick();
        Activity box = follow(main);
        assertTrue(box instanceof WalletCouponActivity);
        ListView list = box.findViewById(R.id.wallet_coupon_listView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertTrue(shown(box, R.id.wallet_coupon_listView) && !shown(box, R.id.no_coupon));

        // Use coupon 1 at the store: open it, the staff enter the password and the amount, then confirm.
        View row = row(list, 0);
        row.findViewById(R.id.wallet_coupon_expand).performClick();
        assertTrue(row.findViewById(R.id.RelativeLayout_Barcode_No).getVisibility() == View.VISIBLE);
        row.findViewById(R.id.wallet_coupon_use).performClick();
        Dialog pw = dialog();
        ((EditText) pw.findViewById(R.id.diaglog_usecoupon_password)).setText("1234");
        ((EditText) pw.findViewById(R.id.diaglog_usecoupon_price)).setText("15000");
        press(pw, R.id.dialog_positive_btn);
        waitUntil(() -> dialog() != pw);
        Dialog sure = dialog();
        press(sure, R.id.dialog_positive_btn);
        waitUntil(() -> held().getInt("1") == 1);

        // Return coupon 6: it leaves the box and the server marks it returned.
        row(list, 1).findViewById(R.id.wallet_coupon_return1).performClick();
        confirm();
        waitUntil(() -> list.getAdapter().getCount() == 2 && !held().has("6"));

        // The used coupon 1 can only be deleted.
        row(list, 0).findViewById(R.id.wallet_coupon_expand).performClick();
        confirm();
        waitUntil(() -> list.getAdapter().getCount() == 1 && !held().has("1"));

        // Gift coupon 8.
        settle();
        row(list, 0).findViewById(R.id.wallet_coupon_gift1).performClick();
        Intent gift = shadowOf(box).getNextStartedActivity();
        assertEquals(ShareDialogActivity.class.getName(), gift.getComponent().getClassName());
        assertEquals("SEND_GIFT_COUPON", gift.getAction());
    }

    /** An order of one item of the goods, placed as the current user (what the product page's buy button sends). */
    static void order(int goods) throws Exception {
        order(AppApplication.appSharedPreferences.getString("token", ""), goods);
    }

    static JSONObject order(String token, int goods) throws Exception {
        String no = api(token, "/orders/users/add?", "price=1&userName=Test").getJSONObject("data").getString("orderno");
        return api(token, "/orders/goods/add?", "orderno=" + no + "&goods_idx=" + goods + "&goods_count=1").getJSONObject("data");
    }

    /** Another user who follows the current one and picked up goods 5 (16,000 won at a 5% fee: 800 saved). */
    static String follower(String first, String last) throws Exception {
        JSONObject f = api("", "/auth/newAccount?device_id=test&os_type=android", null).getJSONObject("data");
        String token = f.getString("token");
        api(token, "/users/edit?", "idx=" + f.getInt("idx") + "&agent_idx=" + me() + "&passportEngFirstname=" + first + "&passportEngLastname=" + last);
        api(token, "/orders/users/edit?", "idx=" + order(token, 5).getInt("idx") + "&status=2");
        return token;
    }

    /** Opens the side menu from the wallet page and taps its row. */
    static Activity drawer(MainActivity main, int row) {
        main.findViewById(R.id.footer_menu_04).performClick();
        settle();
        main.findViewById(R.id.actionbar_slidemenu).performClick();
        ListView menu = main.findViewById(R.id.navigation_drawer);
        menu.performItemClick(row(menu, row), row, 0);
        return follow(main);
    }

    /** Order lines of the current user in one status group (before, after, cancel): goods idx -> status. */
    static JSONObject orders(String type) throws Exception {
        JSONObject out = new JSONObject();
        org.json.JSONArray a = api("/orders/users/statusList?user_idx=" + me() + "&type=" + type, null).getJSONArray("data");
        for (int i = 0; i < a.length(); i++) out.put(a.getJSONObject(i).getString("goodsIdx"), a.getJSONObject(i).getInt("status"));
        return out;
    }

    static View rowOf(ListView list, int goodsIdx) {
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (((Class_PurchaseList) list.getAdapter().getItem(i)).goodsIdx == goodsIdx) return row(list, i);
        throw new AssertionError("no row for goods " + goodsIdx);
    }

    @Test
    public void w3PendingOrdersConfirmCancelCallGoToShop() throws Exception {
        MainActivity main = startApp();
        order(5);
        order(6);
        main.findViewById(R.id.footer_menu_04).performClick();
        settle();
        main.findViewById(R.id.wallet_buy_list).performClick();
        Activity buy = follow(main);
        ListView before = buy.findViewById(R.id.wallet_buy_before_listView);
        waitUntil(() -> before.getAdapter() != null && before.getAdapter().getCount() == 2);

        // Shop 7's row: call it, go to it, then cancel the order.
        View row = rowOf(before, 6);
        row.findViewById(R.id.wallet_buybefore_call).performClick();
        assertEquals("tel:02-555-0007", shadowOf(buy).getNextStartedActivity().getData().toString());
        row.findViewById(R.id.wallet_buybefore_place).performClick();
        assertEquals(7, shadowOf(buy).getNextStartedActivity().getIntExtra("shop_idx", 0));
        row.findViewById(R.id.wallet_buybefore_cancel).performClick();
        waitUntil(() -> orders("cancel").optInt("6") == 8);
        assertTrue(AppApplication.appSharedPreferences.getBoolean("newCancelList", false));

        // Shop 3's row: the staff confirm the pickup with the shop's password.
        rowOf(before, 5).findViewById(R.id.wallet_buybefore_purchase).performClick();
        Dialog pw = dialog();
        ((EditText) pw.findViewById(R.id.diaglog_usecoupon_password)).setText("1234");
        press(pw, R.id.dialog_positive_btn);
        waitUntil(() -> orders("after").optInt("5") == 2);
        ListView after = buy.findViewById(R.id.wallet_buy_after_listView);
        waitUntil(() -> shown(buy, R.id.noDataBeforeLayout) && after.getAdapter() != null && after.getAdapter().getCount() == 1);
        assertTrue(shown(buy, R.id.RelativeLayout_after) && texts(rowOf(after, 5)).contains("Coffee beans 200g"));
    }

    @Test
    public void w4CancelledOrdersByMonth() throws Exception {
        MainActivity main = startApp();
        order(4);
        int line = api("/orders/users/statusList?user_idx=" + me() + "&type=before", null).getJSONArray("data").getJSONObject(0).getInt("idx");
        api("/orders/users/edit?", "idx=" + line + "&status=8&user_idx=" + me());
        main.findViewById(R.id.footer_menu_04).performClick();
        settle();
        main.findViewById(R.id.wallet_cancel_list).performClick();
        Activity cancel = follow(main);
        ListView list = cancel.findViewById(R.id.wallet_cancel_listView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        List<String> row = texts(row(list, 0));
        assertTrue(row.contains("Bibimbap set voucher") && row.contains(str(R.string.주문취소)) && row.contains("Hanok Kitchen"));

        cancel.findViewById(R.id.wallet_cancel_chart_left).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 0);
        cancel.findViewById(R.id.wallet_cancel_chart_right).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals(new java.text.SimpleDateFormat("yyyy.MM").format(new java.util.Date()), text(cancel, R.id.wallet_cancel_chart_date));
        list.performItemClick(row(list, 0), 0, 0);
        Intent product = shadowOf(cancel).getNextStartedActivity();
        assertEquals(4, product.getIntExtra("goods_idx", 0));
        assertEquals(1, product.getIntExtra("shop_idx", 0));
    }

    @Test
    public void w5SavedMoneyAndRefund() throws Exception {
        MainActivity main = startApp();
        follower("Ann", "Lee");
        Activity saved = drawer(main, 3);
        ListView list = saved.findViewById(R.id.list);
        waitUntil(() -> list.getAdapter().getCount() == 1 && text(saved, R.id.nowAmount).equals("¥800"));
        assertEquals(Arrays.asList("Ann Lee", "¥800"), texts(row(list, 0)));
        assertEquals("¥800", text(saved, R.id.cumulativeAmount));

        // Sign-up left no WeChat id and phone, so the refund asks for them first.
        saved.findViewById(R.id.savedMoney).performClick();
        Dialog ask = dialog();
        ((EditText) ask.findViewById(R.id.wechat)).setText("annwx");
        ((EditText) ask.findViewById(R.id.phone)).setText("010-1234-5678");
        press(ask, R.id.ok);
        waitUntil(() -> str(R.string.환급신청이완료되었습니다).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(800, user().getInt("refundMoney"));
        assertEquals("annwx", user().getString("wechatId"));
        assertEquals("010-1234-5678", user().getString("phone"));
    }

    @Test
    public void w6FollowersListAndRemove() throws Exception {
        MainActivity main = startApp();
        follower("Bo", "Chen");
        Activity followers = drawer(main, 2);
        ListView list = followers.findViewById(R.id.followerList);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertTrue(texts(row(list, 0)).contains("Bo Chen"));
        row(list, 0).findViewById(R.id.remove).performClick();
        confirm();
        waitUntil(() -> shown(followers, R.id.noDataLayout));
        assertEquals(0, api("/users/follower/list/" + me(), null).getJSONArray("data").length());
    }

    /** Hands the result of a finished screen back to the one that started it for a result. */
    static void back(Activity to, Intent started, Activity from) {
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void w7LinkVerifyAndUnlinkEmail() throws Exception {
        MainActivity main = startApp();
        Activity admin = drawer(main, 0);
        settle();
        admin.findViewById(R.id.sns_email_switch).performClick();
        Intent toAuth = shadowOf(admin).peekNextStartedActivity();
        Activity auth = follow(admin);
        String email = "w7." + System.nanoTime() + "@mail.example";
        ((EditText) auth.findViewById(R.id.auth_email_email)).setText(email);
        ((EditText) auth.findViewById(R.id.auth_email_password)).setText("secret1");
        ((EditText) auth.findViewById(R.id.auth_email_passwordconfirm)).setText("secret1");
        auth.findViewById(R.id.auth_email_finish_btn).performClick();
        waitUntil(() -> shadowOf(auth).peekNextStartedActivity() != null);
        Activity result = follow(auth);
        assertTrue(texts(result).contains(str(R.string.auth_email_result_sent, email)));
        result.findViewById(R.id.auth_email_result_btn).performClick();
        assertTrue(result.isFinishing() && auth.isFinishing());
        back(admin, toAuth, auth);
        assertEquals(str(R.string.인증필요), text(admin, R.id.sns_email));
        assertEquals(email, user().getString("email"));

        // The address is verified on the server; the next visit to the account screen links it.
        Activity again = drawer(main, 0);
        waitUntil(() -> text(again, R.id.sns_email).equals(str(R.string.연동완료)));
        assertEquals(1, user().getInt("emailVerified"));

        again.findViewById(R.id.sns_email_switch).performClick();
        waitUntil(() -> text(again, R.id.sns_email).equals(str(R.string.연동해제)) && user().getInt("emailVerified") == 0);
        assertEquals("", user().getString("email"));
    }

    /** Taps the WeChat switch; the WeChat stand-in answers through WXEntryActivity. True if the server said the account is another's. */
    static boolean linkWechat(Activity admin) {
        Dialog before = dialog();
        admin.findViewById(R.id.sns_wechat_switch).performClick();
        follow(admin);
        waitUntil(() -> text(admin, R.id.sns_wechat).equals(str(R.string.연동완료)));
        return dialog() != before && dialog().isShowing();
    }

    /**
     * RxJava (WXEntryActivity's calls) asks the JVM's system class loader for android.os.Build, which
     * can't initialise outside Robolectric's sandbox; this lets it read the sandbox's instead.
     */
    @Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
    public static class RxInSandbox {
        @Implementation
        protected static ClassLoader getSystemClassLoader() {
            return RxInSandbox.class.getClassLoader();
        }
    }

    @Test
    @Config(shadows = RxInSandbox.class, instrumentedPackages = "rx.internal.util")
    public void w8LinkSnsAndSwitchToItsAccount() throws Exception {
        // A first install links WeChat (the server may already know that WeChat account: then it switches to it).
        Activity admin = drawer(startApp(), 0);
        if (linkWechat(admin)) confirm();
        int owner = me();

        // A new install links the same WeChat account and switches to the account it belongs to.
        AppApplication.appSharedPreferences.edit().clear().commit();
        MainActivity main = startApp();
        assertTrue(me() != owner);
        admin = drawer(main, 0);
        assertTrue(linkWechat(admin));
        confirm();
        assertEquals(owner, me());
        assertEquals(owner, AppApplication.userIdx);
        assertEquals(owner, user().getInt("idx"));

        // QQ and Weibo: each link leaves only that one linked; a second tap unlinks.
        tap(admin, R.id.sns_qq_switch);
        assertEquals(str(R.string.연동완료), text(admin, R.id.sns_qq));
        assertEquals(str(R.string.연동해제), text(admin, R.id.sns_wechat));
        tap(admin, R.id.sns_weibo_switch);
        assertEquals(str(R.string.연동완료), text(admin, R.id.sns_weibo));
        assertEquals(str(R.string.연동해제), text(admin, R.id.sns_qq));
        tap(admin, R.id.sns_weibo_switch);
        assertEquals(str(R.string.연동해제), text(admin, R.id.sns_weibo));
        assertTrue(!AppApplication.appSharedPreferences.getBoolean("sns_weibo", true));
    }

    @Test
    public void w9ProfilePhotoPickCropUpload() throws Exception {
        Activity admin = drawer(startApp(), 0);
        String before = user().getString("profileurl");
        tap(admin, R.id.adminProfileImageIv);
        ListView choices = (ListView) ((ViewGroup) dialog().findViewById(android.R.id.custom)).getChildAt(0);
        choices.performItemClick(row(choices, 0), 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(admin).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // The gallery hands back a picture.
        File photo = new File(admin.getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (OutputStream out = new FileOutputStream(photo)) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
        shadowOf(admin).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent toCrop = shadowOf(admin).peekNextStartedActivity();
        assertEquals(photo.getPath(), toCrop.getStringExtra("path"));
        Activity crop = follow(admin);
        tap(crop, R.id.ok);
        assertTrue(crop.isFinishing());
        back(admin, toCrop, crop);
        waitUntil(() -> !user().getString("profileurl").equals(before));
        assertTrue(user().getString("profileurl").contains("/images/up"));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Fills the passport tab as a user would (female, JPN, business, born 1990-03-05) and taps upload. */
    static void fillPassport(Activity admin, String first, String last) {
        tap(admin, R.id.admin_tab_passport);
        type(admin, R.id.admin_passport_phone, "010-2222-3333");
        type(admin, R.id.admin_passport_lastname_chn, "王");
        type(admin, R.id.admin_passport_firstname_chn, "芳");
        type(admin, R.id.admin_passport_lastname_eng, last);
        type(admin, R.id.admin_passport_firstname_eng, first + " ");
        type(admin, R.id.admin_passport_visa_number, "V778899");
        type(admin, R.id.admin_passport_job, "Teacher");
        type(admin, R.id.admin_passport_number, "E99887766");
        ((Spinner) admin.findViewById(R.id.admin_passport_sex)).setSelection(1);
        ((Spinner) admin.findViewById(R.id.admin_passport_countrycode)).setSelection(2);
        ((Spinner) admin.findViewById(R.id.admin_passport_purpose_of_visit)).setSelection(1);
        tap(admin, R.id.admin_passport_dateofbirth);
        Dialog date = dialog();
        ((DatePicker) date.findViewById(R.id.datePicker)).updateDate(1990, 2, 5);
        press(date, R.id.dialog_positive_btn);
        tap(admin, R.id.upload_user_data);
    }

    @Test
    public void w10PassportSavedLocallyAndOnServerAndReadBack() throws Exception {
        MainActivity main = startApp();
        int owner = me();
        Activity admin = drawer(main, 0);
        fillPassport(admin, "Fang", "Wang");
        waitUntil(() -> str(R.string.완료).equals(ShadowToast.getTextOfLatestToast()));
        JSONObject u = user();
        assertEquals("Fang|Wang|1990-03-05|1|2|1|V778899|E99887766|Teacher", u.getString("passportEngFirstname") + "|" + u.getString("passportEngLastname") + "|"
                + u.getString("passportBirth") + "|" + u.getString("gender") + "|" + u.getString("passportCountry") + "|" + u.getString("passportPurpose")
                + "|" + u.getString("passportVisaNumber") + "|" + u.getString("passportNumber") + "|" + u.getString("passportUserJob"));
        assertEquals("Fang Wang", text(admin, R.id.userId));

        // The same person, on a new install, signs in with the verified e-mail of that account: the profile comes back.
        String email = "w10." + System.nanoTime() + "@mail.example";
        api("/users/email", "idx=" + owner + "&email=" + email + "&password=pw1234");
        user();
        AppApplication.appSharedPreferences.edit().clear().commit();
        admin.getSharedPreferences("UserProfile", 0).edit().clear().commit();
        main = startApp();
        admin = drawer(main, 0);
        tap(admin, R.id.sns_email_switch);
        Intent toAuth = shadowOf(admin).peekNextStartedActivity();
        Activity auth = follow(admin);
        type(auth, R.id.auth_email_email, email);
        type(auth, R.id.auth_email_password, "pw1234");
        type(auth, R.id.auth_email_passwordconfirm, "pw1234");
        tap(auth, R.id.auth_email_finish_btn);
        waitUntil(() -> shadowOf(auth).peekNextStartedActivity() != null);
        Activity result = follow(auth);
        assertTrue(texts(result).contains(str(R.string.auth_email_result_exists, email)));
        tap(result, R.id.auth_email_result_btn);
        back(admin, toAuth, auth);
        settle();
        Activity again = drawer(main, 0);
        waitUntil(() -> dialog() instanceof AlertDialog && dialog().isShowing());
        confirm();
        assertEquals(owner, me());
        waitUntil(again::isFinishing);

        Activity mine = drawer(main, 0);
        tap(mine, R.id.admin_tab_passport);
        assertEquals("V778899", text(mine, R.id.admin_passport_visa_number));
        assertEquals("1990-03-05", text(mine, R.id.birthDate_textView));
        assertEquals(1, ((Spinner) mine.findViewById(R.id.admin_passport_sex)).getSelectedItemPosition());
        assertEquals(1, ((Spinner) mine.findViewById(R.id.admin_passport_purpose_of_visit)).getSelectedItemPosition());
        assertEquals(2, ((Spinner) mine.findViewById(R.id.admin_passport_countrycode)).getSelectedItemPosition());
    }

    @Test
    public void w11ImmigrationCardsFromTheProfile() throws Exception {
        Activity admin = drawer(startApp(), 0);
        fillPassport(admin, "Fang", "Wang");

        tap(admin, R.id.passport_immigration_kor);
        Activity kor = follow(admin);
        assertEquals("V|Fang Wang|芳 王|1990|03|05|E99887766|Teacher|V|JPN", String.join("|", text(kor, R.id.kor_paper_woman),
                text(kor, R.id.kor_paper_eng_name), text(kor, R.id.kor_paper_chn_name), text(kor, R.id.kor_paper_birth_year),
                text(kor, R.id.kor_paper_birth_month), text(kor, R.id.kor_paper_birth_day), text(kor, R.id.kor_paper_passport_num),
                text(kor, R.id.kor_paper_job), text(kor, R.id.kor_paper_purpose_01), text(kor, R.id.kor_paper_state)));

        tap(admin, R.id.passport_immigration_jpn);
        Activity jpn = follow(admin);
        assertEquals("V|Fang Wang|V|JPN", String.join("|", text(jpn, R.id.jpn_in_woman), text(jpn, R.id.jpn_in_eng_name),
                text(jpn, R.id.jpn_in_purpose_01), text(jpn, R.id.jpn_in_state)));
        tap(jpn, R.id.jpn_leave);
        assertTrue(shown(jpn, R.id.ic_jpn_part_2) && !shown(jpn, R.id.ic_jpn_part_1));
        assertEquals("1990-03-05", text(jpn, R.id.jpn_out_birth));

        tap(admin, R.id.passport_immigration_tha);
        Activity tha = follow(admin);
        assertEquals("V|Wang|Fang|E99887766|V778899|JPN", String.join("|", text(tha, R.id.tha_in_woman), text(tha, R.id.tha_in_lastname),
                text(tha, R.id.tha_in_firstname), text(tha, R.id.tha_in_passport_num), text(tha, R.id.tha_in_visa_num), text(tha, R.id.tha_in_state)));
        tap(tha, R.id.tha_leave);
        assertTrue(shown(tha, R.id.ic_tha_part_2));
        assertEquals("V|E99887766", text(tha, R.id.tha_out_woman) + "|" + text(tha, R.id.tha_out_passport_num));
    }

    @Test
    public void w12WeChatAppRegisterOnWeChatsBroadcast() {
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        List<String> receivers = new ArrayList<>();
        for (BroadcastReceiver r : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(refresh)) receivers.add(r.getClass().getName());
        assertEquals(Arrays.asList(WeChatAppRegister.class.getName()), receivers);
        RuntimeEnvironment.getApplication().sendBroadcast(refresh);
        waitUntil(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("WechatRegister")));
    }
}
