/*
 * Robolectric tests that start MainActivity, act on its views by id and check that each wallet and
 * account rule refuses a bad action. Results show up asynchronously, so the tests poll with
 * waitUntil before reading toasts, dialogs, view text or data from user(), orders() and held().
 * wrongPassword is shared by the purchase path and the coupon path, so both end on the same dialog
 * check.
 */
package com.calnolix;

import static com.calnolix.WalletJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.view.View;
import android.widget.*;

import com.calnolix.activity.MainActivity;

import org.junit.*;

/** The rules the wallet and account jobs rest on: store password, refund, e-mail form, immigration cards. */
public class WalletRulesTest extends AppTestBase {
    /** A wrong password shakes the dialog, which stays with a red hint. */
    static void wrongPassword() {
        // The password dialog must already be open. The hint is polled for rather than read at
        // once, because it appears only after a wait.
        Dialog pw = dialog();
        storePassword(pw, "0000");
        waitUntil(() -> ((TextView) pw.findViewById(R.id.dialog_content)).getText().toString().contains(str(R.string.비밀번호가틀립니다다시입력해주세요)));
        // A wrong code must not dismiss the dialog.
        assertTrue(pw.isShowing());
    }

    @Test
    public void storePasswordMustBeTheShops() throws Exception {
        MainActivity main = startMain();
        // Order 5 and coupon 1 give each list its one row, and they are the keys read back by the
        // two asserts below.
        order(token(), 5);
        post(token(), "/users/coupons/add?", "user_idx=" + me() + "&coupon_idx=1");
        ListView before = wallet(main, R.id.wallet_buy_list).findViewById(R.id.wallet_buy_before_listView);
        waitRows(before, 1);
        row(before, 0).findViewById(R.id.wallet_buybefore_purchase).performClick();
        wrongPassword();
        // Order "5" still reads 0 after the failed password, so the purchase did not happen.
        assertEquals(0, orders("before").getInt("5"));

        ListView list = wallet(main, R.id.wallet_btn_coupon).findViewById(R.id.wallet_coupon_listView);
        waitRows(list, 1);
        View coupon = row(list, 0);
        // The row must be expanded before its use button can be clicked.
        coupon.findViewById(R.id.wallet_coupon_expand).performClick();
        coupon.findViewById(R.id.wallet_coupon_use).performClick();
        wrongPassword();
        assertEquals(0, held().getInt("1"));
    }

    @Test
    public void refundNeedsBalanceContactsAndOncePerMonth() throws Exception {
        MainActivity main = startMain();
        Activity saved = drawer(main, 3);
        // A new user shows ¥0, so asking for a refund gives only a toast and opens no dialog.
        waitUntil(() -> text(saved, R.id.nowAmount).equals("¥0"));
        tap(saved, R.id.savedMoney);
        assertEquals(str(R.string.환급가능한잔액이부족합니다), toast());
        assertNull(dialog());

        // After adding the follower, the screen is reopened and must show ¥800 before a refund can
        // be asked for.
        follower("Cy", "Li");
        Activity again = drawer(main, 3);
        waitUntil(() -> text(again, R.id.nowAmount).equals("¥800"));
        tap(again, R.id.savedMoney);
        Dialog ask = dialog();
        ((EditText) ask.findViewById(R.id.phone)).setText("010-9999-0000");
        // A phone number alone is rejected: a toast appears and the dialog stays open until the
        // WeChat field is filled as well.
        press(ask, R.id.ok);
        assertEquals(str(R.string.내용을입력해주세요), toast());
        assertTrue(ask.isShowing());
        ((EditText) ask.findViewById(R.id.wechat)).setText("cywx");
        press(ask, R.id.ok);
        waitUntil(() -> str(R.string.환급신청이완료되었습니다).equals(toast()));
        // A second request in the same month is refused, and refundMoney stays at the single 800.
        tap(again, R.id.savedMoney);
        waitUntil(() -> str(R.string.이번달에는이미환급금신청을하셨습니다).equals(toast()));
        assertEquals(800, user().getInt("refundMoney"));
    }

    @Test
    public void emailFormNeedsAllFieldsAnAddressAndTheSamePassword() throws Exception {
        Activity admin = drawer(startMain(), 0);
        tap(admin, R.id.sns_email_switch);
        // The intent is kept so back() can return from the auth screen to admin.
        Intent toAuth = shadowOf(admin).peekNextStartedActivity();
        Activity auth = follow(admin);
        type(auth, R.id.auth_email_email, "someone@mail.example");
        type(auth, R.id.auth_email_password, "secret1");
        tap(auth, R.id.auth_email_finish_btn);
        // With the confirmation left blank, finishing shows no toast at all.
        assertNull(toast());
        type(auth, R.id.auth_email_passwordconfirm, "secret2");
        tap(auth, R.id.auth_email_finish_btn);
        assertEquals(str(R.string.비밀번호확인을다시입력해주세요), toast());
        // The password mismatch was reported first. Once the passwords match, the address without
        // '@' becomes the error.
        type(auth, R.id.auth_email_email, "someone.mail.example");
        type(auth, R.id.auth_email_passwordconfirm, "secret1");
        tap(auth, R.id.auth_email_finish_btn);
        assertEquals(str(R.string.메일형식이올바르지않습니다), toast());
        settle();
        // None of the three failed attempts started another activity.
        assertNull(shadowOf(auth).peekNextStartedActivity());

        tap(auth, R.id.actionbar_back);
        back(admin, toAuth, auth);
        // Leaving the form keeps the link switched off, and email stays null.
        assertEquals(str(R.string.연동해제), text(admin, R.id.sns_email));
        assertTrue(user().isNull("email"));
    }

    @Test
    public void immigrationCardsMarkTheProfilesBoxes() throws Exception {
        Activity admin = drawer(startMain(), 0);
        tap(admin, R.id.passport_immigration_kor);
        // The expected string is the four listed fields joined by '|': man box marked, woman box
        // empty, state CHN and purpose box 00 marked.
        assertEquals("V||CHN|V", fields(follow(admin), R.id.kor_paper_man, R.id.kor_paper_woman, R.id.kor_paper_state, R.id.kor_paper_purpose_00));

        // Country index 3 and purpose index 4 are saved with upload_user_data. The Japanese and
        // Thai cards must then show THA and mark purpose box 04.
        tap(admin, R.id.admin_tab_passport);
        ((Spinner) admin.findViewById(R.id.admin_passport_countrycode)).setSelection(3);
        ((Spinner) admin.findViewById(R.id.admin_passport_purpose_of_visit)).setSelection(4);
        tap(admin, R.id.upload_user_data);
        tap(admin, R.id.passport_immigration_jpn);
        assertEquals("V|V|THA|THA", fields(follow(admin), R.id.jpn_in_man, R.id.jpn_in_purpose_04, R.id.jpn_in_state, R.id.jpn_out_state));
        tap(admin, R.id.passport_immigration_tha);
        assertEquals("V|V|THA", fields(follow(admin), R.id.tha_in_man, R.id.tha_out_man, R.id.tha_in_state));
    }
}
