/*
 * Registry of database migrations, keyed first by start version in insertion order and then by end
 * version in a sorted map for each start version.
 */
package unnamed;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.TreeMap;

public final class MigrationContainer {
    public final LinkedHashMap migrations;

    public MigrationContainer(int i) {
        switch (i) {
            case 1:
                this.migrations = new LinkedHashMap();
                return;
            default:
                this.migrations = new LinkedHashMap();
                return;
        }
    }

    public void addMigration(DbMigration migration) {
        migration.getClass();
        LinkedHashMap map = this.migrations;
        Integer valueOf = Integer.valueOf(migration.startVersion);
        // The inner sorted map is created the first time a start version is seen.
        Object obj = map.get(valueOf);
        if (obj == null) {
            obj = new TreeMap();
            map.put(valueOf, obj);
        }
        TreeMap treeMap = (TreeMap) obj;
        // A second migration with the same start and end pair replaces the first one, after a
        // warning is logged.
        if (treeMap.containsKey(Integer.valueOf(migration.endVersion))) {
            Log.w("ROOM", "Overriding migration " + treeMap.get(Integer.valueOf(migration.endVersion)) + " with " + migration);
        }
        treeMap.put(Integer.valueOf(migration.endVersion), migration);
    }
}
