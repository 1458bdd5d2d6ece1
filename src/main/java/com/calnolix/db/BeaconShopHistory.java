/*
 * A Realm model with private fields and plain accessors. Migration creates the matching table
 * columns, with distance as DOUBLE and regDate as STRING.
 */
package com.calnolix.db;

import io.realm.RealmObject;

/**
 * A beacon seen near a shop, with its distance and the time it was seen.
 */
public class BeaconShopHistory extends RealmObject {
    private String macAddress;
    private int major;
    private int minor;
    private double distance;
    /**
     * Unlike UserHistory, this regDate is kept as a string, not a Date.
     */
    private String regDate;

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public int getMajor() {
        return major;
    }

    public void setMajor(int major) {
        this.major = major;
    }

    public int getMinor() {
        return minor;
    }

    public void setMinor(int minor) {
        this.minor = minor;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }
}
