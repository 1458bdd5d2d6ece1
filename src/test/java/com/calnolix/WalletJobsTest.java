package com.calnolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calnolix.activity.MainActivity;
import com.calnolix.activity.ShopDetailActivity;
import com.calnolix.activity.WalletBuyListActivity;
import com.calnolix.activity.WalletCouponActivity;
import com.calnolix.customdialog.ShareDialogActivity;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.object.Class_PurchaseList;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs W1-W12 (wallet and account), each run from the screen a user starts it on. */
public class WalletJobsTest extends AppTestBase {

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

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void press(Dialog d, int id) {
        d.findViewById(id).performClick();
    }

    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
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
        waitUntil(() -> user().getInt("refundMoney") == 800);
        assertEquals(str(R.string.환급신청이완료되었습니다), ShadowToast.getTextOfLatestToast());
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
}
