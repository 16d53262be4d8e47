package unnamed

/**
 * The default errorMsg reads a string resource, so App.instance() must already be available.
 */
data class ApiResponse(
    val code: Int = 1000,
    val data: String? = null,
    val errorMsg: String = App.instance()
        .getString(R.string.error_load_data_network),
    val shouldCheckNetWork: Boolean = false
) : ResultBase(0)
