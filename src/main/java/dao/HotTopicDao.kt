package dao

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import com.elnonix.manga.community.HotTopic

/**
 * The hot topics the community init hands out (table hot_topic in the community database); the
 * init replaces the whole list.
 */
class HotTopicDao(private val __db: RoomDatabase) {

    fun deleteAll() {
        performBlocking(__db, false, true) { connection ->
            val statement = connection.prepare("DELETE FROM hot_topic")
            try {
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    /** Stores [list]; a topic already stored under the same id is replaced. */
    fun insertAll(list: List<HotTopic>) {
        performBlocking(__db, false, true) { connection ->
            val statement = connection.prepare("INSERT OR REPLACE INTO hot_topic (id, name, language) VALUES (?, ?, ?)")
            try {
                for (topic in list) {
                    statement.bindLong(1, topic.id)
                    statement.bindText(2, topic.name)
                    statement.bindLong(3, topic.language.toLong())
                    statement.step()
                    statement.reset()
                }
            } finally {
                statement.close()
            }
        }
    }

    /** The stored hot topics of app language [language]. */
    fun getHotTopics(language: Int): List<HotTopic> =
        performBlocking(__db, true, false) { connection ->
            val statement = connection.prepare("SELECT id, name, language FROM hot_topic WHERE language = ?")
            try {
                statement.bindLong(1, language.toLong())
                val list = ArrayList<HotTopic>()
                while (statement.step()) {
                    list.add(HotTopic(statement.getLong(0), statement.getText(1), statement.getLong(2).toInt()))
                }
                list
            } finally {
                statement.close()
            }
        }
}
