/*
 * A started service. onCreate registers it for GPS and network updates and seeds the position from
 * the freshest cached fix. Each start command downloads the geofence list, but only while none is
 * loaded. Every fix updates the static lat and lng, saves them to preferences and runs
 * checkGeofences, which needs both a loaded list and a non-zero position. Entering a geofence
 * sends one shop request; leaving it clears its idx so that a later re-entry asks again. The
 * static fields are not reset in onDestroy, so other code keeps reading the last position after
 * the service stops.
 */
package com.calnolix.geofence;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.maps.model.LatLng;
import com.calnolix.AppApplication;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.utils.PrivateUtils;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps lat/lng (and the "LOCATION" preferences, as strings) at the latest GPS or network fix, and
 * shows the geofencing dialog when the position enters one of the server's geofences.
 */
public class GpsService extends Service implements LocationListener {
    // 0,0 means no fix yet.
    public static double lat = 0;
    public static double lng = 0;
    /**
     * Static, set in onCreate and used in onDestroy to remove this listener.
     */
    public static LocationManager locationManager;

    private final GeoPolygon geoPolygon = new GeoPolygon();
    /**
     * Stays null until a download parses; while it is null, each onStartCommand requests the list
     * again.
     */
    private JSONArray geofences;
    // Geofences the position is inside of; the dialog is shown once per entry.
    private final HashSet<Integer> entered = new HashSet<>();

    /**
     * The newest last known location of any provider, or null.
     */
    public static Location getLastLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Example: a GPS fix from time 1000 and a network fix from time 2000 give the network fix,
        // because only a strictly newer time replaces the current pick.
        Location last = null;
        for (String provider : manager.getAllProviders()) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime()))
                    last = location;
            } catch (SecurityException e) {
                // A provider that denies access is skipped, and the loop goes on with the rest.
                e.printStackTrace();
            }
        }
        return last;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                // The 60 * 1000 ms interval and 10 m distance are the minimums between updates
                // from each provider.
                locationManager.requestLocationUpdates(provider, 60 * 1000, 10, this);
            } catch (IllegalArgumentException | SecurityException e) {
                // No such provider on this device, or no location permission.
                e.printStackTrace();
            }
        }
        // Seeding from the cache lets lat and lng, and the geofence check, start before the first
        // fresh fix arrives.
        Location location = getLastLocation(this);
        if (location != null)
            onLocationChanged(location);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The request is asynchronous, so two starts before the first reply each send one.
        if (geofences == null)
            AppApplication.networkModule.JSONDOWN_GEOFENCING_LIST(this, new asyncTaskCatch() {
                @Override
                public void processFinish(int taskId, String result) {
                    try {
                        // If "data" is missing or malformed, geofences stays null and the next
                        // start retries. Checking right away covers a position that was already
                        // known.
                        geofences = new JSONObject(result).getJSONArray("data");
                        checkGeofences();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(int taskId, String result) {
                }
            });
        // START_STICKY lets the system recreate the service after it is killed; the new instance
        // starts with geofences null and downloads again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {
        lat = location.getLatitude();
        lng = location.getLongitude();
        // The coordinates are stored as strings; Double.toString keeps full precision when they
        // are parsed back.
        getSharedPreferences("LOCATION", Context.MODE_PRIVATE).edit()
                .putString("lat", Double.toString(lat)).putString("lng", Double.toString(lng)).apply();
        checkGeofences();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /**
     * On entering a geofence, asks for its shops and shows how many there are, with their coupon
     * and membership counts.
     */
    private void checkGeofences() {
        // A position of 0,0 means no fix yet, so nothing is checked.
        if (geofences == null || (lat == 0 && lng == 0)) return;
        for (int i = 0; i < geofences.length(); i++) {
            try {
                JSONObject geofence = geofences.getJSONObject(i);
                final int idx = geofence.getInt("idx");
                final String title = geofence.optString("title");
                // add returns false while the idx is already in the set. Example: fixes inside,
                // inside, outside, inside send requests only on the first and the fourth.
                if (!contains(geofence)) {
                    entered.remove(idx);
                } else if (entered.add(idx)) {
                    // The idx is already marked as entered, so a failed or empty reply is not
                    // retried until the position leaves and comes back.
                    AppApplication.networkModule.JSONDOWN_DETECT_GEOFENCING(this, idx, lat, lng, new asyncTaskCatch() {
                        @Override
                        public void processFinish(int taskId, String result) {
                            try {
                                JSONArray shops = new JSONObject(result).getJSONArray("data");
                                // optInt counts a missing count as 0. Example: two shops with
                                // couponCount 3 and 0 and membershipCount 1 and 2 show 2 shops, 3
                                // coupons and 3 memberships.
                                int coupons = 0, memberships = 0;
                                for (int j = 0; j < shops.length(); j++) {
                                    coupons += shops.getJSONObject(j).optInt("couponCount", 0);
                                    memberships += shops.getJSONObject(j).optInt("membershipCount", 0);
                                }
                                if (shops.length() > 0)
                                    PrivateUtils.geofencingDialog(GpsService.this, idx, title, shops.length(), coupons, memberships);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(int taskId, String result) {
                        }
                    });
                }
            } catch (JSONException e) {
                // A malformed geofence is skipped, and the rest of the list is still checked.
                e.printStackTrace();
            }
        }
    }

    /**
     * A geofence with "points" ([lat, lng] pairs) is a polygon; otherwise it is a circle of
     * "radius" metres around "lat"/"lng".
     */
    private boolean contains(JSONObject geofence) throws JSONException {
        // Example points: [[37.5,127.0],[37.6,127.0],[37.6,127.1]]. A missing or empty array falls
        // through to the circle test.
        JSONArray points = geofence.optJSONArray("points");
        if (points != null && points.length() > 0) {
            ArrayList<LatLng> polygon = new ArrayList<>();
            for (int i = 0; i < points.length(); i++)
                polygon.add(new LatLng(points.getJSONArray(i).getDouble(0), points.getJSONArray(i).getDouble(1)));
            return geoPolygon.PointIsInPolygonRegion(lat, lng, polygon);
        }
        // The radius is narrowed to float for PointIsInCircleRegion.
        return geoPolygon.PointIsInCircleRegion(lat, lng, geofence.getDouble("lat"), geofence.getDouble("lng"), (float) geofence.getDouble("radius"));
    }
}
