/*
 * Robolectric tests that drive notices, FAQ, settings, translation, push, geofence and beacon
 * flows, each from a fresh MainActivity with a device id of its own. Screens are reached the way a
 * user reaches them: drawer rows, home banners and grid items, dialog buttons, or intents taken
 * from notifications and alarms. Services are built directly with Robolectric controllers, and the
 * test feeds them a broker message, a location fix or a BLE scan result. GpsService keeps its fix
 * in static fields, so every test ends by clearing them. Each test must call startApp first, since
 * the helpers below work on the activity it returns.
 */
package com.calnolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calnolix.activity.MainActivity;
import com.calnolix.activity.NearShopListActivity;
import com.calnolix.activity.NoticeDetailActivity;
import com.calnolix.activity.NoticePushDetailActivity;
import com.calnolix.activity.ShopDetailActivity;
import com.calnolix.adapter.BannerFragment;
import com.calnolix.beacon.BeaconService;
import com.calnolix.geofence.GpsService;
import com.calnolix.push.AlarmReceiver;
import com.calnolix.push.PushService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Jobs N1-N8 (notices, settings, translation, push and location), each from where a user or Android starts it. */
public class NoticesJobsTest extends AppTestBase {
    /**
     * Runs after every test, so a fix stored by the geofence test cannot leak into the next one.
     */
    @After
    public void noLocationFix() {
        // The chained assignment sets both statics to 0.
        GpsService.lat = GpsService.lng = 0;
    }

    /**
     * The Robolectric application context, used for system services, preferences and broadcasts.
     */
    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A new user on a device of its own (its id names the push topic), at MainActivity. */
    static MainActivity startApp() {
        // A nanoTime-based id gives each test its own device and so its own topic. The push test
        // publishes with the retained flag, so a fixed id could replay a message left by an
        // earlier run.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "n" + System.nanoTime());
        return startMain();
    }

    /** Taps a row of the side menu and shows the screen it opens. */
    static Activity menu(MainActivity main, int row) {
        // The drawer fragment's root view is cast straight to ListView; the cast throws if that
        // layout ever changes.
        ListView menu = (ListView) main.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
        // Passes a null view with position and id both equal to the row, so the drawer's click
        // handler must work from the position alone.
        menu.performItemClick(null, row, row);
        return follow(main);
    }

    /** The row view of a list, as the adapter binds it. */
    static View row(AdapterView<?> list, int i) {
        // With a null convertView the adapter inflates and binds a fresh copy, not the child on
        // screen. Changes made on it, such as a visibility toggle, do not show in the laid-out
        // list.
        return list.getAdapter().getView(i, null, list);
    }

    static void tap(AdapterView<?> list, int i) {
        // Hands the freshly bound row to the click, so listeners that read the clicked view get
        // one.
        list.performItemClick(row(list, i), i, i);
    }

    static String text(Activity a, int id) {
        // Throws ClassCastException if the id is not a TextView; the translation labels are read
        // this way too.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The push (or geofence) dialog, once shown. */
    static Dialog pushDialog() {
        // A dialog without the positive-button id does not count, so an unrelated dialog cannot
        // end the wait.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The services started since the last call. */
    static List<String> services() {
        List<String> out = new ArrayList<>();
        // Each getNextStartedService call removes one entry, so this drains the queue. A later
        // call then sees only services started afterwards. getShortClassName is relative to the
        // app package, for example ".push.PushService".
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) out.add(i.getComponent().getShortClassName());
        return out;
    }

    @Test
    public void n1MyNotificationsOpenOneAndDeleteIt() {
        // Drawer row 1 opens the notification list.
        Activity notices = menu(startApp(), 1);
        ListView list = (ListView) notices.findViewById(R.id.notice_listview);
        // The fixture holds exactly one notice for a new user, so the wait needs a count of 1, not
        // just a loaded adapter.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("Plaza Cafe", ((TextView) row(list, 0).findViewById(R.id.notice_list_item_title)).getText().toString());

        tap(list, 0);
        Intent shop = shadowOf(notices).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        // The default 0 makes a missing extra fail the check against 3.
        assertEquals(3, shop.getIntExtra("shop_idx", 0));

        // The remove button of the bound row deletes the notice; the list must then reload to
        // empty.
        row(list, 0).findViewById(R.id.notice_list_item_remove).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void n2ANoticeFromTheHomeBannerInDetail() {
        MainActivity main = startApp();
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.container);
        // The banner child fragments load asynchronously; more than one child means they are
        // present.
        waitUntil(() -> home.getChildFragmentManager().getFragments().size() > 1);
        // Clicks every banner whose movingType is "2", the one that opens a notice.
        for (Fragment f : home.getChildFragmentManager().getFragments())
            if (f instanceof BannerFragment && "2".equals(f.getArguments().getString("movingType")))
                f.getView().findViewById(R.id.banner_imageView).performClick();
        Activity detail = follow(main);
        // The detail screen is told by its intent action which content to load.
        assertEquals(NoticeDetailActivity.GET_FAQ_DETAIL, detail.getIntent().getAction());
        waitUntil(() -> text(detail, R.id.notice_detail_title).equals("New service launched"));
        assertEquals("You can now shop in the app.", text(detail, R.id.notice_detail_description));
    }

    @Test
    public void n3TheFaqOpensAndClosesAnAnswer() {
        // Drawer row 4 opens the FAQ.
        Activity faq = menu(startApp(), 4);
        ListView list = (ListView) faq.findViewById(R.id.list);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // lays the list out
        // getChildAt reads the laid-out child, because the open/close toggle acts on the view on
        // screen and a row() copy would not show it.
        View first = list.getChildAt(0);
        assertEquals("How do I use a coupon?", ((TextView) first.findViewById(R.id.title)).getText().toString());
        // Answers start closed; the first tap opens the answer, the next closes it.
        assertEquals(View.GONE, first.findViewById(R.id.contentLayout).getVisibility());
        first.performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.contentLayout).getVisibility());
        assertTrue(first.findViewById(R.id.content).isShown());
        assertEquals("Tap Use in the shop and let the staff enter the password.", ((TextView) first.findViewById(R.id.content)).getText().toString());
        first.performClick();
        assertEquals(View.GONE, first.findViewById(R.id.contentLayout).getVisibility());
    }

    @Test
    public void n4SettingsSwitchesVersionTermsAndPartnerRequest() {
        MainActivity main = startApp();
        // Drawer row 5 opens settings.
        Activity settings = menu(main, 5);
        ListView switches = (ListView) settings.findViewById(R.id.setting_notice_listView);
        row(switches, 0).findViewById(R.id.setting_notice_toggle).performClick();
        // The default true makes the check fail unless the toggle actually wrote false.
        assertFalse(app().getSharedPreferences("setting", 0).getBoolean("NoticeTurnOn", true));
        row(switches, 2).findViewById(R.id.setting_notice_toggle).performClick();
        // The third switch turns Bluetooth on.
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());

        ListView menu = (ListView) settings.findViewById(R.id.setting_menu_listView);
        // Menu row 0 is the version screen, row 2 the terms, row 4 the partner request.
        tap(menu, 0);
        Activity version = follow(settings);
        assertEquals("1.0", text(version, R.id.setting_app_version));
        // Lets the version check finish before the new-version badge is checked; GONE means no
        // newer version was reported.
        settle();
        assertEquals(View.GONE, version.findViewById(R.id.setting_app_newversion).getVisibility());

        tap(menu, 2);
        Activity terms = follow(settings);
        assertEquals("http://app-host.example:8080/admin/privacy.jsp", shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl());

        tap(menu, 4);
        Activity alliance = follow(settings);
        int[] fields = {R.id.alliance_shopname, R.id.alliance_address, R.id.alliance_userphone, R.id.alliance_content};
        // Fills each field with "N4 " plus its id, so all four are non-empty and distinct.
        for (int id : fields) ((EditText) alliance.findViewById(id)).setText("N4 " + id);
        alliance.findViewById(R.id.setting_alliance_send).performClick();
        String thanks = alliance.getString(R.string.제휴신청이완료되었습니다감사합니다);
        // Waits for the alert whose message is the thanks string, not just any alert.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && thanks.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the thanks alert closes the request screen.
        waitUntil(alliance::isFinishing);
    }

    @Test
    public void n5TranslateAfterPickingBothLanguagesAndSwapping() {
        MainActivity main = startApp();
        android.widget.GridView grid = (android.widget.GridView) main.findViewById(R.id.home_gridview);
        // Finds the grid entry whose idx is "translation" rather than assuming its position.
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if ("translation".equals(((com.calnolix.object.GridDataList) grid.getAdapter().getItem(i)).idx)) grid.performItemClick(null, i, i);
        Activity translation = follow(main);
        // The picker lists the names in the source language: Chinese first, then English.
        pick(translation, R.id.translation_before_spinner, "英语");
        pick(translation, R.id.translation_after_spinner, "Japanese");
        // After a pick, the label shows the English name even though the picker listed the Chinese
        // one.
        assertEquals("English", text(translation, R.id.translation_before_spinner));
        assertEquals("Japanese", text(translation, R.id.translation_after_spinner));

        ((EditText) translation.findViewById(R.id.translation_before_text)).setText("hello");
        translation.findViewById(R.id.btnTranslation).performClick();
        // The result arrives asynchronously, so the test waits for the reply text for Japanese.
        waitUntil(() -> text(translation, R.id.translation_after_text).equals("[ja] こんにちは"));

        // Reverse swaps the two languages, so Japanese becomes the source.
        translation.findViewById(R.id.btnReverse).performClick();
        assertEquals("Japanese", text(translation, R.id.translation_before_spinner));
        ((EditText) translation.findViewById(R.id.translation_before_text)).setText("ありがとう");
        translation.findViewById(R.id.btnTranslation).performClick();
        waitUntil(() -> text(translation, R.id.translation_after_text).equals("[en] thank you"));
    }

    /** Taps a language label, then the named language in the picker, which returns to the translator. */
    static void pick(Activity translation, int label, String name) {
        translation.findViewById(label).performClick();
        settle();
        // The picker's list is looked up in the translator activity by the platform list id.
        ListView list = (ListView) translation.findViewById(android.R.id.list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (name.equals(list.getAdapter().getItem(i))) list.performItemClick(null, i, i);
        // Waits until the translator's button is back in view before returning.
        waitUntil(() -> translation.findViewById(R.id.btnTranslation) != null);
    }

    @Test
    public void n6APublishedPushShowsItsNotificationAndDialogWhichOpenTheNotice() throws Exception {
        MainActivity main = startApp();
        // List equality also checks order: push, then beacon, then GPS.
        List<String> all = List.of(".push.PushService", ".beacon.BeaconService", ".geofence.GpsService");
        assertEquals(all, services());
        // A boot broadcast must start the same three services again.
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        settle();
        assertEquals(all, services());

        ServiceController<PushService> service = Robolectric.buildService(PushService.class, new Intent(app(), PushService.class));
        // Flags 0 and start id 1; get() returns the live service so its connection state can be
        // polled.
        PushService push = service.create().startCommand(0, 1).get();
        waitUntil(() -> push.getConnectionStatus() == PushService.MQTTConnectionStatus.CONNECTED);
        String id = Settings.Secure.getString(app().getContentResolver(), Settings.Secure.ANDROID_ID);
        // The "admin" prefix keeps this client id from clashing with the app's own connection for
        // the same device.
        MqttClient admin = new MqttClient("tcp://broker.example:1883", "admin" + id, new MemoryPersistence());
        admin.connect();
        // The topic is built from the device id. Spaces are sent as "+", so "Welcome+" plus the id
        // must arrive as "Welcome " plus the id in the title. QoS is 0 and the message is
        // retained.
        admin.publish("ZiYouGou/" + id + "/chat_message", ("{\"type\":1,\"pushType\":\"2\",\"page\":\"0\",\"reserveIdx\":1,"
                + "\"title\":\"Welcome+" + id + "\",\"message\":\"Plaza+Cafe+has+a+coffee+for+you\"}").getBytes("UTF-8"), 0, true);
        admin.disconnect();

        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // 8801 is the notification id the push is posted under.
        waitUntil(() -> shadowOf(nm).getNotification(8801) != null);
        Notification n = shadowOf(nm).getNotification(8801);
        assertEquals("Welcome " + id, n.extras.getString(Notification.EXTRA_TITLE));
        Dialog dialog = pushDialog();
        assertEquals("Plaza Cafe has a coffee for you", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());

        // Stopped, the service sets the restart alarm, on which AlarmReceiver starts the services again.
        push.disconnect();
        // Destroying the service is what sets the restart alarm read below.
        service.destroy();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        // Android hands the alarm's intent to AlarmReceiver alone (Robolectric would also match BootReceiver's filter).
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms())
            if (shadowOf(a.operation).getSavedIntent().getComponent() != null) new AlarmReceiver().onReceive(app(), shadowOf(a.operation).getSavedIntent());
        // Lets the receiver's service starts run before the queue is drained.
        settle();
        assertEquals(all, services());

        // The notification opens MainActivity, which opens the pushed notice.
        MainActivity opened = start(MainActivity.class, shadowOf(n.contentIntent).getSavedIntent());
        Activity pushed = follow(opened);
        assertTrue(pushed instanceof NoticePushDetailActivity);
        waitUntil(() -> text(pushed, R.id.notice_detail_title).equals("Welcome"));

        // The dialog's button opens the notice while the app runs.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = main.getComponentName();
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
        dialog.findViewById(R.id.dialog_positive_btn).performClick();
        Activity notice = follow(main);
        assertTrue(notice instanceof NoticeDetailActivity);
        waitUntil(() -> text(notice, R.id.notice_detail_description).equals("Welcome"));
        assertEquals("Plaza Cafe has a coffee for you", text(notice, R.id.notice_detail_regdate));
    }

    @Test
    public void n7ALocationInsideAGeofenceShowsItsDialogWhichOpensItsShops() {
        MainActivity main = startApp();
        // Location permission is granted before GpsService starts, or it would not request
        // updates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildService(GpsService.class).create().startCommand(0, 1);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(37.5667);
        fix.setLongitude(126.9779);
        // The fix is stamped with the current time.
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        Dialog dialog = pushDialog();
        LinearLayout area = dialog.findViewById(R.id.dialog_content_area);
        // The summary line is the last child the dialog adds to its content area.
        assertEquals("주변에 매장 6곳, 쿠폰 7개, 멤버쉽 4개가 있습니다", ((TextView) area.getChildAt(area.getChildCount() - 1)).getText().toString());
        // The latitude is stored as a string in the LOCATION preferences, while the longitude goes
        // to the static field that the After method clears.
        assertEquals("37.5667", app().getSharedPreferences("LOCATION", 0).getString("lat", ""));
        assertEquals(126.9779, GpsService.lng, 1e-9);

        dialog.findViewById(R.id.dialog_positive_btn).performClick();
        Activity shops = follow(main);
        assertTrue(shops instanceof NearShopListActivity);
        // The geofence extra set to 1 tells the shop list it was opened from a geofence.
        assertEquals(1, shops.getIntent().getIntExtra("geofence", 0));
        ListView list = (ListView) shops.findViewById(R.id.near_shop_listview);
        waitUntil(() -> list.getAdapter().getCount() > 0);
    }

    @Test
    public void n8ABeaconInRangeShowsItsPushAndTheSettingSwitchesScanning() {
        MainActivity main = startApp();
        ServiceController<PushService> push = Robolectric.buildService(PushService.class, new Intent(app(), PushService.class));
        push.create().startCommand(0, 1);
        // Push must be connected before the scan, since the beacon's reply is shown through it.
        waitUntil(() -> push.get().getConnectionStatus() == PushService.MQTTConnectionStatus.CONNECTED);
        ServiceController<BeaconService> service = Robolectric.buildService(BeaconService.class).create().startCommand(0, 1);
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        // Exactly one LE scan callback must be registered, or this lookup fails.
        BluetoothAdapter.LeScanCallback scan = shadowOf(bt).getSingleLeScanCallback();
        // An iBeacon advertisement of shop 1's beacon: major 100, minor 1, -59 dBm at 1 m.
        byte[] record = Arrays.copyOf(new byte[]{2, 1, 6, 0x1a, (byte) 0xff, 0x4c, 0, 2, 0x15}, 30);
        record[26] = 100;
        record[28] = 1;
        record[29] = -59;
        // -70 is the received signal strength passed with the advertisement.
        scan.onLeScan(bt.getRemoteDevice("D0:39:72:00:00:01"), -70, record);
        Dialog dialog = pushDialog();
        assertEquals("10% off lunch today", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        // The reply's dialog is the only one: no push follows for the same beacon.
        settle();
        // Comparing with the latest dialog proves no second dialog appeared after settling.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        // Push is shut down before the button is tapped, so its connection does not outlive the
        // test.
        push.get().disconnect();
        push.destroy();
        dialog.findViewById(R.id.dialog_positive_btn).performClick();
        // The shop screen is started from the application context, so the intent is read from the
        // app's shadow.
        Intent shop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("1", shop.getDataString());

        Activity settings = menu(main, 5);
        // Settings row 1 is the beacon-scanning switch.
        View beacon = row((ListView) settings.findViewById(R.id.setting_notice_listView), 1).findViewById(R.id.setting_notice_toggle);
        beacon.performClick();
        // Switching off removes the scan callback, and switching on again registers exactly one.
        assertTrue(shadowOf(bt).getLeScanCallbacks().isEmpty());
        beacon.performClick();
        assertEquals(1, shadowOf(bt).getLeScanCallbacks().size());
        // Destroys the beacon service so its scan stops at the end of the test.
        service.destroy();
    }
}
