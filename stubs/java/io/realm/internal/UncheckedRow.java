// Stand-in for the Realm 0.8x database, which no registry serves: tables kept in memory; only the members this app calls.
package io.realm.internal;

import java.util.Date;

public class UncheckedRow implements Row {
    private final Table table;
    private final long index;

    UncheckedRow(Table table, long index) {
        this.table = table;
        this.index = index;
    }

    public Table getTable() { return table; }
    public long getIndex() { return index; }
    public long getLong(long column) { return (Long) table.get(index, column); }
    public void setLong(long column, long value) { table.set(index, column, value); }
    public double getDouble(long column) { return (Double) table.get(index, column); }
    public void setDouble(long column, double value) { table.set(index, column, value); }
    public String getString(long column) { return (String) table.get(index, column); }
    public void setString(long column, String value) { table.set(index, column, value); }
    // Dates are kept as epoch milliseconds, so a caller never shares a mutable Date with the table.
    public Date getDate(long column) { return new Date((Long) table.get(index, column)); }
    public void setDate(long column, Date value) { table.set(index, column, value.getTime()); }
}
