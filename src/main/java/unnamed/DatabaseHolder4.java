/*
 * Pairs a Room database with an ObjectPool that each holder creates for itself with argument 14.
 */
package unnamed;

import androidx.room.RoomDatabase;

public final class DatabaseHolder4 {
    public final RoomDatabase database;
    public final ObjectPool helper;

    public DatabaseHolder4(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.helper = new ObjectPool(14);
    }
}
