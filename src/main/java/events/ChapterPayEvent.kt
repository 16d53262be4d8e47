package events

/** Posted on the app's event bus when a chapter of the novel [novelId] has been bought. */
data class ChapterPayEvent(val novelId: Long)
