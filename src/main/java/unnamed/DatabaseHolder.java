/*
 * Pairs a Room database with an ObjectPool built with 15; both final fields are set once at
 * construction.
 */
package unnamed;

import androidx.room.RoomDatabase;

import org.jetbrains.annotations.NotNull;

public final class DatabaseHolder {
    public final RoomDatabase database;
    public final ObjectPool cache;

    public DatabaseHolder(@NotNull final RoomDatabase database) {
        this.database = database;
        this.cache = new ObjectPool(15);
    }
}
