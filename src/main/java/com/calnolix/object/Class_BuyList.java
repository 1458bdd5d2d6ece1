/*
 * Public-field record of five strings for one purchase row, all null until assigned.
 */
package com.calnolix.object;

public class Class_BuyList {
    public String shopName;
    public String goodsName;
    public String regDate;
    public String status;
    public String realPrice;
}
