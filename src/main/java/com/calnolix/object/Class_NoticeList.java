/*
 * Public-field record whose ints default to 0 and whose strings default to empty, so a freshly
 * created entry has no null fields.
 */
package com.calnolix.object;

public class Class_NoticeList {
    public int idx = 0;
    public int shopIdx = 0;
    public int sendIdx = 0;
    public int page = 0;
    public String thumbnail = "";
    public String title = "";
    public String description = "";
    public String content = "";
    public String sendDate = "";
}
