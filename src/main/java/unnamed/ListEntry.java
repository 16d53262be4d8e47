/*
 * Holds a name, a level, an empty item list and two EntryNode links, tail and head, which start as
 * null.
 */
package unnamed;

import java.util.ArrayList;

public final class ListEntry {
    public final ArrayList<Object> items;
    public final String name;
    public EntryNode tail;
    public EntryNode head;
    public int level;

    public ListEntry(int taskSeq, String task) {
        this.level = taskSeq;
        this.name = task;
        // Capacity 0 means no backing storage is reserved until the first add.
        this.items = new ArrayList<>(0);
        // Each element is cast to Defaults as the loop walks it, so any other type throws
        // ClassCastException here.
        Iterable services = ServiceRegistry.loadAll();
        new ArrayList<>();
        // iterates the registered entries without using them
        for (Defaults it : (Iterable<Defaults>) services) {
        }
    }
}
