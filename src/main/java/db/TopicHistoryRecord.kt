package db

/** One topic the user opened from the topic search (table topic_search_history). */
data class TopicHistoryRecord(
    val id: Long,
    var timestamp: Long,
    val name: String,
    val language: Int,
)
