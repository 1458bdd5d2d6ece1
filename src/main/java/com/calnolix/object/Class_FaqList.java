/*
 * Record of six public fields. The no-argument constructor leaves all of them unset, and the
 * two-argument constructor sets only title and content.
 */
package com.calnolix.object;

public class Class_FaqList {
    public int idx;
    public String title;
    public String content;
    public String photos;
    public String regdate;
    public String userIdx;

    public Class_FaqList() {

    }

    public Class_FaqList (String title, String content) {
        this.title = title;
        this.content = content;
    }
}
