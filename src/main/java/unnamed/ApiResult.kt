package unnamed

/**
 * One answer of a request for a suspended caller (the daily-free callbacks resume with it): the
 * parsed [model] when [code] is 1000, otherwise the failure's code and message, and whether it
 * failed for the network.
 */
class ApiResult(
    val code: Int = ApiResultCode.CODE_SUCCESS,
    val msg: String? = null,
    val isNetError: Boolean = false,
    val model: Any? = null
)
