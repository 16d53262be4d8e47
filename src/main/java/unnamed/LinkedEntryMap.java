/*
 * Entries form a doubly linked list from head to tail. Every iterator handed out is registered in
 * a WeakHashMap, so iterators that are no longer referenced can be collected. remove tells the
 * registered iterators about an entry before unlinking it, which lets them step past it.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

// Linked map whose live iterators are told about removed entries
public class LinkedEntryMap implements Iterable {
    /**
     * head and tail both become null once the last entry is removed.
     */
    public LinkedEntry head;
    public LinkedEntry tail;
    public final WeakHashMap iterators;
    public int size = 0;

    public LinkedEntryMap() {
        this.iterators = new WeakHashMap();
    }

    /**
     * Linear scan from head that compares with the entry key's equals. A null argument matches
     * nothing and gives null.
     */
    public LinkedEntry entryFor(final Object key) {
        LinkedEntry currentEntry = this.head;

        while (currentEntry != null && !currentEntry.key.equals(key)) {
            currentEntry = currentEntry.next;
        }

        return currentEntry;
    }

    public Object remove(final Object key) {
        final LinkedEntry entry = this.entryFor(key);

        if (entry == null) {
            return null;
        } else {
            this.size--;

            // Observers run while the entry still has its previous and next links, so they can
            // move off it. The links are cleared only after the splice.
            if (!this.iterators.isEmpty()) {
                final Iterator iterator = this.iterators.keySet().iterator();

                while (iterator.hasNext()) {
                    ((RemovalObserver) iterator.next()).onEntryRemoved(entry);
                }
            }

            if (entry.previous != null) {
                entry.previous.next = entry.next;
            } else {
                this.head = entry.next;
            }

            if (entry.next != null) {
                entry.next.previous = entry.previous;
            } else {
                this.tail = entry.previous;
            }

            entry.next = null;
            entry.previous = null;

            return entry.value;
        }
    }

    @Override
    public final boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof LinkedEntryMap)) {
            return false;
        }

        final LinkedEntryMap other = (LinkedEntryMap) obj;

        // Maps of different sizes differ at once. Otherwise entries are compared pairwise in list
        // order, so the same pairs in another order are not equal.
        if (this.size != other.size) {
            return false;
        }

        final Iterator iterator      = this.iterator();
        final Iterator otherIterator = other.iterator();

        while (true) {
            final EntryIterator first = (EntryIterator) iterator;

            if (!first.hasNext()) {
                break;
            }

            final EntryIterator second = (EntryIterator) otherIterator;

            if (!second.hasNext()) {
                break;
            }

            final Map.Entry entry = (Map.Entry) first.next();
            final Object otherEntry = second.next();

            if ((entry == null && otherEntry != null) || (entry != null && !entry.equals(otherEntry))) {
                return false;
            }
        }

        return !((EntryIterator) iterator).hasNext() && !((EntryIterator) otherIterator).hasNext();
    }

    @Override
    public final int hashCode() {
        // Sums the entry hashes, so maps that are equal under equals always give equal results.
        int result = 0;
        final Iterator iterator = this.iterator();

        while (((EntryIterator) iterator).hasNext()) {
            result += ((Map.Entry) ((EntryIterator) iterator).next()).hashCode();
        }

        return result;
    }

    @Override
    public final Iterator iterator() {
        // The iterator starts from the current head and tail. The false value is only a
        // placeholder, because the weak map is used as a set.
        final EntryIterator iter = new EntryIterator(this.head, this.tail, 0);
        this.iterators.put(iter, false);

        return iter;
    }

    @Override
    public final String toString() {
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");

        final Iterator iterator = this.iterator();

        // Each entry's own toString is joined with ", " inside brackets. An empty map gives "[]".
        while (((EntryIterator) iterator).hasNext()) {
            stringBuilder.append(((Map.Entry) ((EntryIterator) iterator).next()).toString());

            if (((EntryIterator) iterator).hasNext()) {
                stringBuilder.append(", ");
            }
        }

        stringBuilder.append("]");

        return stringBuilder.toString();
    }
}
