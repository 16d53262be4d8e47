package unnamed

/** Joins texts for image addresses and event parameters. */
object StringConcat {

    /** [prefix] followed by [value]; a null value adds nothing. */
    @JvmStatic
    fun concat(prefix: String, value: String?): String = prefix + (value ?: "")

    /** Appends [label] and [value] to [builder] and returns the whole text. */
    @JvmStatic
    fun appendAndBuild(value: Int, label: String, builder: StringBuilder): String =
        builder.append(label).append(value).toString()

    /** A toString of two int fields: [prefix], [first], [label], [second], [suffix]. */
    @JvmStatic
    fun join(first: Int, prefix: String, second: Int, label: String, suffix: String): String =
        prefix + first + label + second + suffix
}
