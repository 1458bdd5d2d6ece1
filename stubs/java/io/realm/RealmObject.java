// Stand-in for the Realm 0.8x database, which no registry serves: tables kept in memory; only the members this app calls.
package io.realm;

import io.realm.internal.Row;

public abstract class RealmObject {
    protected Realm realm;
    protected Row row;

    // Unmanaged objects have no row; managed ones turn invalid when their Realm is closed.
    public boolean isValid() {
        return row != null && !realm.closed;
    }
}
