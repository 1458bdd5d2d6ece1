package com.calnolix.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;

import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.beacon.BeaconService;
import com.calnolix.fragment.Fragment_Home;
import com.calnolix.fragment.Fragment_Location;
import com.calnolix.fragment.Fragment_Shop2;
import com.calnolix.fragment.Fragment_Wallet;
import com.calnolix.geofence.GpsService;
import com.calnolix.push.PushService;

/**
 * Main hub: the footer menu puts home, goods mall, location or wallet into R.id.container, the
 * side menu is the NavigationDrawerFragment, and the extras of a push open the screen it names.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    // Category idx the goods mall opens on; Fragment_Shop2 reads it once and sets it back to 0.
    public static int GOODS_TYPE = 0;

    public View footer_menu_02;
    private View[] footerMenus;
    private DrawerLayout mDrawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // SplashScreen sets userIdx only at sign-up, so a start with a stored account reads it here.
        if (AppApplication.userIdx == 0)
            AppApplication.userIdx = Integer.parseInt(AppApplication.appSharedPreferences.getString("userIdx", "0"));

        startService(new Intent(this, PushService.class));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            startService(new Intent(this, BeaconService.class));
        startService(new Intent(this, GpsService.class));

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        footerMenus = new View[]{findViewById(R.id.footer_menu_01), findViewById(R.id.footer_menu_02),
                findViewById(R.id.footer_menu_03), findViewById(R.id.footer_menu_04)};
        for (View menu : footerMenus)
            menu.setOnClickListener(this);
        footer_menu_02 = footerMenus[1];

        if (savedInstanceState == null) {
            footerMenus[0].performClick();
            route(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        route(intent);
    }

    /**
     * A footer click always puts a new page in, so the goods mall reads GOODS_TYPE again.
     */
    @Override
    public void onClick(View v) {
        Fragment page = v == footerMenus[1] ? new Fragment_Shop2() : v == footerMenus[2] ? new Fragment_Location()
                : v == footerMenus[3] ? new Fragment_Wallet() : new Fragment_Home();
        for (View menu : footerMenus)
            menu.setSelected(menu == v);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, page, page.getClass().getSimpleName()).commitAllowingStateLoss();
    }

    /**
     * Opens the screen a push names. pageType is one of AppApplication.PUSH_TYPE_*; -1 or no extra
     * means none. The geofence page also arrives as the action NOTIFICATION_ACTION_GEO_FENCING.
     */
    private void route(Intent intent) {
        int pageType = "NOTIFICATION_ACTION_GEO_FENCING".equals(intent.getAction())
                ? AppApplication.PUSH_TYPE_GEO_FENCING : intent.getIntExtra("pageType", -1);
        int shopIdx = intent.getIntExtra("shopIdx", -1);
        int reserveIdx = intent.getIntExtra("reserveIdx", -1);
        String link = intent.getStringExtra("link");
        Intent next = null;
        switch (pageType) {
            case AppApplication.PUSH_TYPE_NOTICE_DETAIL:
                next = new Intent(this, NoticePushDetailActivity.class).putExtra("shopIdx", reserveIdx);
                break;
            case AppApplication.PUSH_TYPE_SHOP_DETAIL:
                next = new Intent(this, ShopDetailActivity.class).putExtra("shop_idx", shopIdx);
                break;
            case AppApplication.PUSH_TYPE_GEO_FENCING:
                next = new Intent(this, NearShopListActivity.class);
                break;
            case AppApplication.PUSH_TYPE_GOODS_MAIN:
                footer_menu_02.performClick();
                break;
            case AppApplication.PUSH_TYPE_GOODS_DETAIL:
                // A push has no goods field; the goods idx travels as its reserveIdx.
                next = new Intent(this, ShopProductActivity.class).putExtra("shop_idx", shopIdx).putExtra("goods_idx", reserveIdx);
                break;
            case AppApplication.PUSH_TYPE_NOTI_DETAIL:
                next = new Intent(this, NoticeDetailActivity.class).setAction(NoticeDetailActivity.GET_NOTICE_DETAIL)
                        .putExtra("shopIdx", reserveIdx);
                break;
            default:
                if (link != null && link.length() > 0)
                    next = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        }
        try {
            if (next != null)
                startActivity(next);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The pages call this with their root view: back then goes through onBackPressed.
     */
    public void backKeySetting(View rootView) {
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_BACK)
                    return false;
                if (event.getAction() == KeyEvent.ACTION_DOWN)
                    onBackPressed();
                return true;
            }
        });
    }

    /**
     * Back closes the side menu, then returns to home, then leaves.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START))
            mDrawerLayout.closeDrawer(GravityCompat.START);
        else if (!(getSupportFragmentManager().findFragmentById(R.id.container) instanceof Fragment_Home))
            footerMenus[0].performClick();
        else
            super.onBackPressed();
    }

    public static void turnOnBluetooth(boolean on) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (on)
            adapter.enable();
        else
            adapter.disable();
    }

    /**
     * Results of requests started through the activity (account links, image pick, payment) are
     * passed on to the pages; those a fragment started itself (index in the upper 16 bits) were
     * already delivered by super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode & 0xffff0000) != 0)
            return;
        for (Fragment fragment : getSupportFragmentManager().getFragments())
            if (fragment != null)
                fragment.onActivityResult(requestCode, resultCode, data);
    }
}
