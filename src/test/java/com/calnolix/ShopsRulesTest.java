/*
 * Robolectric tests of the rules under the shop screens: the list's sort and filter pickers, the
 * coupon's day check and staff password, the report form's field checks, and a one-character
 * search. Each test starts from main() and drives real views by clicks, then checks adapter rows,
 * toasts and the coupon status read back from the server. rows() turns any adapter into its shop
 * items, and choose() opens one picker dialog, clicks the choices in order, confirms and settles,
 * so assertions see the rebuilt list. The coupon test edits the adapter's coupon object in place
 * to flip whether it counts as valid today.
 */
package com.calnolix;

import static com.calnolix.ShopsJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.calnolix.activity.*;
import com.calnolix.object.Class_CouponList;
import com.calnolix.object.Class_ShopList;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The rules the shop jobs rest on: the list's sort and filter, the coupon's day and staff password checks, the report's checks, the short keyword. */
public class ShopsRulesTest extends AppTestBase {

    /**
     * Keeps only Class_ShopList items, so rows of any other type in the adapter are skipped, and
     * it keeps adapter order so the sort checks can compare neighbours; an empty adapter gives an
     * empty list.
     */
    static List<Class_ShopList> rows(Adapter a) {
        List<Class_ShopList> out = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++)
            if (a.getItem(i) instanceof Class_ShopList) out.add((Class_ShopList) a.getItem(i));
        return out;
    }

    /** Picks in one of the list's dialogs, then confirms. */
    static void choose(ShopListActivity list, int opener, int... choices) {
        list.findViewById(opener).performClick();
        // Read straight after the click, so the latest dialog is the one this opener showed.
        Dialog d = ShadowDialog.getLatestDialog();
        // Clicked in the order given, for example a sort choice from group 1 and then a distance
        // choice from group 2.
        for (int c : choices) click(d, c);
        click(d, R.id.dialog_positive_btn);
        // Confirming reloads the list, and settling lets that finish before the caller reads the
        // adapter.
        settle();
    }

    @Test
    public void shopListSortAndFilter() {
        MainActivity m = main();
        // Home grid cell 0 opens the shop list that this test works on.
        tap(view(m, R.id.home_gridview), 0);
        ShopListActivity list = (ShopListActivity) follow(m);
        AdapterView<?> v = view(list, R.id.shoplist_listview);
        shops(v);
        // Most liked first, within 500 m.
        choose(list, R.id.shoplist_sort_text, R.id.popup_group1_1, R.id.popup_group2_1);
        assertEquals(str(R.string.인기순), text(list.findViewById(R.id.shoplist_sort_text)));
        List<Class_ShopList> near = rows(v.getAdapter());
        // Every row must be within 500 and liked no more than the row above it; equal likes pass,
        // and row 0 has no row above.
        for (int i = 0; i < near.size(); i++) {
            assertTrue(near.get(i).name, near.get(i).distance <= 500);
            if (i > 0) assertTrue(near.get(i - 1).like >= near.get(i).like);
        }
        // Nearest first, any distance: more shops.
        choose(list, R.id.shoplist_sort_text, R.id.popup_group1_3, R.id.popup_group2_4);
        List<Class_ShopList> all = rows(v.getAdapter());
        // More rows than the 500 m result shows that the distance limit was lifted, not just
        // re-sorted.
        assertTrue(all.size() > near.size());
        // Distances must not decrease from one row to the next; ties are allowed.
        for (int i = 1; i < all.size(); i++) assertTrue(all.get(i - 1).distance <= all.get(i).distance);
        // Shops with coupons, then shops with a target page.
        choose(list, R.id.shoplist_category_text, R.id.popup_group1_11);
        assertEquals(str(R.string.쿠폰), text(list.findViewById(R.id.shoplist_category_text)));
        for (Class_ShopList s : rows(v.getAdapter())) assertTrue(s.name, s.couponCnt > 0);
        choose(list, R.id.shoplist_category_text, R.id.popup_group1_10);
        // The exact names in this order are the shops the target-page filter must give.
        assertEquals(List.of("Hanok Kitchen", "Glow Cosmetics", "Green Tea Garden", "Hanbok Studio"), shopNames(v.getAdapter()));
        // Brands open the brand screen and leave the list.
        choose(list, R.id.shoplist_category_text, R.id.popup_group1_9);
        assertEquals(BrandActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // Four rows, as many as the previous filter left, so picking brands starts the brand
        // screen without changing the list behind it.
        assertEquals(4, rows(v.getAdapter()).size());
    }

    @Test
    public void couponDayAndStaffPasswordChecks() throws Exception {
        main();
        // Gives the user coupon 11 on the server first, so shop 7 shows it as held and held() has
        // a row whose status can be checked.
        post("/users/coupons/add", "user_idx=" + me() + "&coupon_idx=11");
        ShopDetailActivity d = shop(7);
        ListView list = coupons(d);
        View row = list.getChildAt(0);
        Class_CouponList coupon = (Class_CouponList) list.getAdapter().getItem(0);
        // Kept so each "{}" swap below can be undone and the coupon becomes valid today again.
        String days = coupon.availDays;
        // Not valid today: it does not open.
        coupon.availDays = "{}";
        row.findViewById(R.id.shoplist_coupon_download).performClick();
        assertEquals(str(R.string.쿠폰사용제한), toast());
        // The barcode area stays hidden when the coupon is refused.
        assertEquals(View.GONE, row.findViewById(R.id.RelativeLayout_Barcode_No).getVisibility());
        coupon.availDays = days;
        row.findViewById(R.id.shoplist_coupon_download).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.RelativeLayout_Barcode_No).getVisibility());
        row.findViewById(R.id.shoplist_coupon_use).performClick();
        Dialog pw = ShadowDialog.getLatestDialog();
        // The same field is reused for the wrong password, then the right one on an invalid day,
        // then the right one on a valid day.
        EditText password = pw.findViewById(R.id.diaglog_usecoupon_password);
        ((EditText) pw.findViewById(R.id.diaglog_usecoupon_price)).setText("8000");
        // A wrong staff password keeps the dialog, saying so.
        password.setText("0000");
        click(pw, R.id.dialog_positive_btn);
        // The message only appears once the password check comes back, so the test polls instead
        // of asserting at once.
        waitUntil(() -> text(pw.findViewById(R.id.dialog_content)).contains(str(R.string.비밀번호가틀립니다다시입력해주세요)));
        // The right one on a day the coupon is not valid: refused.
        password.setText("1234");
        // Changed while the dialog is open, which shows that the day is checked again at confirm
        // time and not only when the coupon is opened.
        coupon.availDays = "{}";
        click(pw, R.id.dialog_positive_btn);
        waitUntil(() -> str(R.string.쿠폰사용제한).equals(toast()));
        assertTrue(pw.isShowing());
        // Status 0 on the server: refusing the coupon did not use it.
        assertEquals(0, held().getJSONObject(0).getInt("status"));
        // Valid today: the amount is confirmed and the coupon used.
        coupon.availDays = days;
        click(pw, R.id.dialog_positive_btn);
        waitUntil(() -> !pw.isShowing());
        // Once the password dialog closes, the newest dialog is the amount confirmation.
        Dialog amount = ShadowDialog.getLatestDialog();
        // The 8000 typed into the password dialog is shown back for the staff to confirm.
        assertEquals("8000", text(amount.findViewById(R.id.diaglog_usecoupon_confirm_price)));
        click(amount, R.id.dialog_positive_btn);
        waitUntil(() -> !amount.isShowing());
        assertEquals(1, held().getJSONObject(0).getInt("status"));
        // The server records status 1 and the same 8000 as the used amount.
        assertEquals(8000, held().getJSONObject(0).getInt("usedPrice"));
    }

    @Test
    public void reportNeedsAnEmailAndAPhone() {
        main();
        // Opens the report form directly for shop 7, with category 6 passed as a string.
        ReportActivity r = start(ReportActivity.class, new Intent().putExtra("shop_idx", 7).putExtra("category", "6"));
        EditText email = r.findViewById(R.id.report_email);
        ((EditText) r.findViewById(R.id.report_phonenumber)).setText("");
        r.findViewById(R.id.report_enter).performClick();
        assertEquals(str(R.string.이메일을입력해주세요), toast());
        email.setText("mei@mail");
        // An address without a dot after the @ fails the format check.
        r.findViewById(R.id.report_enter).performClick();
        assertEquals(str(R.string.메일형식이올바르지않습니다), toast());
        email.setText("mei@mail.example");
        r.findViewById(R.id.report_enter).performClick();
        // With a well-formed address the check moves on to the phone, so the email is checked
        // before the phone.
        assertEquals(str(R.string.연락처를입력해주세요), toast());
        settle();
        assertNull(ShadowDialog.getLatestDialog());
        // No dialog was shown and the screen stays open after all three refusals.
        assertFalse(r.isFinishing());
    }

    @Test
    public void aOneCharacterKeywordWarnsAndStillSearches() {
        MainActivity m = main();
        m.findViewById(R.id.actionbar_search).performClick();
        SearchActivity s = (SearchActivity) follow(m);
        ((EditText) s.findViewById(R.id.actionbar_text)).setText("茶");
        s.findViewById(R.id.actionbar_search).performClick();
        settle();
        assertEquals(str(R.string.검색어를2자리이상입력해주세요), toast());
        // The warning does not stop the search, and its result still lists the matching shop.
        assertEquals(List.of("Green Tea Garden"), shops(view(s, R.id.shoplist_listview)));
    }
}
