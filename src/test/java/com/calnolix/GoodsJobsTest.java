package com.calnolix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnolix.activity.MainActivity;
import com.calnolix.activity.ShopCartActivity;
import com.calnolix.activity.ShopProductActivity;
import com.calnolix.activity.ShopSearchActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The goods-mall jobs G1-G8, each from the app's start as a new user runs it. */
@Config(qualifiers = "w400dp-h1600dp")
public class GoodsJobsTest extends AppTestBase {

    /** A new user: SplashScreen makes the account, then MainActivity shows. */
    static MainActivity main() {
        Activity splash = start(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return (MainActivity) follow(splash);
    }

    /** The goods mall page with its category tabs loaded. */
    static ViewPager mall(MainActivity m) {
        m.footer_menu_02.performClick();
        waitUntil(() -> { TabLayout t = m.findViewById(R.id.tabs); return t != null && t.getTabCount() > 0; });
        return m.findViewById(R.id.viewpager);
    }

    static Fragment page(ViewPager pager, int i) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
    }

    /** The row of an adapter view that shows the given text (rows laid out by the app's own adapter). */
    static View row(AdapterView<?> list, String text) {
        waitUntil(() -> { list.requestLayout(); return find(list, text) != null; });
        return find(list, text);
    }

    static View find(AdapterView<?> list, String text) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        for (int i = 0; i < list.getChildCount(); i++)
            if (has(list.getChildAt(i), text)) return list.getChildAt(i);
        return null;
    }

    static boolean has(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                if (has(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    static void itemClick(AdapterView<?> list, View row) {
        int pos = list.getPositionForView(row);
        list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
    }

    /** A tap as a user makes it: ButterKnife's click debouncing is let go again before and after. */
    static void tap(View v) {
        try {
            java.lang.reflect.Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        assertTrue(v.performClick());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The edit field with this id (list rows may reuse the id on plain text views). */
    static EditText field(View v, int id) {
        if (v instanceof EditText && v.getId() == id) return (EditText) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = field(((ViewGroup) v).getChildAt(i), id);
                if (e != null) return e;
            }
        return null;
    }

    static Intent next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull(i);
        return i;
    }

    /** G1: goods-mall footer -> category tabs -> a category's goods -> a product; the hot-deal ranking; home's package. */
    @Test
    public void g1BrowseCategoriesAndHotDeal() throws Exception {
        MainActivity m = main();
        ViewPager pager = mall(m);
        List<String> shown = texts(m);
        assertTrue(shown.containsAll(java.util.Arrays.asList("Cosmetics", "Food", "Hot deal", "Fashion", "Package")));
        // first page: the cosmetics goods; a thumbnail opens the product
        ListView cosmetics = ((PullToRefreshListView) page(pager, 0).getView().findViewById(R.id.shopmain_listView)).getRefreshableView();
        tap(row(cosmetics, "Sun cream SPF50").findViewById(R.id.shop_main_primaryPhotos));
        Intent product = next(m);
        assertEquals(ShopProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(2, product.getIntExtra("goods_idx", 0));
        assertEquals(5, product.getIntExtra("shop_idx", 0));
        // hot-deal tab: ranked grid, a cell opens its product
        ((TabLayout) m.findViewById(R.id.tabs)).getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        GridView hot = page(pager, 2).getView().findViewById(R.id.shopmain_gridView);
        View first = row(hot, "Moisture mask, 10 sheets");
        assertEquals("1", ((TextView) first.findViewById(R.id.number)).getText().toString());
        itemClick(hot, row(hot, "Palace bike tour"));
        assertEquals(10, next(m).getIntExtra("goods_idx", 0));
        // home grid "package": the goods mall opens on the package category
        tap(m.findViewById(R.id.footer_menu_01));
        settle();
        GridView grid = m.findViewById(R.id.home_gridview);
        grid.performItemClick(grid.getChildAt(7), 7, 7);
        ViewPager pkg = mall2(m);
        waitUntil(() -> pkg.getCurrentItem() == 4);
        assertEquals(0, MainActivity.GOODS_TYPE);
    }

    static ViewPager mall2(MainActivity m) {
        waitUntil(() -> { TabLayout t = m.findViewById(R.id.tabs); return t != null && t.getTabCount() > 0; });
        return m.findViewById(R.id.viewpager);
    }

    /** G2: goods search: type a keyword, see the hits; recent keywords list it; delete it; popular keywords search. */
    @Test
    public void g2SearchGoods() throws Exception {
        MainActivity m = main();
        mall(m);
        tap(m.findViewById(R.id.actionbar_search));
        ShopSearchActivity s = (ShopSearchActivity) follow(m);
        ((EditText) s.findViewById(R.id.actionbar_text)).setText("coffee");
        tap(s.findViewById(R.id.actionbar_search));
        waitUntil(() -> s.findViewById(R.id.searchLayout) != null && s.findViewById(R.id.searchLayout).getVisibility() == View.VISIBLE);
        assertEquals("1", ((TextView) s.findViewById(R.id.searchCount)).getText().toString());
        tap(s.findViewById(R.id.shop_search_recent));
        waitUntil(() -> texts(s).contains("Total : 1"));
        ListView recent = s.findViewById(R.id.searchpopular_listView);
        tap(row(recent, "coffee").findViewById(R.id.remove));
        waitUntil(() -> texts(s).contains("Total : 0"));
        assertEquals(0, api("/goods/keyword/myList?user_idx=" + AppApplication.userIdx).getJSONArray("data").length());
        tap(s.findViewById(R.id.shop_search_popular));
        waitUntil(() -> texts(s).contains("Search ranking"));
        ListView popular = s.findViewById(R.id.searchpopular_listView);
        itemClick(popular, row(popular, "coffee"));
        waitUntil(() -> texts(s).contains("Coffee beans 200g"));
    }

    /** G3: a product's page: details, photos, options with their stock, add to the cart. */
    @Test
    public void g3ProductOptionsToCart() throws Exception {
        signUp();
        ShopProductActivity p = start(ShopProductActivity.class, new Intent().putExtra("shop_idx", 3).putExtra("goods_idx", 5));
        waitUntil(() -> texts(p).contains("Coffee beans 200g"));
        assertTrue(texts(p).containsAll(java.util.Arrays.asList("₩16,000(約￥88)", "₩18,000", "Freshly roasted")));
        assertEquals(2, ((ViewGroup) p.findViewById(R.id.shop_segment_1_parent_view)).getChildCount());
        // the panel opens and closes by its buttons; the cart button first opens it too
        View panel = p.findViewById(R.id.optionLayout);
        tap(p.findViewById(R.id.popupOpenBtn));
        assertEquals(View.VISIBLE, panel.getVisibility());
        tap(p.findViewById(R.id.popupCloseBtn));
        assertEquals(View.GONE, panel.getVisibility());
        tap(p.findViewById(R.id.shop_product_cart));
        assertEquals(View.VISIBLE, panel.getVisibility());
        // first option level, then back from it; then pick Dark, then the last level with its stock
        ListView opts = p.findViewById(R.id.optionList), detail = p.findViewById(R.id.detailOptionList);
        itemClick(opts, row(opts, "Roast"));
        assertEquals(View.VISIBLE, p.findViewById(R.id.detailOptionLayout).getVisibility());
        tap(p.findViewById(R.id.detailOptionNameLayout));
        assertEquals(View.GONE, p.findViewById(R.id.detailOptionLayout).getVisibility());
        itemClick(opts, row(opts, "Roast"));
        itemClick(detail, row(detail, "Dark"));
        itemClick(opts, row(opts, "Grind"));
        assertTrue(((TextView) row(detail, "Ground").findViewById(R.id.detailOptionInfo)).getText().toString().startsWith("₩16,000(約￥88) / 남은수량 : "));
        itemClick(detail, row(detail, "Ground"));
        ListView chosen = p.findViewById(R.id.optionSelectList);
        tap(row(chosen, "Dark Ground").findViewById(R.id.optionPlus));
        assertEquals("₩32,000(約￥176)", ((TextView) p.findViewById(R.id.optionTotalPriceText)).getText().toString());
        // add to cart: the cart screen opens, the server's cart holds the option twice
        tap(p.findViewById(R.id.shop_product_cart));
        waitUntil(() -> shadowOf(p).peekNextStartedActivity() != null);
        assertEquals(ShopCartActivity.class.getName(), next(p).getComponent().getClassName());
        org.json.JSONObject line = api("/orders/carts/list?user_idx=" + AppApplication.userIdx).getJSONArray("data").getJSONObject(0);
        assertEquals(5, line.getInt("goodsIdx"));
        assertEquals(2, line.getInt("cnt"));
        assertEquals("Dark,Ground", line.getJSONObject("option").getString("opItem"));
        // share and the review count
        tap(p.findViewById(R.id.share));
        assertEquals("SHARE_SNS_GOODSDETAIL", next(p).getAction());
        tap(p.findViewById(R.id.reviewCountLayout));
        assertEquals(1, ((TabHost) p.findViewById(R.id.shop_tabHost)).getCurrentTab());
    }

    static ShopProductActivity product(int shop, int goods, String name) {
        ShopProductActivity p = start(ShopProductActivity.class, new Intent().putExtra("shop_idx", shop).putExtra("goods_idx", goods));
        waitUntil(() -> texts(p).contains(name));
        return p;
    }

    /** Fills the profile dialog the order steps ask for and confirms it. */
    static void profile(String first, String last, String passport, String phone) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dialog_reservation_first_username)).setText(first);
        ((EditText) d.findViewById(R.id.dialog_reservation_last_username)).setText(last);
        ((EditText) d.findViewById(R.id.dialog_reservation_passport_number)).setText(passport);
        ((EditText) d.findViewById(R.id.dialog_reservation_phone)).setText(phone);
        tap(d.findViewById(R.id.dialog_positive_btn));
    }

    /** The wallet's order list (wallet footer, bought-goods button) shows this goods item. */
    static void inWallet(MainActivity m, String name) {
        tap(m.findViewById(R.id.footer_menu_04));
        settle();
        tap(m.findViewById(R.id.wallet_buy_list));
        Activity list = follow(m);
        waitUntil(() -> texts(list).contains(name));
    }

    /** G4: buy directly: quantity, the profile dialog, the date, the order chain; the order is in the wallet's list. */
    @Test
    public void g4BuyDirectly() throws Exception {
        MainActivity m = main();
        ShopProductActivity p = product(5, 1, "Moisture mask, 10 sheets");
        tap(p.findViewById(R.id.shop_product_buy));
        tap(p.findViewById(R.id.noOptionPlus));
        assertEquals("₩30,000(約￥166)", ((TextView) p.findViewById(R.id.noOptionPrice)).getText().toString());
        tap(p.findViewById(R.id.shop_product_buy));
        profile("Lee", "Mina", "M1234567", "01012345678");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn));
        waitUntil(() -> "예약이완료되었습니다".equals(ShadowToast.getTextOfLatestToast()));
        org.json.JSONObject line = api("/orders/users/statusList?type=before&user_idx=" + AppApplication.userIdx).getJSONArray("data").getJSONObject(0);
        assertEquals(1, line.getInt("goodsIdx"));
        assertEquals(2, line.getInt("goodsCount"));
        assertEquals(10, line.getInt("status"));
        assertEquals("01012345678", line.getJSONObject("order").getString("userTel"));
        assertTrue(AppApplication.appSharedPreferences.getBoolean("newBuyList", false));
        inWallet(m, "Moisture mask, 10 sheets");
    }

    /** G5: the cart from the goods mall: list, quantity, delete a line, check out; the order is placed. */
    @Test
    public void g5Cart() throws Exception {
        MainActivity m = main();
        api("/orders/carts/add?user_idx=" + AppApplication.userIdx + "&goods_idx=1&shop_idx=5&cnt=1&realprice=15000");
        api("/orders/carts/add?user_idx=" + AppApplication.userIdx + "&goods_idx=8&shop_idx=16&cnt=1&realprice=15000");
        mall(m);
        tap(m.findViewById(R.id.actionbar_shop));
        ShopCartActivity c = (ShopCartActivity) follow(m);
        ListView lines = c.findViewById(R.id.cart_listView);
        row(lines, "Canvas bag");
        TextView fin = c.findViewById(R.id.cart_final_account);
        assertEquals("₩30,000(约￥166)", fin.getText().toString());
        tap(row(lines, "Moisture mask, 10 sheets").findViewById(R.id.cart_goods_add));
        assertEquals("₩45,000(约￥249)", fin.getText().toString());
        tap(row(lines, "Canvas bag").findViewById(R.id.cart_goods_sub));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> api("/orders/carts/list?user_idx=" + AppApplication.userIdx).getJSONArray("data").length() == 1);
        assertEquals("₩30,000(约￥166)", fin.getText().toString());
        tap(c.findViewById(R.id.cart_payment_btn));
        profile("Kim", "Jun", "M7654321", "01099998888");
        waitUntil(c::isFinishing);
        assertEquals("예약이완료되었습니다", ShadowToast.getTextOfLatestToast());
        org.json.JSONObject line = api("/orders/users/statusList?type=before&user_idx=" + AppApplication.userIdx).getJSONArray("data").getJSONObject(0);
        assertEquals(2, line.getInt("goodsCount"));
        assertEquals(1, line.getInt("isCart"));
        assertEquals(30000, line.getJSONObject("order").getInt("price"));
        assertEquals(0, api("/orders/carts/list?user_idx=" + AppApplication.userIdx).getJSONArray("data").length());
        inWallet(m, "Moisture mask, 10 sheets");
    }

    /** G6: ask a question about a product and read the Q&A with the shop's answer. */
    @Test
    public void g6Question() throws Exception {
        signUp();
        ShopProductActivity p = product(5, 1, "Moisture mask, 10 sheets");
        ((TabHost) p.findViewById(R.id.shop_tabHost)).setCurrentTab(2);
        ListView qa = p.findViewById(R.id.shop_question_listView);
        assertEquals(View.VISIBLE, row(qa, "Is it fragrance free?").findViewById(R.id.RelativeLayout_Answer).getVisibility());
        row(qa, "Yes, it has no added fragrance.");
        String q = "Does it suit dry skin " + System.nanoTime();
        field(p.getWindow().getDecorView(), R.id.shop_question_content_q).setText(q);
        ((EditText) p.findViewById(R.id.shop_question_phone)).setText("010-2222-3333");
        tap(p.findViewById(R.id.shop_question_write));
        assertEquals(View.GONE, row(qa, q).findViewById(R.id.RelativeLayout_Answer).getVisibility());
        assertEquals("선택하신상품에대한문의가등록되었습니다", ShadowToast.getTextOfLatestToast());
        assertEquals("", field(p.getWindow().getDecorView(), R.id.shop_question_content_q).getText().toString());
        assertTrue(api("/users/goodsInquires/list?shop_idx=5&goods_idx=1").toString().contains("010-2222-3333"));
    }

    /** G7: ask to cancel a bought product (it moves to the cancelled orders), then to exchange it. */
    @Test
    public void g7CancelOrExchange() throws Exception {
        signUp();
        String no = api("/orders/users/add?user_idx=" + AppApplication.userIdx + "&price=39000&userName=A%20B").getJSONObject("data").getString("orderno");
        api("/orders/goods/add?orderno=" + no + "&user_idx=" + AppApplication.userIdx + "&goods_idx=3&shop_idx=15&goods_count=1&goods_price=39000&isCart=0");
        api("/orders/users/edit?orderno=" + no + "&status=10");
        ShopProductActivity p = product(15, 3, "Lipstick gift set");
        ((TabHost) p.findViewById(R.id.shop_tabHost)).setCurrentTab(3);
        EditText why = p.findViewById(R.id.shop_cancel_content);
        why.setText("Wrong colour");
        ((EditText) p.findViewById(R.id.shop_cancel_phone)).setText("010-1111-2222");
        tap(p.findViewById(R.id.shop_cancel_write));
        waitUntil(() -> "선택하신상품에대한취소환불접수가등록되었습니다".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", why.getText().toString());
        org.json.JSONObject line = api("/orders/users/statusList?type=cancel&user_idx=" + AppApplication.userIdx).getJSONArray("data").getJSONObject(0);
        assertEquals(3, line.getInt("goodsIdx"));
        // exchange: the second choice, its own hint
        ((android.widget.RadioButton) p.findViewById(R.id.shop_cancel_radio2)).setChecked(true);
        assertEquals(p.getString(R.string.교환사유를간단히적어주세요), why.getHint().toString());
        why.setText("Other size please");
        ShadowToast.reset();
        tap(p.findViewById(R.id.shop_cancel_write));
        waitUntil(() -> "선택하신상품에대한취소환불접수가등록되었습니다".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** G8: reviews of a product: write one with a photo, read it in the list, edit it, delete it; report another's. */
    @Test
    public void g8Reviews() throws Exception {
        signUp();
        ShopProductActivity p = product(16, 8, "Canvas bag");
        ((TabHost) p.findViewById(R.id.shop_tabHost)).setCurrentTab(1);
        tap(p.findViewById(R.id.goods_review_btn));
        Activity w = follow(p);
        String text = "Sturdy bag " + System.nanoTime();
        ((EditText) w.findViewById(R.id.review_edittext)).setText(text);
        tap(w.findViewById(R.id.review_picture));
        java.io.File png = java.io.File.createTempFile("pick", ".png");
        try (java.io.InputStream in = new java.net.URL("http://shop-api.example:8080/images/goods8_1.png").openStream()) {
            java.nio.file.Files.write(png.toPath(), in.readAllBytes());
        }
        shadowOf(w).receiveResult(shadowOf(w).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
        assertEquals(View.VISIBLE, w.findViewById(R.id.review_pickimage).getVisibility());
        tap(w.findViewById(R.id.actionbar_done));
        waitUntil(w::isFinishing);
        assertEquals("업로드완료", ShadowToast.getTextOfLatestToast());
        java.util.concurrent.Callable<String> reviews = () -> api("/users/goodsReviews/list?shop_idx=16&goods_idx=8").toString();
        org.json.JSONArray all0 = api("/users/goodsReviews/list?shop_idx=16&goods_idx=8").getJSONArray("data");
        org.json.JSONObject mine = all0.getJSONObject(0);
        assertEquals(text, mine.getString("content"));
        assertTrue(mine.getString("photos").contains("/images/up"));
        // all reviews: mine shows with edit and delete; edit it
        tap(p.findViewById(R.id.shopdetail_review_more));
        Activity all = follow(p);
        ListView list = all.findViewById(R.id.review_detail_listView);
        tap(row(list, text).findViewById(R.id.shop_review_modify_or_report));
        Activity edit = follow(all);
        assertEquals(text, ((EditText) edit.findViewById(R.id.review_edittext)).getText().toString());
        ((EditText) edit.findViewById(R.id.review_edittext)).setText(text + " (edited)");
        tap(edit.findViewById(R.id.actionbar_done));
        waitUntil(edit::isFinishing);
        waitUntil(() -> reviews.call().contains(text + " (edited)"));
        // delete it after the confirmation
        tap(row(list, text).findViewById(R.id.shop_review_remove));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !reviews.call().contains(text));
        // another user's review: its photo opens full screen; report it
        Activity other = start(com.calnolix.activity.ReviewDetailActivity.class, new Intent(all.getString(R.string.JSONDOWN_GOODS_REVIEWLIST))
                .putExtra("category", "").putExtra("shop_idx", 5).putExtra("goods_idx", 1));
        ListView others = other.findViewById(R.id.review_detail_listView);
        View theirs = row(others, "Nice and moist.");
        tap(theirs.findViewById(R.id.shop_review_image));
        assertTrue(next(other).getStringExtra("url").endsWith("/images/review2.png"));
        assertEquals("신고", ((TextView) theirs.findViewById(R.id.shop_review_modify_or_report)).getText().toString());
        tap(theirs.findViewById(R.id.shop_review_modify_or_report));
        Dialog report = ShadowDialog.getLatestDialog();
        report.findViewById(R.id.dialog_report_radio_btn_5).performClick();
        ((EditText) report.findViewById(R.id.dialog_report_editText)).setText("Advertising");
        tap(report.findViewById(R.id.dialog_positive_btn));
        waitUntil(() -> "신고가접수되었습니다".equals(ShadowToast.getTextOfLatestToast()));
    }
}
