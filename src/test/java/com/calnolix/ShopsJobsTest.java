/*
 * End-to-end Robolectric tests of the shop screens, each starting from the screen a user would
 * start on. main() opens MainActivity and feeds GpsService a GPS fix, then waits until the service
 * has taken it. Each step follows the activity the previous one started, and waitUntil and settle
 * give the asynchronous loads time to finish. Results are read from the views: adapters are
 * unwrapped from pull-to-refresh lists, and shop names are taken from Class_ShopList items. They
 * are also checked against the backend, through its HTTP API with the user's stored token. Some
 * tests first use post() to give the user coupons that a job needs.
 */
package com.calnolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import com.calnolix.activity.*;
import com.calnolix.customdialog.ShareDialogActivity;
import com.calnolix.db.RealmDataBaseModule;
import com.calnolix.db.UserHistory;
import com.calnolix.geofence.GpsService;
import com.calnolix.object.Class_ShopList;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs S4 and A1-A11 (shops), each run from the screen a user starts it on. */
public class ShopsJobsTest extends AppTestBase {

    /** A new user's MainActivity; the location service it starts has a fix in the town centre. */
    static MainActivity main() {
        MainActivity m = startMain();
        // The location service has to exist before a fix can be fed through its static
        // locationManager.
        Robolectric.setupService(GpsService.class);
        Location l = new Location("gps");
        l.setLatitude(37.5665);
        l.setLongitude(126.9780);
        l.setTime(System.currentTimeMillis());
        shadowOf(GpsService.locationManager).simulateLocation(l);
        // A nonzero latitude shows the service has taken the fix; distance sorting and map URLs
        // read these fields.
        waitUntil(() -> GpsService.lat != 0);
        return m;
    }

    static String me() {
        // The signed-in user's index, used as user_idx in backend queries.
        return AppApplication.appSharedPreferences.getString("userIdx", "");
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A POST to the backend as the app's user, to hold a coupon a job needs. */
    static void post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://shop-api.example:8080/api" + path).openConnection();
        // The request uses the same auth token as the app, so the backend treats it as this user's
        // request.
        c.setRequestProperty("X-Auth-Token", AppApplication.appSharedPreferences.getString("token", ""));
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) { out.write(body.getBytes("UTF-8")); }
        // Reading the response completes the request, and for an error status HttpURLConnection
        // throws here, which fails the test.
        c.getInputStream().close();
    }

    static JSONArray held() throws Exception {
        return api("/users/coupons/list?user_idx=" + me()).getJSONArray("data");
    }

    static AdapterView<?> view(Activity a, int id) {
        View v = a.findViewById(id);
        // A pull-to-refresh widget wraps the real AdapterView, so it is unwrapped; plain lists are
        // cast directly.
        return v instanceof PullToRefreshAdapterViewBase ? (AdapterView<?>) ((PullToRefreshAdapterViewBase<?>) v).getRefreshableView() : (AdapterView<?>) v;
    }

    /** Names of the shops a list shows, once it shows some. */
    static List<String> shops(AdapterView<?> v) {
        // Waits until at least one shop row has loaded, so an empty first result does not pass as
        // the answer.
        waitUntil(() -> v.getAdapter() != null && shopNames(v.getAdapter()).size() > 0);
        return shopNames(v.getAdapter());
    }

    static List<String> shopNames(Adapter a) {
        List<String> out = new ArrayList<>();
        // Only Class_ShopList items count, so header or other row types are skipped.
        for (int i = 0; i < a.getCount(); i++)
            if (a.getItem(i) instanceof Class_ShopList) out.add(((Class_ShopList) a.getItem(i)).name);
        return out;
    }

    static List<String> sorted(List<String> l) {
        List<String> out = new ArrayList<>(l);
        // Works on a copy, for lists whose order the backend does not fix.
        Collections.sort(out);
        return out;
    }

    /** Position of the named shop's row (header rows counted). */
    static int at(AdapterView<?> v, String name) {
        // The search runs over raw adapter positions, so the result can go straight to
        // performItemClick.
        for (int i = 0; i < v.getAdapter().getCount(); i++)
            if (v.getAdapter().getItem(i) instanceof Class_ShopList && name.equals(((Class_ShopList) v.getAdapter().getItem(i)).name)) return i;
        throw new AssertionError("no row " + name);
    }

    static void tap(AdapterView<?> v, int position) {
        // A fresh row view is built from the adapter for the click, and the position also serves
        // as the row id.
        v.performItemClick(v.getAdapter().getView(position, null, v), position, position);
    }

    /** A row as its list lays it out, scrolled to. */
    static View row(AdapterView<?> v, int position) {
        // setSelection scrolls the row into range, but its child view exists only after a layout
        // pass, hence the wait.
        v.setSelection(position);
        waitUntil(() -> v.getChildCount() > position - v.getFirstVisiblePosition());
        // Children are indexed from the first visible position; for example, position 5 with
        // position 2 first visible is child 3.
        return v.getChildAt(position - v.getFirstVisiblePosition());
    }

    /** A shop's page, opened as a shop row opens it. */
    static ShopDetailActivity shop(int idx) {
        // Same extras as a shop-row tap. A non-empty action-bar title shows the shop's details
        // have loaded.
        ShopDetailActivity d = start(ShopDetailActivity.class, new Intent().putExtra("shop_idx", idx).putExtra("position", 1));
        waitUntil(() -> ((TextView) d.findViewById(R.id.actionbar_title)).length() > 0);
        return d;
    }

    /** Shows a shop page's tab: Tab1 benefits, Tab2 reviews, Tab3 info. */
    static void tab(ShopDetailActivity d, String tag) {
        ((FragmentTabHost) d.findViewById(R.id.tabHost)).setCurrentTabByTag(tag);
        settle();
    }

    /** The coupon rows of a shop page's benefits tab. */
    static ListView coupons(ShopDetailActivity d) {
        ListView v = d.findViewById(R.id.shopdetail_coupon_listView);
        // Waits for at least one laid-out coupon row, since callers read getChildAt(0) directly.
        waitUntil(() -> v.getAdapter() != null && v.getChildCount() > 0);
        return v;
    }

    static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
    }

    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static String page(String url) throws Exception {
        // The "\A" delimiter makes the whole stream one token, so next() returns the full page
        // body.
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A")) { return in.next(); }
    }

    /** Taps the home banner pages of this moving type that the pager holds. */
    static void tapBanner(MainActivity m, String movingType) {
        for (Fragment f : m.getSupportFragmentManager().findFragmentByTag("Fragment_Home").getChildFragmentManager().getFragments())
            if (f != null && movingType.equals(f.getArguments().getString("movingType"))) f.getView().findViewById(R.id.banner_imageView).performClick();
    }

    @Test
    public void s4BannerOpensItsTarget() throws Exception {
        MainActivity m = main();
        ViewPager pager = m.findViewById(R.id.home_viewPager);
        // At least two banners are needed, because the test moves forward twice from the current
        // item.
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1);
        // The second home banner names a brand: it lists that brand's shops under the banner's own title.
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        settle();
        // movingType "4" is the brand banner; it opens a shop list titled with the banner's own
        // title.
        tapBanner(m, "4");
        ShopListActivity list = (ShopListActivity) follow(m);
        assertEquals(List.of("Glow Cosmetics", "Glow Flagship Store"), sorted(shops(view(list, R.id.shoplist_listview))));
        assertEquals("Glow brand week", text(list.findViewById(R.id.actionbar_title)));
        // The next one is a web link to a page that the server serves.
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        settle();
        tapBanner(m, "3");
        Intent web = shadowOf(m).getNextStartedActivity();
        // movingType "3" hands the link to the system as ACTION_VIEW; the page is then fetched to
        // check its content.
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertTrue(page(web.getDataString()).contains("Hanok Kitchen"));
    }

    @Test
    public void a1BrowseSortAndFilterACategory() {
        MainActivity m = main();
        // Grid position 1 is the category whose list holds the two restaurants checked below.
        tap(view(m, R.id.home_gridview), 1);
        ShopListActivity list = (ShopListActivity) follow(m);
        AdapterView<?> rows = view(list, R.id.shoplist_listview);
        assertEquals(List.of("Hanok Kitchen", "Noodle House"), sorted(shops(rows)));
        list.findViewById(R.id.shoplist_sort_text).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        click(d, R.id.popup_group1_2); // newest first
        click(d, R.id.popup_group2_4); // any distance
        click(d, R.id.dialog_positive_btn);
        // Compared unsorted: after "newest first" the order itself is what is checked.
        waitUntil(() -> shopNames(rows.getAdapter()).equals(List.of("Noodle House", "Hanok Kitchen")));
        assertEquals(str(R.string.최신순), text(list.findViewById(R.id.shoplist_sort_text)));
        list.findViewById(R.id.shoplist_category_text).performClick();
        d = ShadowDialog.getLatestDialog();
        click(d, R.id.popup_group1_3); // cafes
        click(d, R.id.dialog_positive_btn);
        waitUntil(() -> shopNames(rows.getAdapter()).equals(List.of("Green Tea Garden", "Plaza Cafe")));
        // After the category filter, the action-bar title changes to the chosen category's name.
        assertEquals(str(R.string.category_cafe), text(list.findViewById(R.id.actionbar_title)));
    }

    @Test
    public void a2SearchByPopularKeywordTypedKeywordAndFavourites() {
        MainActivity m = main();
        m.findViewById(R.id.actionbar_search).performClick();
        SearchActivity s = (SearchActivity) follow(m);
        AdapterView<?> popular = view(s, R.id.searchpopular_listView);
        waitUntil(() -> popular.getAdapter() != null && popular.getAdapter().getCount() > 0);
        for (int i = 0; i < popular.getAdapter().getCount(); i++)
            if ("coffee".equals(popular.getAdapter().getItem(i))) tap(popular, i);
        settle();
        assertEquals(List.of("Plaza Cafe"), shops(view(s, R.id.shoplist_listview)));
        ((EditText) s.findViewById(R.id.actionbar_text)).setText(" hanbok ");
        s.findViewById(R.id.actionbar_search).performClick();
        settle();
        AdapterView<?> found = view(s, R.id.shoplist_listview);
        assertEquals(List.of("Hanbok Studio"), shops(found));
        // The row's heart makes it a favourite, which the favourites tab lists.
        row(found, 1).findViewById(R.id.location_like_Image).performClick();
        // The toast shows the favourite request has finished before the favourites tab is opened.
        waitUntil(() -> str(R.string.action_add_favorite).equals(toast()));
        s.findViewById(R.id.search_selected).performClick();
        settle();
        assertEquals(List.of("Hanbok Studio"), shops(view(s, R.id.searchselected_listView)));
    }

    @Test
    public void a2BackStepsThroughTheSearchTabsThenLeaves() {
        MainActivity m = main();
        m.findViewById(R.id.actionbar_search).performClick();
        SearchActivity s = (SearchActivity) follow(m);
        s.findViewById(R.id.search_selected).performClick();
        settle();
        // The first back press returns from the favourites tab to the popular tab instead of
        // leaving.
        s.onBackPressed();
        settle();
        assertTrue(s.findViewById(R.id.search_popular).isSelected());
        s.onBackPressed();
        // The second back press, from the popular tab, finishes the activity.
        assertTrue(s.isFinishing());
    }

    @Test
    public void a3BrandsListTheirShops() {
        MainActivity m = main();
        // Grid position 9 opens the brands screen, which must list exactly three brands.
        tap(view(m, R.id.home_gridview), 9);
        BrandActivity b = (BrandActivity) follow(m);
        AdapterView<?> brands = view(b, R.id.brandList);
        waitUntil(() -> brands.getAdapter() != null && brands.getAdapter().getCount() == 3);
        tap(brands, 1);
        ShopListActivity list = (ShopListActivity) follow(b);
        assertEquals(List.of("Street Wear", "Street Wear Outlet"), sorted(shops(view(list, R.id.shoplist_listview))));
        // The shop list for a brand is titled with the brand's name.
        assertEquals("Street Wear", text(list.findViewById(R.id.actionbar_title)));
    }

    @Test
    public void a4LocationPageFavouritesHotPlacesAndNearbyShops() {
        MainActivity m = main();
        m.findViewById(R.id.footer_menu_03).performClick();
        settle();
        // A new user has no favourites, so the location page starts with its empty state showing.
        assertEquals(View.VISIBLE, m.findViewById(R.id.noDataLayout).getVisibility());
        AdapterView<?> places = view(m, R.id.hotplace);
        waitUntil(() -> places.getAdapter().getCount() == 3);
        tap(places, 0);
        ShopListActivity list = (ShopListActivity) follow(m);
        AdapterView<?> rows = view(list, R.id.shoplist_listview);
        assertEquals(List.of("Bright Dental Clinic", "Daily Mart", "Glow Cosmetics", "Glow Flagship Store", "Hanok Kitchen", "Plaza Cafe"), sorted(shops(rows)));
        assertEquals("City Hall Plaza", text(list.findViewById(R.id.actionbar_title)));
        row(rows, at(rows, "Daily Mart")).findViewById(R.id.location_like_Image).performClick();
        // The heart must reach the app-wide favourite list before the location page is reopened.
        waitUntil(() -> AppApplication.favoriteList.size() == 1);
        // The location page lists the favourite; its heart removes it and the list reloads.
        m.findViewById(R.id.footer_menu_03).performClick();
        settle();
        AdapterView<?> favourites = view(m, R.id.location_listview);
        assertEquals(List.of("Daily Mart"), shops(favourites));
        row(favourites, 0).findViewById(R.id.location_like_Image).performClick();
        // Removing the only favourite brings the empty state back once the list reloads.
        waitUntil(() -> m.findViewById(R.id.noDataLayout).getVisibility() == View.VISIBLE);
        m.findViewById(R.id.location_search_next).performClick();
        NearShopListActivity near = (NearShopListActivity) follow(m);
        // Compared unsorted, so the order of the first three nearby rows is checked as well.
        assertEquals(List.of("Hanok Kitchen", "Plaza Cafe", "Daily Mart"), shops(view(near, R.id.near_shop_listview)).subList(0, 3));
    }

    @Test
    public void a5ShopPageTabsFavouriteAndHistory() throws Exception {
        MainActivity m = main();
        tap(view(m, R.id.home_gridview), 2);
        ShopListActivity list = (ShopListActivity) follow(m);
        AdapterView<?> rows = view(list, R.id.shoplist_listview);
        // Waits for the rows to load before searching them for the shop's position.
        shops(rows);
        tap(rows, at(rows, "Plaza Cafe"));
        ShopDetailActivity d = (ShopDetailActivity) follow(list);
        TextView likes = d.findViewById(R.id.shopdetail_like);
        waitUntil(() -> "Plaza Cafe".equals(text(d.findViewById(R.id.actionbar_title))) && texts(d).contains("Americano 1+1"));
        // The like count is read before the taps, so each change can be checked relative to it.
        int before = Integer.parseInt(text(likes));
        tab(d, "Tab2");
        waitUntil(() -> texts(d).contains("咖啡很好喝。"));
        tab(d, "Tab3");
        waitUntil(() -> texts(d).toString().contains("31 Taepyeong-ro 1-ga"));
        d.findViewById(R.id.shopdetail_img_like).performClick();
        waitUntil(() -> text(likes).equals("" + (before + 1)));
        // Plaza Cafe is shop 3, so the backend's favourites must contain it after the like.
        assertEquals(3, api("/shops/favorite/list?user_idx=" + me()).getJSONArray("data").getJSONObject(0).getInt("idx"));
        d.findViewById(R.id.shopdetail_img_like).performClick();
        waitUntil(() -> text(likes).equals("" + before));
        assertEquals(0, api("/shops/favorite/list?user_idx=" + me()).getJSONArray("data").length());
        // The local history keeps both: added (0), then removed (1).
        List<Integer> types = new ArrayList<>();
        for (UserHistory h : new RealmDataBaseModule(d).SELECT_USERHISTORY()) if (h.getIdx() == 3) types.add(h.getType());
        // Order and repeats are not fixed, so the test only checks that both event types are
        // present.
        assertTrue(types.toString(), types.containsAll(List.of(0, 1)));
    }

    @Test
    public void a5AShopWithoutBenefitsSaysSo() {
        main();
        ShopDetailActivity d = shop(2);
        settle();
        // Shop 2 has no benefits, so the benefits tab shows its no-data view.
        assertEquals(View.VISIBLE, d.findViewById(R.id.nodata).getVisibility());
    }

    @Test
    public void a6CouponDownloadThroughTheProfileDialog() throws Exception {
        main();
        ShopDetailActivity d = shop(7);
        // Downloading the coupon first opens a profile dialog for the details the download needs.
        coupons(d).getChildAt(0).findViewById(R.id.shoplist_coupon_download).performClick();
        Dialog p = ShadowDialog.getLatestDialog();
        ((EditText) p.findViewById(R.id.dialog_reservation_first_username)).setText("Mei");
        ((EditText) p.findViewById(R.id.dialog_reservation_last_username)).setText("Chen");
        ((EditText) p.findViewById(R.id.dialog_reservation_passport_number)).setText("E9988776");
        ((EditText) p.findViewById(R.id.dialog_reservation_phone)).setText("+86 150 1111 2222");
        ((EditText) p.findViewById(R.id.dialog_reservation_wechat_id)).setText("meichen");
        click(p, R.id.dialog_positive_btn);
        waitUntil(() -> str(R.string.선택하신쿠폰을다운로드받았습니다).equals(toast()));
        assertEquals(11, held().getJSONObject(0).getInt("couponIdx"));
        // The stored name joins first and last name with no space: "Mei" and "Chen" give
        // "MeiChen".
        assertEquals("MeiChen", held().getJSONObject(0).getString("userName"));
        // The profile update may land after the download toast, so the test waits for it.
        waitUntil(() -> "Mei".equals(api("/users/details/" + me()).getJSONObject("data").optString("passportEngFirstname")));
        JSONObject user = api("/users/details/" + me()).getJSONObject("data");
        assertEquals("Chen", user.getString("passportEngLastname"));
        assertEquals("meichen", user.getString("wechatId"));
        assertEquals("+86 150 1111 2222", user.getString("phone"));
    }

    @Test
    public void a6CancellingTheDownloadKeepsAUsedCoupon() throws Exception {
        main();
        post("/users/coupons/add", "user_idx=" + me() + "&coupon_idx=11");
        // The coupon is added and used at once, so the user already holds a used copy before the
        // page opens.
        post("/users/coupons/use", "idx=" + held().getJSONObject(0).getInt("idx"));
        ShopDetailActivity d = shop(7);
        coupons(d).getChildAt(0).findViewById(R.id.shoplist_coupon_download).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.dialog_negative_btn);
        settle();
        // Cancelling the dialog must leave exactly the one used coupon, with no new download.
        assertEquals(1, held().length());
    }

    @Test
    public void a7CouponUseByBarcodeAndReturn() throws Exception {
        main();
        // Hanok Kitchen's coupons 1 (staff password and amount) and 2 (barcode) are held.
        post("/users/coupons/add", "user_idx=" + me() + "&coupon_idx=1");
        post("/users/coupons/add", "user_idx=" + me() + "&coupon_idx=2");
        ShopDetailActivity d = shop(1);
        // The shop page's web view loads the target page for shop 1.
        assertTrue(shadowOf((WebView) d.findViewById(R.id.targetWebView)).getLastLoadedUrl().contains("/target.html?idx=1&"));
        tab(d, "Tab2");
        // Robolectric's TabHost keeps the first build's tabs when the target tab comes, so the benefits page comes back through another tab.
        tab(d, "Tab1");
        ListView list = coupons(d);
        // The two rows are kept so that each tap's effect can be checked on both.
        View first = list.getChildAt(0), second = list.getChildAt(1);
        // Each tap opens its own row: the number of the first, the barcode of the second.
        first.findViewById(R.id.shoplist_coupon_download).performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.RelativeLayout_Barcode_No).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.RelativeLayout_Barcode_No).getVisibility());
        second.findViewById(R.id.shoplist_coupon_download).performClick();
        assertEquals(View.VISIBLE, second.findViewById(R.id.RelativeLayout_Barcode_Yes).getVisibility());
        second.findViewById(R.id.shoplist_coupon_barcode).performClick();
        Dialog barcode = ShadowDialog.getLatestDialog();
        // The backend does not fix the order of held coupons, so the test finds the index of
        // coupon 2 first.
        int two = held().getJSONObject(0).getInt("couponIdx") == 2 ? 0 : 1;
        assertEquals(held().getJSONObject(two).getString("number"), text(barcode.findViewById(R.id.barcodeText)));
        click(barcode, R.id.ok);
        waitUntil(() -> !barcode.isShowing());
        assertEquals(View.GONE, second.findViewById(R.id.RelativeLayout_Barcode_Yes).getVisibility());
        // Closing the barcode dialog collapses the row and marks the coupon used (status 1).
        assertEquals(1, held().getJSONObject(two).getInt("status"));
        first.findViewById(R.id.shoplist_coupon_return1).performClick();
        confirm();
        waitUntil(() -> held().length() == 1);
        // Returning coupon 1 after the confirm leaves coupon 2 as the only one held.
        assertEquals(2, held().getJSONObject(0).getInt("couponIdx"));
    }

    @Test
    public void a8ReportAShop() {
        main();
        ShopDetailActivity d = shop(7);
        d.findViewById(R.id.shopdetail_info_report).performClick();
        ReportActivity r = (ReportActivity) follow(d);
        ((RadioButton) r.findViewById(R.id.report_radioButton_4)).setChecked(true);
        ((EditText) r.findViewById(R.id.report_content)).setText("The shop was closed during its opening hours.");
        ((EditText) r.findViewById(R.id.report_email)).setText("mei@mail.example");
        ((EditText) r.findViewById(R.id.report_phonenumber)).setText("010-1234-5678");
        r.findViewById(R.id.report_enter).performClick();
        // The report result comes as an AlertDialog, so the test waits for that type, not just for
        // any dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(str(R.string.불편신고가완료되었습니다감사합니다), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        confirm();
        // Confirming the completion dialog closes the report screen.
        waitUntil(r::isFinishing);
    }

    @Test
    public void a9DirectionsAndTheTransitMap() throws Exception {
        MainActivity m = main();
        ShopDetailActivity d = shop(7);
        waitUntil(() -> ((TextView) d.findViewById(R.id.shopdetail_address)).length() > 0);
        d.findViewById(R.id.shopdetail_info_findroad).performClick();
        WebView web = ((LoginWebViewActivity) follow(d)).findViewById(R.id.webView);
        pageAsksForGpsWhileItIsOff(web);
        String url = shadowOf(web).getLastLoadedUrl();
        // The user's side comes from the fix (126.9780 prints as 126.978), the destination from
        // shop 7. Spaces in the name and address are encoded as %20.
        assertEquals(str(R.string.URL_MAP_TRANSIT) + "?lat=37.5665&lng=126.978&dest_lat=37.5672&dest_lng=126.9795&shop_name=Daily%20Mart&shop_addr=12%20Mugyo-ro", url);
        assertTrue(shadowOf(web).getWebChromeClient() instanceof AtozWebChromeClient);
        assertTrue(page(url).contains("Daily Mart"));
        // Grid position 13 opens the transit map, which passes only the user's position, longitude
        // first.
        tap(view(m, R.id.home_gridview), 13);
        WebView map = ((MapActivity) follow(m)).findViewById(R.id.webViewTrasit);
        assertEquals(str(R.string.URL_MAP_TRANSIT) + "?lng=126.978&lat=37.5665", shadowOf(map).getLastLoadedUrl());
        assertTrue(shadowOf(map).getWebViewClient() instanceof AtozWebViewClient);
        assertTrue(page(shadowOf(map).getLastLoadedUrl()).contains("Plaza Cafe"));
        pageAsksForGpsWhileItIsOff(map);
        // Only the map pages' host gets the location, not a site that a link leads to.
        boolean[] allowed = new boolean[2];
        // The first origin is the map pages' host and gets the location; the second, any other
        // site, is refused.
        shadowOf(map).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://app-host.example:8080/", (o, allow, retain) -> allowed[0] = allow);
        shadowOf(map).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://news.example/", (o, allow, retain) -> allowed[1] = allow);
        assertTrue(allowed[0]);
        assertFalse(allowed[1]);
    }

    // Page script calls the "app" bridge on a thread of its own: the GPS prompt must still come up.
    static void pageAsksForGpsWhileItIsOff(WebView web) throws Exception {
        // With GPS off, the bridge call must prompt the user to turn it on.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // The last dialog is kept so that a new prompt can be told apart from an older dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        Object bridge = shadowOf(web).getJavascriptInterface("app");
        Method turnOnGPS = bridge.getClass().getMethod("turnOnGPS");
        // The bridge's class need not be public, so the method is made accessible before the
        // reflective call.
        turnOnGPS.setAccessible(true);
        Throwable[] thrown = new Throwable[1];
        // WebView script calls bridge methods off the main thread, so the call is made from a new
        // thread here.
        Thread script = new Thread(() -> {
            try {
                turnOnGPS.invoke(bridge);
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        script.start();
        // Joining first makes any exception from the call visible in thrown before the asserts.
        script.join();
        assertEquals(null, thrown[0]);
        // The prompt is posted to the main thread, so the looper has to run before it can show.
        settle();
        assertTrue(ShadowDialog.getLatestDialog() != before);
        assertEquals(str(R.string.GPS실행), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // Dismissed so that later checks of the latest dialog see a new one.
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void a10ShopReviewsWriteWithPhotoViewReportAndDelete() throws Exception {
        main();
        ShopDetailActivity d = shop(3);
        tab(d, "Tab2");
        d.findViewById(R.id.shopdetail_review_more).performClick();
        ReviewDetailActivity all = (ReviewDetailActivity) follow(d);
        all.findViewById(R.id.review_detail_btn).performClick();
        WriteReviewActivity w = (WriteReviewActivity) follow(all);
        // A nanoTime suffix makes the text unique, so later searches for it on the backend cannot
        // match an older review.
        String mine = "Kind staff & tea, review " + System.nanoTime();
        ((EditText) w.findViewById(R.id.review_edittext)).setText(mine);
        w.findViewById(R.id.review_picture).performClick();
        File photo = File.createTempFile("review", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8x8 PNG written to a temp file stands in for the photo the picker returns.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's result is fed back against the same intent the activity started, as the
        // system would return it.
        shadowOf(w).receiveResult(shadowOf(w).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(View.VISIBLE, w.findViewById(R.id.review_pickimage).getVisibility());
        w.findViewById(R.id.actionbar_done).performClick();
        waitUntil(w::isFinishing);
        assertEquals(str(R.string.업로드완료), toast());
        // The upload's progress dialog must be closed when the screen finishes.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // All reviews, opened again: mine first, with its photo.
        d.findViewById(R.id.shopdetail_review_more).performClick();
        ReviewDetailActivity again = (ReviewDetailActivity) follow(d);
        ListView rows = again.findViewById(R.id.review_detail_listView);
        waitUntil(() -> rows.getChildCount() >= 2);
        // The row count is recorded before the delete, so the reload can be checked against it.
        int count = rows.getAdapter().getCount();
        View row = rows.getChildAt(0);
        // The review just written must be the first row.
        assertEquals(mine, text(row.findViewById(R.id.shopdetail_review_content)));
        row.findViewById(R.id.shop_review_image).performClick();
        assertTrue(((ImageActivity) follow(again)).getIntent().getStringExtra("url").contains("/images/up"));
        // The report targets the second row, a review by someone else.
        rows.getChildAt(1).findViewById(R.id.shopdetail_review_report).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        ((RadioButton) report.findViewById(R.id.dialog_report_radio_btn_2)).setChecked(true);
        click(report, R.id.dialog_positive_btn);
        waitUntil(() -> str(R.string.신고가접수되었습니다).equals(toast()));
        row.findViewById(R.id.shopdetail_review_delete).performClick();
        confirm();
        // Deleting must shrink the list by exactly one row, and the backend must no longer hold
        // the text.
        waitUntil(() -> rows.getAdapter().getCount() == count - 1);
        assertFalse(api("/users/reviews/list?shop_idx=3").toString().contains(mine));
    }

    @Test
    public void a11ShareAShopAndGiftACoupon() throws Exception {
        main();
        // Gifting needs a coupon the user holds, so coupon 11 is added first.
        post("/users/coupons/add", "user_idx=" + me() + "&coupon_idx=11");
        ShopDetailActivity d = shop(7);
        d.findViewById(R.id.shopdetail_img_share).performClick();
        ShareDialogActivity share = (ShareDialogActivity) follow(d);
        assertEquals("Daily Mart", text(share.findViewById(R.id.share_name)));
        share.findViewById(R.id.share_qq).performClick();
        // Choosing a share target closes the share screen.
        assertTrue(share.isFinishing());
        coupons(d).getChildAt(0).findViewById(R.id.shoplist_coupon_gift1).performClick();
        ShareDialogActivity gift = (ShareDialogActivity) follow(d);
        assertEquals(str(R.string.share_gift_title), text(gift.findViewById(R.id.share_title)));
        // The gift dialog shows the gift title and the coupon's name in place of the shop's.
        assertEquals("10% off snacks", text(gift.findViewById(R.id.share_name)));
        gift.findViewById(R.id.share_wechat).performClick();
        assertTrue(gift.isFinishing());
    }
}
