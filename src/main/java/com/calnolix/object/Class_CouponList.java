/*
 * Serializable coupon record that carries usage limits and counters, an expiry split into year,
 * month, day and date ints, condition fields held as strings, and the owning shop's details. Most
 * fields are public and also reached through plain getters and setters. shopName, shopNameWorld,
 * conditionText, storePassword and myIdx have no accessors and are used only as fields. No
 * constructor is declared, so every field starts at its Java default of 0, 0.0, false or null.
 */
package com.calnolix.object;

import java.io.Serializable;
import java.sql.Date;

/**
 * Every field here is a primitive, a String or a java.sql.Date, and all of these serialize, so a
 * whole coupon can be written as one object.
 */
public class Class_CouponList implements Serializable {
    public int idx;
    public String name;
    /**
     * availDays is a String, so any set of days is kept as text and is not parsed by this class.
     */
    public String availDays;
    /**
     * These three counters are stored as given. Nothing in this class compares useCntTotal against
     * either limit.
     */
    public int limitCntTotal;
    public int limitCntToday;
    public int useCntTotal;
    /**
     * The expiry is held as separate ints, with untilDate kept apart from untilDay. This class
     * neither combines nor validates them, so a value such as month 13 is stored unchanged.
     */
    public int untilYear;
    public int untilMonth;
    public int untilDay;
    public int untilDate;
    public int status;
    /**
     * These is-prefixed condition fields are Strings, not booleans, so callers test their text.
     * isBarcode below is an int instead.
     */
    public String isVisitPush;
    public String isBeaconDistance;
    public String isGender;
    public String isYears;
    public String isVisitCount;
    public String isUseCount;
    public String isCategoryCount;
    public String photo;
    /**
     * java.sql.Date extends the Serializable java.util.Date, so the registration date is written
     * along with the coupon.
     */
    public Date regdate;

    public int shopIdx;
    public String shopName;
    public String shopNameWorld;
    /**
     * An int, unlike the String is-fields above. Its getter is getIsBarcode, while the boolean
     * isOpenBarcode uses the is-style getter isOpenBarcode().
     */
    public int isBarcode;
    public double distance;
    public String conditionText;
    public String storePassword;
    public String couponNumber;

    public int myIdx;

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvailDays(String availDays) {
        this.availDays = availDays;
    }

    public void setLimitCntTotal(int limitCntTotal) {
        this.limitCntTotal = limitCntTotal;
    }

    public void setLimitCntToday(int limitCntToday) {
        this.limitCntToday = limitCntToday;
    }

    public void setUseCntTotal(int useCntTotal) {
        this.useCntTotal = useCntTotal;
    }

    public void setUntilYear(int untilYear) {
        this.untilYear = untilYear;
    }

    public void setUntilMonth(int untilMonth) {
        this.untilMonth = untilMonth;
    }

    public void setUntilDay(int untilDay) {
        this.untilDay = untilDay;
    }

    public void setUntilDate(int untilDate) {
        this.untilDate = untilDate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setIsVisitPush(String isVisitPush) {
        this.isVisitPush = isVisitPush;
    }

    public void setIsBeaconDistance(String isBeaconDistance) {
        this.isBeaconDistance = isBeaconDistance;
    }

    public void setIsGender(String isGender) {
        this.isGender = isGender;
    }

    public void setIsYears(String isYears) {
        this.isYears = isYears;
    }

    public void setIsVisitCount(String isVisitCount) {
        this.isVisitCount = isVisitCount;
    }

    public void setIsUseCount(String isUseCount) {
        this.isUseCount = isUseCount;
    }

    public void setIsCategoryCount(String isCategoryCount) {
        this.isCategoryCount = isCategoryCount;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setRegdate(Date regdate) {
        this.regdate = regdate;
    }

    public void setShopIdx(int shopIdx) {
        this.shopIdx = shopIdx;
    }

    public void setIsBarcode(int isBarcode) {
        this.isBarcode = isBarcode;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setIsOpenBarcode(boolean isOpenBarcode) {
        this.isOpenBarcode = isOpenBarcode;
    }

    /**
     * This field is package-private and declared among the methods, so code outside
     * com.calnolix.object must go through setIsOpenBarcode and isOpenBarcode(). It starts false
     * and is serialized with the other fields.
     */
    boolean isOpenBarcode;

    public void setCouponNumber(String couponNumber) {
        this.couponNumber = couponNumber;
    }

    public int getIdx() {
        return idx;
    }

    public String getName() {
        return name;
    }

    public String getAvailDays() {
        return availDays;
    }

    public int getLimitCntTotal() {
        return limitCntTotal;
    }

    public int getLimitCntToday() {
        return limitCntToday;
    }

    public int getUseCntTotal() {
        return useCntTotal;
    }

    public int getUntilYear() {
        return untilYear;
    }

    public int getUntilMonth() {
        return untilMonth;
    }

    public int getUntilDay() {
        return untilDay;
    }

    public int getUntilDate() {
        return untilDate;
    }

    public int getStatus() {
        return status;
    }

    public String getIsVisitPush() {
        return isVisitPush;
    }

    public String getIsBeaconDistance() {
        return isBeaconDistance;
    }

    public String getIsGender() {
        return isGender;
    }

    public String getIsYears() {
        return isYears;
    }

    public String getIsVisitCount() {
        return isVisitCount;
    }

    public String getIsUseCount() {
        return isUseCount;
    }

    public String getIsCategoryCount() {
        return isCategoryCount;
    }

    public String getPhoto() {
        return photo;
    }

    public Date getRegdate() {
        return regdate;
    }

    public int getShopIdx() {
        return shopIdx;
    }

    public int getIsBarcode() {
        return isBarcode;
    }

    public double getDistance() {
        return distance;
    }

    public boolean isOpenBarcode() {
        return isOpenBarcode;
    }

    public String getCouponNumber() {
        return couponNumber;
    }
}
