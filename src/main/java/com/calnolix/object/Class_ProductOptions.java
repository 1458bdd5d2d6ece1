/*
 * Option-group record holding check flags, prices, stock and limit, a list of
 * Class_ProductOptionsDetail entries, a selected name and selected indexes.
 */
package com.calnolix.object;

import java.util.ArrayList;

public class Class_ProductOptions {
    public boolean isCheck = false;
    public boolean isImageCheck = false;

    public int idx;
    public int priceKor;
    public int priceChn;
    public int stock;
    public String name;
    public int limit;

    public ArrayList<Class_ProductOptionsDetail> list;
    public String selectName;
    public int[] selectIdx;

    public Class_ProductOptions() {

    }

    /**
     * Allocates selectIdx as optionSize zeros, and a negative optionSize throws
     * NegativeArraySizeException. The other two constructors leave selectIdx null.
     */
    public Class_ProductOptions(int optionSize) {
        selectIdx = new int[optionSize];
    }

    /**
     * Stores the given list by reference, so later changes to that list show through this object.
     */
    public Class_ProductOptions(int idx, String name, ArrayList<Class_ProductOptionsDetail> list) {
        this.idx = idx;
        this.name = name;
        this.list = list;
    }
}
