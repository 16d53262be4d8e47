package unnamed

/** Appends two numbers of an event-log parameter text, each followed by its key text. */
object LogTextAppender {

    /** Appends first, firstKey, second, secondKey to builder, e.g. (5, 12, "|||p823=", "|||p825=") gives "5|||p823=12|||p825=". */
    @JvmStatic
    fun appendTwoInts(first: Int, second: Int, firstKey: String, secondKey: String, builder: StringBuilder): StringBuilder =
        builder.append(first).append(firstKey).append(second).append(secondKey)
}
