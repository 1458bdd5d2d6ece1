/*
 * Robolectric tests of the wallet and account jobs, each one driven from the screen a user starts
 * it on and checked both in the views and in the server's data read back through api(). Setup data
 * goes to the server through post(), which sends a form body under any account's token, so order()
 * and follower() can act for the current user or for a second account. held() and orders() reduce
 * the server's lists to maps from idx to status, which the tests poll with waitUntil because
 * screens and server finish after the click returns. walletPage, wallet and drawer open a screen
 * and follow the activity it starts, and back() hands one activity's result to the one that
 * started it. Clearing the shared preferences in a test stands for a fresh install with a new
 * account.
 */
package com.calnolix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.*;


import com.calnolix.activity.*;
import com.calnolix.customdialog.ShareDialogActivity;
import com.calnolix.object.Class_PurchaseList;

import java.io.*;
import java.net.*;
import java.util.*;

import org.json.*;
import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

/** Jobs W1-W12 (wallet and account), each run from the screen a user starts it on. */
public class WalletJobsTest extends AppTestBase {
    /**
     * userIdx is stored as a string; with none stored this gives 0.
     */
    static int me() { return Integer.parseInt(AppApplication.appSharedPreferences.getString("userIdx", "0")); }
    static JSONObject user() throws Exception { return api("/users/details/" + me()).getJSONObject("data"); }
    /**
     * Formats the resource with its arguments, for example a count or a shop name.
     */
    static String str(int id, Object... args) { return RuntimeEnvironment.getApplication().getString(id, args); }
    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }
    static boolean shown(Activity a, int id) { return a.findViewById(id).getVisibility() == View.VISIBLE; }
    static void type(Activity a, int id, String s) { ((EditText) a.findViewById(id)).setText(s); }
    static Dialog dialog() { return ShadowDialog.getLatestDialog(); }
    static void press(Dialog d, int id) { d.findViewById(id).performClick(); }
    static int spinner(Activity a, int id) { return ((Spinner) a.findViewById(id)).getSelectedItemPosition(); }
    static String toast() { return ShadowToast.getTextOfLatestToast(); }

    /**
     * Joins the texts of the given views with "|", for example "¥800|¥0", so that one assertEquals
     * checks several views at once.
     */
    static String fields(Activity a, int... ids) {
        StringJoiner j = new StringJoiner("|");
        for (int id : ids) j.add(text(a, id));
        return j.toString();
    }

    static String token() { return AppApplication.appSharedPreferences.getString("token", ""); }

    /**
     * setDoOutput(true) makes HttpURLConnection send a POST. The body is written as it comes, so
     * callers build the form string themselves, and a reply outside the 2xx range makes
     * getInputStream throw IOException.
     */
    static JSONObject post(String token, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://shop-api.example:8080/api" + path).openConnection();
        c.setRequestProperty("X-Auth-Token", token);
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) { out.write(body.getBytes("UTF-8")); }
        // The whole reply is read and parsed as one JSON object.
        try (InputStream in = c.getInputStream()) { return new JSONObject(new String(in.readAllBytes(), "UTF-8")); }
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        // Walks the tree depth first: a view's own text comes before its children's, in child
        // order.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** Row i, built by the list's adapter (the test screen is too small to lay out every row). */
    static View row(ListView list, int i) { return list.getAdapter().getView(i, null, list); }

    /**
     * Waits until the adapter is set and has exactly n rows; with n of 0 it waits for the list to
     * empty.
     */
    static void waitRows(ListView list, int n) { waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == n); }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper runs the work that the click posted before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void confirm() {
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void back(Activity to, Intent started, Activity from) {
        // Takes the result code and intent that the activity `from` set and delivers them to `to`
        // as the answer to `started`, which must be the intent `to` used to start `from`.
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    static void walletPage(MainActivity main) {
        main.findViewById(R.id.footer_menu_04).performClick();
        settle();
    }

    static Activity wallet(MainActivity main, int button) {
        walletPage(main);
        // The page is opened first so that the button exists in the hub's views.
        tap(main, button);
        return follow(main);
    }

    static Activity drawer(MainActivity main, int row) {
        walletPage(main);
        tap(main, R.id.actionbar_slidemenu);
        // The drawer's menu is looked up as a ListView; its row is built through the adapter and
        // clicked at position `row` with id 0.
        ListView menu = main.findViewById(R.id.navigation_drawer);
        menu.performItemClick(row(menu, row), row, 0);
        return follow(main);
    }

    /** Server data of the current user: coupon idx -> status of held coupons; goods idx -> status of order lines of a group. */
    static JSONObject held() throws Exception {
        // Keys are coupon idx values as strings, so callers ask for held().getInt("1") or
        // held().has("6").
        return byKey(api("/users/coupons/list?user_idx=" + me()).getJSONArray("data"), "couponIdx");
    }

    static JSONObject orders(String type) throws Exception {
        // type chooses the group the server lists, for example "cancel" or "after".
        return byKey(api("/orders/users/statusList?user_idx=" + me() + "&type=" + type).getJSONArray("data"), "goodsIdx");
    }

    static JSONObject byKey(JSONArray a, String key) throws Exception {
        JSONObject out = new JSONObject();
        // Each key is read as a string and maps to that entry's status; a repeated key keeps the
        // later status.
        for (int i = 0; i < a.length(); i++) out.put(a.getJSONObject(i).getString(key), a.getJSONObject(i).getInt("status"));
        return out;
    }

    /** An order of one item, as the product page's buy button sends it. */
    static JSONObject order(String token, int goods) throws Exception {
        // The first call creates the order and returns its number; the second adds one line of
        // goods `goods` with a count of 1 to it.
        String no = post(token, "/orders/users/add?", "price=1&userName=Test").getJSONObject("data").getString("orderno");
        // The line's data carries the idx that /orders/users/edit takes to change its status.
        return post(token, "/orders/goods/add?", "orderno=" + no + "&goods_idx=" + goods + "&goods_count=1").getJSONObject("data");
    }

    /** Another user who follows the current one and picked up goods 5 (16,000 won at a 5% fee: 800 saved). */
    static void follower(String first, String last) throws Exception {
        // A second account, with a token of its own, on the same server.
        JSONObject f = api("/auth/newAccount?device_id=test&os_type=android").getJSONObject("data");
        String token = f.getString("token");
        // agent_idx set to me() makes this account one of the current user's followers, and its
        // passport names are what the followers and saved-money lists show.
        post(token, "/users/edit?", "idx=" + f.getInt("idx") + "&agent_idx=" + me() + "&passportEngFirstname=" + first + "&passportEngLastname=" + last);
        // Status 2 is the status the w3 test waits for once a pickup is confirmed.
        post(token, "/orders/users/edit?", "idx=" + order(token, 5).getInt("idx") + "&status=2");
    }

    static View rowOf(ListView list, int goodsIdx) {
        // Looks rows up by goods idx, because the tests do not rely on the order of rows; with no
        // match it fails the test.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (((Class_PurchaseList) list.getAdapter().getItem(i)).goodsIdx == goodsIdx) return row(list, i);
        throw new AssertionError("no row for goods " + goodsIdx);
    }

    static void storePassword(Dialog pw, String password) {
        ((EditText) pw.findViewById(R.id.diaglog_usecoupon_password)).setText(password);
        press(pw, R.id.dialog_positive_btn);
    }

    @Test
    public void w1WalletPageShowsCountsBadgesAndHistory() throws Exception {
        // The tests below build on a started hub.
        MainActivity main = startMain();
        walletPage(main);
        // A new account has no history yet, so the empty view shows and neither badge does.
        assertTrue(shown(main, R.id.wallet_no_activity));
        assertFalse(shown(main, R.id.wallet_coupon_new_badge) || shown(main, R.id.wallet_membership_new_badge));
        // What the shop pages leave behind: a held coupon, the history rows and the "new" flags.
        post(token(), "/users/coupons/add?", "user_idx=" + me() + "&coupon_idx=7");
        // Makes the app load its held coupons again, so the coupon posted above reaches the local
        // list.
        AppApplication.networkModule.JSONDOWN_MY_COUPONLIST(main, null);
        waitUntil(() -> AppApplication.myCouponList.size() == 1);
        String name = "{\"chn\":\"Plaza Cafe\",\"eng\":\"Plaza Cafe\",\"jpn\":\"Plaza Cafe\",\"kor\":\"Plaza Cafe\"}";
        AppApplication.setHistory(main, 3, 0, 0, 0, name, name);
        AppApplication.setHistory(main, 3, 0, 0, 2, name, name);
        AppApplication.appSharedPreferences.edit().putBoolean("newCoupon", true).putBoolean("newBuyList", true).commit();

        walletPage(main);
        // The count text carries markup, so its tags are stripped before it is compared with the
        // plain formatted string.
        assertEquals(str(R.string.n개, 1), text(main, R.id.wallet_coupon_count).replaceAll("<[^>]*>", ""));
        // Only newBuyList was set, so the cancel badge stays hidden while the other two show.
        assertTrue(shown(main, R.id.wallet_coupon_new_badge) && shown(main, R.id.wallet_buyNewBadge) && !shown(main, R.id.wallet_cancelNewBadge));
        ListView history = main.findViewById(R.id.wallet_listView);
        assertEquals(2, history.getAdapter().getCount());
        View row = row(history, 0);
        List<String> shownTexts = texts(row);
        shownTexts.addAll(texts(row(history, 1))); // both rows have the same time: either order
        assertTrue(shownTexts.contains(str(R.string.쿠폰을다운받았습니다, "Plaza Cafe")));
        history.performItemClick(row, 0, 0);
        // Tapping a history row opens shop 3, the shop the entries were written for.
        assertEquals(3, shadowOf(main).getNextStartedActivity().getIntExtra("shop_idx", 0));

        assertTrue(wallet(main, R.id.wallet_buy_list) instanceof WalletBuyListActivity);
        // Opening the buy list removes the newBuyList key, not just sets it to false.
        assertFalse(AppApplication.appSharedPreferences.contains("newBuyList"));
    }

    @Test
    public void w2CouponBoxUseReturnDeleteGift() throws Exception {
        MainActivity main = startMain();
        walletPage(main);
        tap(main, R.id.wallet_btn_coupon);
        // Built through a controller so that the box can be paused and resumed below.
        ActivityController<WalletCouponActivity> boxShown = Robolectric.buildActivity(WalletCouponActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        Activity box = boxShown.get();
        ListView list = box.findViewById(R.id.wallet_coupon_listView);
        waitUntil(() -> shown(box, R.id.no_coupon) && !shown(box, R.id.wallet_coupon_listView));
        // Coupons downloaded meanwhile show when the box comes back.
        for (int c : new int[]{1, 6, 8}) post(token(), "/users/coupons/add?", "user_idx=" + me() + "&coupon_idx=" + c);
        // Pausing and resuming makes the box load its coupons again.
        boxShown.pause().resume();
        waitRows(list, 3);
        assertTrue(shown(box, R.id.wallet_coupon_listView) && !shown(box, R.id.no_coupon));

        // Use coupon 1 at the store: open it, the staff enter the password and the amount, then confirm.
        View row = row(list, 0);
        row.findViewById(R.id.wallet_coupon_expand).performClick();
        // Expanding a row shows its barcode area before it can be used.
        assertTrue(row.findViewById(R.id.RelativeLayout_Barcode_No).getVisibility() == View.VISIBLE);
        row.findViewById(R.id.wallet_coupon_use).performClick();
        Dialog pw = dialog();
        ((EditText) pw.findViewById(R.id.diaglog_usecoupon_price)).setText("15000");
        storePassword(pw, "1234");
        // Polls until a new dialog, the amount confirmation, has replaced the password dialog.
        waitUntil(() -> dialog() != pw);
        press(dialog(), R.id.dialog_positive_btn);
        // Status 1 on the server marks coupon 1 as used.
        waitUntil(() -> held().getInt("1") == 1);

        // Return coupon 6; then the used coupon 1 can only be deleted.
        row(list, 1).findViewById(R.id.wallet_coupon_return1).performClick();
        confirm();
        waitUntil(() -> list.getAdapter().getCount() == 2 && !held().has("6"));
        // On the used coupon, the expand button asks to delete it, and confirming removes it from
        // the list and from the server.
        row(list, 0).findViewById(R.id.wallet_coupon_expand).performClick();
        confirm();
        waitUntil(() -> list.getAdapter().getCount() == 1 && !held().has("1"));

        row(list, 0).findViewById(R.id.wallet_coupon_gift1).performClick();
        Intent gift = shadowOf(box).getNextStartedActivity();
        // Class name and action are joined so that one check covers both: the gift opens the share
        // dialog for coupon gifts.
        assertEquals(ShareDialogActivity.class.getName() + "SEND_GIFT_COUPON", gift.getComponent().getClassName() + gift.getAction());
    }

    @Test
    public void w3PendingOrdersConfirmCancelCallGoToShop() throws Exception {
        MainActivity main = startMain();
        // Goods 5 belongs to shop 3 and goods 6 to shop 7, the two rows used below.
        order(token(), 5);
        order(token(), 6);
        Activity buy = wallet(main, R.id.wallet_buy_list);
        ListView before = buy.findViewById(R.id.wallet_buy_before_listView);
        waitRows(before, 2);

        // Shop 7's row: call it, go to it, then cancel the order.
        View row = rowOf(before, 6);
        row.findViewById(R.id.wallet_buybefore_call).performClick();
        // The call button dials the shop's number through a tel: URI.
        assertEquals("tel:02-555-0007", shadowOf(buy).getNextStartedActivity().getData().toString());
        row.findViewById(R.id.wallet_buybefore_place).performClick();
        assertEquals(7, shadowOf(buy).getNextStartedActivity().getIntExtra("shop_idx", 0));
        row.findViewById(R.id.wallet_buybefore_cancel).performClick();
        // Status 8 marks the order as cancelled; optInt gives 0 until the entry appears.
        waitUntil(() -> orders("cancel").optInt("6") == 8);
        // Cancelling sets the flag behind the cancel list's badge.
        assertTrue(AppApplication.appSharedPreferences.getBoolean("newCancelList", false));

        // Shop 3's row: the staff confirm the pickup with the shop's password.
        rowOf(before, 5).findViewById(R.id.wallet_buybefore_purchase).performClick();
        storePassword(dialog(), "1234");
        // Status 2 after the shop's password confirms the pickup.
        waitUntil(() -> orders("after").optInt("5") == 2);
        ListView after = buy.findViewById(R.id.wallet_buy_after_listView);
        // Waits until the pending list shows its empty layout and the picked-up section is shown
        // with its adapter set.
        waitUntil(() -> shown(buy, R.id.noDataBeforeLayout) && shown(buy, R.id.RelativeLayout_after) && after.getAdapter() != null);
        assertTrue(texts(rowOf(after, 5)).contains("Coffee beans 200g"));
    }

    @Test
    public void w4CancelledOrdersByMonth() throws Exception {
        MainActivity main = startMain();
        // Cancelled straight away on the server with status 8, without going through the screen.
        post(token(), "/orders/users/edit?", "idx=" + order(token(), 4).getInt("idx") + "&status=8");
        Activity cancel = wallet(main, R.id.wallet_cancel_list);
        ListView list = cancel.findViewById(R.id.wallet_cancel_listView);
        waitRows(list, 1);
        assertTrue(texts(row(list, 0)).containsAll(Arrays.asList("Bibimbap set voucher", str(R.string.주문취소), "Hanok Kitchen")));

        // The left arrow moves to the previous month, which has no cancelled orders.
        tap(cancel, R.id.wallet_cancel_chart_left);
        waitRows(list, 0);
        tap(cancel, R.id.wallet_cancel_chart_right);
        waitRows(list, 1);
        // The order was cancelled this month, so the label shows today's year and month as
        // yyyy.MM.
        assertEquals(new java.text.SimpleDateFormat("yyyy.MM").format(new Date()), text(cancel, R.id.wallet_cancel_chart_date));
        list.performItemClick(row(list, 0), 0, 0);
        Intent product = shadowOf(cancel).getNextStartedActivity();
        // A row opens its product with shop idx and goods idx, here shop 1 and goods 4.
        assertEquals("1/4", product.getIntExtra("shop_idx", 0) + "/" + product.getIntExtra("goods_idx", 0));
    }

    @Test
    public void w5SavedMoneyAndRefund() throws Exception {
        MainActivity main = startMain();
        follower("Ann", "Lee");
        // Drawer row 3 opens the saved-money screen.
        Activity saved = drawer(main, 3);
        ListView list = saved.findViewById(R.id.list);
        // 16,000 won at a 5% fee gives 800, shown with ¥.
        waitUntil(() -> list.getAdapter().getCount() == 1 && text(saved, R.id.nowAmount).equals("¥800"));
        assertEquals(Arrays.asList("Ann Lee", "¥800"), texts(row(list, 0)));
        // 800 saved in total and none refunded yet.
        assertEquals("¥800|¥0", fields(saved, R.id.cumulativeAmount, R.id.refundAmount));

        // Sign-up left no WeChat id and phone, so the refund asks for them first.
        tap(saved, R.id.savedMoney);
        Dialog ask = dialog();
        ((EditText) ask.findViewById(R.id.wechat)).setText("annwx");
        ((EditText) ask.findViewById(R.id.phone)).setText("+86 150 1111 2222");
        press(ask, R.id.ok);
        waitUntil(() -> str(R.string.환급신청이완료되었습니다).equals(toast()));
        JSONObject u = user();
        // The refund request covers all 800, and the WeChat id and phone typed into the dialog are
        // saved on the account.
        assertEquals("800 annwx +86 150 1111 2222", u.getInt("refundMoney") + " " + u.getString("wechatId") + " " + u.getString("phone"));
    }

    @Test
    public void w6FollowersListAndRemove() throws Exception {
        MainActivity main = startMain();
        follower("Bo", "Chen");
        // Drawer row 2 opens the followers list.
        Activity followers = drawer(main, 2);
        ListView list = followers.findViewById(R.id.followerList);
        waitRows(list, 1);
        assertTrue(texts(row(list, 0)).contains("Bo Chen"));
        row(list, 0).findViewById(R.id.remove).performClick();
        confirm();
        waitUntil(() -> shown(followers, R.id.noDataLayout));
        // Removing the follower also removes it on the server.
        assertEquals(0, api("/users/follower/list/" + me()).getJSONArray("data").length());
    }

    /** The e-mail form from the account screen; returns the result screen. */
    static Activity emailForm(Activity admin, String email, String password) {
        tap(admin, R.id.sns_email_switch);
        // Peeked before follow() so that the same intent can be passed to back() afterwards.
        Intent toAuth = shadowOf(admin).peekNextStartedActivity();
        Activity auth = follow(admin);
        type(auth, R.id.auth_email_email, email);
        type(auth, R.id.auth_email_password, password);
        type(auth, R.id.auth_email_passwordconfirm, password);
        tap(auth, R.id.auth_email_finish_btn);
        waitUntil(() -> shadowOf(auth).peekNextStartedActivity() != null);
        Intent toResult = shadowOf(auth).peekNextStartedActivity();
        Activity result = follow(auth);
        tap(result, R.id.auth_email_result_btn);
        // The result screen's answer goes back to the form first, and the form then finishes; its
        // own result can only be handed on after that.
        back(auth, toResult, result);
        assertTrue(auth.isFinishing());
        // The form's result is handed on to the account screen.
        back(admin, toAuth, auth);
        return result;
    }

    @Test
    public void w7LinkVerifyAndUnlinkEmail() throws Exception {
        MainActivity main = startMain();
        Activity admin = drawer(main, 0);
        // nanoTime gives a fresh address each run.
        String email = "w7+" + System.nanoTime() + "@mail.example";
        assertTrue(texts(emailForm(admin, email, "secret1")).contains(str(R.string.auth_email_result_sent, email)));
        // Until the address is verified, the label shows the verification-needed text.
        assertEquals(str(R.string.인증필요), text(admin, R.id.sns_email));
        assertEquals(email, user().getString("email"));

        // The address is verified on the server; the next visit to the account screen links it.
        Activity again = drawer(main, 0);
        waitUntil(() -> text(again, R.id.sns_email).equals(str(R.string.연동완료)));
        assertEquals(1, user().getInt("emailVerified"));
        tap(again, R.id.sns_email_switch);
        // Unlinking clears the verified flag and, as the next line checks, the address itself.
        waitUntil(() -> text(again, R.id.sns_email).equals(str(R.string.연동해제)) && user().getInt("emailVerified") == 0);
        assertEquals("", user().getString("email"));
    }

    /** WeChat's answer comes through WXEntryActivity; true if the server says the account is another's. */
    static boolean linkWechat(Activity admin) {
        // Kept so that a dialog shown by the link can be told apart from one that was already
        // there.
        Dialog before = dialog();
        tap(admin, R.id.sns_wechat_switch);
        follow(admin);
        waitUntil(() -> text(admin, R.id.sns_wechat).equals(str(R.string.연동완료)));
        // True only when a new dialog is showing once the link has finished.
        return dialog() != before && dialog().isShowing();
    }

    /** RxJava (WXEntryActivity) asks the JVM's class loader for android.os.Build, which only Robolectric's sandbox can initialise. */
    @Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
    public static class RxInSandbox {
        @Implementation
        protected static ClassLoader getSystemClassLoader() { return RxInSandbox.class.getClassLoader(); }
    }

    @Test
    @Config(shadows = RxInSandbox.class, instrumentedPackages = "rx.internal.util")
    public void w8LinkSnsAndSwitchToItsAccount() throws Exception {
        // A first install links WeChat (if the server already knows that WeChat account, it switches to it).
        if (linkWechat(drawer(startMain(), 0))) confirm();
        // The account that now owns the linked WeChat id.
        int owner = me();

        // A new install links the same WeChat account and switches to the account it belongs to.
        AppApplication.appSharedPreferences.edit().clear().commit();
        MainActivity main = startMain();
        assertNotEquals(owner, me());
        // The new account holds coupon 7 before it switches, so the next check can see the coupon
        // go.
        post(token(), "/users/coupons/add?", "user_idx=" + me() + "&coupon_idx=7");
        AppApplication.networkModule.JSONDOWN_MY_COUPONLIST(main, null);
        waitUntil(() -> AppApplication.myCouponList.containsKey(7));
        Activity admin = drawer(main, 0);
        // Must be true here, because the first install already linked this WeChat account.
        assertTrue(linkWechat(admin));
        confirm();
        // The preferences, the application field and the server all name the owner after the
        // switch.
        assertEquals(owner + " " + owner + " " + owner, me() + " " + AppApplication.userIdx + " " + user().getInt("idx"));
        // The coupon held by the account switched away from is no longer shown as held.
        waitUntil(() -> AppApplication.myCouponList.size() == api("/users/coupons/list?user_idx=" + owner).getJSONArray("data").length());

        // QQ and Weibo: each link leaves only that one linked; a second tap unlinks.
        tap(admin, R.id.sns_qq_switch);
        String on = str(R.string.연동완료), off = str(R.string.연동해제);
        assertEquals(on + "|" + off, fields(admin, R.id.sns_qq, R.id.sns_wechat));
        tap(admin, R.id.sns_weibo_switch);
        assertEquals(on + "|" + off, fields(admin, R.id.sns_weibo, R.id.sns_qq));
        tap(admin, R.id.sns_weibo_switch);
        assertEquals(off, text(admin, R.id.sns_weibo));
        // The default is true, so false shows that the unlink stored false.
        assertFalse(AppApplication.appSharedPreferences.getBoolean("sns_weibo", true));
    }

    @Test
    public void w9ProfilePhotoPickCropUpload() throws Exception {
        Activity admin = drawer(startMain(), 0);
        String before = user().getString("profileurl");
        tap(admin, R.id.adminProfileImageIv);
        // The dialog's custom frame holds the choice list as its first child; row 0 is the
        // gallery.
        ListView choices = (ListView) ((ViewGroup) dialog().findViewById(android.R.id.custom)).getChildAt(0);
        choices.performItemClick(row(choices, 0), 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(admin).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // The gallery hands back a picture; it is cropped, then uploaded.
        File photo = new File(admin.getCacheDir(), "photo.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(admin).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent toCrop = shadowOf(admin).peekNextStartedActivity();
        // The crop screen gets the picked file's path.
        assertEquals(photo.getPath(), toCrop.getStringExtra("path"));
        Activity crop = follow(admin);
        tap(crop, R.id.ok);
        back(admin, toCrop, crop);
        // Polls until the upload has changed the profile URL on the server.
        waitUntil(() -> !user().getString("profileurl").equals(before));
        assertTrue(user().getString("profileurl").contains("/images/up"));
    }

    /** Fills the passport tab as a user would (female, JPN, business, born 1990-03-05) and taps upload. */
    static void fillPassport(Activity admin) {
        tap(admin, R.id.admin_tab_passport);
        int[] ids = {R.id.admin_passport_phone, R.id.admin_passport_lastname_chn, R.id.admin_passport_firstname_chn, R.id.admin_passport_lastname_eng,
                R.id.admin_passport_firstname_eng, R.id.admin_passport_visa_number, R.id.admin_passport_job, R.id.admin_passport_number};
        // The English first name carries a trailing space, and the server check below expects it
        // trimmed.
        String[] values = {"+86 150 1111 2222", "王", "芳", "Wang", "Fang ", "V778899", "R&D engineer", "E99887766"};
        for (int i = 0; i < ids.length; i++) type(admin, ids[i], values[i]);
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
        MainActivity main = startMain();
        int owner = me();
        Activity admin = drawer(main, 0);
        fillPassport(admin);
        waitUntil(() -> str(R.string.완료).equals(toast()));
        StringJoiner server = new StringJoiner("|");
        for (String k : "passportEngFirstname passportEngLastname passportBirth gender passportCountry passportPurpose passportVisaNumber passportNumber passportUserJob phone".split(" "))
            server.add(user().getString(k));
        // The spinner positions come back as gender 1, country 2 and purpose 1, with the trimmed
        // first name.
        assertEquals("Fang|Wang|1990-03-05|1|2|1|V778899|E99887766|R&D engineer|+86 150 1111 2222", server.toString());
        assertEquals("Fang Wang", text(admin, R.id.userId));

        // The same person, on a new install, signs in with the verified e-mail of that account: the profile comes back.
        String email = "w10." + System.nanoTime() + "@mail.example";
        // Gives the owner account an e-mail and password directly on the server, so that a new
        // install can sign in with them.
        post(token(), "/users/email", "idx=" + owner + "&email=" + email + "&password=pw1234");
        user();
        AppApplication.appSharedPreferences.edit().clear().commit();
        // The UserProfile preferences are cleared as well, so nothing local survives the new
        // install.
        admin.getSharedPreferences("UserProfile", 0).edit().clear().commit();
        main = startMain();
        // The result screen says the address belongs to an existing account.
        assertTrue(texts(emailForm(drawer(main, 0), email, "pw1234")).contains(str(R.string.auth_email_result_exists, email)));
        Activity again = drawer(main, 0);
        // Opening the account screen again offers the switch in an AlertDialog, which confirm()
        // accepts.
        waitUntil(() -> dialog() instanceof AlertDialog && dialog().isShowing());
        confirm();
        assertEquals(owner, me());
        // The account screen closes once the account has switched.
        assertTrue(again.isFinishing());

        Activity mine = drawer(main, 0);
        tap(mine, R.id.admin_tab_passport);
        // The passport fields are read back after the switch, showing that the profile came back
        // with the account.
        assertEquals("V778899|1990-03-05", fields(mine, R.id.admin_passport_visa_number, R.id.birthDate_textView));
        assertEquals("1 1 2", spinner(mine, R.id.admin_passport_sex) + " " + spinner(mine, R.id.admin_passport_purpose_of_visit) + " "
                + spinner(mine, R.id.admin_passport_countrycode));
    }

    @Test
    public void w11ImmigrationCardsFromTheProfile() throws Exception {
        Activity admin = drawer(startMain(), 0);
        fillPassport(admin);
        tap(admin, R.id.passport_immigration_kor);
        Activity kor = follow(admin);
        // The card puts the English name as first then last and the Chinese name the same way; its
        // birth day is 05 and the state shows country position 2 as JPN.
        assertEquals("V|Fang Wang|芳 王|1990|05|E99887766|R&D engineer|V|JPN", fields(kor, R.id.kor_paper_woman, R.id.kor_paper_eng_name,
                R.id.kor_paper_chn_name, R.id.kor_paper_birth_year, R.id.kor_paper_birth_day, R.id.kor_paper_passport_num,
                R.id.kor_paper_job, R.id.kor_paper_purpose_01, R.id.kor_paper_state));

        tap(admin, R.id.passport_immigration_jpn);
        Activity jpn = follow(admin);
        assertEquals("V|Fang Wang|V|JPN", fields(jpn, R.id.jpn_in_woman, R.id.jpn_in_eng_name, R.id.jpn_in_purpose_01, R.id.jpn_in_state));
        tap(jpn, R.id.jpn_leave);
        // The leave tab shows the card's second part, with the full birth date.
        assertTrue(shown(jpn, R.id.ic_jpn_part_2) && text(jpn, R.id.jpn_out_birth).equals("1990-03-05"));

        tap(admin, R.id.passport_immigration_tha);
        Activity tha = follow(admin);
        // The Thai card splits the name as last name, then first name.
        assertEquals("V|Wang|Fang|E99887766|V778899|JPN", fields(tha, R.id.tha_in_woman, R.id.tha_in_lastname, R.id.tha_in_firstname,
                R.id.tha_in_passport_num, R.id.tha_in_visa_num, R.id.tha_in_state));
        tap(tha, R.id.tha_leave);
        assertTrue(shown(tha, R.id.ic_tha_part_2) && fields(tha, R.id.tha_out_woman, R.id.tha_out_passport_num).equals("V|E99887766"));
    }

    @Test
    public void w12WeChatAppRegisterOnWeChatsBroadcast() {
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        List<BroadcastReceiver> receivers = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(refresh);
        // Exactly one receiver is registered for WeChat's refresh action, and it is
        // WeChatAppRegister.
        assertTrue(receivers.size() == 1 && receivers.get(0) instanceof WeChatAppRegister);
        RuntimeEnvironment.getApplication().sendBroadcast(refresh);
        // Polls the log for the message the receiver writes when it handles the broadcast.
        waitUntil(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("WechatRegister")));
    }
}
