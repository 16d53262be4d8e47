package unnamed

/**
 * Builders of event-log parameter texts ("p60=Gems|||p62=1.5|||p114=3…"): each appends the given
 * pieces in order, a key text before each value.
 */
object LogTextBuilder {

    /** first + value + second + index + third, e.g. ("p62=", "1.5", "|||p114=", 3, "|||p366=") gives "p62=1.5|||p114=3|||p366=". */
    @JvmStatic
    fun buildTextParams(index: Int, first: String, value: String, second: String, third: String): StringBuilder =
        StringBuilder().append(first).append(value).append(second).append(index).append(third)

    /** first + index + second + value + third, e.g. ("p114=", 3, "|||p809=", 1, "|||p823=") gives "p114=3|||p809=1|||p823=". */
    @JvmStatic
    fun buildIntParams(index: Int, first: String, value: Int, second: String, third: String): StringBuilder =
        StringBuilder().append(first).append(index).append(second).append(value).append(third)
}
