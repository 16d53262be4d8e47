/*
 * Keeps a Room database together with an ObjectPool, created with the argument 5, for each holder.
 */
package unnamed;

import androidx.room.RoomDatabase;

public final class DatabaseHolder3 {
    public final RoomDatabase database;
    public final ObjectPool cache;

    public DatabaseHolder3(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.cache = new ObjectPool(5);
    }
}
