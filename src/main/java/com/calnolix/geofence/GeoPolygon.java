/*
 * Answers two point-in-region checks: one against the axis-aligned bounding rectangle of the given
 * vertices, and one against a circle measured by distance on the earth's surface.
 */
package com.calnolix.geofence;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.calnolix.utils.Utils;

import java.util.ArrayList;

public class GeoPolygon {

    /**
     * 判斷目前位置是否在多邊形的 Region 內（以多邊形的外接矩形判斷）
     */
    public boolean PointIsInPolygonRegion(double current_latitude, double current_longitude, ArrayList<LatLng> pointArray) {
        boolean bContain = false;
        LatLng localPoint = new LatLng(current_latitude, current_longitude);
        // An empty pointArray includes nothing, so build() throws IllegalStateException. A point
        // inside the rectangle but outside the vertices' outline still returns true.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (int i = 0; i < pointArray.size(); i++) {
            builder.include(pointArray.get(i));
        }
        LatLngBounds bound = builder.build();
        if (bound.contains(localPoint))
            bContain = true;

        return bContain;
    }

    /**
     * 判斷目前位置是否在圓形的 Region 內
     */
    public boolean PointIsInCircleRegion(double current_latitude, double current_longitude, double geofence_latitude, double geofence_longitude, float radius) {
        boolean bContain = false;
        float[] distance = new float[2];
        distance[0] = radius;
        // distanceBetween writes the distance in meters to distance[0]. A distance equal to radius
        // counts as contained: for example, radius 100 and a distance of 100.0 return true.
        Location.distanceBetween(current_latitude, current_longitude, geofence_latitude, geofence_longitude, distance);

        if (distance[0] > radius) {
            Utils.log("Geofencing >> Not contain");
        } else {
            Utils.log("Geofencing >> Contain");
            bContain = true;
        }
        return bContain;
    }
}
