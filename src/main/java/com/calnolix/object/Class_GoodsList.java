/*
 * Public-field record of one goods item, holding prices, discount, photo strings, names,
 * visibility, counts and ordering values. No constructor is declared, so all fields start at Java
 * defaults.
 */
package com.calnolix.object;

import java.sql.Date;

public class Class_GoodsList {
    public int idx;
    public int shopIdx;
    public int discountPercent;
    public int originalPriceChn;
    public int realPrice;
    public int realPriceChn;
    /**
     * Photo fields here are single Strings, unlike the String[] primaryPhotos in Class_CartList.
     */
    public String mainPhotos;
    public String category;
    public String primaryPhotos;
    public String name;
    public String nameWorld;
    public String content;
    public String isWifi;
    public Date regdata;
    public int count;
    public String visible;
    public int purchaseCnt;
    public int sequence;
    public String detailPhotos;
    public int primaryIndex;
    public String contentWorld;

    public int originalPrice;
    public int saleAmount;
    public int badge;
}
