/*
 * Fills categoryMap once, when the class loads. Keys mix numeric category ids with names such as
 * "all" and "coupon", and both "9" and "brand" give the same label. A key not listed gives null
 * from get.
 */
package com.calnolix.constant;

import com.calnolix.R;

import java.util.HashMap;

/**
 * categoryMap maps a shop category key (the values of the home grid and of the category dialog)
 * to the string resource of its label.
 */
public class Constants {

    public static HashMap<String, Integer> categoryMap = new HashMap<String, Integer>();

    static {
        categoryMap.put("all", R.string.category_all);
        categoryMap.put("2", R.string.category_cafe);
        categoryMap.put("4", R.string.category_food);
        categoryMap.put("5", R.string.category_beauty);
        categoryMap.put("6", R.string.category_life);
        categoryMap.put("7", R.string.category_fashion);
        categoryMap.put("8", R.string.category_leisure);
        categoryMap.put("9", R.string.브랜드);
        categoryMap.put("22", R.string.category_surgery);
        categoryMap.put("target", R.string.category_target);
        categoryMap.put("coupon", R.string.쿠폰);
        categoryMap.put("membership", R.string.멤버쉽);
        categoryMap.put("package", R.string.category_package);
        categoryMap.put("brand", R.string.브랜드);
        categoryMap.put("goods", R.string.category_goods);
        categoryMap.put("map", R.string.category_map);
        categoryMap.put("translation", R.string.category_translation);
    }

    public Constants() {
    }
}
