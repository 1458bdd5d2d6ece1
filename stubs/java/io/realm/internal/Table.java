// Stand-in for the Realm 0.8x database, which no registry serves: tables kept in memory; only the members this app calls.
package io.realm.internal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Table {
    private final String name;
    private final List<String> names = new ArrayList<String>();
    private final List<ColumnType> types = new ArrayList<ColumnType>();
    private final List<Object[]> rows = new ArrayList<Object[]>();
    private long primaryKey = -1;

    Table(String name) {
        this.name = name;
    }

    public String getName() { return name; }
    public long size() { return rows.size(); }
    public long getColumnCount() { return names.size(); }
    public String getColumnName(long column) { return names.get((int) column); }
    public ColumnType getColumnType(long column) { return types.get((int) column); }
    public long getColumnIndex(String columnName) { return names.indexOf(columnName); }
    public long getPrimaryKey() { return primaryKey; }
    public void setPrimaryKey(String columnName) { primaryKey = getColumnIndex(columnName); }
    public UncheckedRow getUncheckedRow(long index) { return new UncheckedRow(this, index); }

    public Object get(long row, long column) { return rows.get((int) row)[(int) column]; }
    void set(long row, long column, Object value) { rows.get((int) row)[(int) column] = value; }

    public long addColumn(ColumnType type, String columnName) {
        names.add(columnName);
        types.add(type);
        for (int i = 0; i < rows.size(); i++) {
            Object[] row = Arrays.copyOf(rows.get(i), names.size());
            row[names.size() - 1] = defaultValue(type);
            rows.set(i, row);
        }
        return names.size() - 1;
    }

    public long addEmptyRow() {
        Object[] row = new Object[names.size()];
        for (int i = 0; i < row.length; i++) row[i] = defaultValue(types.get(i));
        rows.add(row);
        return rows.size() - 1;
    }

    public long addEmptyRowWithPrimaryKey(Object value) {
        // Only numeric keys are accepted here, so a String key throws ClassCastException, whereas
        // Realm also allows String primary keys.
        long key = ((Number) value).longValue();
        if (findFirstLong(primaryKey, key) != -1) throw new IllegalArgumentException("Value already exists: " + key);
        long index = addEmptyRow();
        set(index, primaryKey, key);
        return index;
    }

    public long findFirstLong(long column, long value) {
        for (int i = 0; i < rows.size(); i++) if (rows.get(i)[(int) column].equals(value)) return i;
        return -1;
    }

    private static Object defaultValue(ColumnType type) {
        switch (type) {
            case DOUBLE: return 0d;
            case STRING: return "";
            default: return 0L;
        }
    }
}
