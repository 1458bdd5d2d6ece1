/*
 * Robolectric tests that drive the goods-mall flows against the backend replacement AppTestBase
 * starts, each beginning as a new user through startMain or signUp. Static helpers find views, tap
 * them, open started activities, and poll with waitUntil, since replies come back from background
 * threads. Checks look at what the screen shows and, through mine and api, at what the server
 * stored for this user. The tall screen qualifier matters because row only searches rows the list
 * has laid out.
 */
package com.calnolix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.calnolix.activity.MainActivity;
import com.calnolix.activity.ReviewDetailActivity;
import com.calnolix.activity.ShopCartActivity;
import com.calnolix.activity.ShopProductActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The goods-mall jobs G1-G8, each from the app's start as a new user runs it. */
@Config(qualifiers = "w400dp-h1600dp")
public class GoodsJobsTest extends AppTestBase {

    /** The goods mall page (its footer button, or what pressed it), once its category tabs are there. */
    static ViewPager mall(MainActivity m, boolean press) {
        // Pass press false when something else, such as a home grid cell, has already switched to
        // the mall.
        if (press) m.footer_menu_02.performClick();
        // Category tabs come from a server reply, so the wait ends only once the tab layout exists
        // and holds at least one tab.
        waitUntil(() -> m.findViewById(R.id.tabs) != null && ((TabLayout) m.findViewById(R.id.tabs)).getTabCount() > 0);
        return m.findViewById(R.id.viewpager);
    }

    static View page(ViewPager pager, int i, int id) {
        // Reads the view of the fragment the adapter returns for position i. It throws
        // NullPointerException if that fragment has no view yet.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(id);
    }

    /**
     * Depth-first pre-order search that tests v itself first; returns the first match, or null
     * when nothing in the tree matches.
     */
    static View find(View v, Predicate<View> p) {
        if (p.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), p);
            if (f != null) return f;
        }
        return null;
    }

    /** The row of an adapter view that shows the text, once the app's adapter has laid it out. */
    static View row(AdapterView<?> list, String text) {
        // A one-element array, because the lambda below can only capture effectively final locals.
        View[] r = new View[1];
        waitUntil(() -> {
            // Data may arrive after the first layout, so each round asks for a new layout and
            // advances the looper 20 ms to let the list create rows for it.
            list.requestLayout();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Only laid-out children are searched, and the text must equal the whole string. A row
            // outside the visible area is never found, and the wait times out.
            for (int i = 0; i < list.getChildCount() && r[0] == null; i++)
                if (find(list.getChildAt(i), v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text)) != null) r[0] = list.getChildAt(i);
            return r[0] != null;
        });
        return r[0];
    }

    static void itemClick(AdapterView<?> list, View row) {
        // The adapter position comes from the view, not the child index, since the two differ once
        // a list scrolls or has header rows.
        int pos = list.getPositionForView(row);
        list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
    }

    /** A tap as a user makes it; ButterKnife's click debouncing (a static flag) is let go first. */
    static void tap(View v) {
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // performClick returns false when the view has no click listener, which fails the test
        // here.
        assertTrue(v.performClick());
        // Runs what the click posted, such as a dialog or a started request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses the positive button of the newest dialog; throws ClassCastException if that dialog
     * is not an AlertDialog.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The edit field with this id (list rows reuse some ids on text views). */
    static EditText field(Activity a, int id) {
        // Walks the whole window and returns the first EditText with the id, or null.
        return (EditText) find(a.getWindow().getDecorView(), v -> v instanceof EditText && v.getId() == id);
    }

    static String text(Object in, int id) {
        // in must be an Activity or a View, and the id must name a TextView, or the casts throw.
        return ((TextView) (in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id))).getText().toString();
    }

    static Intent next(Activity a) {
        // Consumes the intent, so each call returns the next started activity. It throws
        // NullPointerException when none is waiting.
        return java.util.Objects.requireNonNull(shadowOf(a).getNextStartedActivity());
    }

    static void toast(String text) {
        // Matches the latest toast only, and an earlier toast with the same text already satisfies
        // it; g7 resets the toasts for that reason.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A GET on the server as the signed-up user: its "data" if a list. */
    static JSONArray mine(String path) throws Exception {
        // Adds the user with the right separator: "/orders/carts/list" becomes
        // "...list?user_idx=N", and "...statusList?type=before" becomes
        // "...?type=before&user_idx=N". The result is null when data is not an array.
        return api(path + (path.contains("?") ? "&" : "?") + "user_idx=" + AppApplication.userIdx).optJSONArray("data");
    }

    /** All reviews of a goods item, as its page's "more" opens them. */
    static Activity reviews(int shop, int goods) {
        // The intent's action is the app's string resource, and the category extra is empty.
        return start(ReviewDetailActivity.class, new Intent(RuntimeEnvironment.getApplication().getString(R.string.JSONDOWN_GOODS_REVIEWLIST))
                .putExtra("category", "").putExtra("shop_idx", shop).putExtra("goods_idx", goods));
    }

    static ShopProductActivity product(int shop, int goods, String name) {
        // The page fills from a reply, so it is ready once the product name is among the visible
        // texts.
        ShopProductActivity p = start(ShopProductActivity.class, new Intent().putExtra("shop_idx", shop).putExtra("goods_idx", goods));
        waitUntil(() -> texts(p).contains(name));
        return p;
    }

    /** Fills the profile dialog the order steps ask for and confirms it. */
    static void profile(String... names_passport_phone) {
        Dialog d = ShadowDialog.getLatestDialog();
        int[] ids = {R.id.dialog_reservation_first_username, R.id.dialog_reservation_last_username, R.id.dialog_reservation_passport_number, R.id.dialog_reservation_phone};
        // Fields are filled in order: first name, last name, passport number, phone. Fewer than
        // four values throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < ids.length; i++) ((EditText) d.findViewById(ids[i])).setText(names_passport_phone[i]);
        tap(d.findViewById(R.id.dialog_positive_btn));
    }

    /** The wallet's order list (wallet footer, bought-goods button) shows this goods item. */
    static void inWallet(MainActivity m, String name) {
        tap(m.findViewById(R.id.footer_menu_04));
        // Lets the wallet page load before its buy-list button is tapped.
        settle();
        tap(m.findViewById(R.id.wallet_buy_list));
        // The list opens as a new activity, taken from what MainActivity started.
        Activity list = follow(m);
        waitUntil(() -> texts(list).contains(name));
    }

    /** G1: goods-mall footer -> category tabs -> a category's goods -> a product; the hot-deal ranking; home's package. */
    @Test
    public void g1BrowseCategoriesAndHotDeal() {
        MainActivity m = startMain();
        ViewPager pager = mall(m, true);
        // containsAll checks presence only, not the order of the tabs.
        assertTrue(texts(m).containsAll(Arrays.asList("Cosmetics", "Food", "Hot deal", "Fashion", "Package")));
        ListView cosmetics = ((PullToRefreshListView) page(pager, 0, R.id.shopmain_listView)).getRefreshableView();
        tap(row(cosmetics, "Sun cream SPF50").findViewById(R.id.shop_main_primaryPhotos));
        // The default 0 makes a missing goods_idx extra fail the check.
        assertEquals(2, next(m).getIntExtra("goods_idx", 0));
        // hot deals: a ranked grid whose cells open their product
        ((TabLayout) m.findViewById(R.id.tabs)).getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        GridView hot = (GridView) page(pager, 2, R.id.shopmain_gridView);
        // The number view of the mask's cell holds its rank in the hot-deal grid.
        assertEquals("1", text(row(hot, "Moisture mask, 10 sheets"), R.id.number));
        itemClick(hot, row(hot, "Palace bike tour"));
        assertEquals(10, next(m).getIntExtra("goods_idx", 0));
        // home grid "package": the goods mall opens on that category
        tap(m.findViewById(R.id.footer_menu_01));
        settle();
        GridView grid = m.findViewById(R.id.home_gridview);
        // Clicks the eighth home cell with child index and position both 7, so all home cells must
        // be laid out.
        grid.performItemClick(grid.getChildAt(7), 7, 7);
        ViewPager pkg = mall(m, false);
        // The pager is switched after the mall opens, so the wait goes on until it reaches index
        // 4.
        waitUntil(() -> pkg.getCurrentItem() == 4);
    }

    /** G1: a product page that comes back to the front shows its detail photos once. */
    @Test
    public void g1ProductPageBackInFront() {
        signUp();
        // The controller is kept, unlike with start, to drive pause and resume on the same
        // activity.
        org.robolectric.android.controller.ActivityController<ShopProductActivity> shown = org.robolectric.Robolectric.buildActivity(ShopProductActivity.class,
                new Intent().putExtra("shop_idx", 3).putExtra("goods_idx", 5)).setup();
        ViewGroup photos = shown.get().findViewById(R.id.shop_segment_1_parent_view);
        waitUntil(() -> photos.getChildCount() > 0);
        int count = photos.getChildCount();
        // Pausing and resuming must not add the detail photos again, so the count stays as before.
        shown.pause().resume();
        settle();
        assertEquals(count, photos.getChildCount());
    }

    /** G2: search goods by a typed keyword; the recent keywords list it, delete it; search by a popular keyword. */
    @Test
    public void g2SearchGoods() throws Exception {
        MainActivity m = startMain();
        mall(m, true);
        tap(m.findViewById(R.id.actionbar_search));
        Activity s = follow(m);
        ((EditText) s.findViewById(R.id.actionbar_text)).setText("coffee");
        tap(s.findViewById(R.id.actionbar_search));
        waitUntil(() -> texts(s).contains("Coffee beans 200g"));
        // The result count is shown as text, one hit for "coffee".
        assertEquals("1", text(s, R.id.searchCount));
        tap(s.findViewById(R.id.shop_search_recent));
        waitUntil(() -> texts(s).contains("Total : 1"));
        // The recent keywords use the same list id as the popular ones. The remove button deletes
        // the keyword on the server as well, as the next checks show.
        tap(row(s.findViewById(R.id.searchpopular_listView), "coffee").findViewById(R.id.remove));
        waitUntil(() -> texts(s).contains("Total : 0"));
        assertEquals(0, mine("/goods/keyword/myList").length());
        tap(s.findViewById(R.id.shop_search_popular));
        waitUntil(() -> texts(s).contains("Search ranking"));
        ListView popular = s.findViewById(R.id.searchpopular_listView);
        // Clicking a popular keyword runs the search again with it.
        itemClick(popular, row(popular, "coffee"));
        waitUntil(() -> texts(s).contains("Coffee beans 200g"));
    }

    /** G3: a product's page: details, photos, the option panel, options with their stock, add to the cart, share. */
    @Test
    public void g3ProductOptionsToCart() throws Exception {
        signUp();
        ShopProductActivity p = product(3, 5, "Coffee beans 200g");
        assertTrue(texts(p).containsAll(Arrays.asList("₩16,000(約￥88)", "Freshly roasted")));
        // The product has two detail photos, each added as a child of this container.
        assertEquals(2, ((ViewGroup) p.findViewById(R.id.shop_segment_1_parent_view)).getChildCount());
        View panel = p.findViewById(R.id.optionLayout), detailPanel = p.findViewById(R.id.detailOptionLayout);
        tap(p.findViewById(R.id.popupOpenBtn));
        assertEquals(View.VISIBLE, panel.getVisibility());
        tap(p.findViewById(R.id.popupCloseBtn));
        assertEquals(View.GONE, panel.getVisibility());
        // With no option chosen, the cart button opens the option panel instead of adding.
        tap(p.findViewById(R.id.shop_product_cart));
        assertEquals(View.VISIBLE, panel.getVisibility());
        ListView opts = p.findViewById(R.id.optionList), detail = p.findViewById(R.id.detailOptionList);
        itemClick(opts, row(opts, "Roast"));
        assertEquals(View.VISIBLE, detailPanel.getVisibility());
        // Tapping the detail panel's name row closes it without a choice.
        tap(p.findViewById(R.id.detailOptionNameLayout));
        assertEquals(View.GONE, detailPanel.getVisibility());
        itemClick(opts, row(opts, "Roast"));
        itemClick(detail, row(detail, "Dark"));
        itemClick(opts, row(opts, "Grind"));
        // Each detail option row shows the price, then its remaining stock.
        assertTrue(text(row(detail, "Ground"), R.id.detailOptionInfo).startsWith("₩16,000(約￥88) / 남은수량 : "));
        itemClick(detail, row(detail, "Ground"));
        // The chosen options join into one selected line; its plus raises the quantity to 2. The
        // total is 2 × 16,000 = 32,000 won.
        tap(row(p.findViewById(R.id.optionSelectList), "Dark Ground").findViewById(R.id.optionPlus));
        assertEquals("₩32,000(約￥176)", text(p, R.id.optionTotalPriceText));
        // With a selection present, the same button adds to the cart and opens ShopCartActivity.
        tap(p.findViewById(R.id.shop_product_cart));
        waitUntil(() -> shadowOf(p).peekNextStartedActivity() != null);
        assertEquals(ShopCartActivity.class.getName(), next(p).getComponent().getClassName());
        JSONObject line = mine("/orders/carts/list").getJSONObject(0);
        assertEquals(5, line.getInt("goodsIdx"));
        assertEquals(2, line.getInt("cnt"));
        // On the server the options are joined by a comma, while the screen shows them with a
        // space.
        assertEquals("Dark,Ground", line.getJSONObject("option").getString("opItem"));
        tap(p.findViewById(R.id.share));
        assertEquals("SHARE_SNS_GOODSDETAIL", next(p).getAction());
        // Tapping the review count switches the tab host to the review tab, index 1.
        tap(p.findViewById(R.id.reviewCountLayout));
        assertEquals(1, ((TabHost) p.findViewById(R.id.shop_tabHost)).getCurrentTab());
    }

    /** G4: buy directly: quantity, the profile dialog, the date, the order chain; the order is in the wallet's list. */
    @Test
    public void g4BuyDirectly() throws Exception {
        MainActivity m = startMain();
        ShopProductActivity p = product(5, 1, "Moisture mask, 10 sheets");
        // The first buy tap opens the quantity controls; the second, after plus, asks for the
        // profile. The price shown is 2 × 15,000 = 30,000.
        tap(p.findViewById(R.id.shop_product_buy));
        tap(p.findViewById(R.id.noOptionPlus));
        assertEquals("₩30,000(約￥166)", text(p, R.id.noOptionPrice));
        tap(p.findViewById(R.id.shop_product_buy));
        profile("Lee", "Mina", "M1234567", "+86 150 1111 2222");
        // The next dialog, the date, is confirmed as offered.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn));
        toast("예약이완료되었습니다");
        JSONObject line = mine("/orders/users/statusList?type=before").getJSONObject(0);
        assertEquals(2, line.getInt("goodsCount"));
        // Status 10 is what a fresh purchase has; g7 sets it by hand to fake a bought product.
        assertEquals(10, line.getInt("status"));
        assertEquals("+86 150 1111 2222", line.getJSONObject("order").getString("userTel"));
        inWallet(m, "Moisture mask, 10 sheets");
    }

    /** G5: the cart from the goods mall: list, quantity, delete a line, check out; the order is in the wallet's list. */
    @Test
    public void g5Cart() throws Exception {
        MainActivity m = startMain();
        // Seeds the cart straight on the server: two lines of quantity 1 at 15,000 each.
        mine("/orders/carts/add?goods_idx=1&shop_idx=5&cnt=1&realprice=15000");
        mine("/orders/carts/add?goods_idx=8&shop_idx=16&cnt=1&realprice=15000");
        mall(m, true);
        tap(m.findViewById(R.id.actionbar_shop));
        ShopCartActivity c = (ShopCartActivity) follow(m);
        ListView lines = c.findViewById(R.id.cart_listView);
        row(lines, "Canvas bag");
        // 1 + 1 items at 15,000 give 30,000.
        assertEquals("₩30,000(约￥166)", text(c, R.id.cart_final_account));
        tap(row(lines, "Moisture mask, 10 sheets").findViewById(R.id.cart_goods_add));
        // Three items at 15,000 after the mask's plus give 45,000.
        assertEquals("₩45,000(约￥249)", text(c, R.id.cart_final_account));
        // Minus on a line at quantity 1 asks to delete it, answered by confirm. The total falls
        // back to the two masks, 30,000.
        tap(row(lines, "Canvas bag").findViewById(R.id.cart_goods_sub));
        confirm();
        waitUntil(() -> mine("/orders/carts/list").length() == 1);
        assertEquals("₩30,000(约￥166)", text(c, R.id.cart_final_account));
        tap(c.findViewById(R.id.cart_payment_btn));
        profile("Kim", "Jun", "M7654321", "01099998888");
        // A successful checkout finishes the cart activity.
        waitUntil(c::isFinishing);
        assertEquals("예약이완료되었습니다", ShadowToast.getTextOfLatestToast());
        JSONObject line = mine("/orders/users/statusList?type=before").getJSONObject(0);
        assertEquals(2, line.getInt("goodsCount"));
        assertEquals(30000, line.getJSONObject("order").getInt("price"));
        // Checking out empties the server cart.
        assertEquals(0, mine("/orders/carts/list").length());
        inWallet(m, "Moisture mask, 10 sheets");
    }

    /** G6: read the Q&A with the shop's answer; ask a question, which joins the list. */
    @Test
    public void g6Question() throws Exception {
        signUp();
        ShopProductActivity p = product(5, 1, "Moisture mask, 10 sheets");
        ((TabHost) p.findViewById(R.id.shop_tabHost)).setCurrentTab(2);
        ListView qa = p.findViewById(R.id.shop_question_listView);
        assertEquals("Yes, it has no added fragrance.", text(row(qa, "Is it fragrance free?"), R.id.shop_question_content_a));
        // nanoTime makes the question unique, so row finds this run's entry only.
        String q = "Does it suit dry skin " + System.nanoTime();
        // field is used because list rows reuse this id on text views.
        field(p, R.id.shop_question_content_q).setText(q);
        ((EditText) p.findViewById(R.id.shop_question_phone)).setText("+86 150 1111 2222");
        tap(p.findViewById(R.id.shop_question_write));
        // Waits until the new question appears in the list.
        row(qa, q);
        assertEquals("선택하신상품에대한문의가등록되었습니다", ShadowToast.getTextOfLatestToast());
        assertEquals("", field(p, R.id.shop_question_content_q).getText().toString());
        assertTrue(api("/users/goodsInquires/list?shop_idx=5&goods_idx=1").toString().contains("+86 150 1111 2222"));
    }

    /** G7: ask to cancel a bought product (it moves to the cancelled orders), then to exchange it. */
    @Test
    public void g7CancelOrExchange() throws Exception {
        signUp();
        // Builds a bought order through the API: create the order, add the goods line, then set
        // status 10.
        String no = api("/orders/users/add?user_idx=" + AppApplication.userIdx + "&price=39000").getJSONObject("data").getString("orderno");
        mine("/orders/goods/add?orderno=" + no + "&goods_idx=3&shop_idx=15&goods_count=1&goods_price=39000&isCart=0");
        mine("/orders/users/edit?orderno=" + no + "&status=10");
        ShopProductActivity p = product(15, 3, "Lipstick gift set");
        ((TabHost) p.findViewById(R.id.shop_tabHost)).setCurrentTab(3);
        EditText why = p.findViewById(R.id.shop_cancel_content);
        why.setText("Wrong colour");
        ((EditText) p.findViewById(R.id.shop_cancel_phone)).setText("010-1111-2222");
        tap(p.findViewById(R.id.shop_cancel_write));
        toast("선택하신상품에대한취소환불접수가등록되었습니다");
        // A successful request clears the reason field.
        assertEquals("", why.getText().toString());
        // The server moves the goods into the cancelled-order list.
        assertEquals(3, mine("/orders/users/statusList?type=cancel").getJSONObject(0).getInt("goodsIdx"));
        // exchange: the second choice, with its own hint
        p.<android.widget.RadioButton>findViewById(R.id.shop_cancel_radio2).setChecked(true);
        // Choosing exchange swaps the reason field's hint.
        assertEquals(p.getString(R.string.교환사유를간단히적어주세요), why.getHint().toString());
        why.setText("Other size please");
        // Clears the first request's toast so the wait below needs a new one.
        ShadowToast.reset();
        tap(p.findViewById(R.id.shop_cancel_write));
        toast("선택하신상품에대한취소환불접수가등록되었습니다");
    }

    /** G8: write a review with a photo, find it in all reviews, edit it, delete it; open another's photo. */
    @Test
    public void g8Reviews() throws Exception {
        signUp();
        ShopProductActivity p = product(16, 8, "Canvas bag");
        ((TabHost) p.findViewById(R.id.shop_tabHost)).setCurrentTab(1);
        tap(p.findViewById(R.id.goods_review_btn));
        Activity w = follow(p);
        String mine = "Sturdy bag " + System.nanoTime();
        ((EditText) w.findViewById(R.id.review_edittext)).setText(mine);
        tap(w.findViewById(R.id.review_picture));
        // The picked image is a copy of a server picture in a temp file.
        java.io.File png = java.io.File.createTempFile("pick", ".png");
        java.nio.file.Files.copy(new java.net.URL("http://shop-api.example:8080/images/goods8_1.png").openStream(), png.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // Answers the picker the activity started with the file's uri, as a gallery pick returns
        // it.
        shadowOf(w).receiveResult(shadowOf(w).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
        tap(w.findViewById(R.id.actionbar_done));
        waitUntil(w::isFinishing);
        // Done uploads the review and the photo, then finishes the write screen.
        assertEquals("업로드완료", ShadowToast.getTextOfLatestToast());
        JSONObject review = api("/users/goodsReviews/list?shop_idx=16&goods_idx=8").getJSONArray("data").getJSONObject(0);
        assertEquals(mine, review.getString("content"));
        // The upload path shows the photo reached the server.
        assertTrue(review.getString("photos").contains("/images/up"));
        // all reviews: mine can be edited and deleted
        tap(p.findViewById(R.id.shopdetail_review_more));
        Activity all = follow(p);
        ListView list = all.findViewById(R.id.review_detail_listView);
        // Only the user's own review shows the modify button; it opens the edit screen filled with
        // the text.
        tap(row(list, mine).findViewById(R.id.shop_review_modify_or_report));
        Activity edit = follow(all);
        assertEquals(mine, text(edit, R.id.review_edittext));
        ((EditText) edit.findViewById(R.id.review_edittext)).setText(mine + " (edited)");
        tap(edit.findViewById(R.id.actionbar_done));
        // The edit is saved through the server, so the wait polls its review list.
        waitUntil(() -> api("/users/goodsReviews/list?goods_idx=8").toString().contains(mine + " (edited)"));
        tap(row(list, mine).findViewById(R.id.shop_review_remove));
        confirm();
        // Deleting waits until no review on the server holds the text.
        waitUntil(() -> !api("/users/goodsReviews/list?goods_idx=8").toString().contains(mine));
        // another user's review: its photo opens full screen (reports: GoodsRulesTest.requiredFields)
        View theirs = row(reviews(5, 1).findViewById(R.id.review_detail_listView), "Nice and moist.");
        tap(theirs.findViewById(R.id.shop_review_image));
        // Tapping another user's photo starts a viewer with the photo's url as an extra.
        assertTrue(shadowOf((Activity) theirs.getContext()).getNextStartedActivity().getStringExtra("url").endsWith("/images/review2.png"));
    }
}
