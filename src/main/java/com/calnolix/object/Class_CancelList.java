/*
 * Public-field record of a cancelled order line, holding shop and goods indexes, prices, count, a
 * visibility int and display strings.
 */
package com.calnolix.object;

import java.util.Date;

public class Class_CancelList {
    public int shopIdx;
    public int goodsIdx;
    public int realPriceChn;
    public int realPrice;
    public int cnt;
    /**
     * Uses java.util.Date here, not the java.sql.Date used by Class_CartList.
     */
    public Date regDate;
    public int visible;
    public String goodsName;
    public String goodsImage;
    public String shopName;
    public String status;
    public String optionName;
}
