package unnamed

/**
 * Small view and text helpers shared across the app. Here: log-message builders of the player
 * module.
 */
object ViewUtils {

    /** [prefix] + [value] + [suffix]. */
    @JvmStatic
    fun builderOf(prefix: String, value: String?, suffix: String): StringBuilder =
        StringBuilder(prefix).append(value).append(suffix)

    /** [first] + [second] + [label] + [value] + [suffix]: ("k:", "x", ",t:", ",p:") with 1 gives "k:x,t:1,p:". */
    @JvmStatic
    fun builderWithValue(value: Int, first: String, second: String?, label: String, suffix: String): StringBuilder =
        StringBuilder(first).append(second).append(label).append(value).append(suffix)

    /** [prefix] + [first] + [label] + [second] + [suffix]. */
    @JvmStatic
    fun builderWithTwoValues(first: Int, prefix: String, second: Int, label: String, suffix: String): StringBuilder =
        StringBuilder(prefix).append(first).append(label).append(second).append(suffix)

    /** [prefix] + [value] + [suffix]. */
    @JvmStatic
    fun buildIntMessage(value: Int, prefix: String, suffix: String): StringBuilder =
        StringBuilder(prefix).append(value).append(suffix)
}
