/*
 * A Realm model for one stored geofence circle. Migration makes no the table's primary key, so
 * each row needs a distinct no.
 */
package com.calnolix.db;

import io.realm.RealmObject;

/**
 * A geofence circle (x, y, radius) and the day it was stored. no is the primary key.
 */
public class GpsData extends RealmObject {
    private int no;
    /**
     * year, month and date are three separate ints, and together they hold the stored day; there
     * is no single date field.
     */
    private int year;
    private int month;
    private int date;
    /**
     * x, y and radius are DOUBLE columns in Migration.
     */
    private double x;
    private double y;
    private double radius;

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }
}
