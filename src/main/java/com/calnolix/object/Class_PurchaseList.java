/*
 * Public-field record of one purchase that joins order data, goods details, shop contact and
 * address, option name and prices, and two GPS doubles.
 */
package com.calnolix.object;

import java.util.Date;

public class Class_PurchaseList {
    public int idx;
    public int userIdx;
    public int goodsIdx;
    public int shopIdx;
    public int cnt;
    public int option;
    public Date regdate;
    public int status;
    public int realPriceChn;
    public int realprice;
    public int isBarcode;
    public String barcodeNum;
    /**
     * These strings start empty, while barcodeNum, optionName and orderNo start null. Callers must
     * check those three for null before calling String methods on them.
     */
    public String goodsImageUrl = "";
    public String goodsName = "";
    public String goodsContent = "";
    public String receiveDay = "";
    public String shopTitle = "";
    public String shopContent = "";
    public String shopAddressOld = "";
    public String shopZipcodeOld = "";
    public String shopZipcodeNew = "";
    public String shopAddressNew = "";
    public String shopPhone = "";
    public String shopBusinessTimeDesc = "";
    public String shopPassword = "";
    public int showTarget = 0;
    public String optionName;
    public int optionPriceKor;
    public int optionPriceChn;
    public double gpsXpos;
    public double gpsYpos;
    public int visible;
    public String orderNo;
}
