// Stand-in for the Realm 0.8x database, which no registry serves: tables kept in memory; only the members this app calls.
package io.realm;

import com.calnolix.db.BeaconShopHistory;
import com.calnolix.db.GpsData;
import com.calnolix.db.UserHistory;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {
    // One in-memory file per path, shared by every Realm opened on that path in this process.
    private static class Store {
        final Map<String, Table> tables = new HashMap<String, Table>();
        final ReentrantLock writeLock = new ReentrantLock();
        long version = -1;
    }

    private static final Map<String, Store> STORES = new HashMap<String, Store>();

    private final RealmConfiguration configuration;
    private final Store store;
    private final ImplicitTransaction transaction;
    boolean closed;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        synchronized (STORES) {
            Store s = STORES.get(configuration.path);
            if (s == null) STORES.put(configuration.path, s = new Store());
            store = s;
        }
        transaction = new ImplicitTransaction(configuration.path, store.tables);
    }

    // A new file gets the tables of every model; a file of another version must be migrated first.
    public static Realm getInstance(RealmConfiguration configuration) {
        Realm realm = new Realm(configuration);
        realm.beginTransaction();
        try {
            if (realm.store.version == -1) {
                UserHistoryRealmProxy.initTable(realm.transaction);
                GpsDataRealmProxy.initTable(realm.transaction);
                BeaconShopHistoryRealmProxy.initTable(realm.transaction);
                realm.store.version = configuration.schemaVersion;
            } else if (realm.store.version != configuration.schemaVersion) {
                throw new RealmMigrationNeededException(configuration.path, "Realm on disk need to migrate from v" + realm.store.version + " to v" + configuration.schemaVersion);
            }
            UserHistoryRealmProxy.validateTable(realm.transaction);
            GpsDataRealmProxy.validateTable(realm.transaction);
            BeaconShopHistoryRealmProxy.validateTable(realm.transaction);
        } finally {
            realm.commitTransaction();
        }
        return realm;
    }

    public static void migrateRealm(RealmConfiguration configuration, RealmMigration migration) {
        Realm realm = new Realm(configuration);
        realm.beginTransaction();
        try {
            realm.store.version = migration.execute(realm, realm.store.version);
        } finally {
            realm.commitTransaction();
            realm.close();
        }
    }

    public String getPath() {
        return configuration.path;
    }

    void checkIfValid() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
    }

    public void beginTransaction() {
        checkIfValid();
        store.writeLock.lock();
    }

    public void commitTransaction() {
        checkIfValid();
        store.writeLock.unlock();
    }

    /**
     * Only this instance becomes unusable, and the path's tables stay in memory. Realm instead
     * hands out one reference-counted instance per thread and path, and closes the file when the
     * last one is closed.
     */
    public void close() {
        closed = true;
    }

    public Table getTable(Class<? extends RealmObject> clazz) {
        return transaction.getTable("class_" + clazz.getSimpleName());
    }

    /**
     * No open write transaction is needed here, unlike Realm, which throws IllegalStateException
     * when an object is created outside one.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkIfValid();
        return get(clazz, getTable(clazz).addEmptyRow());
    }

    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkIfValid();
        return get(clazz, getTable(clazz).addEmptyRowWithPrimaryKey(primaryKeyValue));
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<E>(this, clazz);
    }

    // The rest is what the generated module mediator did for the three models of this app.
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealm(E object) {
        // No open transaction is required, and a null object falls through to the last model
        // instead of raising IllegalArgumentException as Realm does.
        checkIfValid();
        Map<RealmObject, RealmObjectProxy> cache = new HashMap<RealmObject, RealmObjectProxy>();
        if (object instanceof UserHistory) return (E) UserHistoryRealmProxy.copyOrUpdate(this, (UserHistory) object, false, cache);
        if (object instanceof GpsData) return (E) GpsDataRealmProxy.copyOrUpdate(this, (GpsData) object, false, cache);
        return (E) BeaconShopHistoryRealmProxy.copyOrUpdate(this, (BeaconShopHistory) object, false, cache);
    }

    @SuppressWarnings("unchecked")
    <E extends RealmObject> E get(Class<E> clazz, long rowIndex) {
        RealmObject object;
        if (clazz == UserHistory.class) object = new UserHistoryRealmProxy();
        else if (clazz == GpsData.class) object = new GpsDataRealmProxy();
        else if (clazz == BeaconShopHistory.class) object = new BeaconShopHistoryRealmProxy();
        else throw new IllegalArgumentException(clazz + " is not part of the schema for this Realm");
        object.realm = this;
        object.row = getTable(clazz).getUncheckedRow(rowIndex);
        return (E) object;
    }
}
