/*
 * Robolectric tests that feed JSON push messages into PushService, then check the notification or
 * dialog each one produces and the screen it opens. They also check how the service reconnects,
 * the geofence geometry and the partner form's checks. A push goes in through publishArrived on a
 * topic built from ID, and the main looper is idled so that posted UI work runs before the
 * asserts. Notifications are read back under the single id 8801, and started activities are taken
 * one at a time from the application's queue. The partner test swaps AppApplication.networkModule
 * and puts it back in a finally block.
 */
package com.calnolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.calnolix.NoticesJobsTest.app;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.calnolix.activity.MainActivity;
import com.calnolix.activity.NearShopListActivity;
import com.calnolix.activity.NoticeDetailActivity;
import com.calnolix.activity.NoticePushDetailActivity;
import com.calnolix.activity.SettingAllianceActivity;
import com.calnolix.activity.ShopDetailActivity;
import com.calnolix.activity.ShopProductActivity;
import com.calnolix.asynctask.NetworkModule;
import com.calnolix.fragment.Fragment_Shop2;
import com.calnolix.geofence.GeoPolygon;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.push.PushService;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules the notice, push and location jobs rest on: each push's route, the geofence regions, the partner form. */
public class NoticesRulesTest extends AppTestBase {
    /**
     * Device id written as ANDROID_ID and placed inside the topic that arrive publishes on.
     */
    static final String ID = "rules-device";

    static PushService pushService() {
        // The id is set before the service is built, so the device id and the topic in arrive
        // carry the same value.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, ID);
        return Robolectric.buildService(PushService.class).create().get();
    }

    /** A message as it arrives on the device's topic. */
    static void arrive(PushService push, String json) {
        push.publishArrived("ZiYouGou/" + ID + "/chat_message", json.getBytes(), 0, false);
        // The service's UI work is posted to the main thread, so the looper is drained before any
        // notification or dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Notification notification() {
        // Robolectric returns null when no notification with id 8801 has been posted; the type 0
        // test relies on that.
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(8801);
    }

    static Intent nextStarted() {
        // Each call removes the intent it returns from Robolectric's queue, and returns null once
        // the queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void eachPushPageOpensItsScreenFromTheNotification() {
        PushService push = pushService();
        // Indexed by the page field; the null slot marks page 3, which opens a fragment inside
        // MainActivity instead of a new activity.
        Class<?>[] screens = {NoticePushDetailActivity.class, ShopDetailActivity.class, NearShopListActivity.class, null,
                ShopProductActivity.class, NoticeDetailActivity.class};
        for (int page = 0; page < screens.length; page++) {
            // A plus sign in the title shows as a space, so "Page+2" must appear as "Page 2" in
            // the notification.
            arrive(push, "{\"type\":1,\"pushType\":\"1\",\"page\":\"" + page + "\",\"shopIdx\":\"3\",\"reserveIdx\":1,\"title\":\"Page+" + page + "\"}");
            assertEquals("Page " + page, notification().extras.getString(Notification.EXTRA_TITLE));
            // Starting MainActivity with the contentIntent's saved intent stands in for tapping
            // the notification.
            MainActivity main = start(MainActivity.class, shadowOf(notification().contentIntent).getSavedIntent());
            Intent next = nextStarted();
            if (screens[page] == null) {
                settle();
                assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Fragment_Shop2);
                assertNull(next);
                continue;
            }
            assertEquals(screens[page].getName(), next.getComponent().getClassName());
            // shop_idx comes from shopIdx "3", while pages 0, 4 and 5 carry the reserveIdx value 1
            // under their own extra names.
            if (page == 1) assertEquals(3, next.getIntExtra("shop_idx", 0));
            if (page == 0 || page == 5) assertEquals(1, next.getIntExtra("shopIdx", 0));
            if (page == 4) assertEquals(1, next.getIntExtra("goods_idx", 0));
        }
        assertNull("push type 1 shows no dialog", ShadowDialog.getLatestDialog());
    }

    @Test
    public void aDialogPushOpensItsScreenWhileTheAppRunsAndTheSplashOtherwise() {
        PushService push = pushService();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app(), MainActivity.class);
        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        String[][] routes = {{NoticeDetailActivity.class.getName(), "NOTIFICATION_ACTION", "1"},
                {ShopDetailActivity.class.getName(), "NOTIFICATION_ACTION", "3"},
                {MainActivity.class.getName(), "NOTIFICATION_ACTION_GEO_FENCING", null}};
        for (int page = 0; page < 4; page++) {
            // Pages 0 to 2 report MainActivity on top of a running task; page 3 reports no tasks,
            // as if the app were closed.
            shadowOf(am).setTasks(page < 3 ? Collections.singletonList(task) : Collections.emptyList());
            // page % 3 sends page 3 with page "0", the same route as page 0, so only the
            // running-task state differs.
            arrive(push, "{\"type\":0,\"pushType\":\"2\",\"page\":\"" + page % 3 + "\",\"shopIdx\":\"3\",\"reserveIdx\":1,\"message\":\"Page+" + page + "\"}");
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("Page " + page, ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
            dialog.findViewById(R.id.dialog_positive_btn).performClick();
            Intent next = nextStarted();
            if (page == 3) {
                // With no task running, the positive button goes through SplashScreen and passes
                // pageType 0 and reserveIdx 1 on, instead of opening the detail screen directly.
                assertEquals(SplashScreen.class.getName(), next.getComponent().getClassName());
                assertEquals(0, next.getIntExtra("pageType", -1));
                assertEquals(1, next.getIntExtra("reserveIdx", -1));
                continue;
            }
            // Each route row holds the class, the action and the data string; page 0 carries
            // reserveIdx "1", page 1 carries shopIdx "3" and page 2 carries no data.
            assertEquals(Arrays.asList(routes[page]), Arrays.asList(next.getComponent().getClassName(), next.getAction(), next.getDataString()));
        }
        assertNull("push type 0 posts no notification", notification());
        ShadowDialog.reset();
        // A type 0 message with pushType "1" must give neither a dialog nor a notification.
        arrive(push, "{\"type\":0,\"pushType\":\"1\",\"page\":\"1\",\"message\":\"Nothing\"}");
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(notification());
    }

    @Test
    public void thePushServiceConnectsOnANetworkChangeAReconnectAlarmAndAFailedPing() {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, ID);
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // Each of the three broadcasts gets its own new service, which first sees no network and
        // then must connect once the network returns.
        for (String action : new String[]{ConnectivityManager.CONNECTIVITY_ACTION, "COM.CALNOLIX.RECONNECT", PushService.MQTT_PING_ACTION}) {
            shadowOf(cm).setActiveNetworkInfo(null);
            PushService push = Robolectric.buildService(PushService.class, new Intent()).create().startCommand(0, 1).get();
            settle();
            // With no active network the service must report that data is disabled instead of
            // trying to connect.
            assertEquals(PushService.MQTTConnectionStatus.NOTCONNECTED_DATADISABLED, push.getConnectionStatus());
            shadowOf(cm).setActiveNetworkInfo(network);
            app().sendBroadcast(new Intent(action));
            waitUntil(() -> push.getConnectionStatus() == PushService.MQTTConnectionStatus.CONNECTED);
            // Disconnecting stops the service's connection from carrying into the next iteration.
            push.disconnect();
        }
    }

    @Test
    public void aGeofenceContainsThePointsOfItsRectangleOrCircle() {
        GeoPolygon geo = new GeoPolygon();
        // The server's geofences: Myeongdong (a rectangle) and City Hall Plaza (500 m around a point).
        ArrayList<LatLng> myeongdong = new ArrayList<>(Arrays.asList(new LatLng(37.566, 126.98), new LatLng(37.566, 126.987),
                new LatLng(37.56, 126.987), new LatLng(37.56, 126.98)));
        // The rectangle spans latitude 37.56 to 37.566 and longitude 126.98 to 126.987; this point
        // lies inside both ranges.
        assertTrue(geo.PointIsInPolygonRegion(37.5638, 126.9835, myeongdong));
        // Latitude 37.5665 is above 37.566 and longitude 126.978 is below 126.98, so the point is
        // outside.
        assertFalse(geo.PointIsInPolygonRegion(37.5665, 126.978, myeongdong));
        // Offsets of 0.0003° latitude and 0.0005° longitude put this point about 55 m from the
        // centre, well within 500.
        assertTrue(geo.PointIsInCircleRegion(37.5668, 126.9785, 37.5665, 126.978, 500));
        // A 0.008° latitude offset alone is about 0.9 km, so this point lies outside the 500 m
        // circle.
        assertFalse(geo.PointIsInCircleRegion(37.5745, 126.981, 37.5665, 126.978, 500));
    }

    @Test
    public void thePartnerFormNeedsAllFourFieldsAndSendsTheAddressAsTheCategory() {
        List<String> sent = new ArrayList<>();
        NetworkModule real = AppApplication.networkModule;
        // The subclass records the arguments of each request and then runs the real request.
        AppApplication.networkModule = new NetworkModule() {
            @Override
            public void JSONDOWN_REQUEST_ALLIANCE(Context c, String country, String shopName, String shopCategory, String category,
                                                  String userName, String userPhone, String content, asyncTaskCatch done) {
                // userName is left out of the record; the form gives it no field.
                sent.add(shopName + "|" + shopCategory + "|" + category + "|" + userPhone + "|" + content);
                super.JSONDOWN_REQUEST_ALLIANCE(c, country, shopName, shopCategory, category, userName, userPhone, content, done);
            }
        };
        try {
            SettingAllianceActivity form = start(SettingAllianceActivity.class, new Intent());
            int[] fields = {R.id.alliance_shopname, R.id.alliance_address, R.id.alliance_userphone, R.id.alliance_content};
            String[] values = {"Tea House", "1 Main St", "010-1234", "We sell tea"};
            // Passes 0 to 3 blank one field each with a single space; the last pass, blank == 4,
            // fills all four fields.
            for (int blank = 0; blank <= fields.length; blank++) {
                for (int i = 0; i < fields.length; i++) ((EditText) form.findViewById(fields[i])).setText(i == blank ? " " : values[i]);
                form.findViewById(R.id.setting_alliance_send).performClick();
                shadowOf(Looper.getMainLooper()).idle(); // the button takes one tap per frame
                if (blank < fields.length) {
                    // Each rejected tap adds exactly one toast, so after pass n the count is n + 1
                    // and nothing is sent.
                    assertEquals(blank + 1, ShadowToast.shownToastCount());
                    assertEquals(form.getString(R.string.제휴내용을완성해주세요), ShadowToast.getTextOfLatestToast());
                }
            }
            // Only the full pass reaches the network. Spaces arrive encoded as "+", shopCategory
            // is empty, and the address comes through as category.
            assertEquals(Collections.singletonList("Tea+House||1+Main+St|010-1234|We+sell+tea"), sent);
        } finally {
            // The shared module is put back even when an assert fails, so later tests use the real
            // one.
            AppApplication.networkModule = real;
        }
    }
}
