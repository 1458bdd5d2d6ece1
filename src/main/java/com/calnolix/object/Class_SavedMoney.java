/*
 * Pair of an int amount and a name, both set by the constructor.
 */
package com.calnolix.object;

public class Class_SavedMoney {
    public int money;
    public String name;
    public Class_SavedMoney(int _money, String _name) {
        money = _money;
        name = _name;
    }
}
