/*
 * Maps the UserHistory model onto an eight-column table named "class_UserHistory", keeping each
 * property in a table row instead of in Java fields. initTable creates the table if it is absent.
 * validateTable checks an existing table and fills the static column indices that every accessor
 * reads, so it must run before any getter or setter is used. New data enters by three routes: a
 * JSONObject, a streaming JsonReader, or a copy of an object held elsewhere. Each route calls
 * realm.createObject and then fills the result through the overridden setters. equals and hashCode
 * identify an object by Realm file path, table name and row index, not by its field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.calnolix.db.UserHistory;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserHistoryRealmProxy extends UserHistory
        implements RealmObjectProxy {

    /**
     * Column positions shared by every proxy. validateTable assigns them from the table; until
     * then they hold the default 0, so every accessor would address the first column.
     */
    private static long INDEX_IDX;
    private static long INDEX_TYPE;
    private static long INDEX_PRODUCTIDX;
    private static long INDEX_PRODUCTCNT;
    private static long INDEX_REGDATE;
    private static long INDEX_REGDATESTR;
    private static long INDEX_TITLE;
    private static long INDEX_CONTENT;

    /**
     * Property names in schema order, wrapped unmodifiable so callers of getFieldNames cannot
     * change the list that validateTable iterates.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("idx");
        fieldNames.add("type");
        fieldNames.add("productIdx");
        fieldNames.add("productCnt");
        fieldNames.add("regDate");
        fieldNames.add("regDateStr");
        fieldNames.add("title");
        fieldNames.add("content");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Name-to-column map that each validateTable call replaces with a fresh map; it is null before
     * the first call.
     */
    private static Map<String, Long> columnIndices;

    @Override
    public int getIdx() {
        // Each accessor checks the owning Realm before it touches the row it reads or writes.
        realm.checkIfValid();
        // Integer columns hold longs, and the cast keeps only the low 32 bits: a stored 2147483648
        // would read back as -2147483648.
        return (int) row.getLong(INDEX_IDX);
    }

    @Override
    public void setIdx(int value) {
        realm.checkIfValid();
        // The int widens to long with its sign kept, so -1 is stored as -1.
        row.setLong(INDEX_IDX, value);
    }

    @Override
    public int getType() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_TYPE);
    }

    @Override
    public void setType(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_TYPE, value);
    }

    @Override
    public int getProductIdx() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_PRODUCTIDX);
    }

    @Override
    public void setProductIdx(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_PRODUCTIDX, value);
    }

    @Override
    public int getProductCnt() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_PRODUCTCNT);
    }

    @Override
    public void setProductCnt(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_PRODUCTCNT, value);
    }

    @Override
    public Date getRegDate() {
        realm.checkIfValid();
        return row.getDate(INDEX_REGDATE);
    }

    @Override
    public void setRegDate(Date value) {
        realm.checkIfValid();
        row.setDate(INDEX_REGDATE, value);
    }

    @Override
    public String getRegDateStr() {
        realm.checkIfValid();
        return row.getString(INDEX_REGDATESTR);
    }

    @Override
    public void setRegDateStr(String value) {
        realm.checkIfValid();
        row.setString(INDEX_REGDATESTR, value);
    }

    @Override
    public String getTitle() {
        realm.checkIfValid();
        return row.getString(INDEX_TITLE);
    }

    @Override
    public void setTitle(String value) {
        realm.checkIfValid();
        row.setString(INDEX_TITLE, value);
    }

    @Override
    public String getContent() {
        realm.checkIfValid();
        return row.getString(INDEX_CONTENT);
    }

    @Override
    public void setContent(String value) {
        realm.checkIfValid();
        row.setString(INDEX_CONTENT, value);
    }

    /**
     * Adds the eight columns, in FIELD_NAMES order, only when the table does not exist yet. An
     * existing table is returned as is and its columns are not checked here; validateTable does
     * that.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_UserHistory")) {
            Table table = transaction.getTable("class_UserHistory");
            table.addColumn(ColumnType.INTEGER, "idx");
            table.addColumn(ColumnType.INTEGER, "type");
            table.addColumn(ColumnType.INTEGER, "productIdx");
            table.addColumn(ColumnType.INTEGER, "productCnt");
            table.addColumn(ColumnType.DATE, "regDate");
            table.addColumn(ColumnType.STRING, "regDateStr");
            table.addColumn(ColumnType.STRING, "title");
            table.addColumn(ColumnType.STRING, "content");
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_UserHistory");
    }

    /**
     * Checks in turn that the table exists, that it has exactly eight columns, that each
     * FIELD_NAMES entry is present, and that each column has the expected type. The first mismatch
     * throws RealmMigrationNeededException carrying the Realm path. Along the way it rebuilds
     * columnIndices and sets every INDEX_ field.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_UserHistory")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The UserHistory class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_UserHistory");
        // The count check comes before any lookup by name, so a ninth column fails here ("expected
        // 8 but was 9") even when all eight expected names exist.
        if(table.getColumnCount() != 8) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 8 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Reading positions 0 to 7 is only safe after the count check. Keying by name lets the
        // type checks below find each column wherever it sits.
        for(long i = 0; i < 8; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        columnIndices = new HashMap<String, Long>();
        for(String fieldName : getFieldNames()) {
            long index = table.getColumnIndex(fieldName);
            // getColumnIndex returns -1 for an absent name. The message names the first missing
            // field in FIELD_NAMES order.
            if (index == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type UserHistory");
            }
            columnIndices.put(fieldName, index);
        }

        // Indices are resolved by name, so a table whose columns lie in a different order still
        // maps each property correctly.
        INDEX_IDX = table.getColumnIndex("idx");
        INDEX_TYPE = table.getColumnIndex("type");
        INDEX_PRODUCTIDX = table.getColumnIndex("productIdx");
        INDEX_PRODUCTCNT = table.getColumnIndex("productCnt");
        INDEX_REGDATE = table.getColumnIndex("regDate");
        INDEX_REGDATESTR = table.getColumnIndex("regDateStr");
        INDEX_TITLE = table.getColumnIndex("title");
        INDEX_CONTENT = table.getColumnIndex("content");

        // These type checks run after the indices and columnIndices have been assigned, so a
        // failure here leaves them already updated. An idx column of type STRING, for example,
        // fails with "Invalid type 'int' for field 'idx'", which names the Java type expected.
        if (!columnTypes.containsKey("idx")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'idx'");
        } else if (columnTypes.get("idx") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'idx'");
        }
        if (!columnTypes.containsKey("type")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'type'");
        } else if (columnTypes.get("type") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'type'");
        }
        if (!columnTypes.containsKey("productIdx")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'productIdx'");
        } else if (columnTypes.get("productIdx") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'productIdx'");
        }
        if (!columnTypes.containsKey("productCnt")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'productCnt'");
        } else if (columnTypes.get("productCnt") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'productCnt'");
        }
        if (!columnTypes.containsKey("regDate")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'regDate'");
        } else if (columnTypes.get("regDate") != ColumnType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'regDate'");
        }
        if (!columnTypes.containsKey("regDateStr")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'regDateStr'");
        } else if (columnTypes.get("regDateStr") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'regDateStr'");
        }
        if (!columnTypes.containsKey("title")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'title'");
        } else if (columnTypes.get("title") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'title'");
        }
        if (!columnTypes.containsKey("content")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'content'");
        } else if (columnTypes.get("content") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'content'");
        }
    }

    public static String getTableName() {
        return "class_UserHistory";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Hands out the live map rather than a copy, and returns null if validateTable has not run.
     */
    public static Map<String,Long> getColumnIndices() {
        return columnIndices;
    }

    public static UserHistory createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // A new row is made on every call. Only keys that hold non-null values are written; every
        // other column keeps the value the new row started with.
        UserHistory obj = realm.createObject(UserHistory.class);
        // isNull() is also true for missing keys, so absent and null fields are skipped
        if (!json.isNull("idx")) {
            // org.json's getInt also accepts numeric strings and truncates decimals, so 3.9
            // becomes 3. Anything else throws JSONException, which ends the method after the row
            // has been created.
            obj.setIdx(json.getInt("idx"));
        }
        if (!json.isNull("type")) {
            obj.setType(json.getInt("type"));
        }
        if (!json.isNull("productIdx")) {
            obj.setProductIdx(json.getInt("productIdx"));
        }
        if (!json.isNull("productCnt")) {
            obj.setProductCnt(json.getInt("productCnt"));
        }
        if (!json.isNull("regDate")) {
            // regDate takes two forms. A string goes through JsonUtils.stringToDate; any other
            // value is read with getLong as epoch milliseconds, so 1000 gives one second past the
            // epoch.
            Object value = json.get("regDate");
            if (value instanceof String) {
                obj.setRegDate(JsonUtils.stringToDate((String) value));
            } else {
                obj.setRegDate(new Date(json.getLong("regDate")));
            }
        }
        if (!json.isNull("regDateStr")) {
            obj.setRegDateStr(json.getString("regDateStr"));
        }
        if (!json.isNull("title")) {
            obj.setTitle(json.getString("title"));
        }
        if (!json.isNull("content")) {
            obj.setContent(json.getString("content"));
        }
        return obj;
    }

    /**
     * Consumes exactly one JSON object, from beginObject to endObject. Keys may come in any order
     * and are matched case-sensitively; a repeated key overwrites the earlier value.
     */
    public static UserHistory createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        UserHistory obj = realm.createObject(UserHistory.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // The NULL peek sends null values down to the final skipValue branch, so no setter
            // ever receives a JSON null.
            if (name.equals("idx") && reader.peek() != JsonToken.NULL) {
                obj.setIdx(reader.nextInt());
            } else if (name.equals("type") && reader.peek() != JsonToken.NULL) {
                obj.setType(reader.nextInt());
            } else if (name.equals("productIdx") && reader.peek() != JsonToken.NULL) {
                obj.setProductIdx(reader.nextInt());
            } else if (name.equals("productCnt") && reader.peek() != JsonToken.NULL) {
                obj.setProductCnt(reader.nextInt());
            } else if (name.equals("regDate") && reader.peek() != JsonToken.NULL) {
                // A number is taken as epoch milliseconds. Any other non-null token is read as a
                // string and parsed by JsonUtils.stringToDate.
                if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Only timestamps of 0 or more are stored. A value such as -5 is consumed but
                    // leaves regDate unset.
                    if (timestamp > -1) {
                        obj.setRegDate(new Date(timestamp));
                    }
                } else {
                    obj.setRegDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("regDateStr") && reader.peek() != JsonToken.NULL) {
                obj.setRegDateStr(reader.nextString());
            } else if (name.equals("title") && reader.peek() != JsonToken.NULL) {
                obj.setTitle(reader.nextString());
            } else if (name.equals("content") && reader.peek() != JsonToken.NULL) {
                obj.setContent(reader.nextString());
            } else {
                // unknown fields and null values are ignored
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    public static UserHistory copyOrUpdate(Realm realm, UserHistory object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // Returns the object unchanged when its Realm has the same file path as the target, even
        // if the two Realm instances differ. Objects with a null realm, or from another file, are
        // copied into a new row.
        return object.realm != null && object.realm.getPath().equals(realm.getPath())
            ? object : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row and copies all eight properties into it. A null Date becomes new Date(0),
     * the epoch, and a null string becomes "".
     */
    public static UserHistory copy(Realm realm, UserHistory newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        UserHistory realmObject = realm.createObject(UserHistory.class);
        // The source object is registered in the cache before its fields are read, mapping it to
        // its new row.
        cache.put(newObject, (RealmObjectProxy)realmObject);
        realmObject.setIdx(newObject.getIdx());
        realmObject.setType(newObject.getType());
        realmObject.setProductIdx(newObject.getProductIdx());
        realmObject.setProductCnt(newObject.getProductCnt());
        realmObject.setRegDate(newObject.getRegDate() != null ? newObject.getRegDate() : new Date(0));
        realmObject.setRegDateStr(newObject.getRegDateStr() != null ? newObject.getRegDateStr() : "");
        realmObject.setTitle(newObject.getTitle() != null ? newObject.getTitle() : "");
        realmObject.setContent(newObject.getContent() != null ? newObject.getContent() : "");
        return realmObject;
    }

    /**
     * Overwrites all eight columns of an existing object from newObject, with the same null
     * replacements as copy, and returns that same object.
     */
    static UserHistory update(Realm realm, UserHistory realmObject, UserHistory newObject, Map<RealmObject,RealmObjectProxy> cache) {
        realmObject.setIdx(newObject.getIdx());
        realmObject.setType(newObject.getType());
        realmObject.setProductIdx(newObject.getProductIdx());
        realmObject.setProductCnt(newObject.getProductCnt());
        realmObject.setRegDate(newObject.getRegDate() != null ? newObject.getRegDate() : new Date(0));
        realmObject.setRegDateStr(newObject.getRegDateStr() != null ? newObject.getRegDateStr() : "");
        realmObject.setTitle(newObject.getTitle() != null ? newObject.getTitle() : "");
        realmObject.setContent(newObject.getContent() != null ? newObject.getContent() : "");
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object prints a fixed string. Otherwise every field is printed as
        // {name:value}, for example "UserHistory = [{idx:1},{type:2},...]", and a null string
        // prints as "null".
        if (!isValid()) return "Invalid object";
        StringBuilder stringBuilder = new StringBuilder("UserHistory = [");
        stringBuilder.append("{idx:");
        stringBuilder.append(getIdx());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(getType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productIdx:");
        stringBuilder.append(getProductIdx());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productCnt:");
        stringBuilder.append(getProductCnt());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{regDate:");
        stringBuilder.append(getRegDate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{regDateStr:");
        stringBuilder.append(getRegDateStr());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(getTitle());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{content:");
        stringBuilder.append(getContent());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Built from the same three parts that equals compares, so equal proxies always share a
        // hash code. The long row index is folded to an int: 4294967297 XOR (4294967297 >>> 32) is
        // 4294967296, which casts to 0.
        int result = 17;
        String realmName = realm.getPath();
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        String tableName = row.getTable().getName();
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        long rowIndex = row.getIndex();
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Classes must match exactly, so a plain UserHistory never equals a proxy even when its
        // fields are the same.
        if (o == null || getClass() != o.getClass()) return false;
        UserHistoryRealmProxy aUserHistory = (UserHistoryRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aUserHistory.realm.getPath();
        // Two null paths count as equal; a null path never equals a non-null one.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;;

        String tableName = row.getTable().getName();
        String otherTableName = aUserHistory.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same file, same table and same row index make two proxies equal; field values are never
        // compared.
        if (row.getIndex() != aUserHistory.row.getIndex()) return false;

        return true;
    }

}
