/*
 * Realm-backed subclass of BeaconShopHistory whose accessors read and write a table row through
 * static column indexes instead of Java fields. initTable creates the class_BeaconShopHistory
 * table with five columns when it is absent. validateTable checks an existing table's column
 * count, names and types, and fills the column indexes that every getter and setter relies on, so
 * it has to run before any accessor is used. The static helpers build managed objects from a
 * JSONObject, a streaming JsonReader or another instance. equals and hashCode identify an object
 * by realm path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.calnolix.db.BeaconShopHistory;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the model class so callers can use it as a BeaconShopHistory; the RealmObjectProxy type
 * lets copy store it in the cache map.
 */
public class BeaconShopHistoryRealmProxy extends BeaconShopHistory implements RealmObjectProxy {

    /**
     * Column positions set by validateTable; as static longs they hold 0 until then, so every
     * accessor depends on validation having run.
     */
    private static long INDEX_MACADDRESS;
    private static long INDEX_MAJOR;
    private static long INDEX_MINOR;
    private static long INDEX_DISTANCE;
    private static long INDEX_REGDATE;
    /**
     * Map from field name to column index built by validateTable; getColumnIndices returns null
     * before that.
     */
    private static Map<String, Long> columnIndices;

    /**
     * Field order matches the columns added in initTable; validateTable looks up each name, and
     * its count of 5 matches this list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("macAddress");
        fieldNames.add("major");
        fieldNames.add("minor");
        fieldNames.add("distance");
        fieldNames.add("regDate");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Each accessor calls realm.checkIfValid() on the inherited realm before touching the
     * inherited row at the cached column index.
     */
    @Override
    public String getMacAddress() {
        realm.checkIfValid();
        return row.getString(INDEX_MACADDRESS);
    }

    @Override
    public void setMacAddress(String value) {
        realm.checkIfValid();
        row.setString(INDEX_MACADDRESS, value);
    }

    @Override
    public int getMajor() {
        realm.checkIfValid();
        // The column holds a long; the narrowing cast keeps the low 32 bits, which returns any
        // value written through setMajor unchanged.
        return (int) row.getLong(INDEX_MAJOR);
    }

    @Override
    public void setMajor(int value) {
        realm.checkIfValid();
        // The int widens to long without loss.
        row.setLong(INDEX_MAJOR, value);
    }

    @Override
    public int getMinor() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_MINOR);
    }

    @Override
    public void setMinor(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_MINOR, value);
    }

    @Override
    public double getDistance() {
        realm.checkIfValid();
        return (double) row.getDouble(INDEX_DISTANCE);
    }

    @Override
    public void setDistance(double value) {
        realm.checkIfValid();
        row.setDouble(INDEX_DISTANCE, value);
    }

    @Override
    public String getRegDate() {
        realm.checkIfValid();
        return row.getString(INDEX_REGDATE);
    }

    @Override
    public void setRegDate(String value) {
        realm.checkIfValid();
        row.setString(INDEX_REGDATE, value);
    }

    /**
     * Creates the table and its five typed columns only when the transaction lacks it; an existing
     * table is returned without any schema check, which is left to validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        Table table;
        if (!transaction.hasTable("class_BeaconShopHistory")) {
            table = transaction.getTable("class_BeaconShopHistory");
            table.addColumn(ColumnType.STRING, "macAddress");
            table.addColumn(ColumnType.INTEGER, "major");
            table.addColumn(ColumnType.INTEGER, "minor");
            table.addColumn(ColumnType.DOUBLE, "distance");
            table.addColumn(ColumnType.STRING, "regDate");
            table.setPrimaryKey("");
        } else {
            table = transaction.getTable("class_BeaconShopHistory");
        }
        return table;
    }

    /**
     * Throws RealmMigrationNeededException at the first mismatch; on success it has also set
     * columnIndices and the five INDEX_ fields as side effects.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_BeaconShopHistory")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The BeaconShopHistory class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_BeaconShopHistory");
        // Exactly five columns are required, so an extra column fails here even when all the
        // expected ones exist.
        if (table.getColumnCount() != 5) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 5 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Reads the names and types of columns 0 through 4; the count check above guarantees these
        // indexes exist.
        for (long i = 0; i < 5; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        columnIndices = new HashMap<String, Long>();
        for (String fieldName : getFieldNames()) {
            long index = table.getColumnIndex(fieldName);
            // getColumnIndex returns -1 for an unknown name, so a renamed column fails here before
            // any type check.
            if (index == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type BeaconShopHistory");
            }
            columnIndices.put(fieldName, index);
        }

        // Looked up again per field rather than read from columnIndices; both give the same
        // values.
        INDEX_MACADDRESS = table.getColumnIndex("macAddress");
        INDEX_MAJOR = table.getColumnIndex("major");
        INDEX_MINOR = table.getColumnIndex("minor");
        INDEX_DISTANCE = table.getColumnIndex("distance");
        INDEX_REGDATE = table.getColumnIndex("regDate");

        // Type checks run per field; for example, a major column stored as DOUBLE throws "Invalid
        // type 'int' for field 'major'", where the message names the expected Java type.
        if (!columnTypes.containsKey("macAddress")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'macAddress'");
        }
        if (columnTypes.get("macAddress") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'macAddress'");
        }
        if (!columnTypes.containsKey("major")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'major'");
        }
        if (columnTypes.get("major") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'major'");
        }
        if (!columnTypes.containsKey("minor")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'minor'");
        }
        if (columnTypes.get("minor") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'minor'");
        }
        if (!columnTypes.containsKey("distance")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'distance'");
        }
        if (columnTypes.get("distance") != ColumnType.DOUBLE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'double' for field 'distance'");
        }
        if (!columnTypes.containsKey("regDate")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'regDate'");
        }
        if (columnTypes.get("regDate") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'regDate'");
        }
    }

    /**
     * Same name that initTable and validateTable use, including the class_ prefix.
     */
    public static String getTableName() {
        return "class_BeaconShopHistory";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static Map<String,Long> getColumnIndices() {
        return columnIndices;
    }

    /**
     * Always creates a new object, because the update flag is not consulted. A key that is absent
     * or null leaves its column at the default, and getInt or getDouble throw JSONException on
     * non-numeric values.
     */
    public static BeaconShopHistory createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        BeaconShopHistory obj = realm.createObject(BeaconShopHistory.class);
        if (!json.isNull("macAddress")) {
            obj.setMacAddress((String) json.getString("macAddress"));
        }
        if (!json.isNull("major")) {
            obj.setMajor((int) json.getInt("major"));
        }
        if (!json.isNull("minor")) {
            obj.setMinor((int) json.getInt("minor"));
        }
        if (!json.isNull("distance")) {
            obj.setDistance((double) json.getDouble("distance"));
        }
        if (!json.isNull("regDate")) {
            obj.setRegDate((String) json.getString("regDate"));
        }
        return obj;
    }

    /**
     * Reads one JSON object; known names with non-null values are set, and everything else,
     * including unknown keys and nulls, is skipped with skipValue so the reader stays in step.
     */
    public static BeaconShopHistory createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        BeaconShopHistory obj = realm.createObject(BeaconShopHistory.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("macAddress") && reader.peek() != JsonToken.NULL) {
                obj.setMacAddress((String) reader.nextString());
            } else if (name.equals("major") && reader.peek() != JsonToken.NULL) {
                obj.setMajor((int) reader.nextInt());
            } else if (name.equals("minor") && reader.peek() != JsonToken.NULL) {
                obj.setMinor((int) reader.nextInt());
            } else if (name.equals("distance") && reader.peek() != JsonToken.NULL) {
                obj.setDistance((double) reader.nextDouble());
            } else if (name.equals("regDate") && reader.peek() != JsonToken.NULL) {
                obj.setRegDate((String) reader.nextString());
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Returns the same instance when it already belongs to a realm at this path; otherwise it
     * makes a copy, to which update is passed.
     */
    public static BeaconShopHistory copyOrUpdate(Realm realm, BeaconShopHistory object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        BeaconShopHistory realmObject;
        // Because paths are compared, an object from another Realm file is copied, while one from
        // the same file is reused even if it came from a different Realm instance.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        } else {
            realmObject = copy(realm, object, update, cache);
        }
        return realmObject;
    }

    /**
     * Registers the new managed object in the cache, keyed by the source, before setting fields;
     * null strings become "", and numbers are copied as they are.
     */
    public static BeaconShopHistory copy(Realm realm, BeaconShopHistory newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        BeaconShopHistory realmObject = realm.createObject(BeaconShopHistory.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setMacAddress(newObject.getMacAddress() != null ? newObject.getMacAddress() : "");
        realmObject.setMajor(newObject.getMajor());
        realmObject.setMinor(newObject.getMinor());
        realmObject.setDistance(newObject.getDistance());
        realmObject.setRegDate(newObject.getRegDate() != null ? newObject.getRegDate() : "");
        return realmObject;
    }

    /**
     * Overwrites every column of an existing managed object from newObject with the same
     * null-to-empty rule as copy; cache is not used.
     */
    static BeaconShopHistory update(Realm realm, BeaconShopHistory realmObject, BeaconShopHistory newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setMacAddress(newObject.getMacAddress() != null ? newObject.getMacAddress() : "");
        realmObject.setMajor(newObject.getMajor());
        realmObject.setMinor(newObject.getMinor());
        realmObject.setDistance(newObject.getDistance());
        realmObject.setRegDate(newObject.getRegDate() != null ? newObject.getRegDate() : "");
        return realmObject;
    }

    /**
     * Invalid objects return a fixed text so that no getter touches a detached row; otherwise the
     * output looks like BeaconShopHistory =
     * [{macAddress:aa},{major:1},{minor:2},{distance:0.5},{regDate:x}].
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("BeaconShopHistory = [");
        stringBuilder.append("{macAddress:");
        stringBuilder.append(getMacAddress());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{major:");
        stringBuilder.append(getMajor());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{minor:");
        stringBuilder.append(getMinor());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{distance:");
        stringBuilder.append(getDistance());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{regDate:");
        stringBuilder.append(getRegDate());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines realm path, table name and row index with the 17/31 scheme, the same fields that
     * equals compares; the long index is folded by XOR of its halves, so index 5 contributes 5.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same proxy class, then an equal realm path, table name and row index,
        // so two different Java objects over the same row are equal.
        if (o == null || getClass() != o.getClass()) return false;

        BeaconShopHistoryRealmProxy aBeaconShopHistory = (BeaconShopHistoryRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aBeaconShopHistory.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aBeaconShopHistory.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aBeaconShopHistory.row.getIndex()) return false;

        return true;
    }

}
