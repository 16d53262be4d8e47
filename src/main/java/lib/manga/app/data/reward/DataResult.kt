package lib.manga.app.data.reward

/**
 * A loaded result for a screen: the server's code (1000 is success), the data, and the message
 * for a failure. payload and message are the names some screens read them under.
 */
open class DataResult<T>(
    @JvmField val code: Int = SUCCESS,
    @JvmField val data: T? = null,
    @JvmField val msg: String? = null
) {
    @JvmField
    val payload: T? = data

    @JvmField
    val message: String? = msg

    fun isSuccess(): Boolean = code == SUCCESS

    companion object {
        const val SUCCESS = 1000
    }
}
