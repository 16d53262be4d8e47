package dao

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking

/**
 * Images uploaded for posts (table upload_file in the community database), kept so that an image
 * sent again reuses its server path; the community init drops entries older than 15 days.
 */
class UploadFileDao(private val __db: RoomDatabase) {

    /** Deletes the uploads recorded before [timestamp] (milliseconds). */
    fun deleteBefore(timestamp: Long) {
        performBlocking(__db, false, true) { connection ->
            val statement = connection.prepare("DELETE FROM upload_file WHERE timestamp < ?")
            try {
                statement.bindLong(1, timestamp)
                statement.step()
            } finally {
                statement.close()
            }
        }
    }
}
