/*
 * Plain pair of an int index and a name, both set by the constructor.
 */
package com.calnolix.object;

public class Class_Category {
    public int idx;
    public String name;

    public Class_Category(int idx, String name) {
        this.idx = idx;
        this.name = name;
    }
}
