package unnamed

/** Small string checks and joins the screens and the event log share. */
object StringUtil {

    /** True for null, empty or whitespace-only text. */
    @JvmStatic
    fun isBlank(text: CharSequence?): Boolean = text.isNullOrBlank()

    @JvmStatic
    fun isBlankString(text: CharSequence?): Boolean = isBlank(text)

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    @JvmStatic
    fun contains(text: CharSequence?, other: CharSequence, ignoreCase: Boolean): Boolean =
        text?.contains(other, ignoreCase) == true

    @JvmStatic
    fun concatThree(a: String?, b: String?, c: String?): String = "$a$b$c"

    @JvmStatic
    fun concat(a: String?, b: String?): String = "$a$b"

    /** prefix followed by the number, e.g. (3, "2.47.25.") gives "2.47.25.3". */
    @JvmStatic
    fun concat(number: Int, prefix: String?): String = "$prefix$number"

    /** A price or amount for a log parameter: up to two decimals, e.g. 4.99 or 5. */
    @JvmStatic
    fun formatFloat(value: Float): String = NumberFormatUtils.formatTwoDecimals(value)

    /** A link code worth resolving: present and not blank. */
    @JvmStatic
    fun isValidLinkCode(code: String?): Boolean = !code.isNullOrBlank()
}
