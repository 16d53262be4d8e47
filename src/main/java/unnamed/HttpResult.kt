package unnamed

/**
 * One answer of the app's API as the HTTP layer hands it on: the server's code (1000 is success;
 * transport and parse failures use the negative codes of ApiResultCode, an HTTP error its status),
 * the "data" field for 1000, the message for any other code, and whether the failure suggests
 * checking the network (the call never got a readable answer).
 */
class HttpResult(
    val code: Int,
    val data: String? = null,
    val msg: String = "",
    val shouldCheckNetwork: Boolean = false,
)
