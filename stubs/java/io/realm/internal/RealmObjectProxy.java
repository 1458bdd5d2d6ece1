// Stand-in for the Realm 0.8x database, which no registry serves: tables kept in memory; only the members this app calls.
package io.realm.internal;

public interface RealmObjectProxy {
}
