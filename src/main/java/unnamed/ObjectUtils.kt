package unnamed

/**
 * Equality checks that accept nulls, the uninitialised-property failure of lateinit fields, and
 * the book parameters of the event log.
 */
object ObjectUtils {

    /** Null-safe equality: two nulls are equal, a null and a value are not. */
    @JvmStatic
    fun areEqual(first: Any?, second: Any?): Boolean = first == second

    @JvmStatic
    fun equal(first: Any?, second: Any?): Boolean = first == second

    @JvmStatic
    fun isEqual(first: Any?, second: Any?): Boolean = first == second

    @JvmStatic
    fun equals(first: Any?, second: Any?): Boolean = first == second

    /** The failure of reading a lateinit property before it was set. */
    @JvmStatic
    fun throwUninitialized(propertyName: String): Nothing =
        throw UninitializedPropertyAccessException("lateinit property $propertyName has not been initialized")

    @JvmStatic
    fun throwUninitializedProperty(propertyName: String): Nothing = throwUninitialized(propertyName)

    /** The book part of a log event's parameters: "p14=<book id>|||p16=<book name>". */
    @JvmStatic
    fun formatBookParams(bookId: Any?, bookName: String?): String = "p14=$bookId|||p16=$bookName"

    @JvmStatic
    fun formatContentParams(bookId: Any?, bookName: String?): String = formatBookParams(bookId, bookName)
}
