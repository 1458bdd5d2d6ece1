/*
 * Holder of a name, a radio flag and an int bg, all set by the one constructor.
 */
package com.calnolix.object;

public class Class_PopupItem {
    public String name;
    public boolean bRadio;
    public int bg;

    public Class_PopupItem(String _name, boolean _bRadio, int _bg) {
        name = _name;
        bRadio = _bRadio;
        bg = _bg;
    }
}
