package io.privonor.logger

/**
 * Labels a log item with the area it comes from. Tags nest: a tag with a [parent] is shown as
 * "parent.label" ([fullLabel]).
 */
data class LogTag(val label: String, val parent: LogTag? = null) {
    val fullLabel: String
        get() = parent?.let { "${it.fullLabel}.$label" } ?: label
}

/** Tags used across the SDK. */
object CommonTags {
    /** An error that no code path expected. */
    val unknown = LogTag("unknown")
}
