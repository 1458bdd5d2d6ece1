/*
 * Public-field record of one cart entry that joins cart indexes, count and reservation date with
 * goods prices, photos and shop name.
 */
package com.calnolix.object;

import java.sql.Date;

public class Class_CartList {
    public int idx;
    public int userIdx;
    public int shopIdx;
    public int goodsIdx;
    public String reserveDate;
    public int cnt;
    public int optionIdx = 0;
    public Date regdate;
    public int originalPriceChn;
    public int originalPrice;
    public int realpriceChn;
    public int realprice;
    /**
     * An array of photo strings, null until assigned.
     */
    public String[] primaryPhotos;
    public String title;
    public String titleWorld;
    public String content;
    public String shopName;
}
