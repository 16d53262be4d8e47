package events

/**
 * Posted on the app's event bus when the novel reading history changes: a novel's progress was
 * saved ([novelId], [deleted] false) or rows were deleted ([deleted] true; -1 for several novels).
 */
data class HistoryEvent(val novelId: Long, val deleted: Boolean)
