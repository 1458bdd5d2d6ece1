package com.calnolix.db;

import io.realm.Realm;
import io.realm.RealmMigration;
import io.realm.internal.ColumnType;
import io.realm.internal.Table;

import static io.realm.internal.ColumnType.DATE;
import static io.realm.internal.ColumnType.DOUBLE;
import static io.realm.internal.ColumnType.INTEGER;
import static io.realm.internal.ColumnType.STRING;

/**
 * Brings the stored schema to version 3, the one AppApplication configures. A new file (-1) and
 * every older version get the tables and columns of the three models that they lack.
 */
public class Migration implements RealmMigration {

    @Override
    public long execute(Realm realm, long version) {
        if (version < 3) {
            addMissingColumns(realm.getTable(UserHistory.class), "idx", INTEGER, "type", INTEGER, "productIdx", INTEGER,
                    "productCnt", INTEGER, "regDate", DATE, "regDateStr", STRING, "title", STRING, "content", STRING);
            Table gpsData = realm.getTable(GpsData.class);
            addMissingColumns(gpsData, "no", INTEGER, "year", INTEGER, "month", INTEGER, "date", INTEGER,
                    "x", DOUBLE, "y", DOUBLE, "radius", DOUBLE);
            gpsData.setPrimaryKey("no");
            addMissingColumns(realm.getTable(BeaconShopHistory.class), "macAddress", STRING, "major", INTEGER,
                    "minor", INTEGER, "distance", DOUBLE, "regDate", STRING);
            version = 3;
        }
        return version;
    }

    // columns holds name, type pairs.
    private static void addMissingColumns(Table table, Object... columns) {
        for (int i = 0; i < columns.length; i += 2) {
            if (table.getColumnIndex((String) columns[i]) == -1)
                table.addColumn((ColumnType) columns[i + 1], (String) columns[i]);
        }
    }
}
