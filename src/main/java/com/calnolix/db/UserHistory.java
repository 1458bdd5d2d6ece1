/*
 * A Realm model for one wallet-feed row, written and read through RealmDataBaseModule.
 * SELECT_USERHISTORY copies each of the eight fields into a detached object, so a new field needs
 * a line there as well as a column in Migration.
 */
package com.calnolix.db;

import io.realm.RealmObject;

import java.util.Date;

/**
 * One entry of the wallet feed: a favorite, coupon, reservation or purchase. type is one of the
 * AppApplication.HISTORY_* values.
 */
public class UserHistory extends RealmObject {
    private int idx;
    /**
     * type is a plain int with no check here, so any value can be stored.
     */
    private int type;
    private int productIdx;
    private int productCnt;
    /**
     * regDate is the field SELECT_USERHISTORY sorts on. regDateStr is a separate string, and
     * nothing in this class keeps the two in step.
     */
    private Date regDate;
    private String regDateStr;
    private String title;
    private String content;

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getProductIdx() {
        return productIdx;
    }

    public void setProductIdx(int productIdx) {
        this.productIdx = productIdx;
    }

    public int getProductCnt() {
        return productCnt;
    }

    public void setProductCnt(int productCnt) {
        this.productCnt = productCnt;
    }

    public Date getRegDate() {
        return regDate;
    }

    public void setRegDate(Date regDate) {
        this.regDate = regDate;
    }

    public String getRegDateStr() {
        return regDateStr;
    }

    public void setRegDateStr(String regDateStr) {
        this.regDateStr = regDateStr;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
