// Stand-in for the Realm 0.8x database, which no registry serves: tables kept in memory; only the members this app calls.
package io.realm.internal;

import java.util.Map;

public class ImplicitTransaction {
    private final String path;
    private final Map<String, Table> tables;

    public ImplicitTransaction(String path, Map<String, Table> tables) {
        this.path = path;
        this.tables = tables;
    }

    public String getPath() { return path; }
    public boolean hasTable(String name) { return tables.containsKey(name); }

    public Table getTable(String name) {
        Table table = tables.get(name);
        if (table == null) tables.put(name, table = new Table(name));
        return table;
    }
}
