package unnamed

import com.elnonix.manga.R

/**
 * The default errorMsg reads a string resource, so the app context must already be set.
 */
data class ApiResponse(
    val code: Int = 1000,
    val data: String? = null,
    val errorMsg: String = AppContext.getContext()
        .getString(R.string.error_load_data_network),
    val shouldCheckNetWork: Boolean = false
) : BaseModel(0)
