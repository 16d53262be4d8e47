/*
 * Pairs a Room database with an object pool and a request queue, which are created with the fixed
 * arguments 11 and 2.
 */
package unnamed;

import androidx.room.RoomDatabase;

public final class DatabaseHolder2 {
    public final RoomDatabase database;
    public final ObjectPool pool;
    public final RequestQueue2 cache;

    public DatabaseHolder2(RoomDatabase database) {
        this.database = database;
        this.pool = new ObjectPool(11);
        this.cache = new RequestQueue2(2);
    }
}
