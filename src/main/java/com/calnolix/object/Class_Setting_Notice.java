/*
 * Holder of a title, content and a boxed Boolean toggle. toggleOn can be null, so unboxing it
 * directly would throw NullPointerException.
 */
package com.calnolix.object;

public class Class_Setting_Notice {
    public String title;
    public String content;
    public Boolean toggleOn;
    public Class_Setting_Notice (String _title, String _content, Boolean _toggleOn) {
        title = _title;
        content = _content;
        toggleOn = _toggleOn;
    }
}
