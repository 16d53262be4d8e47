package unnamed

/**
 * Throws for a required value that is missing, as the view bindings do for a view the layout
 * lacks ("Missing required view with ID: …"). Every name throws NullPointerException with the
 * message, except [illegalState].
 */
object ErrorUtils {

    @JvmStatic
    fun fail(message: String?): Nothing = throw NullPointerException(message)

    @JvmStatic fun throwNullPointer(message: String?): Nothing = fail(message)
    @JvmStatic fun throwError(message: String?): Nothing = fail(message)
    @JvmStatic fun throwException(message: String?): Nothing = fail(message)
    @JvmStatic fun throwNpe(message: String?): Nothing = fail(message)
    @JvmStatic fun report(message: String?): Nothing = fail(message)
    @JvmStatic fun reportNull(message: String?): Nothing = fail(message)
    @JvmStatic fun raise(message: String?): Nothing = fail(message)

    @JvmStatic
    fun illegalState(message: String?): Nothing = throw IllegalStateException(message)
}
