package tf

/** Posted on the app's event bus when the novel reader leaves a reading stretch of [novelId]. */
class ReadHistoryEvent {
    var novelId: Long = -1L
}
