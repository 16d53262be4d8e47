package unnamed

/**
 * Event-code and message helpers shared across the app. Here: log-message builders of the player
 * module.
 */
object EventCodeKt {

    /** [prefix] + [index] + [suffix]. */
    @JvmStatic
    fun builderWithIndex(index: Int, prefix: String, suffix: String): StringBuilder =
        StringBuilder(prefix).append(index).append(suffix)

    /** [prefix] + [value] + [suffix]. */
    @JvmStatic
    fun concatInt(value: Int, prefix: String, suffix: String): StringBuilder =
        StringBuilder(prefix).append(value).append(suffix)

    /** [prefix] + [value] + [suffix]. */
    @JvmStatic
    fun buildBooleanMessage(prefix: String, suffix: String, value: Boolean): StringBuilder =
        StringBuilder(prefix).append(value).append(suffix)
}
