// Stand-in for the Realm 0.8x database, which no registry serves: tables kept in memory; only the members this app calls.
package io.realm;

import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts every row index of the class's table by one column; RealmResults loads each object from
 * that list on access.
 */
public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmResults<E> findAllSorted(String fieldName, final boolean sortAscending) {
        realm.checkIfValid();
        final Table table = realm.getTable(clazz);
        final long column = table.getColumnIndex(fieldName);
        if (column == -1) throw new IllegalArgumentException("Field name '" + fieldName + "' does not exist.");
        List<Long> rows = new ArrayList<Long>();
        for (long i = 0; i < table.size(); i++) rows.add(i);
        Collections.sort(rows, new Comparator<Long>() {
            @SuppressWarnings("unchecked")
            @Override
            public int compare(Long a, Long b) {
                int order = ((Comparable<Object>) table.get(a, column)).compareTo(table.get(b, column));
                return sortAscending ? order : -order;
            }
        });
        return new RealmResults<E>(realm, clazz, rows);
    }
}
