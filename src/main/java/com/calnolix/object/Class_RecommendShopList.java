/*
 * Flat record of three recommendation slots, each with a goods index, shop index, category,
 * status, image and text, kept as fields suffixed _1 to _3 rather than as an array.
 */
package com.calnolix.object;

public class Class_RecommendShopList {
    /**
     * Ints start at 0 and strings start empty, so an unfilled slot reads as goods index 0 with
     * blank text.
     */
    public int goodsIdx_1 = 0;
    public int shopIdx_1 = 0;
    public String category_1 = "";
    public String status_1 = "";
    public String shopImage_1 = "";
    public String shopText_1 = "";

    public int goodsIdx_2 = 0;
    public int shopIdx_2 = 0;
    public String category_2 = "";
    public String status_2 = "";
    public String shopImage_2 = "";
    public String shopText_2 = "";

    public int goodsIdx_3 = 0;
    public int shopIdx_3 = 0;
    public String status_3 = "";
    public String category_3 = "";
    public String shopImage_3 = "";
    public String shopText_3 = "";
}
