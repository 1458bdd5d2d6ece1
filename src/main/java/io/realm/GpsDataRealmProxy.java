/*
 * Maps GpsData objects onto rows of the "class_GpsData" table: each getter and setter checks the
 * owning realm, then reads or writes the column whose index is cached in a static field. initTable
 * creates the seven columns with "no" as primary key, while validateTable checks an existing table
 * and is the only code that fills the index fields, so it must run before any accessor is used;
 * until then every index holds its default 0. JSON objects, JSON streams and unmanaged GpsData
 * instances become rows through the factory methods, and copyOrUpdate picks between copy and
 * update. equals and hashCode identify a proxy by realm path, table name and row index, not by
 * field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.calnolix.db.GpsData;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GpsDataRealmProxy extends GpsData
  implements RealmObjectProxy
{
  /**
   * Column positions taken from the table's actual layout in validateTable, not from the order of
   * FIELD_NAMES.
   */
  private static long INDEX_NO;
  private static long INDEX_YEAR;
  private static long INDEX_MONTH;
  private static long INDEX_DATE;
  private static long INDEX_X;
  private static long INDEX_Y;
  private static long INDEX_RADIUS;
  /**
   * validateTable walks this list to confirm that every field has a column.
   */
  private static final List<String> FIELD_NAMES;
  /**
   * Null until validateTable runs, then replaced with a fresh map on each run.
   */
  private static Map<String, Long> columnIndices;

  /**
   * Integer columns hold longs; the narrowing cast keeps only the low 32 bits of the stored value.
   */
  public int getNo()
  {
    this.realm.checkIfValid();
    return (int)this.row.getLong(INDEX_NO);
  }

  /**
   * The int widens to long without loss, so every int round-trips through getNo unchanged.
   */
  public void setNo(int value)
  {
    this.realm.checkIfValid();
    this.row.setLong(INDEX_NO, value);
  }

  public int getYear()
  {
    this.realm.checkIfValid();
    return (int)this.row.getLong(INDEX_YEAR);
  }

  public void setYear(int value)
  {
    this.realm.checkIfValid();
    this.row.setLong(INDEX_YEAR, value);
  }

  public int getMonth()
  {
    this.realm.checkIfValid();
    return (int)this.row.getLong(INDEX_MONTH);
  }

  public void setMonth(int value)
  {
    this.realm.checkIfValid();
    this.row.setLong(INDEX_MONTH, value);
  }

  public int getDate()
  {
    this.realm.checkIfValid();
    return (int)this.row.getLong(INDEX_DATE);
  }

  public void setDate(int value)
  {
    this.realm.checkIfValid();
    this.row.setLong(INDEX_DATE, value);
  }

  /**
   * x, y and radius live in DOUBLE columns, so they pass through with no conversion.
   */
  public double getX()
  {
    this.realm.checkIfValid();
    return this.row.getDouble(INDEX_X);
  }

  public void setX(double value)
  {
    this.realm.checkIfValid();
    this.row.setDouble(INDEX_X, value);
  }

  public double getY()
  {
    this.realm.checkIfValid();
    return this.row.getDouble(INDEX_Y);
  }

  public void setY(double value)
  {
    this.realm.checkIfValid();
    this.row.setDouble(INDEX_Y, value);
  }

  public double getRadius()
  {
    this.realm.checkIfValid();
    return this.row.getDouble(INDEX_RADIUS);
  }

  public void setRadius(double value)
  {
    this.realm.checkIfValid();
    this.row.setDouble(INDEX_RADIUS, value);
  }

  /**
   * Creates and lays out the table only when it is absent; an existing table is returned as is,
   * and checking its columns is left to validateTable.
   */
  public static Table initTable(ImplicitTransaction transaction)
  {
    Table table;
    if (!transaction.hasTable("class_GpsData"))
    {
      table = transaction.getTable("class_GpsData");
      // Columns are added in FIELD_NAMES order, so a freshly created table gets indexes 0 to 6 in
      // that order.
      table.addColumn(ColumnType.INTEGER, "no");
      table.addColumn(ColumnType.INTEGER, "year");
      table.addColumn(ColumnType.INTEGER, "month");
      table.addColumn(ColumnType.INTEGER, "date");
      table.addColumn(ColumnType.DOUBLE, "x");
      table.addColumn(ColumnType.DOUBLE, "y");
      table.addColumn(ColumnType.DOUBLE, "radius");
      // validateTable later rejects the table unless this primary key is still on "no".
      table.setPrimaryKey("no");
    }
    else
    {
      table = transaction.getTable("class_GpsData");
    }
    return table;
  }

  public static void validateTable(ImplicitTransaction transaction)
  {
    if (!transaction.hasTable("class_GpsData"))
      throw new RealmMigrationNeededException(transaction.getPath(), "The GpsData class is missing from the schema for this Realm.");
    Table table = transaction.getTable("class_GpsData");
    // The count must be exactly 7, so one extra column fails even when all seven fields are
    // present.
    if (table.getColumnCount() != 7L)
      throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 7 but was " + table.getColumnCount());
    // Snapshot of name to type for the seven columns, used by the type checks below.
    HashMap columnTypes = new HashMap();
    for (long i = 0L; i < 7L; i += 1L)
      columnTypes.put(table.getColumnName(i), table.getColumnType(i));
    columnIndices = new HashMap();
    Iterator iterator = getFieldNames().iterator();
    while (iterator.hasNext())
    {
      String fieldName = (String)iterator.next();
      // getColumnIndex returns -1 for a name the table lacks, which aborts validation here.
      long index = table.getColumnIndex(fieldName);
      if (index == -1L)
        throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type GpsData");
      columnIndices.put(fieldName, Long.valueOf(index));
    }
    // These lookups cannot return -1, because the loop above already rejected any missing field
    // name.
    INDEX_NO = table.getColumnIndex("no");
    INDEX_YEAR = table.getColumnIndex("year");
    INDEX_MONTH = table.getColumnIndex("month");
    INDEX_DATE = table.getColumnIndex("date");
    INDEX_X = table.getColumnIndex("x");
    INDEX_Y = table.getColumnIndex("y");
    INDEX_RADIUS = table.getColumnIndex("radius");
    if (!columnTypes.containsKey("no"))
      throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'no'");
    if (columnTypes.get("no") != ColumnType.INTEGER)
      throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'no'");
    // Compares the table's primary key column with the column of "no"; a table keyed on another
    // column, or on none, fails.
    if (table.getPrimaryKey() != table.getColumnIndex("no"))
      throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'no'");
    if (!columnTypes.containsKey("year"))
      throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'year'");
    if (columnTypes.get("year") != ColumnType.INTEGER)
      throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'year'");
    if (!columnTypes.containsKey("month"))
      throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'month'");
    if (columnTypes.get("month") != ColumnType.INTEGER)
      throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'month'");
    if (!columnTypes.containsKey("date"))
      throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'date'");
    if (columnTypes.get("date") != ColumnType.INTEGER)
      throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'date'");
    if (!columnTypes.containsKey("x"))
      throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'x'");
    if (columnTypes.get("x") != ColumnType.DOUBLE)
      throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'double' for field 'x'");
    if (!columnTypes.containsKey("y"))
      throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'y'");
    if (columnTypes.get("y") != ColumnType.DOUBLE)
      throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'double' for field 'y'");
    if (!columnTypes.containsKey("radius"))
      throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'radius'");
    if (columnTypes.get("radius") != ColumnType.DOUBLE)
      throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'double' for field 'radius'");
  }

  public static String getTableName()
  {
    return "class_GpsData";
  }

  public static List<String> getFieldNames()
  {
    return FIELD_NAMES;
  }

  public static Map<String, Long> getColumnIndices()
  {
    return columnIndices;
  }

  /**
   * When update is true and "no" matches an existing row, the JSON values are written into that
   * row; in every other case a new row is created. Keys that are missing or JSON null are skipped,
   * so with update and {"no":5,"x":1.5} against an existing row 5, only x changes (no is rewritten
   * with the same 5).
   */
  public static GpsData createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
    throws JSONException
  {
    GpsData obj = null;
    if (update)
    {
      Table table = realm.getTable(GpsData.class);
      long pkColumnIndex = table.getPrimaryKey();
      if (!json.isNull("no"))
      {
        long rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("no"));
        if (rowIndex != -1L)
        {
          obj = new GpsDataRealmProxy();
          obj.realm = realm;
          obj.row = table.getUncheckedRow(rowIndex);
        }
      }
    }
    if (obj == null)
      obj = realm.createObject(GpsData.class);
    // JSONObject.isNull is also true for an absent key, so absent and null keys are treated alike.
    if (!json.isNull("no"))
      obj.setNo(json.getInt("no"));
    if (!json.isNull("year"))
      obj.setYear(json.getInt("year"));
    if (!json.isNull("month"))
      obj.setMonth(json.getInt("month"));
    if (!json.isNull("date"))
      obj.setDate(json.getInt("date"));
    if (!json.isNull("x"))
      obj.setX(json.getDouble("x"));
    if (!json.isNull("y"))
      obj.setY(json.getDouble("y"));
    if (!json.isNull("radius"))
      obj.setRadius(json.getDouble("radius"));
    return obj;
  }

  /**
   * Always creates a new row, with no primary key lookup. A null value or an unknown name falls to
   * skipValue, which consumes that value so the next nextName call stays aligned.
   */
  public static GpsData createUsingJsonStream(Realm realm, JsonReader reader)
    throws IOException
  {
    GpsData obj = realm.createObject(GpsData.class);
    reader.beginObject();
    while (reader.hasNext())
    {
      String name = reader.nextName();
      if ((name.equals("no")) && (reader.peek() != JsonToken.NULL))
        obj.setNo(reader.nextInt());
      else if ((name.equals("year")) && (reader.peek() != JsonToken.NULL))
        obj.setYear(reader.nextInt());
      else if ((name.equals("month")) && (reader.peek() != JsonToken.NULL))
        obj.setMonth(reader.nextInt());
      else if ((name.equals("date")) && (reader.peek() != JsonToken.NULL))
        obj.setDate(reader.nextInt());
      else if ((name.equals("x")) && (reader.peek() != JsonToken.NULL))
        obj.setX(reader.nextDouble());
      else if ((name.equals("y")) && (reader.peek() != JsonToken.NULL))
        obj.setY(reader.nextDouble());
      else if ((name.equals("radius")) && (reader.peek() != JsonToken.NULL))
        obj.setRadius(reader.nextDouble());
      else
        reader.skipValue();
    }
    reader.endObject();
    return obj;
  }

  public static GpsData copyOrUpdate(Realm realm, GpsData object, boolean update, Map<RealmObject, RealmObjectProxy> cache)
  {
    // An object already managed by a realm with the same path is returned untouched, with no copy
    // and no cache entry.
    if ((object.realm != null) && (object.realm.getPath().equals(realm.getPath())))
      return object;
    GpsData realmObject = null;
    boolean canUpdate = update;
    if (canUpdate)
    {
      Table table = realm.getTable(GpsData.class);
      long pkColumnIndex = table.getPrimaryKey();
      // The lookup uses the unmanaged object's no as the primary key value.
      long rowIndex = table.findFirstLong(pkColumnIndex, object.getNo());
      if (rowIndex != -1L)
      {
        realmObject = new GpsDataRealmProxy();
        realmObject.realm = realm;
        realmObject.row = table.getUncheckedRow(rowIndex);
        // Recorded before updating so the caller's cache maps the source object to its managed
        // proxy.
        cache.put(object, (RealmObjectProxy)realmObject);
      }
      else
      {
        // No row has this key, so control falls through to copy, which inserts one.
        canUpdate = false;
      }
    }
    if (canUpdate)
      return update(realm, realmObject, object, cache);
    return copy(realm, object, update, cache);
  }

  public static GpsData copy(Realm realm, GpsData newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache)
  {
    // The primary key value is handed to createObject, and the cache entry is made before any
    // field is copied.
    GpsData realmObject = realm.createObject(GpsData.class, Integer.valueOf(newObject.getNo()));
    cache.put(newObject, (RealmObjectProxy)realmObject);
    realmObject.setNo(newObject.getNo());
    realmObject.setYear(newObject.getYear());
    realmObject.setMonth(newObject.getMonth());
    realmObject.setDate(newObject.getDate());
    realmObject.setX(newObject.getX());
    realmObject.setY(newObject.getY());
    realmObject.setRadius(newObject.getRadius());
    return realmObject;
  }

  /**
   * no is not rewritten because the row was found by that very value, so it already matches.
   */
  static GpsData update(Realm realm, GpsData realmObject, GpsData newObject, Map<RealmObject, RealmObjectProxy> cache)
  {
    realmObject.setYear(newObject.getYear());
    realmObject.setMonth(newObject.getMonth());
    realmObject.setDate(newObject.getDate());
    realmObject.setX(newObject.getX());
    realmObject.setY(newObject.getY());
    realmObject.setRadius(newObject.getRadius());
    return realmObject;
  }

  public String toString()
  {
    // Returning early avoids reading columns through a row that is no longer valid.
    if (!isValid())
      return "Invalid object";
    return "GpsData = [" + "{no:" + getNo() + "}" + "," + "{year:" + getYear() + "}" + "," + "{month:" + getMonth() + "}" + "," + "{date:" + getDate() + "}" + "," + "{x:" + getX() + "}" + "," + "{y:" + getY() + "}" + "," + "{radius:" + getRadius() + "}" + "]";
  }

  /**
   * Combines the same three values equals compares, so equal proxies always hash alike.
   */
  public int hashCode()
  {
    String realmName = this.realm.getPath();
    String tableName = this.row.getTable().getName();
    long rowIndex = this.row.getIndex();
    int result = 17;
    result = 31 * result + (realmName != null ? realmName.hashCode() : 0);
    result = 31 * result + (tableName != null ? tableName.hashCode() : 0);
    // Folds the long row index into an int: for index 2^32 + 3, (2^32 + 3) ^ 1 = 2^32 + 2, which
    // casts to 2; small indexes pass through unchanged.
    result = 31 * result + (int)(rowIndex ^ rowIndex >>> 32);
    return result;
  }

  public boolean equals(Object o)
  {
    if (this == o)
      return true;
    // The exact class check means a plain GpsData never equals a proxy, even with identical field
    // values.
    if ((o == null) || (getClass() != o.getClass()))
      return false;
    GpsDataRealmProxy other = (GpsDataRealmProxy)o;
    String thisName = this.realm.getPath();
    String otherName = other.realm.getPath();
    if (thisName != null ? !thisName.equals(otherName) : otherName != null)
      return false;
    thisName = this.row.getTable().getName();
    otherName = other.row.getTable().getName();
    if (thisName != null ? !thisName.equals(otherName) : otherName != null)
      return false;
    // Two proxies of the same row in the same table and realm file are equal whatever their field
    // values read.
    if (this.row.getIndex() != other.row.getIndex())
      return false;
    return true;
  }

  /**
   * Builds the field list once at class load; wrapping it as unmodifiable stops callers of
   * getFieldNames from changing the list validateTable depends on.
   */
  static
  {
    ArrayList fieldNames = new ArrayList();
    fieldNames.add("no");
    fieldNames.add("year");
    fieldNames.add("month");
    fieldNames.add("date");
    fieldNames.add("x");
    fieldNames.add("y");
    fieldNames.add("radius");
    FIELD_NAMES = Collections.unmodifiableList(fieldNames);
  }
}
