/*
 * Record of one option value, with indexes, name, two prices, stock, reserve and a parent index.
 */
package com.calnolix.object;

public class Class_ProductOptionsDetail {
    public boolean isCheck = false;

    public int idx;
    public int goodsIdx;
    public String name;
    public int priceKor;
    public int priceChn;
    public int stock;
    public int reserve;

    public int parent;

    public Class_ProductOptionsDetail() {
    }

    /**
     * Sets seven fields. parent stays 0 and isCheck stays false until they are assigned directly.
     */
    public Class_ProductOptionsDetail(int idx, int goodsIdx, String name, int priceKor, int priceChn, int stock, int reserve) {
        this.idx = idx;
        this.goodsIdx = goodsIdx;
        this.name = name;
        this.priceKor = priceKor;
        this.priceChn = priceChn;
        this.stock = stock;
        this.reserve = reserve;
    }
}
