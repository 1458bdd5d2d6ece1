// Stand-in for the Realm 0.8x database, which no registry serves: tables kept in memory; only the members this app calls.
package io.realm.internal;

import java.util.Date;

public interface Row {
    Table getTable();
    long getIndex();
    long getLong(long column);
    void setLong(long column, long value);
    double getDouble(long column);
    void setDouble(long column, double value);
    String getString(long column);
    void setString(long column, String value);
    Date getDate(long column);
    void setDate(long column, Date value);
}
