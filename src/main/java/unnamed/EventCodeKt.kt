package unnamed

/**
 * Small string helpers the Java code calls to build event codes and log parameters. Most take
 * (value, prefix) and give prefix + value: buildCode(3, "2.2.2.") is "2.2.2.3", and
 * withPrefix(7, "0") is "07". The builder forms return the StringBuilder so the caller can append
 * more.
 */
object EventCodeKt {

    @JvmStatic fun prefixed(value: Any?, prefix: String?): String = prefix + value

    @JvmStatic fun buildCode(value: Any?, prefix: String?): String = prefixed(value, prefix)
    @JvmStatic fun buildEventCode(value: Any?, prefix: String?): String = prefixed(value, prefix)
    @JvmStatic fun buildEventId(value: Any?, prefix: String?): String = prefixed(value, prefix)
    @JvmStatic fun build(value: Any?, prefix: String?): String = prefixed(value, prefix)
    @JvmStatic fun withIndex(value: Any?, prefix: String?): String = prefixed(value, prefix)
    @JvmStatic fun withPrefix(value: Any?, prefix: String?): String = prefixed(value, prefix)
    @JvmStatic fun codeWithIndex(value: Any?, prefix: String?): String = prefixed(value, prefix)
    @JvmStatic fun indexed(value: Any?, prefix: String?): String = prefixed(value, prefix)
    @JvmStatic fun indexedCode(value: Any?, prefix: String?): String = prefixed(value, prefix)
    @JvmStatic fun indexToEventCode(value: Any?, prefix: String?): String = prefixed(value, prefix)
    @JvmStatic fun appendIndex(value: Any?, prefix: String?): String = prefixed(value, prefix)
    @JvmStatic fun appendInt(value: Any?, prefix: String?): String = prefixed(value, prefix)
    @JvmStatic fun appendNumber(value: Any?, prefix: String?): String = prefixed(value, prefix)
    @JvmStatic fun concatInt(value: Any?, prefix: String?): String = prefixed(value, prefix)
    @JvmStatic fun concatInt(value: Int, prefix: String, suffix: String): StringBuilder =
        StringBuilder(prefix).append(value).append(suffix)
    @JvmStatic fun concatIndex(value: Any?, prefix: String?): String = prefixed(value, prefix)
    @JvmStatic fun join(value: Any?, prefix: String?): String = prefixed(value, prefix)
    @JvmStatic fun joinIndex(value: Any?, prefix: String?): String = prefixed(value, prefix)
    @JvmStatic fun formatParam(value: Any?, prefix: String?): String = prefixed(value, prefix)
    @JvmStatic fun eventCodeWithSuffix(value: Any?, prefix: String?): String = prefixed(value, prefix)
    @JvmStatic fun buildParam(value: Any?, prefix: String?): String = prefixed(value, prefix)
    @JvmStatic fun concat(value: Any?, prefix: String?): String = prefixed(value, prefix)

    /** prefix + value + suffix, as a builder: the caller appends more. */
    @JvmStatic
    fun builderWithIndex(value: Any?, prefix: String?, suffix: String?): StringBuilder =
        StringBuilder().append(prefix).append(value).append(suffix)

    /** prefix + flag + suffix: ("setLoop:", ", player:", true) gives "setLoop:true, player:". */
    @JvmStatic
    fun buildBooleanMessage(prefix: String?, suffix: String?, flag: Boolean): StringBuilder =
        StringBuilder().append(prefix).append(flag).append(suffix)

    /** All four in order, as text. */
    @JvmStatic
    fun concat(a: Any?, b: Any?, c: Any?, d: Any?): String =
        StringBuilder().append(a).append(b).append(c).append(d).toString()

    /** All five in order, as a builder. */
    @JvmStatic
    fun concat(a: Any?, b: Any?, c: Any?, d: Any?, e: Any?): StringBuilder = builderOf(a, b, c, d, e)

    @JvmStatic
    fun builderOf(a: Any?, b: Any?, c: Any?, d: Any?, e: Any?): StringBuilder =
        StringBuilder().append(a).append(b).append(c).append(d).append(e)

    @JvmStatic
    fun concatToBuilder(a: Any?, b: Any?, c: Any?, d: Any?, e: Any?): StringBuilder =
        builderOf(a, b, c, d, e)

    @JvmStatic
    fun buildParams(a: Any?, b: Any?, c: Any?, d: Any?, e: Any?): StringBuilder =
        builderOf(a, b, c, d, e)

    @JvmStatic
    fun concatParts(a: Any?, b: Any?, c: Any?, d: Any?, e: Any?): StringBuilder =
        builderOf(a, b, c, d, e)

    /** prefix + value + the closing char: ('\'', "Unsupported '", "x") gives "Unsupported 'x'". */
    @JvmStatic
    fun concatChar(close: Char, prefix: String?, value: Any?): String = prefix + value + close

    /** Appends value and the closing char to the builder and returns its text. */
    @JvmStatic
    fun appendAndClose(builder: StringBuilder, value: Any?, close: Char): String =
        builder.append(value).append(close).toString()

    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, value: Any?, close: Char): String =
        appendAndClose(builder, value, close)

    @JvmStatic
    fun appendWithSeparator(builder: StringBuilder, value: Any?, separator: Char): String =
        appendAndClose(builder, value, separator)

    /** One step of a data-class hash: (hash + value's hash, 0 for null) * multiplier. */
    @JvmStatic
    fun combineHash(hash: Int, multiplier: Int, value: Any?): Int =
        (hash + (value?.hashCode() ?: 0)) * multiplier

    @JvmStatic fun mixHash(hash: Int, multiplier: Int, value: Any?): Int = combineHash(hash, multiplier, value)
    @JvmStatic fun mixString(hash: Int, multiplier: Int, value: Any?): Int = combineHash(hash, multiplier, value)
    @JvmStatic fun mixList(hash: Int, multiplier: Int, value: Any?): Int = combineHash(hash, multiplier, value)
    @JvmStatic fun addHash(hash: Int, multiplier: Int, value: Any?): Int = combineHash(hash, multiplier, value)

    /** The n-th element counted from the end: 1 is the last. */
    @JvmStatic
    fun getFromEnd(n: Int, list: List<*>): Any? = list[list.size - n]

    @JvmStatic
    fun itemFromEnd(n: Int, list: List<*>): Any? = getFromEnd(n, list)

    /**
     * Checks the non-null parameters of a call: a null one throws NullPointerException. (The
     * callers pass exactly their non-null parameters.)
     */
    @JvmStatic
    fun requireNonNulls(a: Any?, b: Any?, c: Any?) {
        if (a == null || b == null || c == null) {
            throw NullPointerException("Parameter specified as non-null is null")
        }
    }

    @JvmStatic fun requireArgs(a: Any?, b: Any?, c: Any?) = requireNonNulls(a, b, c)
    @JvmStatic fun track(a: Any?, b: Any?, c: Any?) = requireNonNulls(a, b, c)
    @JvmStatic fun trackClick(a: Any?, b: Any?, c: Any?) = requireNonNulls(a, b, c)

    @JvmStatic
    fun close(closeable: AutoCloseable) = closeable.close()
}
