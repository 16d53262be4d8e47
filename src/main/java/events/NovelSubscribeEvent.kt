package events

/** Posted on the app's event bus when a novel is added to ([subscribed]) or removed from the shelf. */
data class NovelSubscribeEvent(val novelId: Long, val subscribed: Boolean)
