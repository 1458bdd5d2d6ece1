// Stand-in for the Realm 0.8x database, which no registry serves: tables kept in memory; only the members this app calls.
package io.realm;

public interface RealmMigration {
    // Called inside a write transaction with the stored version (-1 for a new file); returns the new version.
    long execute(Realm realm, long version);
}
