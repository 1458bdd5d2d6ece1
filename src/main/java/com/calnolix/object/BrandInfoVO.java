/*
 * Plain holder of an int index, an image URL string and a name, all set by its one constructor and
 * left public.
 */
package com.calnolix.object;

public class BrandInfoVO {
    public int idx;
    public String imageUrl;
    public String name;

    public BrandInfoVO(int idx, String imageUrl, String name) {
        this.idx = idx;
        this.imageUrl = imageUrl;
        this.name = name;
    }
}
