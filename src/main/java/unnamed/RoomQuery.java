/*
 * Collects SQL text and positional arguments for later replay onto a SQLiteProgram, and recycles
 * instances through a shared pool keyed by capacity. A caller gets an instance from obtain(),
 * records values with the bind methods, copies them to a real program with setListener(), and
 * returns the instance with release(); close() does nothing. Each index keeps a type code in types
 * and its value in that type's array, so the last bind for an index wins.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public final class RoomQuery implements TitleListenerHolder, SQLiteProgram {
    /**
     * Guarded by synchronizing on itself; it holds one entry per capacity, so releasing a second
     * query of the same capacity replaces the first.
     */
    public static final TreeMap pool = new TreeMap();
    public volatile String sql;
    public final int capacity;
    public int argCount;
    public final double[] doubles;
    public final String[] strings;
    public final byte[][] blobs;
    public final long[] longs;
    public final int[] types;

    /**
     * Arrays get i + 1 slots because argument indices run from 1 to i; slot 0 is never read by
     * setListener.
     */
    public RoomQuery(int i) {
        this.capacity = i;
        int i2 = i + 1;
        this.types = new int[i2];
        this.longs = new long[i2];
        this.doubles = new double[i2];
        this.strings = new String[i2];
        this.blobs = new byte[i2][];
    }

    // Reuses the smallest pooled query that can hold the requested number of arguments.
    public static final RoomQuery obtain(int i, String str) {
        TreeMap treeMap = pool;
        synchronized (treeMap) {
            // ceilingEntry picks the smallest capacity at or above i; e.g. with pooled capacities
            // 4 and 10, a request for 6 takes the 10, leaving argCount 6 below capacity 10.
            Map.Entry ceilingEntry = treeMap.ceilingEntry(Integer.valueOf(i));
            if (ceilingEntry != null) {
                // Taken out of the pool before reuse, so no other caller can obtain the same
                // instance.
                treeMap.remove(ceilingEntry.getKey());
                RoomQuery receiver = (RoomQuery) ceilingEntry.getValue();
                receiver.sql = str;
                receiver.argCount = i;
                return receiver;
            }
        }
        RoomQuery roomQuery = new RoomQuery(i);
        roomQuery.sql = str;
        roomQuery.argCount = i;
        return roomQuery;
    }

    @Override
    public final String getTitle() {
        String str = this.sql;
        if (str != null) {
            return str;
        }
        ThrowHelper2.throwIllegalState("Required value was null.");
        return null;
    }

    @Override
    public final void bindString(int i, String str) {
        // Type codes are 1 null, 2 long, 3 double, 4 string and 5 blob; an index above capacity
        // makes the array store throw.
        this.types[i] = 4;
        this.strings[i] = str;
    }

    @Override
    public final void setListener(SQLiteProgram sQLiteProgram) {
        byte[] bArr;
        String str;
        int i = this.argCount;
        // With no arguments, nothing is bound.
        if (i < 1) {
            return;
        }
        int i2 = 1;
        while (true) {
            int i3 = i2 + 1;
            int i4 = this.types[i2];
            // Codes outside 1 to 5, such as the 0 of a slot never bound, produce no call.
            if (i4 == 1) {
                sQLiteProgram.bindNull(i2);
            } else if (i4 == 2) {
                sQLiteProgram.bindLong(i2, this.longs[i2]);
            } else if (i4 == 3) {
                sQLiteProgram.bindDouble(i2, this.doubles[i2]);
            } else if (i4 != 4) {
                if (i4 == 5) {
                    bArr = this.blobs[i2];
                    // A null blob or string goes to throwIllegalArgument and ends the replay at
                    // that index, so later arguments are not bound.
                    if (bArr == null) {
                        ThrowHelper.throwIllegalArgument("Required value was null.");
                        return;
                    }
                    sQLiteProgram.bindBlob(i2, bArr);
                }
            } else {
                str = this.strings[i2];
                if (str == null) {
                    ThrowHelper.throwIllegalArgument("Required value was null.");
                    return;
                }
                sQLiteProgram.bindString(i2, str);
            }
            // Stops after index argCount; e.g. argCount 2 with codes 2 and 4 gives bindLong(1,
            // ...) and then bindString(2, ...).
            if (i2 != i) {
                i2 = i3;
            } else {
                return;
            }
        }
    }

    @Override
    public final void bindBlob(int i, byte[] bArr) {
        this.types[i] = 5;
        this.blobs[i] = bArr;
    }

    @Override
    public final void bindDouble(int i, double d) {
        this.types[i] = 3;
        this.doubles[i] = d;
    }

    @Override
    public final void bindLong(int i, long j) {
        this.types[i] = 2;
        this.longs[i] = j;
    }

    @Override
    public final void bindNull(int i) {
        this.types[i] = 1;
    }

    @Override
    public final void close() {
    }

    public final void release() {
        TreeMap treeMap = pool;
        synchronized (treeMap) {
            treeMap.put(Integer.valueOf(this.capacity), this);
            // Once the pool holds more than fifteen queries, drop the largest ones until ten remain.
            if (treeMap.size() > 15) {
                // e.g. with 16 entries, 6 are removed from the largest capacity downward, leaving
                // 10.
                int size = treeMap.size() - 10;
                Iterator it2 = treeMap.descendingKeySet().iterator();
                while (true) {
                    int i = size - 1;
                    if (size <= 0) {
                        break;
                    }
                    it2.next();
                    it2.remove();
                    size = i;
                }
            }
        }
    }
}
