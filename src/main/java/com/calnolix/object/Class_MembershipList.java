/*
 * Public-field record of index, category, name, desc, code and a java.sql.Date.
 */
package com.calnolix.object;

import java.sql.Date;

public class Class_MembershipList {
    public int idx;
    public String category;
    public String name;
    public String desc;
    public String code;
    public Date regdate;
}
