/*
 * Each method opens its own Realm from AppApplication.realmConfig and closes it in a finally
 * block, so no instance is held between calls and an exception still releases it. The constructor
 * stores nothing.
 */
package com.calnolix.db;

import android.content.Context;

import com.calnolix.AppApplication;

import io.realm.Realm;

import java.util.ArrayList;

/**
 * The user history in the local Realm, opened with AppApplication.realmConfig.
 */
public class RealmDataBaseModule {

    public RealmDataBaseModule(Context context) {
    }

    public void INSERT_USERHISTORY(UserHistory history) {
        Realm realm = Realm.getInstance(AppApplication.realmConfig);
        try {
            realm.beginTransaction();
            // copyToRealm writes a managed copy inside the transaction; the history object passed
            // in is not itself attached to the Realm.
            realm.copyToRealm(history);
            realm.commitTransaction();
        } finally {
            realm.close();
        }
    }

    /**
     * Newest first. The entries are unmanaged copies, so they stay readable after the Realm is
     * closed.
     */
    public ArrayList<UserHistory> SELECT_USERHISTORY() {
        ArrayList<UserHistory> list = new ArrayList<>();
        Realm realm = Realm.getInstance(AppApplication.realmConfig);
        try {
            // Passing false to findAllSorted orders by regDate descending, so the newest entry
            // comes first.
            for (UserHistory stored : realm.where(UserHistory.class).findAllSorted("regDate", false)) {
                // The copy is made field by field: a field added to UserHistory must also be
                // copied here, or readers will see its default value.
                UserHistory history = new UserHistory();
                history.setIdx(stored.getIdx());
                history.setType(stored.getType());
                history.setProductIdx(stored.getProductIdx());
                history.setProductCnt(stored.getProductCnt());
                history.setRegDate(stored.getRegDate());
                history.setRegDateStr(stored.getRegDateStr());
                history.setTitle(stored.getTitle());
                history.setContent(stored.getContent());
                list.add(history);
            }
        } finally {
            realm.close();
        }
        return list;
    }
}
