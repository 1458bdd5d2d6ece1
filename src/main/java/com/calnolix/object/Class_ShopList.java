/*
 * Serializable shop record that carries identity, contact, business, address, bank, photo, hours,
 * GPS and counter data in public fields. It has three constructors: an empty one that keeps Java
 * defaults, a copy constructor, and a 34-argument constructor that fills most fields. isClick
 * starts true on every path, because its initializer runs before every constructor body.
 */
package com.calnolix.object;

import java.io.Serializable;
import java.sql.Date;
import java.util.ArrayList;

/**
 * Serialization reaches into photos. Its Class_Banner elements are Serializable and ArrayList
 * writes them out, and java.sql.Date joindate serializes as well.
 */
public class Class_ShopList implements Serializable {
    public int idx;
    public String category;
    public String name;
    public String managerName;
    public String phone;
    public String phoneMobile;
    public String phoneFax;
    public String businessnum;
    public String managerEmail;
    public String managerTel;
    public String agentName;
    public String zipcodeOld;
    public String addressOld;
    public String zipcodeNew;
    public String addressNew;
    public String bankname;
    public String accountType;
    public String comment;
    /**
     * A list of Class_Banner. The copy constructor shares this list object rather than duplicating
     * it.
     */
    public ArrayList<Class_Banner> photos;
    public String thumbnail;
    public int photoIndes;
    public int fee;
    public String businessTimeDesc;
    public String openTime;
    public String closeTime;
    public double gpsXpos;
    public double gpsYpos;
    public Date joindate;
    public int agentIdx;
    public String couponDesc;
    public String membershipDesc;
    public int like;
    public double distance;
    public int couponCnt;
    public int membershipCnt;
    public int reviewCnt;
    public int showTarget;
    public String nameWorld;

    public boolean isClick = true;

    /**
     * Leaves every field at its Java default of 0, 0.0 or null, except isClick, which is true.
     */
    public Class_ShopList() {

    }

    /**
     * Copies field by field, and a null vo throws NullPointerException. nameWorld is copied
     * as well. isClick is reset to true rather than taken from vo.
     */
    public Class_ShopList(Class_ShopList vo) {
        this.idx = vo.idx;
        this.category = vo.category;
        this.name = vo.name;
        this.managerName = vo.managerName;
        this.phone = vo.phone;
        this.phoneMobile = vo.phoneMobile;
        this.phoneFax = vo.phoneFax;
        this.businessnum = vo.businessnum;
        this.managerEmail = vo.managerEmail;
        this.managerTel = vo.managerTel;
        this.agentName = vo.agentName;
        this.zipcodeOld = vo.zipcodeOld;
        this.addressOld = vo.addressOld;
        this.zipcodeNew = vo.zipcodeNew;
        this.addressNew = vo.addressNew;
        this.bankname = vo.bankname;
        this.accountType = vo.accountType;
        this.comment = vo.comment;
        // Reference copy: both shops share one photos list, so adding or removing a banner through
        // either shop affects the other.
        this.photos = vo.photos;
        this.thumbnail = vo.thumbnail;
        this.photoIndes = vo.photoIndes;
        this.fee = vo.fee;
        this.businessTimeDesc = vo.businessTimeDesc;
        this.openTime = vo.openTime;
        this.closeTime = vo.closeTime;
        this.gpsXpos = vo.gpsXpos;
        this.gpsYpos = vo.gpsYpos;
        // joindate is shared in the same way. java.sql.Date is mutable, so calling setTime on one
        // instance's date changes both.
        this.joindate = vo.joindate;
        this.agentIdx = vo.agentIdx;
        this.couponDesc = vo.couponDesc;
        this.membershipDesc = vo.membershipDesc;
        this.like = vo.like;
        this.distance = vo.distance;
        this.couponCnt = vo.couponCnt;
        this.membershipCnt = vo.membershipCnt;
        this.reviewCnt = vo.reviewCnt;
        this.showTarget = vo.showTarget;
        this.nameWorld = vo.nameWorld;
    }

    /**
     * Assigns 34 of the fields. couponCnt, membershipCnt and showTarget stay 0, nameWorld stays
     * null and isClick stays true, so callers must set those separately when they need them.
     */
    public Class_ShopList(int idx, String category, String name, String managerName, String phone, String phoneMobile,
                          String phoneFax, String businessnum, String managerEmail, String managerTel,
                          String agentName, String zipcodeOld, String addressOld, String zipcodeNew, String addressNew,
                          String bankname, String accountType, String comment, ArrayList<Class_Banner> photos,
                          String thumbnail, int photoIndes, int fee, String businessTimeDesc, String openTime,
                          String closeTime, double gpsXpos, double gpsYpos, Date joindate, int agentIdx,
                          String couponDesc, String membershipDesc, int like, double distance, int reviewCnt) {
        this.idx = idx;
        this.category = category;
        this.name = name;
        this.managerName = managerName;
        this.phone = phone;
        this.phoneMobile = phoneMobile;
        this.phoneFax = phoneFax;
        this.businessnum = businessnum;
        this.managerEmail = managerEmail;
        this.managerTel = managerTel;
        this.agentName = agentName;
        this.zipcodeOld = zipcodeOld;
        this.addressOld = addressOld;
        this.zipcodeNew = zipcodeNew;
        this.addressNew = addressNew;
        this.bankname = bankname;
        this.accountType = accountType;
        this.comment = comment;
        this.photos = photos;
        this.thumbnail = thumbnail;
        this.photoIndes = photoIndes;
        this.fee = fee;
        this.businessTimeDesc = businessTimeDesc;
        this.openTime = openTime;
        this.closeTime = closeTime;
        this.gpsXpos = gpsXpos;
        this.gpsYpos = gpsYpos;
        this.joindate = joindate;
        this.agentIdx = agentIdx;
        this.couponDesc = couponDesc;
        this.membershipDesc = membershipDesc;
        this.like = like;
        this.distance = distance;
        this.reviewCnt = reviewCnt;
    }
}
