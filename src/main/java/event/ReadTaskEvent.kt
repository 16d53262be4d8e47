package event

/** A web task ([taskId]) was done: the daily-task screen marks it claimable. */
data class ReadTaskEvent(val taskId: String?)
