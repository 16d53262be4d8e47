package dao

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import com.elnonix.manga.community.model.post.ModelPostContent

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

    /** The upload recorded for [sourceUri] (its server path, width and height as an image item), or null. */
    fun findByUri(sourceUri: String): ModelPostContent? =
        performBlocking(__db, true, false) { connection ->
            val statement = connection.prepare("SELECT server_path, width, height FROM upload_file WHERE source_uri = ? LIMIT 1")
            try {
                statement.bindText(1, sourceUri)
                if (statement.step()) {
                    ModelPostContent(2, statement.getText(0), statement.getLong(1).toInt(), statement.getLong(2).toInt())
                } else null
            } finally {
                statement.close()
            }
        }

    fun insert(sourceUri: String, serverPath: String, width: Int, height: Int, timestamp: Long) {
        performBlocking(__db, false, true) { connection ->
            val statement = connection.prepare(
                "INSERT INTO upload_file (source_uri, server_path, width, height, timestamp) VALUES (?, ?, ?, ?, ?)"
            )
            try {
                statement.bindText(1, sourceUri)
                statement.bindText(2, serverPath)
                statement.bindLong(3, width.toLong())
                statement.bindLong(4, height.toLong())
                statement.bindLong(5, timestamp)
                statement.step()
            } finally {
                statement.close()
            }
        }
    }
}
