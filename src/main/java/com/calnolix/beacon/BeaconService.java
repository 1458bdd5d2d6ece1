/*
 * The static service field ties the running instance to the static scan and stop, which do nothing
 * before onCreate or after onDestroy. onLeScan finds the first iBeacon block in a scan record and
 * posts it to the main thread; found checks the Realm history, stores a new sighting and reports
 * it to the server, and processFinish turns the reply into the push dialog.
 */
package com.calnolix.beacon;

import android.app.Dialog;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.wizturn.sdk.peripheral.Peripheral;
import com.calnolix.AppApplication;
import com.calnolix.db.BeaconShopHistory;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.interfacemodule.customDialogSelect;
import com.calnolix.push.vo.PushMessageVo;
import com.calnolix.utils.PrivateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import io.realm.Realm;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scans for shop beacons while the "BeaconTurnOn" setting is on. Each beacon is reported to the
 * server once a day (the day's sightings are kept in BeaconShopHistory), and a push the server
 * answers with is shown in the push dialog.
 */
public class BeaconService extends Service implements BluetoothAdapter.LeScanCallback, asyncTaskCatch {
    // The running service, which scan() and stop() act on.
    private static BeaconService service;

    private BluetoothAdapter bluetoothAdapter;
    /**
     * found and the dialog run on the main thread through this handler, whatever thread delivers
     * scan results.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Both null checks matter: there is no adapter on a device without Bluetooth, and no service
     * outside onCreate to onDestroy.
     */
    public static void scan() {
        if (service != null && service.bluetoothAdapter != null)
            service.bluetoothAdapter.startLeScan(service);
    }

    public static void stop() {
        if (service != null && service.bluetoothAdapter != null)
            service.bluetoothAdapter.stopLeScan(service);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        service = this;
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // No stored value counts as on. Each start command starts the scan again.
        if (getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("BeaconTurnOn", true))
            scan();
        // The system recreates the service after killing it; the intent is then null, which is
        // never read here.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        stop();
        service = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Reads an iBeacon advertisement: 0x4C 0x00 0x02 0x15, a 16-byte UUID, major, minor and the
     * signal strength at 1 m, from which the distance in metres is estimated.
     */
    @Override
    public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
        // Bytes i to i + 24 must all exist; with a 30-byte record, i runs from 0 to 5. Only the
        // first match is used.
        for (int i = 0; i + 25 <= scanRecord.length; i++) {
            if ((scanRecord[i] & 0xff) == 0x4c && scanRecord[i + 1] == 0 && scanRecord[i + 2] == 2 && scanRecord[i + 3] == 0x15) {
                // The byte at i + 24 is signed and read as negative dBm. With -59 there and rssi
                // -79 the result is 10^(20/20) = 10 m; with rssi -59 it is 1 m.
                final double distance = Math.pow(10, (scanRecord[i + 24] - rssi) / 20.0);
                // Major and minor are big-endian and masked to 0 to 65535: bytes 0x01 0x02 give
                // 258.
                final Peripheral peripheral = new Peripheral(device.getAddress(),
                        ((scanRecord[i + 20] & 0xff) << 8) | (scanRecord[i + 21] & 0xff),
                        ((scanRecord[i + 22] & 0xff) << 8) | (scanRecord[i + 23] & 0xff), distance);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        found(peripheral, distance);
                    }
                });
                return;
            }
        }
    }

    private void found(Peripheral peripheral, double distance) {
        Date now = new Date();
        // Same pattern and locale as the start of regDate below, so startsWith matches records
        // written today in the device's time zone.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);
        Realm realm = Realm.getInstance(AppApplication.realmConfig);
        try {
            // Newest first; a record from today with the same MAC, major and minor ends the call
            // without storing or reporting.
            for (BeaconShopHistory seen : realm.where(BeaconShopHistory.class).findAllSorted("regDate", false)) {
                if (seen.getRegDate().startsWith(today) && seen.getMacAddress().equals(peripheral.getBDAddress())
                        && seen.getMajor() == peripheral.getMajor() && seen.getMinor() == peripheral.getMinor())
                    return;
            }
            BeaconShopHistory history = new BeaconShopHistory();
            history.setMacAddress(peripheral.getBDAddress());
            history.setMajor(peripheral.getMajor());
            history.setMinor(peripheral.getMinor());
            history.setDistance(distance);
            history.setRegDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now));
            realm.beginTransaction();
            realm.copyToRealm(history);
            realm.commitTransaction();
        } finally {
            // Also runs on that early return, so the instance is always closed.
            realm.close();
        }
        // Reached only for a beacon not yet seen today; the reply arrives in processFinish.
        AppApplication.networkModule.JSONDOWN_SCAN_BEACON_DATA(this, peripheral, this);
    }

    /**
     * A reply with resultCode 0 carries the push sent for the beacon (data.reserve: page, shopIdx,
     * photo, language-keyed title and content); it is shown in the push dialog, whose button opens
     * the push's page.
     */
    @Override
    public void processFinish(int taskId, String result) {
        try {
            JSONObject root = new JSONObject(result);
            // Any other resultCode shows nothing.
            if (root.getInt("resultCode") != 0) return;
            JSONObject reserve = root.getJSONObject("data").getJSONObject("reserve");
            // Fields the reply does not carry are filled with 0 or empty strings.
            final PushMessageVo pushMessageVo = new PushMessageVo(0, 0, 0, 0,
                    PrivateUtils.landModeJsonObject(reserve.optString("content")), "", "", reserve.optString("pushType"),
                    PrivateUtils.landModeJsonObject(reserve.optString("title")), reserve.optString("photo"),
                    reserve.optString("page"), reserve.optString("shopIdx"), reserve.optString("link"), reserve.optInt("idx"), 0);
            PrivateUtils.viewPushDialog(this, pushMessageVo, new customDialogSelect() {
                @Override
                public void onPositiveButtonClick(Dialog dialog) {
                    PrivateUtils.pushDialogBeaconEvent(BeaconService.this, pushMessageVo);
                    dialog.dismiss();
                }

                @Override
                public void onNegativeButtonClick(Dialog dialog) {
                    dialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The sighting was stored before the report, so a failed report still counts as seen for the
     * rest of the day.
     */
    @Override
    public void onError(int taskId, String result) {
    }
}
