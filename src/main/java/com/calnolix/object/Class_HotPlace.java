/*
 * Plain pair of an int index and a name, both set by the constructor.
 */
package com.calnolix.object;

public class Class_HotPlace {
    public int idx;
    public String name;

    public Class_HotPlace(int idx, String name) {
        this.idx = idx;
        this.name = name;
    }
}
