package dao

import androidx.room.RoomDatabase

/**
 * Past topic searches (table topic_search_history in the community database). Its members come
 * with the topic search screen that calls them.
 */
class TopicHistoryDao(private val __db: RoomDatabase)
