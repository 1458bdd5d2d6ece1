/*
 * Robolectric tests of the launch screen, the main hub and the home page. SplashScreen is started
 * once with empty preferences, where it waits for sign-up before opening MainActivity, and once
 * with a stored token, where it passes push extras on at once. The hub test starts MainActivity
 * with a push extra and checks the screen it opens, then switches to the wallet page and opens the
 * side menu. The home test waits for the banner adapter and checks what the grid cells open.
 * signUp() runs before MainActivity is started directly, so the hub has an account to work with.
 */
package com.calnolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.widget.GridView;
import android.widget.ListView;

import com.calnolix.activity.MainActivity;
import com.calnolix.activity.NoticeActivity;
import com.calnolix.activity.ShopDetailActivity;
import com.calnolix.activity.ShopListActivity;
import com.calnolix.fragment.Fragment_Shop2;
import com.calnolix.fragment.Fragment_Wallet;

import org.junit.Test;

/** Jobs S1 to S3: the start, the main hub and the home page. */
public class StartJobsTest extends AppTestBase {

    @Test
    public void firstStartSignsUpOnTheServerAndOpensTheHub() throws Exception {
        // ACTION_MAIN starts the splash the way the launcher does.
        SplashScreen splash = start(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        // Polls because MainActivity is only started after sign-up finishes.
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        String token = AppApplication.appSharedPreferences.getString("token", "");
        assertFalse(token.isEmpty());
        // userIdx is kept as a string, so the int is turned into one for the comparison.
        assertEquals("" + AppApplication.userIdx, AppApplication.appSharedPreferences.getString("userIdx", ""));
        // the server knows the new account by the token the app keeps
        assertEquals(0, api("/users/details/" + AppApplication.userIdx).getInt("resultCode"));
    }

    @Test
    public void laterStartGoesOnAtOncePassingPushPagesOn() {
        // A stored token and userIdx stand for an install that has signed up before.
        AppApplication.appSharedPreferences.edit().putString("token", "kept").putString("userIdx", "7").commit();

        SplashScreen splash = start(SplashScreen.class, new Intent().putExtra("pageType", AppApplication.PUSH_TYPE_SHOP_DETAIL).putExtra("shopIdx", 3));
        // Read without polling: with an account already stored, MainActivity is started during
        // start() itself.
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The push's shopIdx is passed on under the same key.
        assertEquals(3, main.getIntExtra("shopIdx", 0));

        splash = start(SplashScreen.class, new Intent().putExtra("pageType", AppApplication.PUSH_TYPE_GEO_FENCING));
        // A geo-fencing push is passed on as an intent action, not as an extra.
        assertEquals("NOTIFICATION_ACTION_GEO_FENCING", shadowOf(splash).getNextStartedActivity().getAction());
    }

    @Test
    public void hubRoutesPushSwitchesPagesAndOpensTheSideMenu() {
        signUp();
        MainActivity main = start(MainActivity.class, new Intent().putExtra("pageType", AppApplication.PUSH_TYPE_SHOP_DETAIL).putExtra("shopIdx", 5));
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        // The hub passes the push's shopIdx on under the key shop_idx.
        assertEquals(5, shop.getIntExtra("shop_idx", 0));

        main.findViewById(R.id.footer_menu_04).performClick();
        settle();
        // Footer button 4 puts the wallet fragment into the container.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Fragment_Wallet);

        main.onBackPressed();
        settle();
        main.findViewById(R.id.actionbar_slidemenu).performClick();
        for (int frame = 0; frame < 20; frame++) { // the drawer slides in as frames are drawn
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            // Drawing the window into a 320 by 480 bitmap runs the drawing passes that the
            // drawer's slide needs.
            main.getWindow().getDecorView().draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(320, 480, android.graphics.Bitmap.Config.ARGB_8888)));
        }
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerVisible(GravityCompat.START));
        ListView menu = (ListView) main.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
        // Menu row 1 opens NoticeActivity.
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        assertEquals(NoticeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeShowsTheServersBannersAndItsGridOpensShopsAndTheMall() {
        signUp();
        MainActivity main = start(MainActivity.class, new Intent());
        ViewPager banners = (ViewPager) main.findViewById(R.id.home_viewPager);
        // The banner adapter is set once the banners come back, so the test waits for it.
        waitUntil(() -> banners.getAdapter() != null);
        assertTrue(banners.getAdapter().getCount() > 0);

        GridView grid = (GridView) main.findViewById(R.id.home_gridview);
        // Each cell names what it opens under its icon.
        assertEquals(main.getString(R.string.category_food), ShopsJobsTest.text(grid.getChildAt(1).findViewById(R.id.mainicon_text)));
        // Cell 14 is built through the adapter, because the test screen does not lay out that many
        // cells.
        assertEquals(main.getString(R.string.category_translation), ShopsJobsTest.text(grid.getAdapter().getView(14, null, grid).findViewById(R.id.mainicon_text)));
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopListActivity.class.getName(), list.getComponent().getClassName());
        // Cell 1 opens the shop list with category 4 passed as a string.
        assertEquals("4", list.getStringExtra("category"));

        grid.performItemClick(grid.getChildAt(7), 7, 7);
        settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Fragment_Shop2);
        // Cell 7 only swaps the container to Fragment_Shop2 and starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
