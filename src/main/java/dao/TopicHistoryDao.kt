package dao

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import db.TopicHistoryRecord

/**
 * Past topic searches (table topic_search_history in the community database). Its members come
 * with the topic search screen that calls them.
 */
class TopicHistoryDao(private val __db: RoomDatabase) {

    /** The topics opened from the search in app language [language], the latest first. */
    fun getList(language: Int): List<TopicHistoryRecord> =
        performBlocking(__db, true, false) { connection ->
            val statement = connection.prepare(
                "SELECT id, timestamp, name, language FROM topic_search_history WHERE language = ? ORDER BY timestamp DESC")
            try {
                statement.bindLong(1, language.toLong())
                val list = ArrayList<TopicHistoryRecord>()
                while (statement.step()) {
                    list.add(TopicHistoryRecord(statement.getLong(0), statement.getLong(1), statement.getText(2),
                        statement.getLong(3).toInt()))
                }
                list
            } finally {
                statement.close()
            }
        }

    /** Stores [record]; the same topic opened again replaces its earlier row. */
    fun insert(record: TopicHistoryRecord) {
        execute("INSERT OR REPLACE INTO topic_search_history (id, timestamp, name, language) VALUES (?, ?, ?, ?)") {
            bindLong(1, record.id)
            bindLong(2, record.timestamp)
            bindText(3, record.name)
            bindLong(4, record.language.toLong())
        }
    }

    fun updateTime(id: Long, time: Long) {
        execute("UPDATE topic_search_history SET timestamp = ? WHERE id = ?") {
            bindLong(1, time)
            bindLong(2, id)
        }
    }

    fun delete(record: TopicHistoryRecord) {
        execute("DELETE FROM topic_search_history WHERE id = ?") { bindLong(1, record.id) }
    }

    fun deleteAll() {
        execute("DELETE FROM topic_search_history") {}
    }

    private fun execute(sql: String, bind: androidx.sqlite.SQLiteStatement.() -> Unit) {
        performBlocking(__db, false, true) { connection ->
            val statement = connection.prepare(sql)
            try {
                statement.bind()
                statement.step()
            } finally {
                statement.close()
            }
        }
    }
}
